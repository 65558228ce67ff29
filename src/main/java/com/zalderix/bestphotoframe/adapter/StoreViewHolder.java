/*
 * Holds the views of one store card for CategoryAdapter and StoreAdapter, each looked up once by
 * id in the constructor. findViewById gives null for any id the inflated layout lacks, and the two
 * adapters touch only cardView, appIcon, appNameText and appDescText, so the other fields may be
 * null.
 */
package com.zalderix.bestphotoframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;

public class StoreViewHolder extends RecyclerView.ViewHolder {
    TextView appDescText;
    TextView appNameText;
    ImageView appIcon;
    ImageView appImage;
    CardView cardView;
    TextView freeText;
    TextView priceText;
    TextView membershipText;
    /**
     * The lock overlay of store_item_main_lock (null in store_item_main).
     */
    ImageView lockOverlay;
    public StoreViewHolder(@NonNull View itemView) {
        super(itemView);
        cardView=itemView.findViewById(R.id.card_view);
        appIcon=itemView.findViewById(R.id.appIcon);
        appNameText=itemView.findViewById(R.id.appName);
        appDescText=itemView.findViewById(R.id.appDesc);
        freeText=itemView.findViewById(R.id.free);
        priceText=itemView.findViewById(R.id.price);
        membershipText=itemView.findViewById(R.id.membership);
        lockOverlay=itemView.findViewById(R.id.spareImage);
    }
}
