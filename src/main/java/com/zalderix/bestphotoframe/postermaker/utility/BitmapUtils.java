/*
 * Static helpers for sizing and producing bitmaps: converting dp to pixels, choosing a decode
 * sample factor, computing target sizes that keep an image's aspect ratio, building a tiled bitmap
 * from a drawable resource and scaling a bitmap to fit a box. calculateFitSize and
 * scaleBitmapToFit share the same sizing rules; the first returns the size and the second applies
 * it to a bitmap. The class keeps no state, so its methods can be called in any order.
 */
package com.zalderix.bestphotoframe.postermaker.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;

public class BitmapUtils {

    // ====================================================
    // Hàm đo dp → px
    // ====================================================
    public static int dpToPx(Context context, int dp) {
        // Density is read from the system Resources rather than the context's own, and the product
        // is truncated, so 3 dp at density 2.625 gives 7 px, not 8.
        float density = context.getResources().getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    // ====================================================
    // Hàm tính inSampleSize
    // ====================================================
    public static int calculateInSampleSize(int imageWidth, int imageHeight,
                                            int displayWidth) {
        // Finds the largest n with n * displayWidth <= longerSide, at least 1. For example, a
        // 4000x3000 image with displayWidth 1000 stops at sample 5 (5000 > 4000) and returns 4.
        int inSampleSize = Integer.MAX_VALUE;
        int longerSide = Math.max(imageWidth, imageHeight);
        for (int sample = 1; sample < Integer.MAX_VALUE; sample++) {
            if (sample * displayWidth > longerSide) {
                inSampleSize = sample - 1;
                break;
            }
        }
        // A display wider than the image breaks at sample 1, which gives 0, so the result is
        // raised to the minimum factor of 1.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    // ====================================================
    // Hàm lấy Real Path từ URI
    // ====================================================
    public static String getRealPathFromUri(Uri uri, Context context) {
        String realPath;
        // The cursor is closed when the try ends, also when reading its row throws.
        try (Cursor cursor = context.getContentResolver()
                .query(uri, null, null, null, null)) {
            if (cursor == null) {
                // With no cursor, the uri's own path part is returned instead of a column value.
                return uri.getPath();
            }
            cursor.moveToFirst();
            // The null projection fetches every column, but only the DATA column of the first row
            // is read.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            realPath = cursor.getString(idx);
        } catch (Exception e) {
            // Any failure while querying or reading the row falls back to the full uri string,
            // scheme included, unlike the getPath fallback above.
            e.printStackTrace();
            realPath = uri.toString();
        }
        return realPath;
    }

    // ====================================================
    // Tạo options tính output size
    // ====================================================
    public static BitmapFactory.Options createScaledOptions(int width, int height, int maxSize) {
        float scale;
        // The scale maps the longer side onto maxSize, and the middle branch is reached only for
        // square input. For example, 2000x1000 with maxSize 1000 gives a scale of 0.5.
        if (width > height) {
            scale = (float) maxSize / width;
        } else if (height <= width) {
            scale = (float) maxSize / width;
        } else {
            scale = (float) maxSize / height;
        }
        // Adding 0.5 before the cast rounds positive sizes to the nearest pixel, so the 2000x1000
        // example becomes 1000x500.
        int realWidth = (int) ((width * scale) + 0.5F);
        int realHeight = (int) ((height * scale) + 0.5F);

        // Only outWidth and outHeight are filled; no sample size or other decode setting is set on
        // the returned options.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = realWidth;
        options.outHeight = realHeight;
        return options;
    }

    // ====================================================
    // Tính kích thước giữ tỉ lệ, vừa trong maxW x maxH
    // ====================================================
    public static int[] calculateFitSize(float width, float height, int maxW, int maxH) {
        // Both ratios are fixed from the input and reused to keep the aspect ratio whenever one
        // side is clamped.
        float scale = width / height;

        float inverseScale = height / width;

        // An oversize side is clamped first and the other side is derived from it, then clamped
        // again if it still overflows. For example, 2000x1000 into 1000x800 becomes 1000x500.
        if (width > maxW) {
            width = maxW;
            height = width * inverseScale;

            if (height > maxH) {
                height = maxH;
                width = height * scale;
            }
        } else if (height > maxH) {
            height = maxH;
            width = height * scale;

            if (width > maxW) {
                width = maxW;
                height = width * inverseScale;
            }
        } else if (scale > 0.75f) {
            width = maxW;
            height = width * inverseScale;
            if (height > maxH) {
                height = maxH;
                width = height * scale;
            }
        } else if (inverseScale > 1.5f) {
            height = maxH;
            width = height * scale;
            if (width > maxW) {
                width = maxW;
                height = width * inverseScale;
            }
        } else {
            width = maxW;
            height = width * inverseScale;
            if (height > maxH) {
                height = maxH;
                width = height * scale;
            }
        }
        // The casts truncate, so fractional sizes round down.
        return new int[]{(int) width, (int) height};
    }

    // ====================================================
    // Tạo bitmap lát lặp lại từ drawable
    // ====================================================
    public static Bitmap createTiledBitmap(Context context, int drawableResId, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false the resource is decoded at its stored pixel size without density
        // scaling, so each tile keeps its native size.
        options.inScaled = false;

        // REPEAT on both axes tiles the decoded image from the canvas origin across the whole
        // rectangle.
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        BitmapShader shader = new BitmapShader(
                BitmapFactory.decodeResource(context.getResources(), drawableResId, options),
                tileMode,
                tileMode);
        paint.setShader(shader);

        // The output is ARGB_8888 at the requested size, whatever the dimensions of the source
        // resource.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(rect, paint);

        return bitmap;
    }

    // ====================================================
    // Co giãn bitmap giữ tỉ lệ, vừa trong maxW x maxH
    // ====================================================
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int maxW, int maxH) {
        if (bitmap == null) {
            return null;
        }

        // These are the same sizing rules as calculateFitSize, applied to the bitmap's own
        // dimensions; the worked examples there hold here too.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float scale = width / height;
        float inverseScale = height / width;

        if (width > maxW) {
            width = maxW;
            height = width * inverseScale;

            if (height > maxH) {
                height = maxH;
                width = height * scale;
            }
        } else if (height > maxH) {
            height = maxH;
            width = height * scale;

            if (width > maxW) {
                width = maxW;
                height = width * inverseScale;
            }
        } else if (scale > 0.75f) {
            width = maxW;
            height = width * inverseScale;

            if (height > maxH) {
                height = maxH;
                width = height * scale;
            }
        } else if (inverseScale > 1.5f) {
            height = maxH;
            width = height * scale;

            if (width > maxW) {
                width = maxW;
                height = width * inverseScale;
            }
        } else {
            width = maxW;
            height = width * inverseScale;

            if (height > maxH) {
                height = maxH;
                width = height * scale;
            }
        }

        // Filtering is off, so the scaled pixels are sampled without smoothing.
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);
    }
}
