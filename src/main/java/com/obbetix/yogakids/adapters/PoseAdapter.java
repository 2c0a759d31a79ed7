/*
 * List adapter that shows the title and image for the first 10 entries of the shared
 * AppData.exercises list. getView inflates a row only when no recycled view is passed in. It
 * caches the row's two child views in a PoseViewHolder stored as the view tag, so recycled rows
 * skip findViewById.
 */
package com.obbetix.yogakids.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetix.yogakids.R;
import com.obbetix.yogakids.utils.AppData;

public class PoseAdapter extends BaseAdapter {
    private Context context;


    public PoseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int i) {
        // Returns no item object; getView reads the data straight from AppData.exercises by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PoseViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_list_poses_exercise, viewGroup, false);
            holder = new PoseViewHolder();
            holder.image = view.findViewById(R.id.iv1);
            holder.title = view.findViewById(R.id.tvTitle);
            view.setTag(holder);
        } else {
            holder = (PoseViewHolder) view.getTag();
        }
        holder.title.setText(AppData.exercises.get(i).getTitle());
        // Looks the drawable up by name; a name with no matching drawable gives resource id 0.
        holder.image.setImageResource(this.context.getResources().getIdentifier(AppData.exercises.get(i).getImageName(), "drawable", this.context.getPackageName()));
        return view;
    }

    static class PoseViewHolder {
        TextView title;
        ImageView image;
    }
}
