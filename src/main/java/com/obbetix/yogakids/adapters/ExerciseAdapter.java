/*
 * RecyclerView adapter that shows each exercise's title and image next to a time input, keeping
 * the typed text in a String array owned by the caller. Binding fills a row from the exercise list
 * and attaches a click that opens DetailYogaActivity at that position. It also replaces the row's
 * TextWatcher so that edits go into times at the holder's current position. getTimes turns the
 * stored text into integers for the caller. The row count is fixed at 10, so both the list and the
 * times array must hold at least 10 entries.
 */
package com.obbetix.yogakids.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.activities.DetailYogaActivity;
import com.obbetix.yogakids.models.Exercise;

import java.util.List;

public class ExerciseAdapter extends RecyclerView.Adapter {

    private List<Exercise> exercises;
    private Context context;
    private String[] times;

    public ExerciseAdapter(Context context, List<Exercise> exercises, String[] times) {
        this.exercises = exercises;
        this.context = context;
        this.times = times;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createExerciseViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((ExerciseViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        // Fixed at 10 regardless of how many exercises the list holds.
        return 10;
    }

    public void bindViewHolder(final ExerciseViewHolder viewHolder, final int position) {
        Exercise exercise = exercises.get(position);
        viewHolder.title.setText(exercise.getTitle());
        // getIdentifier looks up the drawable by the exercise's image name and returns 0 when none
        // matches.
        final int resourceId = context.getResources().getIdentifier(exercise.getImageName(), "drawable", context.getPackageName());
        viewHolder.gifView.setImageResource(resourceId);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailYogaActivity.class);
                // DetailYogaActivity reads this key to choose its starting page.
                intent.putExtra("instructions_position", position);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // Stored on the holder so the watcher writes to the row this holder currently shows, not
        // to the row it was first bound for.
        viewHolder.position = position;
        // This runs after position is updated. If the previous watcher fires on this setText, it
        // only writes the same text back into the new row's slot.
        viewHolder.timeInput.setText(times[position]);
        // The watcher added when this holder was last bound is dropped, so only one stays.
        viewHolder.timeInput.removeTextChangedListener(viewHolder.timeWatcher);
        viewHolder.timeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the field, overwrites the slot, and an empty
                // string later becomes -1.
                times[viewHolder.position] = editable.toString();
            }
        };
        viewHolder.timeInput.addTextChangedListener(viewHolder.timeWatcher);
    }

    public ExerciseViewHolder createExerciseViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exersices, viewGroup,
                false);
        return new ExerciseViewHolder(v);
    }

    // Entries that are not valid numbers become -1
    public int[] getTimes() {
        // Sized by getItemCount, so with 10 rows the result has 10 entries.
        int[] intArray = new int[getItemCount()];
        for (int i = 0; i < times.length; i++) {
            try {
                intArray[i] = Integer.parseInt(times[i]);
            } catch (Exception e) {
                // For example, "" or "abc" gives -1 and "30" gives 30. A stack trace is printed
                // for each failed entry, including untouched empty rows.
                intArray[i] = -1;
                e.printStackTrace();
            }
        }
        return intArray;
    }

    public class ExerciseViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public TextView title;
        public EditText timeInput;
        public TextWatcher timeWatcher;
        public ImageView gifView;
        /**
         * Hides RecyclerView.ViewHolder's own itemView field but refers to the same root view.
         */
        View itemView;

        public ExerciseViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tvTitle);
            timeInput = v.findViewById(R.id.edTime);
            gifView = v.findViewById(R.id.viewGif);
            itemView = v;
        }
    }
}
