/*
 * Shows frame categories from a JSON array, with each row hidden behind a lock overlay until a
 * single shared unlock flag is set. Unlocked rows open the frame picker. Binding fills the row's
 * name and icon from the "appName" and "iconURL" fields, and shows or hides the overlay from the
 * "isUnlocked" boolean in the default shared preferences. A tap on a row with the overlay showing
 * opens the unlock dialog instead of the picker. The dialog's yes button stores the flag and opens
 * this app's store page. Positions 0 to 6 each pass a fixed "typeday" value to
 * SimpleFrameSelectBGActivity, and later positions do nothing on tap.
 */
package com.zalderix.bestphotoframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectBGActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockedFrameAdapter extends RecyclerView.Adapter<StoreViewHolder> {

    Context context;
    LayoutInflater inflater;
    JSONArray items;
    SharedPreferences prefs;
    /**
     * One editor is made in the constructor and reused for every write of the unlock flag.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * True only after the dialog's yes has been pressed in this adapter instance; the value that
     * persists is the preference.
     */
    boolean unlocked;

    public LockedFrameAdapter(Context context, JSONArray items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.prefsEditor = this.prefs.edit();
        context.getSharedPreferences("bestphotoframe", 0).getString("status", "free");
    }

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
    public void onBindViewHolder(final StoreViewHolder holder, final int position) {
        try {
            // A missing key or out-of-range position throws JSONException. The trace is printed
            // and the row gets neither its overlay state nor a click listener from this bind.
            JSONObject item = this.items.getJSONObject(position);
            final String imgUrl = item.getString("iconURL");
            holder.appNameText.setText(item.getString("appName"));
            Glide.with(this.context).load(imgUrl).into(holder.appIcon);
            // Locked until the unlock dialog's yes is pressed; Home's onResume rebinds the rows.
            holder.lockOverlay.setVisibility(this.prefs.getBoolean("isUnlocked", false) ? View.GONE : View.VISIBLE);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // a visible overlay means the item is locked
                    if (holder.lockOverlay.getVisibility() == View.VISIBLE) {
                        LockedFrameAdapter.this.showUnlockDialog();
                    } else if (position == 0) {
                        intent = new Intent(LockedFrameAdapter.this.context, SimpleFrameSelectBGActivity.class);
                        intent.putExtra("typeday", "Venlentine");
                        LockedFrameAdapter.this.context.startActivity(intent);
                    } else if (position == 1) {
                        intent = new Intent(LockedFrameAdapter.this.context, SimpleFrameSelectBGActivity.class);
                        intent.putExtra("typeday", "Brithday");
                        LockedFrameAdapter.this.context.startActivity(intent);
                    } else if (position == 2) {
                        intent = new Intent(LockedFrameAdapter.this.context, SimpleFrameSelectBGActivity.class);
                        intent.putExtra("typeday", "Cake");
                        LockedFrameAdapter.this.context.startActivity(intent);
                    } else if (position == 3) {
                        intent = new Intent(LockedFrameAdapter.this.context, SimpleFrameSelectBGActivity.class);
                        intent.putExtra("typeday", "Flower");
                        LockedFrameAdapter.this.context.startActivity(intent);
                    } else if (position == 4) {
                        intent = new Intent(LockedFrameAdapter.this.context, SimpleFrameSelectBGActivity.class);
                        intent.putExtra("typeday", "Holi");
                        LockedFrameAdapter.this.context.startActivity(intent);
                    } else if (position == 5) {
                        intent = new Intent(LockedFrameAdapter.this.context, SimpleFrameSelectBGActivity.class);
                        intent.putExtra("typeday", "Love");
                        LockedFrameAdapter.this.context.startActivity(intent);
                    } else if (position == 6) {
                        intent = new Intent(LockedFrameAdapter.this.context, SimpleFrameSelectBGActivity.class);
                        intent.putExtra("typeday", "Weeding");
                        LockedFrameAdapter.this.context.startActivity(intent);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog on each locked tap. It is not cancelable, so only its no or yes button
     * closes it.
     */
    private void showUnlockDialog() {
        final Dialog dialog = new Dialog(this.context);
        // The feature has to be requested before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_unlock);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written with commit(), which saves synchronously, before the store
                // page is opened, so it is already stored when the app comes back.
                dialog.cancel();
                LockedFrameAdapter.this.unlocked = true;
                LockedFrameAdapter.this.prefsEditor.putBoolean("isUnlocked", LockedFrameAdapter.this.unlocked);
                LockedFrameAdapter.this.prefsEditor.commit();
                // The store page address is built from this app's own package name.
                String link = "https://play.google.com/store/apps/details?id=" + LockedFrameAdapter.this.context.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                LockedFrameAdapter.this.context.startActivity(intent);
            }
        });
        // The animation style is set on the window attributes before show(), so it applies when
        // the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }
}
