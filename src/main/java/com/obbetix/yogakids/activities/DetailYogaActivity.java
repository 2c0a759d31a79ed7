/*
 * Shows one yoga pose at a time from the shared AppData.exercises list and lets the user step
 * forward and back through it. onCreate must call initViews before setupFromIntent, because
 * setupFromIntent hides buttons and calls showPose on the views that initViews finds. The starting
 * index comes from the "instructions_position" extra. From then on, currentIndex is the state that
 * the click handler and showPose share, and it moves between 0 and totalCount - 1. A banner ad is
 * shown once setup is done, and it is paused, resumed and destroyed along with the activity's
 * lifecycle.
 */
package com.obbetix.yogakids.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.ui.AdManager;
import com.obbetix.yogakids.utils.AppData;

public class DetailYogaActivity extends BaseActivity implements View.OnClickListener {

    private int currentIndex = 0;
    /**
     * Page count. The index runs from 0 to totalCount - 1, so with 10 pages the last page is index
     * 9.
     */
    private int totalCount = 10;

    private ImageView poseImage;
    private LinearLayout nextButton;
    private LinearLayout previousButton;

    private TextView currentPageLabel;
    private TextView totalPageLabel;
    private TextView descriptionView;

    private void initViews() {
        poseImage = findViewById(R.id.imgPoses);

        descriptionView = findViewById(R.id.tvDiscription);

        currentPageLabel = findViewById(R.id.tvCurrentGym);
        totalPageLabel = findViewById(R.id.tvTotalGym);

        previousButton = findViewById(R.id.btPreviousPage);
        nextButton = findViewById(R.id.btNextPage);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void setupFromIntent() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extras bundle leaves the index at 0.
            currentIndex = bundle.getInt("instructions_position", 0);
        }
        totalCount = 10;
        if (totalPageLabel != null) {
            totalPageLabel.setText("" + totalCount);
        }

        // On the first page there is nothing to go back to, so Previous is hidden. Both this check
        // and the next one hold only when totalCount is 1.
        if (currentIndex == 0) {
            previousButton.setVisibility(View.INVISIBLE);
        }

        // Example: an extra of 9 with totalCount 10 hides Next, because 9 == 10 - 1.
        if (currentIndex == totalCount - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        }

        showPose();
        AdManager.getInstance(this).showBannerAd(this);
    }

    private void showPose() {
        // Title, image and description all come from the same entry. The image is looked up by
        // name among the drawable resources, and getIdentifier returns 0 when no drawable has that
        // name.
        getSupportActionBar().setTitle(AppData.exercises.get(currentIndex).getTitle());
        poseImage.setImageResource(getResources().getIdentifier(AppData.exercises.get(currentIndex).getImageName(), "drawable", getPackageName()));
        // The label is 1-based, so index 0 shows "1".
        currentPageLabel.setText(currentIndex + 1 + "");
        descriptionView.setText(AppData.exercises.get(currentIndex).getDescription());
    }

    @Override
    public int getLayoutId() {
        return R.layout.poses_instruction_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btNextPage:
                // Next moves only while a later page exists. Visibility is decided from the index
                // before it is incremented; for example, moving from 8 to 9 with totalCount 10
                // hides Next.
                if (currentIndex + 1 < totalCount) {
                    previousButton.setVisibility(View.VISIBLE);
                    if (currentIndex + 1 == totalCount - 1) {
                        nextButton.setVisibility(View.INVISIBLE);
                    }
                    currentIndex++;
                    showPose();
                }

                break;
            case R.id.btPreviousPage:
                // Mirrors the Next case. Moving from 1 to 0 hides Previous, any other step back
                // keeps it visible, and Next is always shown again.
                if (currentIndex - 1 >= 0) {
                    nextButton.setVisibility(View.VISIBLE);
                    if (currentIndex - 1 == 0) {
                        previousButton.setVisibility(View.INVISIBLE);
                    } else {
                        previousButton.setVisibility(View.VISIBLE);
                    }
                    currentIndex--;
                    showPose();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance(this).destroyBannerAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance(this).pauseBannerAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(this).resumeBannerAd();
    }
}
