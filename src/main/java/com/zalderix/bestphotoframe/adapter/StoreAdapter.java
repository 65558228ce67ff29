/*
 * Lists entries from a JSON array as store cards with an icon and a description, and opens each
 * entry's link when its card is tapped. The name is set from "appName" and then hidden, so only
 * the icon and the "appDecription" text show.
 */
package com.zalderix.bestphotoframe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalderix.bestphotoframe.R;

import org.json.JSONArray;
import org.json.JSONException;

public class StoreAdapter extends RecyclerView.Adapter<StoreViewHolder> {
    JSONArray items;
    LayoutInflater inflater;
    Context context;

    /**
     * items is kept by reference; getItemCount reads its current length on each call.
     */
    public StoreAdapter(Context context, JSONArray items) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.store_item_main, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Keys are read in the order iconURL, appURL, appName, appDecription, and a missing key
        // throws and skips the rest. For example, a missing description leaves the name set but
        // loads no icon and sets no new click listener.
        try {
            String iconUrl = items.getJSONObject(position).getString("iconURL");
           // appUrl holds the "appURL" value, and the click handler opens it as
           // a VIEW intent.
           final String appUrl = items.getJSONObject(position).getString("appURL");
            String appName = items.getJSONObject(position).getString("appName");
            holder.appNameText.setText(appName);
            String description = items.getJSONObject(position).getString("appDecription");

            holder.appDescText.setText(description);
            // Loads the icon URL into the icon view.
            Glide.with(context).load(iconUrl).into(holder.appIcon);
            holder.appNameText.setVisibility(View.GONE);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the URL.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                }
            });


        } catch (JSONException e) {
           e.printStackTrace();
        }
    }

}
