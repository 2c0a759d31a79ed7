/*
 * Lists the exercises with an editable time field in each row, then starts YogaActivity with the
 * entered times. onCreate sets the title, then initViews sizes the header image, then setupList
 * builds the adapter; setupList relies on the views that initViews finds. The array of empty
 * strings is shared with ExerciseAdapter, which writes user input into it. The Start button reads
 * the array back as integers through getTimes and passes them under "time_array" before finishing
 * this screen.
 */
package com.obbetix.yogakids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.adapters.ExerciseAdapter;
import com.obbetix.yogakids.utils.AppData;

public class ExerciseListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ExerciseAdapter adapter;

    private LinearLayout startButton;
    private ImageView headerImage;

    private ViewGroup appBarLayout;

    private int pageIndex = 0;
    /**
     * Sets the length of the times array, one slot per row.
     */
    private int exerciseCount = 10;

    private String[] times;


    private void initViews() {
        startButton = findViewById(R.id.btStart);
        headerImage = findViewById(R.id.image_workout);
        recyclerView = findViewById(R.id.recyclerView);
        appBarLayout = findViewById(R.id.appBarLayout);

        setupHeaderImage();

    }

    private void setupHeaderImage() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        ViewGroup.LayoutParams originalParams = headerImage.getLayoutParams();
        // The header keeps a width-to-height ratio of 2.19 across the screen width. For example,
        // 1080 px wide gives (int)(1080 / 2.19) = 493 px high. The app bar gets the same height so
        // that the image fills it.
        int height = (int) (width / 2.19);
        originalParams.width = width;
        originalParams.height = height;
        // FIT_XY stretches the image to exactly these bounds, ignoring its own aspect ratio.
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headerImage.setLayoutParams(originalParams);
        appBarLayout.getLayoutParams().height = height;
    }

    private void setupList() {
        // Every slot starts empty, so any row the user never edits later parses to -1 in getTimes.
        times = new String[exerciseCount];
        for (int i = 0; i < times.length; i++) {
            times[i] = "";
        }
        adapter = new ExerciseAdapter(this, AppData.exercises, times);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] times = adapter.getTimes();
                Intent intent = new Intent(ExerciseListActivity.this, YogaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putIntArray("time_array", times);
                intent.putExtras(bundle);
                startActivity(intent);
                // finish removes this list from the back stack, so going back from YogaActivity
                // does not return here.
                finish();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_exercise_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name_new));
        initViews();
        setupList();
    }
}
