/*
 * Hosts the bottom-navigation screens, loads the pose list and user settings in the background,
 * and asks for a rating or a confirmation when back is pressed. onCreate starts loadData on a new
 * thread, which fills the static AppData.exercises from the pose database and then reads the voice
 * and rest-time preferences into static settings. The UI is built right after, without waiting for
 * that thread. setupNavigation shows the home fragment first and swaps a fragment into
 * frame_container on each tab tap. onDestroy empties and nulls the shared exercise list and resets
 * the AdManager singleton.
 */
package com.obbetix.yogakids.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.store.PoseDatabaseAdapter;
import com.obbetix.yogakids.fragments.CalendarFragment;
import com.obbetix.yogakids.fragments.ExerciseListFragment;
import com.obbetix.yogakids.fragments.SettingsFragment;
import com.obbetix.yogakids.fragments.StartFragment;
import com.obbetix.yogakids.ui.AdManager;
import com.obbetix.yogakids.ui.DialogHelper;
import com.obbetix.yogakids.utils.AppData;
import com.obbetix.yogakids.utils.AppSettings;
import com.obbetix.yogakids.utils.AppUtils;
import com.obbetix.yogakids.util.Setting;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigation;
    /**
     * Kept in a field so the home tab reuses one StartFragment, while each of the other tabs
     * builds a new fragment on every selection.
     */
    private StartFragment homeFragment = null;
    private DialogHelper dialogManager = null;
    private AdManager adManager = null;
    /**
     * Set to this in onCreate before loadData runs, so the background thread has a Context for the
     * database adapter.
     */
    private Context context;
    private ActionBar toolbar;

    private void initViews() {
        toolbar = getSupportActionBar();
        bottomNavigation = findViewById(R.id.navigation);
        if (this.homeFragment == null) {
            this.homeFragment = StartFragment.newInstance();
        }
    }

    private void setupNavigation() {


        bottomNavigation.setOnNavigationItemSelectedListener(

                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        Fragment selectedFragment = null;
                        switch (item.getItemId()) {
                            case R.id.action_item1:
                                toolbar.setTitle(getResources().getString(R.string.app_name_new));
                                selectedFragment = homeFragment;
                                break;
                            case R.id.action_item2:
                                toolbar.setTitle(getResources().getString(R.string.instruction_workout));
                                selectedFragment = ExerciseListFragment.newInstance();
                                break;
                            case R.id.action_item3:
                                toolbar.setTitle(getResources().getString(R.string.calendar_string));
                                selectedFragment = CalendarFragment.newInstance();
                                break;
                            case R.id.action_item4:
                                toolbar.setTitle(getResources().getString(R.string.setting));
                                selectedFragment = SettingsFragment.newInstance();
                                break;
                        }

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, selectedFragment);
                        transaction.commit();
                        // Returning true marks the tapped item as the selected one in the
                        // navigation bar.
                        return true;
                    }
                });


        toolbar.setTitle(getResources().getString(R.string.app_name_new));

        //manually displaying the first fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, homeFragment);
        transaction.commit();
    }

    private void loadData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The list is first replaced with an empty one, then with the database result once
                // the query finishes. Code that reads it in between sees an empty list.
                AppData.exercises = new ArrayList<>();
                PoseDatabaseAdapter db = new PoseDatabaseAdapter(context);
                db.createDatabase();
                db.openDatabase();
                AppData.exercises = db.getPoses();
                db.close();
                // Preferences are read on the same background thread, only after the poses are
                // loaded.
                loadPreferences();
            }
        }.start();

    }

    public void loadPreferences() {
        // Each voice option defaults to true when the user has never saved it.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        Setting.exerciseVoice = pref.getBoolean("tts_exercise_voice", true);
        Setting.countdownVoice = pref.getBoolean("tts_countdown_voice", true);
        Setting.whistleVoice = pref.getBoolean("tts_whistle_voice", true);
        // Keeps the current restTime as the default when no value is saved.
        AppSettings.restTime = pref.getInt("restime_duration", AppSettings.restTime);
    }


    public void showRatingDialog() {
        dialogManager.showMessageDialog(2, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                // Confirming records the app as rated, so later back presses show the exit dialog
                // instead. It then opens the rating flow through AppUtils.rateApp and leaves the
                // activity open.
                getSharedPreferences("PREFERENCE_EXIT_APP", MODE_PRIVATE).edit().putBoolean("notRatedApp", false).apply();
                AppUtils.rateApp(MainActivity.this);

            }

            @Override
            public void onCancel() {
                if (dialogManager != null)
                    dialogManager.dismissDialog();
                // Declining dismisses the dialog and closes the activity. notRatedApp stays true,
                // so the rating dialog appears again on the next back press.
                finish();
            }
        }, getResources().getString(R.string.rating_confirmation));
    }

    public void showExitDialog() {
        dialogManager.showMessageDialog(1, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                // Confirming closes the activity; cancelling only dismisses the dialog.
                finish();
            }

            @Override
            public void onCancel() {
                if (dialogManager != null)
                    dialogManager.dismissDialog();
            }
        }, getResources().getString(R.string.exit_confirmation));

    }

    @Override
    public void onBackPressed() {
        // Defaults to true, so the rating dialog appears on every back press until the user
        // confirms it once.
        boolean notRated = getSharedPreferences("PREFERENCE_EXIT_APP", MODE_PRIVATE).getBoolean("notRatedApp", true);
        if (notRated) {
            showRatingDialog();
        } else
            showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before loadData, whose thread passes it to PoseDatabaseAdapter.
        context = this;
        loadData();
        initViews();
        setupNavigation();
        if (this.dialogManager == null)
            this.dialogManager = new DialogHelper(this);
        if (this.adManager == null)
            this.adManager = AdManager.getInstance(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no list has been assigned yet.
        if (AppData.exercises != null) {
            AppData.exercises.clear();
            AppData.exercises = null;
        }
        if (this.adManager != null) {
            // The reset runs only when this activity obtained the instance in onCreate.
            AdManager.resetInstance();
            this.adManager = null;
        }
    }
}
