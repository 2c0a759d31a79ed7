/*
 * Runs YogaActivity under Robolectric, using helpers inherited from AppTest to launch the app,
 * start a workout, advance time and read views, spoken text and media players. One test walks a
 * whole ten-pose workout from the first rest to the completed screen and checks what is stored
 * afterwards. The other tests cover the sound switches, the info and video buttons, and the
 * confirmation shown before leaving.
 */
package com.obbetix.yogakids;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;

import com.obbetix.yogakids.activities.YogaActivity;
import com.obbetix.yogakids.model.CalendarEntry;
import com.obbetix.yogakids.store.CalendarStore;
import com.obbetix.yogakids.store.DateStore;
import com.obbetix.yogakids.util.Setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutTest extends AppTest {

    @Test
    public void workoutRunsAllPosesToCompletedAndIsSaved() throws Exception {
        // The extra argument is passed on to startWorkout; the other tests start without it.
        YogaActivity workout = startWorkout(launch(), "3");
        ShadowTextToSpeech speech = speechReady();
        assertTrue(shows(workout, R.id.rest_time_view));
        assertEquals("Mountain Pose", text(workout, R.id.tvNextPoses));
        // Waiting 31 has to carry the workout past the first rest, since the checks below expect
        // the working view and exactly one whistle.
        wait(31);
        // containsAll ignores order and any other words, so this only proves that these phrases
        // were spoken at some point.
        assertTrue(speech.getSpokenTextList().containsAll(Arrays.asList("next pose", "Mountain Pose", "three", "one")));
        assertTrue(shows(workout, R.id.working_view));
        assertTrue(shows(workout, R.id.bottom_layout));
        assertEquals(1, played(R.raw.whistle));
        wait(4);
        // subList takes the last four spoken strings, so earlier speech does not matter, but these
        // four must come in exactly this order.
        List<String> said = speech.getSpokenTextList();
        assertEquals(Arrays.asList("do exercise", "two", "Mountain Pose", "one"), said.subList(said.size() - 4, said.size()));
        assertTrue(shows(workout, R.id.rest_time_view));
        assertEquals("Tree Pose", text(workout, R.id.tvNextPoses));
        assertEquals("2", text(workout, R.id.tvCurrentGym));

        // From here on, phases are skipped with the done buttons instead of waiting them out.
        click(workout, R.id.fabDoneRestime);
        assertTrue(shows(workout, R.id.layoutControllBottom));
        assertEquals("Tree Pose", text(workout, R.id.tv_info));
        click(workout, R.id.fabDoneWorking);
        // With i from 2 to 9, this makes eight more rest and work pairs; with the two poses
        // finished above, that gives the ten the completed view must show.
        for (int i = 2; i < 10; i++) {
            click(workout, R.id.fabDoneRestime);
            click(workout, R.id.fabDoneWorking);
        }
        assertTrue(shows(workout, R.id.completedView));
        assertEquals("10", text(workout, R.id.tv_workouts));
        assertEquals(1, played(R.raw.pass));
        assertTrue(played(R.raw.tick) > 0);
        // For each sound, players with that source that are not in END (the state after release)
        // are counted. Exactly one means every earlier player of that sound was released.
        for (int sound : new int[]{R.raw.tick, R.raw.whistle, R.raw.finish}) {
            int open = 0;
            for (ShadowMediaPlayer player : players) {
                if (player.getSourceResId() == sound && player.getState() != ShadowMediaPlayer.State.END) {
                    open++;
                }
            }
            assertEquals("only the last player of a sound stays open", 1, open);
        }

        // Exactly one entry is expected, because this test ran one workout. Its date is today, and
        // its times must match the start and end times the completed view displays.
        List<CalendarEntry> entries = new CalendarStore().loadEntries(workout);
        assertEquals(1, entries.size());
        assertEquals(Setting.getToday(), entries.get(0).getDate());
        assertEquals(text(workout, R.id.tv_starttime), entries.get(0).getStartTime());
        assertEquals(text(workout, R.id.tv_endtime), entries.get(0).getEndTime());
        // Today must be stored once, not once per pose.
        assertEquals(Collections.singletonList(Setting.getToday()), new DateStore().loadDates(workout));

        click(workout, R.id.fabDone);
        assertTrue(workout.isFinishing());
    }

    @Test
    public void voiceSwitchesAreSavedAndSilenceTheirSounds() throws Exception {
        YogaActivity workout = startWorkout(launch());
        ShadowTextToSpeech speech = speechReady();
        click(workout, R.id.btSoundSetting);
        // getLatestDialog returns the most recently shown dialog, which is the sound setting
        // dialog opened just above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] switches = {R.id.switch_exercise_voice, R.id.switch_tick_voice, R.id.switch_whistle_voice};
        for (int id : switches) {
            SwitchCompat voice = dialog.findViewById(id);
            assertTrue(voice.isChecked());
            voice.setChecked(false);
        }
        // The keys follow the same order as the switches. They are read with true as the default,
        // so a key that was never written fails the test.
        for (String key : new String[]{"tts_exercise_voice", "tts_countdown_voice", "tts_whistle_voice"}) {
            assertFalse(PreferenceManager.getDefaultSharedPreferences(workout).getBoolean(key, true));
        }
        // Clearing the players and noting the speech count means only what happens after the
        // switches are turned off is measured.
        players.clear();
        int said = speech.getSpokenTextList().size();
        wait(31);
        assertTrue(shows(workout, R.id.working_view));
        assertEquals(Collections.emptyList(), players);
        assertEquals(said, speech.getSpokenTextList().size());
    }

    @Test
    public void infoOpensTheCurrentPose() throws Exception {
        YogaActivity workout = startWorkout(launch());
        click(workout, R.id.btInfor);
        // next takes the activity that the info button started; its title must name the current
        // pose.
        assertEquals("Mountain Pose", title(next(workout)));
        // Done on rest, done on work, then done on the next rest leaves the second pose running,
        // so info must now follow that pose.
        click(workout, R.id.fabDoneRestime);
        click(workout, R.id.fabDoneWorking);
        click(workout, R.id.fabDoneRestime);
        click(workout, R.id.btInfor);
        assertEquals("Tree Pose", title(next(workout)));
    }

    @Test
    public void videoOpensThePoseLinkOnlineAndTheConnectDialogOffline() throws Exception {
        YogaActivity workout = startWorkout(launch());
        // The rest is skipped so that the first pose is running when the video button is pressed.
        click(workout, R.id.fabDoneRestime);
        click(workout, R.id.videos);
        Intent video = shadowOf(workout).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The link is entry 0 of the array, the one for the first pose.
        assertEquals(workout.getResources().getStringArray(R.array.link_video_yoga_kid)[0], video.getDataString());

        ConnectivityManager network = (ConnectivityManager) workout.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection, so no view intent may start and the
        // connect dialog must appear instead.
        shadowOf(network).setActiveNetworkInfo(null);
        click(workout, R.id.videos);
        assertEquals(null, shadowOf(workout).getNextStartedActivity());
        Dialog connect = ShadowDialog.getLatestDialog();
        assertTrue(connect.isShowing());
        // The try button is expected to dismiss the dialog.
        connect.findViewById(R.id.btTry).performClick();
        assertFalse(connect.isShowing());
    }

    @Test
    public void leavingTheWorkoutAsksFirst() throws Exception {
        YogaActivity workout = startWorkout(launch());
        click(workout, R.id.btCancel);
        // The negative answer must keep the workout running on its rest view.
        answer(workout, R.string.exit_confirmation_exercise, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(workout.isFinishing());
        assertTrue(shows(workout, R.id.rest_time_view));
        // The back key must raise the same confirmation, and a positive answer finishes the
        // activity.
        workout.onBackPressed();
        answer(workout, R.string.exit_confirmation_exercise, DialogInterface.BUTTON_POSITIVE);
        assertTrue(workout.isFinishing());
    }
}
