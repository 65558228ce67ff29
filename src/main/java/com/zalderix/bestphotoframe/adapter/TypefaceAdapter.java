/*
 * Fills a grid with one cell per font asset name, drawing each cell's label in that font and
 * highlighting the selected cell. Callers change the highlight through setSelected, which stores
 * the index and redraws all cells; -1, the starting value, means no cell is highlighted.
 */
package com.zalderix.bestphotoframe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderix.bestphotoframe.R;

public class TypefaceAdapter extends BaseAdapter {

    int selected = -1;
    private Context context;
    private final String[] fontNames;

    public TypefaceAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public int getCount() {
        return fontNames.length;
    }

    public Object getItem(int position) {
        return fontNames[position];
    }

    public long getItemId(int position) {
        // Every item has id 0, so ids cannot tell items apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        TypefaceViewHolder holder;
        // A recycled view already carries its holder in its tag, so the id lookups happen only
        // when a new cell is inflated; inflating with a null parent drops the root's layout
        // parameters.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.libtext_grid_assets_main,
                    null);
            holder = new TypefaceViewHolder();
            holder.layout = convertView.findViewById(R.id.layItem);
            holder.label = convertView.findViewById(R.id.grid_text);
            convertView.setTag(holder);

        } else {
            holder = (TypefaceViewHolder) convertView.getTag();
        }

        // Position 0 uses the default typeface; every other position loads the named file from
        // assets on each bind.
        holder.label.setTypeface(position == 0 ? Typeface.DEFAULT : Typeface
                .createFromAsset(context.getAssets(), fontNames[position]));

        // Colours are reset first because a recycled view may still show the previous selection.
        holder.layout.setBackgroundColor(Color.TRANSPARENT);
        holder.label.setTextColor(Color.parseColor("#000000"));
        if (selected >= 0) {
            if (position == selected) {
                holder.layout
                        .setBackgroundResource(R.drawable.app_gradient_square);
                holder.label.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        return convertView;
    }

    public class TypefaceViewHolder {
        RelativeLayout layout;
        TextView label;
    }
}
