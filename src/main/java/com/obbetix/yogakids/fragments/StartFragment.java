/*
 * Start screen with a background image sized to the screen width and a start button that opens
 * ExerciseListActivity with a slide animation. onViewCreated looks up the image before it calls
 * scaleBackground, which reads bgImage.
 */
package com.obbetix.yogakids.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.activities.ExerciseListActivity;

public class StartFragment extends Fragment {

    private ImageView bgImage;
    private View rootView = null;

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    // Stretches the background image to the screen width, keeping its aspect ratio.
    private void scaleBackground() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics, so widthPixels is the full display width rather
        // than the container's width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDeviceWidth = metrics.widthPixels;
        // The cast requires the image's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams paramsBgImage = (LinearLayout.LayoutParams) bgImage
                .getLayoutParams();
        paramsBgImage.width = mDeviceWidth;
        // Height is the width divided by 1.241, truncated: a 1080 px width gives 1080 / 1.241 ≈
        // 870.27, so 870 px.
        paramsBgImage.height = (int)(mDeviceWidth / 1.241);
        // FIT_XY stretches the drawable to fill the resized bounds exactly, with no cropping.
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bgImage.setLayoutParams(paramsBgImage);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_fragment, container,
                false);
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bgImage = view
                .findViewById(R.id.imgYogaBg);
        Button btStart = view.findViewById(R.id.btStart);
        // Must follow the findViewById call, since scaleBackground uses bgImage.
        scaleBackground();
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        ExerciseListActivity.class);
                startActivity(intent);
                // Called right after startActivity so that the slide animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
