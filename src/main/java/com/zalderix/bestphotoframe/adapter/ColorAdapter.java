/*
 * Shows a row of colour swatches from an array of colour strings and reports the tapped colour
 * back to the activity hosting the list. Each bind sizes the swatch, fills it with the parsed
 * colour and sets a click listener. pickerMode and the context's runtime type decide which
 * activity method receives the choice, so the context passed in must be one of the three
 * activities the listener casts to.
 */
package com.zalderix.bestphotoframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectOtherBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectOtherBGActivity;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /**
     * Each entry must be a string Color.parseColor accepts, such as "#FF0000". Any other string
     * throws IllegalArgumentException when its row binds or is tapped.
     */
    String[] colors;
    int pickerMode;
    private Context context;

    public ColorAdapter(String[] colors, Context context, int pickerMode) {
        this.colors = colors;
        this.context = context;
        this.pickerMode = pickerMode;
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Sets the swatch to 300 pixels wide on every bind, overriding whatever width the layout
        // gives it.
        holder.background.getLayoutParams().width = 300;
        holder.background.setBackgroundColor(Color.parseColor(this.colors[position]));
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 needs the context to be a SelectBGActivity; every other mode needs a
                // SimpleFrameSelectOtherBGActivity or a SelectOtherBGActivity.
                if (ColorAdapter.this.pickerMode == 1) {
                    ((SelectBGActivity) ColorAdapter.this.context).dismissColorDialog();
                    ((SelectBGActivity) ColorAdapter.this.context).onColorSelected(Color.parseColor(ColorAdapter.this.colors[position]), position);
                    return;
                }
                // This activity only gets selectColor, with no dismissColorDialog call before it.
                if (ColorAdapter.this.context instanceof SimpleFrameSelectOtherBGActivity) {
                    ((SimpleFrameSelectOtherBGActivity) ColorAdapter.this.context).selectColor(position);
                    return;
                }
                ((SelectOtherBGActivity) ColorAdapter.this.context).dismissColorDialog();
                ((SelectOtherBGActivity) ColorAdapter.this.context).selectColor(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        CardView card;
        ImageView rateUsImage;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.background = itemView.findViewById(R.id.iv_image);
            this.rateUsImage = itemView.findViewById(R.id.iv_rate_us);
            this.card = itemView.findViewById(R.id.cv_image);
        }
    }
}
