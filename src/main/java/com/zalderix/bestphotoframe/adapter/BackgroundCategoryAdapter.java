/*
 * Shows a list of background categories, each row built from one JSON object in the array given to
 * the constructor, and opens the background picker for the tapped row. onBindViewHolder reads the
 * row's "appName" and "iconURL" fields and fills the StoreViewHolder's text and icon. It then
 * attaches a click listener whose destination depends only on the row's position. Positions 0 to 9
 * each map to a fixed "typeday" value passed to SelectBGActivity, and any later position does
 * nothing on tap. refreshItems() is how callers make every visible row bind again after the
 * array's contents change.
 */
package com.zalderix.bestphotoframe.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectBGActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundCategoryAdapter extends RecyclerView.Adapter<StoreViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * The same array backs both getItemCount() and binding, so its length is the row count and its
     * indexes are the adapter positions.
     */
    JSONArray items;
    SharedPreferences prefs;

    /**
     * The context given here is used for inflating rows, for Glide image loads and for starting
     * the picker activity.
     */
    public BackgroundCategoryAdapter(Context context, JSONArray items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The status read that follows is discarded.
        context.getSharedPreferences("bestphotoframe", 0).getString("status", "free");
    }

    /**
     * Rebinds every row at once, since the adapter reports no finer-grained changes.
     */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.length();
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(this.inflater.inflate(R.layout.store_item_main_lock, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, final int position) {
        // A missing "iconURL" or "appName" key, or a position past the array's end, throws
        // JSONException here. The trace is printed and the rest of this bind, including setting
        // the new click listener, is skipped.
        try {
            JSONObject item = this.items.getJSONObject(position);
            String imgUrl = item.getString("iconURL");
            holder.appNameText.setText(item.getString("appName"));
            // Glide loads the icon asynchronously and ties the request to the ImageView, so an
            // older load still pending on a recycled holder is replaced by this one.
            Glide.with(this.context).load(imgUrl).into(holder.appIcon);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The position is captured at bind time: a tap on the fourth row (position 3)
                    // sends "love". Rows after position 9 get a listener that starts nothing.
                    if (position == 0) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "valentine");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    } else if (position == 1) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "teddy");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    } else if (position == 2) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "kiss");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    } else if (position == 3) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "love");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    } else if (position == 4) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "holi");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    } else if (position == 5) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "brithday");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    } else if (position == 6) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "anniversary");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    } else if (position == 7) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "wedding");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    } else if (position == 8) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "nature");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    } else if (position == 9) {
                        intent = new Intent(BackgroundCategoryAdapter.this.context, SelectBGActivity.class);
                        intent.putExtra("typeday", "chocolate");
                        BackgroundCategoryAdapter.this.context.startActivity(intent);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
