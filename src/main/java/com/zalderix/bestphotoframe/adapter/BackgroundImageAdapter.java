/*
 * Shows a list of frame thumbnails and, when one is tapped, hands the full image URL back to the
 * hosting screen. Each row builds its thumbnail and image URLs by appending the item's thumb or
 * image path to one fixed base URL. onCreateViewHolder picks one of three row layouts from the two
 * constructor flags, and onBindViewHolder loads the thumbnail with Glide and attaches the tap
 * handler. The handler calls into the context cast to a concrete activity chosen by mode and by
 * the context's class, so the adapter must be built with one of those activities as its context.
 */
package com.zalderix.bestphotoframe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.model.FrameItem;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectOtherBGActivity;
import com.zalderix.bestphotoframe.postermaker.tabbgactivity.TabMainActivity;

import java.util.ArrayList;

public class BackgroundImageAdapter extends RecyclerView.Adapter<BackgroundImageAdapter.BackgroundImageViewHolder> {
    /**
     * Layout flags are read only in onCreateViewHolder; usePagerLayout is checked first, so it
     * wins when both are true.
     */
    private boolean useAdapterLayout;
    private ArrayList<FrameItem> items;
    private boolean usePagerLayout;
    Context context;
    /**
     * Filled in by every view holder constructor from the "status" key of the "bestphotoframe"
     * preferences, defaulting to "free" when the key is absent.
     */
    String status;
    /**
     * The value 1 selects SelectBGActivity in the image click handler; any other value falls
     * through to the checks on the context's class.
     */
    int mode;
    public BackgroundImageAdapter(Context context, boolean useAdapterLayout,boolean usePagerLayout, ArrayList<FrameItem> items,int mode){
        this.useAdapterLayout = useAdapterLayout;
        this.items = items;
        this.usePagerLayout = usePagerLayout;
        this.context = context;
        this.mode = mode;
    }
    public class BackgroundImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView ratingText;
        public TextView nameText;
        public ImageView image;
        public BackgroundImageViewHolder(View itemView) {
            super(itemView);
            // The row-wide listener only logs the tapped item's image path; taps that land on the
            // image view go to the image's own listener from onBindViewHolder, since Android
            // delivers a tap to the innermost clickable view.
            itemView.setOnClickListener(this);

            image = itemView.findViewById(R.id.imageView);
            nameText = itemView.findViewById(R.id.nameTextView);
            ratingText = itemView.findViewById(R.id.ratingTextView);
            SharedPreferences sharedPreferences = context.getSharedPreferences("bestphotoframe", Context.MODE_PRIVATE);
            String getRatingDetails = sharedPreferences.getString("status", "free");
            status = getRatingDetails;
        }

        @Override
        public void onClick(View view) {

            Log.d("backgroundImages", items.get(getAdapterPosition()).getImagePath());

        }
    }
    @Override
    public BackgroundImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: usePagerLayout false and useAdapterLayout true inflates adapter; both false
        // inflates adapter_vertical.
        if (usePagerLayout) {
            return new BackgroundImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pager,parent,false));
        }else if (useAdapterLayout) {
            return new BackgroundImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter,parent,false));
        }else {
            return new BackgroundImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical,parent,false));
        }
    }
    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull BackgroundImageViewHolder holder, final int position) {
        final FrameItem item = items.get(position);

        // The thumbnail request is the base URL plus getThumbPath(), with no_image shown while it
        // loads and when the load fails.
        RequestBuilder<Drawable> thumbnail = Glide.with(context).load("https://frames.example/"+items.get(position).getThumbPath());
        thumbnail.thumbnail(0.1f);
        thumbnail.dontAnimate();
        thumbnail.centerCrop();
        thumbnail.placeholder(R.drawable.no_image);
        thumbnail.error(R.drawable.no_image);

        thumbnail.into(holder.image);
        // The handler uses the position captured when the row was bound, so after the list
        // changes, rows must be rebound for taps to report the right frame.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 needs a SelectBGActivity context; otherwise the context must be a
                // SelectOtherBGActivity or a TabMainActivity.
                if (mode==1) {
                        ((SelectBGActivity) context).openPosterWithUrl("https://frames.example/"+items.get(position).getImagePath());
                        }else if (context instanceof SelectOtherBGActivity) {
                        ((SelectOtherBGActivity)context).returnProfile("https://frames.example/"+items.get(position).getImagePath());
                        }else {
                        ((TabMainActivity)context).returnProfile("https://frames.example/"+items.get(position).getImagePath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every row shares one view type and holders are reused across
        // positions.
        return super.getItemViewType(position);
    }

}
