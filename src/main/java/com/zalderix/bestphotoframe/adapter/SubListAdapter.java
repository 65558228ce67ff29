/*
 * Lists frame thumbnails in item_sub_list cards and sends the tapped frame's full image URL to one
 * of three hosting screens. Rows load the base URL plus the thumb path with Glide. A card tap
 * builds the base URL plus the image path and, by mode and by the context's class, either opens a
 * poster in SelectBGActivity or returns the URL from SelectOtherBGActivity or TabMainActivity,
 * then closes that screen's see-more dialog.
 */
package com.zalderix.bestphotoframe.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.model.FrameItem;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectOtherBGActivity;
import com.zalderix.bestphotoframe.postermaker.tabbgactivity.TabMainActivity;

import java.util.ArrayList;

public class SubListAdapter extends RecyclerView.Adapter<SubListAdapter.SubListViewHolder>{
    private ArrayList<FrameItem> items;
    private Context context;
    /**
     * Only the value 1 is tested; every other value picks the receiver from the context's class.
     */
    int mode;
    private String tag = SubListAdapter.class.getSimpleName();
    public SubListAdapter( ArrayList<FrameItem> items,Context context,int mode){
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    @NonNull
    @Override
    public SubListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sub_list,parent,false));
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView keeps separate holders per position
        // and never rebinds one row's holder to another. With 20 frames there are 20 types, all
        // inflated from the same layout.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull SubListAdapter.SubListViewHolder holder, int position) {
final FrameItem item = items.get(position);
        Glide.with(context)
                .load("https://frames.example/"+item.getThumbPath())
                .into(holder.image);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 1 needs a SelectBGActivity context and any other mode a
                    // SelectOtherBGActivity or a TabMainActivity; a different context throws
                    // ClassCastException on click.
                    if (mode==1) {

                        // The poster is opened before the dialog closes; SelectOtherBGActivity
                        // closes its dialog first, and TabMainActivity returns the URL first and
                        // then calls dismissDialog.
                        SelectBGActivity selectBGActivity = (SelectBGActivity) context;
                        selectBGActivity.openPosterWithUrl("https://frames.example/"+item.getImagePath());
                        selectBGActivity.dismissSeeMoreDialog();
                    }else if (context instanceof SelectOtherBGActivity) {

                        SelectOtherBGActivity selectOtherBGActivity = (SelectOtherBGActivity) context;
                        selectOtherBGActivity.dismissSeeMoreDialog();
                        selectOtherBGActivity.returnProfile("https://frames.example/"+item.getImagePath());
                    }else{

                        TabMainActivity tabMainActivity = (TabMainActivity) context;
                        tabMainActivity.returnProfile("https://frames.example/"+item.getImagePath());
                        tabMainActivity.dismissDialog();
                    }
                }
            });


    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this repeatedly during layout, so each layout
        // pass writes log lines.
        Log.i(tag, "getItemCount: -->"+items.size());
        return items.size();
    }

    public static class SubListViewHolder extends RecyclerView.ViewHolder{
    ImageView image;
        ImageView rateUsImage;
        CardView cardView;
        public SubListViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            rateUsImage = itemView.findViewById(R.id.iv_rate_us);
            cardView = itemView.findViewById(R.id.cv_image);
        }
    }
}
