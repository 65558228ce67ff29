package com.zalderix.bestphotoframe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.model.FrameItem;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectOtherBGActivity;

import java.util.ArrayList;

/**
 * Mirrors BackgroundImageAdapter but routes clicks to the simple-frame activities.
 */
public class SimpleFrameImageAdapter extends RecyclerView.Adapter<SimpleFrameImageAdapter.SimpleFrameImageViewHolder> {
    private boolean useAdapterLayout;
    private ArrayList<FrameItem> items;
    private boolean usePagerLayout;
    Context context;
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
            itemView.setOnClickListener(this);

            image = itemView.findViewById(R.id.imageView);
            nameText = itemView.findViewById(R.id.nameTextView);
            ratingText = itemView.findViewById(R.id.ratingTextView);
            // Each holder creation rereads "status" (default "free") into the adapter's field.
            SharedPreferences sharedPreferences = context.getSharedPreferences("bestphotoframe", Context.MODE_PRIVATE);
            String getRatingDetails = sharedPreferences.getString("status", "free");
            status = getRatingDetails;
        }


        @Override
        public void onClick(View view) {

            // Logs the path at the holder's adapter position; selection happens in the bound image
            // listener.
            Log.d("backgroundImages", items.get(q()).getImagePath());

        }
    }

    @Override
    public SimpleFrameImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

        // Same thumbnail setup as BackgroundImageAdapter: base URL plus thumb path, no_image as
        // fallback.
        g.b.a.c thumbnail = g.b.a.g_2.u(context).u("https://frames.example/"+items.get(position).getThumbPath());
        thumbnail.Q(0.1f);
        thumbnail.H();
        thumbnail.B();
        thumbnail.M(R.drawable.no_image);
        thumbnail.I(R.drawable.no_image);

        thumbnail.q(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast below runs for every mode, including 1, so the context must be a
                // SimpleFrameSelectOtherBGActivity.
                if (mode==1) {
                    ((SimpleFrameSelectBGActivity) context).openFrameWithUrl("https://frames.example/" + items.get(position).getImagePath());
                }
                ((SimpleFrameSelectOtherBGActivity)context).finishWithProfile("https://frames.example/"+items.get(position).getImagePath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
