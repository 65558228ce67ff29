/*
 * Holds the card, icon, name and description views of one store_item row. They are looked up once
 * per row, so StoreAdsAdapter can bind an entry and attach its click handler without searching the
 * view tree again.
 */
package com.zalderix.bestphotoframe.adutil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;

public class StoreAdViewHolder extends RecyclerView.ViewHolder {
   CardView cardView;
   ImageView appIcon;
   TextView nameText;
   TextView descText;

   public StoreAdViewHolder(View itemView) {
      super(itemView);
      this.cardView = itemView.findViewById(R.id.card_view);
      this.appIcon = itemView.findViewById(R.id.appIcon);
      this.nameText = itemView.findViewById(R.id.appName);
      this.descText = itemView.findViewById(R.id.appDesc);
   }
}
