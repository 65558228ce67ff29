package com.zalderix.bestphotoframe.postermaker.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalderix.bestphotoframe.postermaker.utility.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers shared by the picker screens and the layer list: a picked picture decoded at about the
 * screen size, the preview panel's show and hide animations, and the app's title font.
 */
public class MainUtils {

    /**
     * Decodes the picture at uri, sampled down so that it is about width pixels across.
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, float width, float height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and decodes no pixels.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The sample size follows the target width alone.
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight, (int) width);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    public static Animation createShowAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    }

    public static Animation createHideAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    public static Typeface getTypeface(Context context) {
        // The font is loaded again on every call, from the root of the assets.
        return Typeface.createFromAsset(context.getAssets(), "Satisfy.ttf");
    }
}
