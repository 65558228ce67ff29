package com.zalderix.bestphotoframe.newdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps shared between the poster editor and the photo editor (EditactivityTwo), and the two
 * bitmap helpers the photo editor uses.
 */
public class ImageStore {
    // The photo handed to EditactivityTwo, and its result handed back to the poster editor
    public static Bitmap currentBitmap;
    public static Bitmap sourceBitmap;
    public static Bitmap editBitmap;
    // Set by the poster editor before it starts EditactivityTwo, so Done answers with "fromedit"
    public static boolean fromEditor;

    // Decodes an asset image, or returns null if it cannot be opened
    public static Bitmap loadAssetBitmap(Context context, String path) {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new bitmap holding the part of the masked photo that is not fully transparent, so the
     * caller may recycle its argument; a fully transparent picture is copied whole.
     */
    public static Bitmap createResultBitmap(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // One int per pixel: a 4000x3000 picture needs 12 million entries, about 48 MB.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The top byte of an ARGB pixel is its alpha. Any non-zero alpha counts as kept.
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // right stays -1 only when no pixel has any alpha.
        if (right < 0) {
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        // The bounds are inclusive, hence the +1: columns 3 to 7 give a width of 5.
        return Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
    }
}
