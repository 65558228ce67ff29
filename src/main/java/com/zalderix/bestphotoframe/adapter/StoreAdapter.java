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

/**
 * Binds each object of a JSON array to a store card; item count always follows the array's current
 * length.
 */
public class StoreAdapter extends RecyclerView.Adapter<StoreViewHolder> {
    JSONArray items;
    LayoutInflater inflater;
    Context context;

    public StoreAdapter(Context context, JSONArray arrAppItemsimple) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.items = arrAppItemsimple;

    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.store_item_main, viewGroup, false);
        StoreViewHolder holder = new StoreViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StoreViewHolder storeViewHolder, @SuppressLint("RecyclerView") int i) {
        try {
            String appIcon = items.getJSONObject(i).getString("iconURL");
           // Despite its name, appName holds the "appURL" value, and the click handler opens it as
           // a VIEW intent.
           final String appName = items.getJSONObject(i).getString("appURL");
            String appNamet = items.getJSONObject(i).getString("appName");
            storeViewHolder.appNameText.setText(appNamet);
            String description = items.getJSONObject(i).getString("appDecription");

            storeViewHolder.appDescText.setText(description);
            // Loads the icon URL into the icon view.
            Glide.with(context).load(appIcon).into(storeViewHolder.appIcon);
            // The name text is filled and then hidden, so only the description shows.
            storeViewHolder.appNameText.setVisibility(View.GONE);
            storeViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appName)));
                }
            });


        } catch (JSONException e) {
           e.printStackTrace();
        }
    }

}
