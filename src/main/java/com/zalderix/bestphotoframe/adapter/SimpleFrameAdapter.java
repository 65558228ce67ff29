/*
 * Lists frame thumbnails in the item_sub_list card layout and returns the chosen frame's full
 * image URL to the hosting screen. Each row loads the base URL plus the thumb path with Glide. A
 * tap on the card builds the base URL plus the image path and, by mode, either passes it to
 * SimpleFrameSelectBGActivity or finishes SimpleFrameSelectOtherBGActivity with it, closing the
 * see-more dialog in both cases.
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
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectOtherBGActivity;

import java.util.ArrayList;

public class SimpleFrameAdapter extends RecyclerView.Adapter<SimpleFrameAdapter.SimpleFrameViewHolder>{
    private ArrayList<FrameItem> items;
    private Context context;
    /**
     * 1 means the context is a SimpleFrameSelectBGActivity; any other value means it is a
     * SimpleFrameSelectOtherBGActivity, and the cast on click depends on that.
     */
    int mode;
    private String tag = SimpleFrameAdapter.class.getSimpleName();
    public SimpleFrameAdapter(ArrayList<FrameItem> items, Context context, int mode){
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    @NonNull
    @Override
    public SimpleFrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleFrameViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sub_list,parent,false));
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change whenever items are inserted or removed ahead of a
        // row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is never reused for another position;
        // onCreateViewHolder ignores the type, so all rows still share one layout. Example: ten
        // frames create ten view types.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleFrameAdapter.SimpleFrameViewHolder holder, int position) {
final FrameItem item = items.get(position);
        Glide.with(context)
                .load("https://frames.example/"+item.getThumbPath())
                .into(holder.image);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In mode 1 the picker reports the URL and then closes the dialog; otherwise
                    // the dialog is dismissed both before and after finishWithProfile.
                    if (mode==1) {
                        SimpleFrameSelectBGActivity simpleFrameSelectBGActivity = (SimpleFrameSelectBGActivity) context;
                        simpleFrameSelectBGActivity.onFrameUrlSelected("https://frames.example/"+item.getImagePath());
                        simpleFrameSelectBGActivity.dismissSeeMoreDialog();
                    }else{
                        SimpleFrameSelectOtherBGActivity simpleFrameSelectOtherBGActivity = (SimpleFrameSelectOtherBGActivity) context;
                        simpleFrameSelectOtherBGActivity.dismissSeeMoreDialog();
                        simpleFrameSelectOtherBGActivity.finishWithProfile("https://frames.example/"+item.getImagePath());
                        simpleFrameSelectOtherBGActivity.dismissSeeMoreDialog();
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        Log.i(tag, "getItemCount: -->"+items.size());
        return items.size();
    }

    public static class SimpleFrameViewHolder extends RecyclerView.ViewHolder{
    ImageView image;
        ImageView rateUsImage;
        CardView cardView;
        public SimpleFrameViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            rateUsImage = itemView.findViewById(R.id.iv_rate_us);
            cardView = itemView.findViewById(R.id.cv_image);
        }
    }
}
