/*
 * Shows a grid of category icons from a JSON array and opens the background picker for the tapped
 * category. Each entry's "iconURL" is loaded into the shared store row layout with the name
 * hidden. Taps on the first four positions start SelectBGActivity with a "typeday" extra naming
 * the category, but only while the stored status is "free".
 */
package com.zalderix.bestphotoframe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectBGActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryAdapter extends RecyclerView.Adapter<StoreViewHolder> {
    JSONArray items;
    LayoutInflater inflater;
    Context context;

    /**
     * Read once in the constructor from the "bestphotoframe" preferences, defaulting to "free";
     * refresh() rebinds rows but does not read it again.
     */
    String status;
    public CategoryAdapter(Context context, JSONArray items) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.items = items;

        SharedPreferences sharedPreferences = context.getSharedPreferences("bestphotoframe", Context.MODE_PRIVATE);
        String getRatingDetails = sharedPreferences.getString("status", "free");
        status = getRatingDetails;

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
        // A missing "iconURL" throws here and skips the rest of the binding, so the holder keeps
        // the views and click listener it had from its last bind.
        try {
            String iconUrl = items.getJSONObject(position).getString("iconURL");


            holder.appNameText.setVisibility(View.GONE);
            Glide.with(context).load(iconUrl).into(holder.appIcon);


            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Position maps to the extra: 0 gives "day", 1 "Festival", 2 "Wish" and 3
                    // "Other". Position 4 or later, or any status other than "free", makes the tap
                    // do nothing.
                    if (position == 0) {
                        if (status.equals("free")) {
                             intent = new Intent(context, SelectBGActivity.class);
                            intent.putExtra("typeday", "day");
                            context.startActivity(intent);
                        }
                    } else if (position == 1) {
                        if (status.equals("free")) {
                             intent = new Intent(context, SelectBGActivity.class);
                            intent.putExtra("typeday", "Festival");
                            context.startActivity(intent);
                        }
                    } else if (position == 2){
                        if (status.equals("free")) {
                             intent = new Intent(context, SelectBGActivity.class);
                            intent.putExtra("typeday", "Wish");
                            context.startActivity(intent);
                        }
                    } else if (position == 3){
                        if (status.equals("free")) {
                             intent = new Intent(context, SelectBGActivity.class);
                            intent.putExtra("typeday", "Other");
                            context.startActivity(intent);
                        }
                    }

                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every row from the same JSONArray, so changes made to that array in place show up
     * after this call.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
