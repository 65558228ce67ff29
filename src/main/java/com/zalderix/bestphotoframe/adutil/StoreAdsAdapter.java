/*
 * Turns a JSON array of app entries into list rows. Each row shows the entry's appName and
 * appDecription, loads iconURL into the icon with Glide, and opens appURL when its card is tapped.
 * The array is kept as given and read by index, so the row count is its length.
 */
package com.zalderix.bestphotoframe.adutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreAdsAdapter extends RecyclerView.Adapter<StoreAdViewHolder> {
   Context context;
   LayoutInflater inflater;
   JSONArray items;

   public StoreAdsAdapter(Context context, JSONArray items) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.items = items;
   }

   public int getItemCount() {
      return this.items.length();
   }

   /**
    * If the entry lacks any of the four keys, getString throws. The rest of that row's binding is
    * then skipped and the exception is printed.
    */
   public void onBindViewHolder(StoreAdViewHolder holder, final int position) {
      try {
         JSONObject item = this.items.getJSONObject(position);
         final String iconUrl = item.getString("iconURL");
         final String appUrl = item.getString("appURL");
         holder.nameText.setText(item.getString("appName"));
         holder.descText.setText(item.getString("appDecription"));
         Glide.with(this.context).load(iconUrl).into(holder.appIcon);
         holder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // ACTION_VIEW lets the system choose an app able to handle the URL.
               StoreAdsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
            }
         });
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   public StoreAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new StoreAdViewHolder(this.inflater.inflate(R.layout.store_item, parent, false));
   }
}
