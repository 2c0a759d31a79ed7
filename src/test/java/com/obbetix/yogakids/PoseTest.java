/*
 * Checks the pose screens. A row of the pose-list tab opens that pose's detail with its title,
 * position, description and drawable. The detail pages through all ten poses, hiding Next on the
 * last pose and Previous on the first. The workout setup list opens a detail from a row and passes
 * the typed times on to the workout.
 */
package com.obbetix.yogakids;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetix.yogakids.activities.DetailYogaActivity;
import com.obbetix.yogakids.activities.MainActivity;
import com.obbetix.yogakids.activities.YogaActivity;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoseTest extends AppTest {

    /** Taps the pose list tab's row and opens the detail that it asks for. */
    private DetailYogaActivity openFromPoseList(int position) throws Exception {
        MainActivity main = launch();
        tab(main, R.id.action_item2);
        ListView poses = main.findViewById(R.id.lvPoses);
        assertEquals(10, poses.getAdapter().getCount());
        // Builds the row view for the position straight from the adapter, since the list is not
        // laid out in the test.
        View row = poses.getAdapter().getView(position, null, poses);
        assertEquals("Downward Dog", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // Position 5 is the sixth pose; the id passed is the same number.
        poses.performItemClick(row, position, position);
        return next(main);
    }

    @Test
    public void poseListTapOpensThatPose() throws Exception {
        DetailYogaActivity detail = openFromPoseList(5);
        assertEquals("Downward Dog", title(detail));
        // The position counts from 1, so position 5 shows as 6 of 10.
        assertEquals("6", text(detail, R.id.tvCurrentGym));
        assertEquals("10", text(detail, R.id.tvTotalGym));
        assertTrue(text(detail, R.id.tvDiscription).contains("upside-down V"));
        ImageView image = detail.findViewById(R.id.imgPoses);
        assertEquals(R.drawable.pose_dog, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailPagesAndHidesButtonsAtTheEnds() throws Exception {
        DetailYogaActivity detail = openFromPoseList(5);
        // Starting from pose 6, four steps reach pose 10, the last one.
        for (int i = 0; i < 4; i++) {
            click(detail, R.id.btNextPage);
        }
        assertEquals("Child's Pose", title(detail));
        assertEquals("10", text(detail, R.id.tvCurrentGym));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btNextPage).getVisibility());
        for (int i = 0; i < 9; i++) {
            click(detail, R.id.btPreviousPage);
            // Next must come back as soon as the last pose is left.
            assertEquals(View.VISIBLE, detail.findViewById(R.id.btNextPage).getVisibility());
        }
        assertEquals("Mountain Pose", title(detail));
        assertEquals("1", text(detail, R.id.tvCurrentGym));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btPreviousPage).getVisibility());
    }

    @Test
    public void setupRowOpensDetailAndStartHandsTheTimesOn() throws Exception {
        MainActivity main = launch();
        click(main, R.id.btStart);
        Activity list = next(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Warrior Pose", title(next(list)));

        // Fills only the first three rows, with a number, an empty field and a non-number.
        type(list, "30", "", "abc");
        click(list, R.id.btStart);
        YogaActivity workout = next(list);
        int[] times = workout.getIntent().getIntArrayExtra("time_array");
        // Only "30" is kept; the empty, non-numeric and untouched rows all become -1.
        assertArrayEquals(new int[]{30, -1, -1, -1, -1, -1, -1, -1, -1, -1}, times);
        // Starting the workout also closes the setup list.
        assertTrue(list.isFinishing());
    }
}
