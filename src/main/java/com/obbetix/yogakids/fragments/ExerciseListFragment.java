/*
 * Shows the list of poses through PoseAdapter and opens DetailYogaActivity when a row is tapped.
 * The tapped row's position is passed as the int extra "instructions_position", and a slide
 * animation plays for the transition.
 */
package com.obbetix.yogakids.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.activities.DetailYogaActivity;
import com.obbetix.yogakids.adapters.PoseAdapter;

public class ExerciseListFragment extends Fragment {

    private PoseAdapter poseAdapter;
    View rootView;

    public static ExerciseListFragment newInstance() {
        return new ExerciseListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container,
                false);
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvPoses = view.findViewById(R.id.lvPoses);
        // A new adapter is built each time the view is created, so a recreated view gets fresh
        // list contents.
        poseAdapter = new PoseAdapter(getActivity());
        lvPoses.setAdapter(poseAdapter);
        lvPoses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                Intent intent = new Intent(getActivity(),
                        DetailYogaActivity.class);
                // i is the tapped row's position in the adapter.
                intent.putExtra("instructions_position", i);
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
