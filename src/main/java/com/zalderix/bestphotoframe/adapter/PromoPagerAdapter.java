/*
 * Pages through a set of promotional slides, each showing an image loaded from the slide's URL,
 * and opens a prompt dialog for the tapped slide. instantiateItem inflates a page, starts its
 * image load, adds it to the container and returns the view itself as the page key; destroyItem
 * removes that same view. Page 0, page 1 and every later page each open one of three dialogs built
 * on the same layout. Each dialog's yes button opens a fixed store listing when a network
 * connection is up, shows a centred toast otherwise, and closes the dialog either way.
 */
package com.zalderix.bestphotoframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.zalderix.bestphotoframe.R;

import java.util.List;

public class PromoPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AdItem> slides;

    /**
     * The raw List is stored as List<AdItem>, so a list holding any other type fails only when instantiateItem()
     * reads an item.
     */
    public PromoPagerAdapter(List slides, Context context) {
        this.slides = slides;
        this.context = context;
    }

    /**
     * True only when there is an active network and it reports connected; no active network (null)
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showToast(Context context, String text) {
        // Prefixing "" turns a null text into the string "null".
        Toast toastMain = Toast.makeText(context, "" + text, Toast.LENGTH_SHORT);
        // Centres the toast on screen with no offset.
        toastMain.setGravity(Gravity.CENTER, 0, 0);
        toastMain.show();
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, because instantiateItem() returns the inflated view as the page
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched again for each page and kept in the field.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slidingimages_layout, null);

        // Throws if position is past the end of the list; getCount() keeps the pager inside its size.
        AdItem ad = slides.get(position);

        ImageView imageView = view.findViewById(R.id.image);
        // The image request is set up step by step and only started by into(), which binds it to the
        // ImageView, so it has to stay the last call.
        RequestBuilder<Drawable> request = Glide.with(context).load(ad.getUrl());
        // thumbnail(0.1f) first shows a copy at a tenth of full size while the full image loads.
        // no_image is shown while waiting and also if the load fails.
        request.thumbnail(0.1f);
        request.dontAnimate();
        request.fitCenter();
        request.placeholder(R.drawable.no_image);
        request.error(R.drawable.no_image);
        request.into(imageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the page is created, so position 2 and any higher
                // position open the business card prompt.
                if (position == 0) {
                    showResumeMakerDialog();
                } else if (position == 1) {
                    showVideoStatusDialog();
                } else {
                    showBusinessCardDialog();
                }
            }
        });

        // Index 0 inserts the page before the container's existing children.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast and the removal match
        // the page that was added.
        container.removeView((View) object);
    }

    /**
     * The three dialog builders differ only in their title and store listing; each can be
     * dismissed with back because it is cancelable.
     */
    private void showResumeMakerDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.ios_dowload_app);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Resume Maker");

        Button yesBtn = dialog.findViewById(R.id.yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection nothing is opened and a toast asks the user to check it;
                // the dialog closes in both cases.
                if (isNetworkAvailable(context)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.zalderix.bestphotoframe")));
                } else {
                    showToast(context, "Check your internet connection");
                }
                dialog.dismiss();
            }
        });
        Button noBtn = dialog.findViewById(R.id.no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as the resume dialog, with the "Video Status" title and its own listing.
     */
    private void showVideoStatusDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.ios_dowload_app);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Video Status");

        Button yesBtn = dialog.findViewById(R.id.yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable(context)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=app.videosongstatus.lyricalvideos")));
                } else {
                    showToast(context, "Check your internet connection");
                }
                dialog.dismiss();
            }
        });
        Button noBtn = dialog.findViewById(R.id.no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow again, with the "Business Card Maker" title and its own listing.
     */
    private void showBusinessCardDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.ios_dowload_app);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Business Card Maker");

        Button yesBtn = dialog.findViewById(R.id.yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable(context)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=app.businesscardmaker.visitingcardcreator")));
                } else {
                    showToast(context, "Check your internet connection");
                }
                dialog.dismiss();
            }
        });
        Button noBtn = dialog.findViewById(R.id.no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
