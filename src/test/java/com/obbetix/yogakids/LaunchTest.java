/*
 * Checks what a user meets on opening the app: the home screen and its title, and the ten poses
 * loaded in order. It also checks that each of the four bottom tabs swaps both the fragment and
 * the title. Finally it checks the back button, which asks the user to rate the app until they
 * choose to rate, and from then on asks whether to exit.
 */
package com.obbetix.yogakids;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.obbetix.yogakids.activities.MainActivity;
import com.obbetix.yogakids.fragments.CalendarFragment;
import com.obbetix.yogakids.fragments.ExerciseListFragment;
import com.obbetix.yogakids.fragments.SettingsFragment;
import com.obbetix.yogakids.fragments.StartFragment;
import com.obbetix.yogakids.utils.AppData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    private static Fragment shown(AppCompatActivity activity) {
        // Returns the fragment currently shown in the container that the tabs swap.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void launcherShowsHomeAndLoadsThePoses() throws Exception {
        MainActivity main = launch();
        assertEquals("Yoga Kids", title(main));
        assertTrue(shown(main) instanceof StartFragment);
        assertEquals(10, AppData.exercises.size());
        assertEquals("Mountain Pose", AppData.exercises.get(0).getTitle());
        assertEquals("Child's Pose", AppData.exercises.get(9).getTitle());
    }

    @Test
    public void tabsSwitchFragmentAndTitle() throws Exception {
        MainActivity main = launch();
        // The tab order ends on home, so the loop also checks the return to it.
        int[] items = {R.id.action_item2, R.id.action_item3, R.id.action_item4, R.id.action_item1};
        String[] titles = {"Poses", "Calendar", "Settings", "Yoga Kids"};
        Class<?>[] fragments = {ExerciseListFragment.class, CalendarFragment.class, SettingsFragment.class,
                StartFragment.class};
        for (int i = 0; i < items.length; i++) {
            tab(main, items[i]);
            assertEquals(titles[i], title(main));
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    @Test
    public void backAsksToRateUntilRatedThenToExit() throws Exception {
        MainActivity main = launch();
        main.onBackPressed();
        // Later closes the app, but the same question comes back on the next launch.
        answer(main, R.string.rating_confirmation, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());

        // Preferences survive the relaunch within one test, but the activity is new.
        main = launch();
        main.onBackPressed();
        answer(main, R.string.rating_confirmation, DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.isFinishing());
        // Rating opens the store page and keeps the app open.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        main.onBackPressed();
        // No keeps the app running; the Yes below finishes it.
        answer(main, R.string.exit_confirmation, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        answer(main, R.string.exit_confirmation, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
