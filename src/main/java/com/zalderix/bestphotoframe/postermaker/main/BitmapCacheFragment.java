/*
 * Holds a static list of bitmaps shared process-wide by every instance and by the class itself.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import android.app.Fragment;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class BitmapCacheFragment extends Fragment {
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
}
