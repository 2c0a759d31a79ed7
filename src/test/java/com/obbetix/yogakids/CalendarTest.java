/*
 * Checks the calendar tab against workouts finished during the test. Two untimed workouts on the
 * same day must store one date but two entries, and must colour only today's visible day cell.
 * Tapping today must list both entries as numbered rows, while tapping another day must clear the
 * rows and show the no-data text.
 */
package com.obbetix.yogakids;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edustudio.callibrary.DayView;
import com.obbetix.yogakids.activities.MainActivity;
import com.obbetix.yogakids.model.CalendarEntry;
import com.obbetix.yogakids.store.CalendarStore;
import com.obbetix.yogakids.store.DateStore;
import com.obbetix.yogakids.util.Setting;
import com.obbetix.yogakids.utils.AppUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CalendarTest extends AppTest {

    /**
     * Walks the view tree depth first and collects the visible day cells, without searching inside
     * a DayView once it finds one.
     */
    private static void days(View view, List<DayView> found) {
        if (view instanceof DayView && view.getVisibility() == View.VISIBLE) {
            found.add((DayView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                days(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Reads text from any view; the rows need this because AppTest's version takes an Activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void savedDayIsColouredAndListsItsWorkouts() throws Exception {
        MainActivity main = launch();
        finishUntimed(startWorkout(main));
        // Finishing a workout stores today's date, and the second check shows that a repeated day
        // is not stored again.
        assertEquals(1, new DateStore().loadDates(main).size());
        finishUntimed(startWorkout(main));
        assertEquals(1, new DateStore().loadDates(main).size());
        List<CalendarEntry> entries = new CalendarStore().loadEntries(main);
        assertEquals(2, entries.size());

        tab(main, R.id.action_item3);
        List<DayView> days = new ArrayList<>();
        days(main.findViewById(R.id.calendar_view), days);
        DayView today = null;
        DayView other = null;
        for (DayView day : days) {
            // The days are compared as formatted strings, so the time of day held in a cell's Date
            // does not matter.
            if (AppUtils.formatDate(day.getDate()).equals(Setting.getToday())) {
                today = day;
            } else {
                // Keeps the last visible cell that is not today; the store starts empty, so no
                // other day has a workout.
                other = day;
            }
        }
        assertEquals(main.getResources().getColor(R.color.saved_day_color),
                ((ColorDrawable) today.getBackground()).getColor());
        assertNull(other.getBackground());

        today.performClick();
        LinearLayout rows = main.findViewById(R.id.llParentEvent);
        // The heading shows the tapped day in formatDate's form.
        assertEquals(Setting.getToday(), text(main.findViewById(android.R.id.content), R.id.tvCurrentDate));
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            // The rows follow saving order and are numbered from 1.
            assertEquals((i + 1) + ".", text(rows.getChildAt(i), R.id.tvEventNumber));
            assertEquals(entries.get(i).getStartTime(), text(rows.getChildAt(i), R.id.tvEventStart));
            assertEquals(entries.get(i).getEndTime(), text(rows.getChildAt(i), R.id.tvEventEnd));
        }
        assertEquals(View.GONE, main.findViewById(R.id.tvNodata).getVisibility());

        other.performClick();
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNodata).getVisibility());
    }
}
