/*
 * Lists editor layers in a drag-reorderable list, each row showing a small preview of the layer
 * and a lock toggle. Items are pairs of a long id and the layer's view, and binding branches on
 * whether that view is a LockableLayerView or a TextLayer. Image layers are previewed by drawing
 * the layer's image view into a bitmap and cropping it. Text layers copy their text, typeface and
 * colours, and their preview background comes from a background colour or a named drawable. The
 * lock icon's click listener flips the layer's locked field through applyLock and swaps the icon
 * to match.
 */
package com.zalderix.bestphotoframe.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.woxthebox.draglistview.DragItemAdapter;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.editor.layer.view.LockableLayerView;
import com.zalderix.bestphotoframe.logic.textmodule.AutoResizeTextView;
import com.zalderix.bestphotoframe.logic.textmodule.TextLayer;
import com.zalderix.bestphotoframe.postermaker.utility.BitmapUtils;

import java.util.ArrayList;

public class LayerListAdapter extends DragItemAdapter<Pair<Long, View>, LayerListAdapter.LayerViewHolder> {

    Activity activity;
    private boolean dragOnLongPress;
    private int grabHandleId;
    private int itemLayoutId;

    class LayerViewHolder extends DragItemAdapter.ViewHolder {
        ImageView image;
        ImageView lockIcon;
        AutoResizeTextView autoText;
        TextView label;

        LayerViewHolder(View itemView) {
            super(itemView, LayerListAdapter.this.grabHandleId, LayerListAdapter.this.dragOnLongPress);
            this.label = itemView.findViewById(R.id.text);
            this.image = itemView.findViewById(R.id.image1);
            this.lockIcon = itemView.findViewById(R.id.img_lock);
            this.autoText = itemView.findViewById(R.id.auto_fit_edit_text);
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // A long press on the row is consumed and does nothing else.
            return true;
        }

        @Override
        public void onItemClicked(View view) {
        }
    }

    public LayerListAdapter(Activity activity, ArrayList<Pair<Long, View>> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        this.itemLayoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.activity = activity;
        this.dragOnLongPress = dragOnLongPress;
        setItemList(list);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The pair's first value is the stable id DragItemAdapter uses to track a row, including
        // while it is dragged.
        return mItemList.get(position).first;
    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(LayerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Object item = mItemList.get(position).second;
        try {
            if (item instanceof LockableLayerView) {
                // Child 1 of the layer is taken as its image view; any other child type throws
                // ClassCastException into the catch below.
                ImageView img = (ImageView) ((LockableLayerView) item).getChildAt(1);
                // The view must already be laid out: a width or height of 0 makes createBitmap
                // throw, and the catch leaves the row without a preview.
                Bitmap snapshot = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
                img.draw(new Canvas(snapshot));
                float[] values = new float[9];
                img.getImageMatrix().getValues(values);
                // Entries 0 and 4 of the 3x3 matrix are its x and y scale.
                float scaleX = values[0];
                float scaleY = values[4];
                Drawable drawable = img.getDrawable();
                int origW = drawable.getIntrinsicWidth();
                int origH = drawable.getIntrinsicHeight();
                int actW = Math.round(origW * scaleX);
                int actH = Math.round(origH * scaleY);
                // Crops the centred area the drawable occupies at its current scale. For a 400x300
                // view, a 200x100 drawable and a scale of 1.5 on both axes, actW is 300 and actH
                // is 150, so the crop starts at (50, 75). If the scaled image is larger than the
                // view, the offsets go negative and createBitmap throws into the catch.
                holder.image.setImageBitmap(Bitmap.createBitmap(snapshot, (snapshot.getWidth() - actW) / 2, (snapshot.getHeight() - actH) / 2, actW, actH));
                holder.image.setRotationY(img.getRotationY());
                holder.image.setTag(mItemList.get(position));
                holder.image.setAlpha(1.0f);
                // A single space clears any text left in a recycled holder that last showed a text
                // layer.
                holder.autoText.setText(" ");
            }
            if (item instanceof TextLayer) {
                // Child 2 of a text layer is read as its AutoResizeTextView; the preview copies
                // its text, typeface and colour state list.
                holder.autoText.setText(((AutoResizeTextView) ((TextLayer) item).getChildAt(2)).getText());
                holder.autoText.setTypeface(((AutoResizeTextView) ((TextLayer) item).getChildAt(2)).getTypeface());
                holder.autoText.setTextColor(((AutoResizeTextView) ((TextLayer) item).getChildAt(2)).getTextColors());
                holder.autoText.setTextSize(400.0f);
                holder.autoText.setGravity(Gravity.CENTER);
                holder.autoText.setMinTextSize(10.0f);
                if (((TextLayer) item).getTextInfo().getBackgroundColor() != 0) {
                    // The preview takes the layer's own size; like the image preview above, an
                    // unlaid-out layer (0 wide or high) makes createBitmap throw into the catch.
                    Bitmap bitmap = Bitmap.createBitmap(((TextLayer) item).getWidth(), ((TextLayer) item).getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(bitmap).drawColor(((TextLayer) item).getTextInfo().getBackgroundColor());
                    holder.image.setImageBitmap(bitmap);
                    // Alpha is stored on a 0 to 255 scale and mapped to 0.0 to 1.0, so 128 gives
                    // about 0.5.
                    holder.image.setAlpha(((TextLayer) item).getTextInfo().getAlpha() / 255.0f);
                } else if (((TextLayer) item).getTextInfo().getBackgroundImageName().equals("0")) {
                    holder.image.setAlpha(1.0f);
                    holder.image.setImageResource(R.drawable.trans);
                } else {
                    // The name is resolved to a drawable id in the app's own package at run time;
                    // getIdentifier returns 0 when no drawable has that name.
                    holder.image.setImageBitmap(BitmapUtils.createTiledBitmap(this.activity, this.activity.getResources().getIdentifier(((TextLayer) item).getTextInfo().getBackgroundImageName(), "drawable", this.activity.getPackageName()), ((TextLayer) item).getWidth(), ((TextLayer) item).getHeight()));
                    holder.image.setAlpha(((TextLayer) item).getTextInfo().getAlpha() / 255.0f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lock icon is set outside the try, so it still reflects the layer's state when the
        // preview step fails.
        if (item instanceof LockableLayerView) {
            if (((LockableLayerView) item).locked) {
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
            }
        }
        if (item instanceof TextLayer) {
            if (((TextLayer) item).locked) {
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
            }
        }
        holder.lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof LockableLayerView) {
                    if (((LockableLayerView) item).locked) {
                        ((LockableLayerView) item).locked = ((LockableLayerView) item).applyLock(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((LockableLayerView) item).locked = ((LockableLayerView) item).applyLock(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    }
                }
                if (!(item instanceof TextLayer)) {
                    return;
                }
                if (((TextLayer) item).locked) {
                    ((TextLayer) item).locked = ((TextLayer) item).applyLock(false);
                    holder.lockIcon.setImageResource(R.drawable.ic_lock);
                    return;
                }
                ((TextLayer) item).locked = ((TextLayer) item).applyLock(true);
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            }
        });
    }
}
