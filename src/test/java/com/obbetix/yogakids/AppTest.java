/*
 * Base of the Robolectric tests, which drive the real activities end to end. launch starts the app
 * from its launcher intent, and start and next build whatever activity an intent names. Small
 * helpers click views, switch tabs, read texts and answer dialogs, and each one idles the main
 * looper so the app's posted work runs before the next step. Before every test the base resets the
 * static settings, installs media and speech fakes, and records each media player the app makes so
 * a test can count sounds.
 */
package com.obbetix.yogakids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obbetix.yogakids.activities.MainActivity;
import com.obbetix.yogakids.activities.YogaActivity;
import com.obbetix.yogakids.ui.DialogHelper;
import com.obbetix.yogakids.util.Setting;
import com.obbetix.yogakids.utils.AppSettings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does: from the launcher's intent, through the views and the intents
 * that the activities start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The players that the app made, in order. */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** How many players the app made for the given sound. */
    protected int played(int sound) {
        // Counts the players made from the given raw resource, not how many times each was played,
        // so a sound loaded twice counts twice.
        int count = 0;
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == sound) {
                count++;
            }
        }
        return count;
    }

    @Before
    public void resetApp() {
        // The app keeps its settings in static fields, which outlive a test in the sandbox.
        Setting.exerciseVoice = Setting.countdownVoice = Setting.whistleVoice = true;
        // Matches AppSettings' default of 30 s plus one second; index 2 is the picker's 30 s item.
        AppSettings.restTime = 31000;
        DialogHelper.SELECTED_INDEX = 2;
        // Every source gets a 200 ms duration and no preparation delay, so the fake players accept
        // any sound the app loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // JUnit builds a fresh test instance, and so a fresh list, for each test, so the counts
        // cover only the current test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Lets the fake speech engine accept US English when the app sets its language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
    }

    /** Starts the app from its launcher intent and waits for the worker thread that loads it. */
    protected MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the package has no launcher activity, the assertion in start fails.
        MainActivity main = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Finds the loading thread by its class being a Thread subclass declared inside
            // MainActivity, and waits at most ten seconds for each such thread.
            if (thread.getClass().getName().startsWith(MainActivity.class.getName() + "$")) {
                thread.join(10000);
            }
        }
        // Runs whatever the finished threads posted to the main looper.
        idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws Exception {
        assertNotNull("no activity was started", intent);
        // The activity class comes from the intent's component, so the intent must be explicit;
        // the cast is what the unchecked warning covers.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start, post-create, resume and visible, leaving the activity as a
        // user would see it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started intent is used
        // once; a null intent fails the check in start.
        return start(shadowOf(from).getNextStartedActivity());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void tab(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        idle();
    }

    protected static void idle() {
        // Runs only the tasks already due; delayed ones need wait.
        ShadowLooper.idleMainLooper();
    }

    protected static void wait(int seconds) {
        // Moves the fake clock forward by the given seconds and runs every timer that falls due
        // along the way.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Types the times into the first rows of the workout setup list. */
    protected static void type(Activity list, String... times) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The rows must already be bound; a position with no view holder returns null and fails
        // here.
        for (int i = 0; i < times.length; i++) {
            ((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.edTime)).setText(times[i]);
        }
    }

    /** Home's Start, then the setup list's Start with the given times in its first rows. */
    protected static YogaActivity startWorkout(MainActivity main, String... times) throws Exception {
        // Home's Start opens the setup list, and the list's Start opens the workout; with no times
        // given, every pose stays untimed.
        click(main, R.id.btStart);
        Activity list = next(main);
        type(list, times);
        click(list, R.id.btStart);
        return next(list);
    }

    /** Makes the workout's speech engine ready, as the system does once it has bound it. */
    protected static ShadowTextToSpeech speechReady() {
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Calls the listener that the app registered, passing success, because the fake engine
        // does not bind on its own.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return speech;
    }

    /** Skips each rest and presses done on each untimed pose, up to the completed view. */
    protected static void finishUntimed(YogaActivity workout) {
        // Ten rounds, one for each pose of the workout.
        for (int i = 0; i < 10; i++) {
            click(workout, R.id.fabDoneRestime);
            click(workout, R.id.fabDoneWorking);
        }
    }

    /** Answers the latest confirmation, after checking that it asks the given question. */
    protected static void answer(Activity activity, int question, int button) {
        // Takes the newest dialog of any kind, so the confirmation must be the last dialog shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(activity.getString(question),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // button is a DialogInterface constant such as BUTTON_POSITIVE.
        confirm.getButton(button).performClick();
        idle();
    }
}
