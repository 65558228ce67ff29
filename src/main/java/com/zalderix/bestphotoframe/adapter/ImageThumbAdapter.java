/*
 * Shows a list of drawable thumbnails loaded with Glide and marks at most one selected row with an
 * overlay image. Taps move the selection and redraw only the previous and new rows,
 * setSelectedPosition moves it and redraws every row, and setImageResIds swaps the images without
 * any redraw. getItemViewType and getItemId return the position, so each row has a view type of
 * its own, which also becomes the row view's id.
 */
package com.zalderix.bestphotoframe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.zalderix.bestphotoframe.R;

public class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.ImageViewHolder> {
    Context context;
    int[] imageResIds;
    /**
     * No row is marked while the array holds 500 or fewer entries, because no position then equals
     * 500.
     */
    int selectedPosition = 500;

    @Override
    public int getItemViewType(int position)
    {
        // A distinct type per position means holders are only reused for the same position;
        // onCreateViewHolder also uses it as the view id.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemCount()
    {
        // Throws if the array given to the constructor or to setImageResIds is null.
        return this.imageResIds.length;
    }
    public ImageThumbAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView itemImage;
        ImageView selectionImage;

        public ImageViewHolder(View view) {
            super(view);
            this.itemImage = view.findViewById(R.id.item_image);
            this.selectionImage = view.findViewById(R.id.view_image);
            this.container = view.findViewById(R.id.lay);
        }
    }

    /**
     * Redraws all rows without checking the range, so a position outside the array leaves no row
     * marked.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the array without notifying, so the caller must notify or the shown rows keep their
     * old images; the selected index is left as it was and may now mark a different image.
     */
    public void setImageResIds(int[] imageResIds) {
        this.imageResIds = imageResIds;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // Loads the drawable resource id at this position into the item image, with no_image as
        // placeholder and error image.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.imageResIds[position]);
        request.thumbnail(0.1f);
        request.dontAnimate();
        request.centerCrop();
        request.placeholder(R.drawable.no_image);
        request.error(R.drawable.no_image);
        request.into(holder.itemImage);
        // INVISIBLE keeps the mark's space so the row does not shift.
        holder.selectionImage.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        // The position captured at bind time stays valid because this adapter never inserts or
        // moves rows; after setImageResIds the caller's notify rebinds and refreshes it.
        holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The old position is read before it is overwritten, so both the previous
                // and the new row are redrawn.
                int oldPosition = ImageThumbAdapter.this.selectedPosition;
                ImageThumbAdapter.this.selectedPosition = position;
                // Example: with row 0 marked, tapping row 3 stores 3 and redraws rows 0 and 3;
                // tapping row 0 again redraws it twice and leaves it marked.
                ImageThumbAdapter.this.notifyItemChanged(oldPosition);
                ImageThumbAdapter.this.notifyItemChanged(ImageThumbAdapter.this.selectedPosition);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // recycler_adapter must contain item_image, view_image and lay for the holder's lookups.
        ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_adapter, parent, false));
        // Because the view type equals the position, each row view's id is its index.
        holder.itemView.setId(viewType);
        // The row view takes no focus in either normal or touch mode.
        holder.itemView.setFocusable(false);
        holder.itemView.setFocusableInTouchMode(false);
        return holder;
    }
}
