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

/**
 * Category cards reuse the store layout and holder; only the icon is shown.
 */
public class CategoryAdapter extends RecyclerView.Adapter<StoreViewHolder> {
    JSONArray items;
    LayoutInflater inflater;
    Context context;

    String status;
    public CategoryAdapter(Context context, JSONArray arrAppItemsimple) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.items = arrAppItemsimple;

        // Status is read once here; refresh() rebinds rows but keeps this value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("bestphotoframe", Context.MODE_PRIVATE);
        String getRatingDetails = sharedPreferences.getString("status", "free");
        status = getRatingDetails;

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


            // Name is hidden so only icon and description space remain.
            storeViewHolder.appNameText.setVisibility(View.GONE);
            Glide.with(context).load(appIcon).into(storeViewHolder.appIcon);


            storeViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Positions 0 to 3 map to "day", "Festival", "Wish" and "Other"; other
                    // positions do nothing on click.
                    if (i == 0) {
                        // When status is anything but "free", the click does nothing.
                        if (status.equals("free")) {
                             intent = new Intent(context, SelectBGActivity.class);
                            intent.putExtra("typeday", "day");
                            context.startActivity(intent);
                        }
                    } else if (i == 1) {
                        if (status.equals("free")) {
                             intent = new Intent(context, SelectBGActivity.class);
                            intent.putExtra("typeday", "Festival");
                            context.startActivity(intent);
                        }
                    } else if (i == 2){
                        if (status.equals("free")) {
                             intent = new Intent(context, SelectBGActivity.class);
                            intent.putExtra("typeday", "Wish");
                            context.startActivity(intent);
                        }
                    } else if (i == 3){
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
     * Rebinds all rows without rereading the array or the status preference.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
