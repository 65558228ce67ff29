/*
 * Shows frame thumbnails in one of three row layouts and reports the tapped frame's full image URL
 * to the simple-frame picker screens. The constructor flags fix the layout for every row.
 * onBindViewHolder loads the base URL plus the thumb path through Glide and attaches a tap handler
 * to the image. The handler builds the base URL plus the image path and passes it to the activity
 * that mode casts the context to.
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
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectOtherBGActivity;

import java.util.ArrayList;

public class SimpleFrameImageAdapter extends RecyclerView.Adapter<SimpleFrameImageAdapter.SimpleFrameImageViewHolder> {
    private boolean useAdapterLayout;
    private ArrayList<FrameItem> items;
    private boolean usePagerLayout;
    Context context;
    /**
     * Set by each holder constructor from the "status" key of the "bestphotoframe" preferences, or
     * "free" when absent; every new holder overwrites it with the current stored value.
     */
    String status;
    int mode;
    public SimpleFrameImageAdapter(Context context,boolean useAdapterLayout, boolean usePagerLayout, ArrayList<FrameItem> items , int mode){

        this.useAdapterLayout = useAdapterLayout;
        this.items = items;
        this.usePagerLayout = usePagerLayout;
        this.context = context;
        this.mode = mode;
    }
   public class SimpleFrameImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView ratingText;
        public TextView nameText;
        public ImageView image;
        public SimpleFrameImageViewHolder(View itemView) {
            super(itemView);
            // This row-wide listener only logs the item's image path; the image view's own
            // listener from onBindViewHolder takes taps that land on the image.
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
    public SimpleFrameImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // usePagerLayout is tested first, so both flags true gives adapter_pager, only
        // useAdapterLayout gives adapter, and neither gives adapter_vertical.
        if (usePagerLayout) {
            return new SimpleFrameImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pager,parent,false));
        }else if (useAdapterLayout) {
            return new SimpleFrameImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter,parent,false));
        }else {
            return new SimpleFrameImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical,parent,false));
        }
    }
    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull SimpleFrameImageViewHolder holder, final int position) {
        final FrameItem item = items.get(position);

        // Glide shows the no_image drawable while the thumbnail loads, and in its place if the
        // request fails.
        RequestBuilder<Drawable> thumbnail = Glide.with(context).load("https://frames.example/"+items.get(position).getThumbPath());
        thumbnail.thumbnail(0.1f);
        thumbnail.dontAnimate();
        thumbnail.centerCrop();
        thumbnail.placeholder(R.drawable.no_image);
        thumbnail.error(R.drawable.no_image);

        thumbnail.into(holder.image);
        // The handler indexes items with the position from bind time, so after the list changes,
        // rows must be rebound for taps to report the right frame.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 needs a SimpleFrameSelectBGActivity context; any other mode a
                // SimpleFrameSelectOtherBGActivity.
                if (mode==1) {
                    ((SimpleFrameSelectBGActivity) context).onFrameUrlSelected("https://frames.example/" + items.get(position).getImagePath());
                } else {
                    ((SimpleFrameSelectOtherBGActivity)context).finishWithProfile("https://frames.example/"+items.get(position).getImagePath());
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
        // All rows get the default view type, so holders are recycled across positions, unlike
        // SimpleFrameAdapter, which gives each position its own type.
        return super.getItemViewType(position);
    }

}
