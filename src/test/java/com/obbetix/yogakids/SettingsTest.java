/*
 * Checks the settings tab. Turning a voice switch off writes it to the default preferences,
 * survives a relaunch even with the static flag set back on, and silences the whistle and finish
 * sounds in a workout. Picking a rest time updates the label and the length of the next rest. The
 * rate, feedback and policy buttons each start their own screens.
 */
package com.obbetix.yogakids;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obbetix.yogakids.activities.MainActivity;
import com.obbetix.yogakids.activities.PrivateActivity;
import com.obbetix.yogakids.activities.YogaActivity;
import com.obbetix.yogakids.util.Setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    @Test
    public void switchOffIsSavedKeptAfterRestartAndHonoured() throws Exception {
        MainActivity main = launch();
        tab(main, R.id.action_item4);
        SwitchCompat whistle = main.findViewById(R.id.whistleSwitch);
        assertTrue(whistle.isChecked());
        whistle.performClick();
        // The default of true makes a missing key fail the check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("tts_whistle_voice", true));

        // Setting the static flag back on proves that the relaunched screen reads the saved
        // preference rather than the field.
        Setting.whistleVoice = true;
        main = launch();
        tab(main, R.id.action_item4);
        assertFalse(((SwitchCompat) main.findViewById(R.id.whistleSwitch)).isChecked());
        tab(main, R.id.action_item1);
        YogaActivity workout = startWorkout(main);
        // Skipping the first rest moves the workout into its first pose, and no whistle or finish
        // sound may have been made.
        click(workout, R.id.fabDoneRestime);
        assertTrue(shows(workout, R.id.working_view));
        assertEquals(0, played(R.raw.whistle) + played(R.raw.finish));
    }

    @Test
    public void pickedRestTimeShowsAndSetsTheNextRest() throws Exception {
        MainActivity main = launch();
        tab(main, R.id.action_item4);
        TextView label = main.findViewById(R.id.tvCurrentRestTime);
        assertEquals("30 s", label.getText().toString());
        click(main, R.id.setDuration);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 0 is the 10 s item, and the click goes through the list as a tap would.
        picker.getListView().performItemClick(null, 0, 0);
        idle();
        assertFalse(picker.isShowing());
        assertEquals("10 s", label.getText().toString());

        tab(main, R.id.action_item1);
        YogaActivity workout = startWorkout(main);
        // A 10 s pick makes the rest last 11 s, 10 plus the extra second, so the rest still shows
        // after 10 s and ends after 11.
        wait(10);
        assertTrue(shows(workout, R.id.rest_time_view));
        wait(1);
        assertTrue(shows(workout, R.id.working_view));
    }

    @Test
    public void rateFeedbackAndPolicyOpenTheirScreens() throws Exception {
        MainActivity main = launch();
        tab(main, R.id.action_item4);
        click(main, R.id.btRate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link ends with the package name taken from getPackageName.
        assertTrue(rate.getDataString().endsWith("details?id=com.obbetix.yogakids"));
        click(main, R.id.btFeedback);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:", feedback.getDataString());
        click(main, R.id.btPolicy);
        PrivateActivity policy = next(main);
        // The policy layout is a ScrollView with the text as its first child.
        ScrollView page = (ScrollView) ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_text), ((TextView) page.getChildAt(0)).getText().toString());
    }
}
