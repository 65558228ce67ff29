/*
 * Runs a photo editing screen that takes one bitmap from ImageStore.currentBitmap and changes it
 * with one of three tools: GPUImage colour filters, a movable shape mask, or a frame drawn over
 * the image. The bottom buttons go to onClick, which opens or closes the thumbnail strip and gives
 * it a ThumbAdapter in the matching mode. Tapping a thumbnail loads the chosen asset or filter and
 * updates the main image, mask view or frame view. Fields such as originalBitmap, filteredBitmap,
 * maskBitmap, frameMode and the three selection flags carry state between these steps. The yes
 * button builds the final bitmap into resultBitmap and, when the screen was opened from the
 * editor, hands it back through ImageStore and a broadcast. TouchTransformListener lets the user
 * drag, pinch-scale and rotate the mask view.
 */
package com.zalderix.bestphotoframe.newdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.touch.gesture.PointVector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * onCreate stores the activity in the static instance so other classes can reach it through
 * getInstance. The finished image is published through the static resultBitmap, which onClick
 * clears on cancel and again after passing a result to ImageStore.
 */
public class EditactivityTwo extends Activity implements View.OnClickListener {
    public static EditactivityTwo instance;
    /**
     * Stays null until the yes button builds a result. It is reset to null by the no button, and
     * by the yes button once the value has been copied into ImageStore.currentBitmap for the
     * editor path.
     */
    public static Bitmap resultBitmap = null;
    /**
     * A single GPUImage serves every filter. applyFilter swaps the filter it holds, and the
     * thumbnail click handler then renders originalBitmap through it.
     */
    public GPUImage gpuImage;
    /**
     * This horizontal manager belongs to thumbList. The thumbnail click handler asks it for the
     * first and last completely visible positions to decide whether to scroll.
     */
    LinearLayoutManager layoutManager;
    ImageView mainImageView;
    RecyclerView thumbList;
    RelativeLayout mainLayout;
    /**
     * Holds the shape asset shown in maskImageView until the yes button replaces it with the
     * captured mask layout. onDestroy recycles whatever it holds at that point.
     */
    Bitmap maskBitmap;
    ImageView maskImageView;
    /**
     * captureMask renders this container through its drawing cache, so the mask it returns is
     * whatever the layout shows, including the mask view moved by the touch listener.
     */
    RelativeLayout maskLayout;
    ImageView noImage;
    RelativeLayout cutPasteButton;
    RelativeLayout filterButton;
    RelativeLayout frameButton;
    ImageView noButton;
    RelativeLayout shapeButton;
    ImageView yesButton;
    ImageView shapeImage;
    /**
     * onCreate fills both shape arrays from the asset folders. The adapter lists thumbnails from
     * shapeThumbFiles but loads shapeOriginalFiles at the same position, so the two folders must
     * list their files in matching order.
     */
    String[] shapeOriginalFiles;
    String[] shapeThumbFiles;
    Animation scaleUpAnimation;
    Animation scaleDownAnimation;
    ImageView yesImage;
    RelativeLayout bottomLayout;
    /**
     * Holds the unfiltered image taken from ImageStore.currentBitmap. Every filter renders from
     * this bitmap rather than from the last result, so picking a second filter replaces the first
     * instead of adding to it.
     */
    Bitmap originalBitmap;
    Context context;
    ImageView cutPasteImage;
    String[] filterThumbFiles;
    ImageView filterImage;
    /**
     * Holds the output of the last filter chosen, or null after the "none" thumbnail at position
     * 0. Shape and frame taps show it in place of originalBitmap when it is set.
     */
    Bitmap filteredBitmap;
    ImageView frameImage;
    String[] frameOriginalFiles;
    String[] frameThumbFiles;
    /**
     * Holds a frame asset loaded on a frame tap. It is passed straight into scaleBitmap, which
     * recycles it, so only the scaled copy shown in frameImageView stays usable.
     */
    Bitmap frameBitmap;
    ImageView frameImageView;
    /**
     * These three flags record which tool was picked last. onClick reads them before resetting
     * them, to decide whether closing the strip should reopen it in the new mode after a delay.
     */
    boolean frameSelected = false;
    boolean filterSelected = false;
    /**
     * Set while the frame tool is active. The yes button checks it to decide whether to build the
     * result by laying the frame over the image.
     */
    boolean frameMode = false;
    boolean shapeSelected = false;
    /**
     * Position of the highlighted thumbnail. It is shared by all three modes and never reset when
     * the mode changes, so a new strip highlights the same position.
     */
    int selectedIndex = 0;
    /**
     * captureMask writes its PNG to this file. onCreate picks the location, on external storage if
     * it is mounted and in the app's files folder otherwise.
     */
    private File tempFile;

    /**
     * Returns the activity most recently created, or null if onCreate has never run.
     */
    public static EditactivityTwo getInstance() {
        return instance;
    }

    /**
     * Builds a new filter object on each call, so no filter instance is shared between selections.
     * HIGHLIGHT_SHADOW and BLEND_COLOR_DODGE throw IllegalStateException. Types with no case of
     * their own, such as PIXELATION or OPACITY, fall to the default and get a grayscale filter.
     */
    private GPUImageFilter createFilter(EditactivityTwo.FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageGrayscaleFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SHARPEN:
                return new GPUImageGrayscaleFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case RGB:
                // The arguments are the red, green and blue multipliers: red is scaled by 2.8 and
                // the other two channels stay at 1.0.
                return new GPUImageRGBFilter(2.8F, 1.0F, 1.0F);
            case MONOCHROME:
                // The intensity is 2.0 and the float array is the RGB tint colour, each channel in
                // the 0 to 1 range.
                return new GPUImageMonochromeFilter(2.0F, new float[]{0.6F, 0.45F, 0.3F});
            case VIGNETTE: {
                // The centre is in normalized texture coordinates, so (0.5, 0.5) is the middle of
                // the image. The vignette is black and fades between start 0.1 and end 0.7.
                PointF center = new PointF();
                center.x = 0.5F;
                center.y = 0.5F;
                return new GPUImageVignetteFilter(center, new float[]{0.0F, 0.0F, 0.0F}, 0.1F, 0.7F);
            }
            case SEPIA:
                return new GPUImageSepiaToneFilter(0.1F);
            case BLEND_COLOR:
                return new GPUImageColorBlendFilter();
            case WHITE_BALANCE:
                // The temperature is 4000 and the tint is 0.
                return new GPUImageWhiteBalanceFilter(4000.0F, 0.0F);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.3F);
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetectionFilter();
            case HUE:
                return new GPUImageHueFilter(0.0F);
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case HIGHLIGHT_SHADOW:
            case BLEND_COLOR_DODGE:
                throw new IllegalStateException("No filter of that type!");
            default:
                return new GPUImageGrayscaleFilter();
        }
    }

    /**
     * Stretches the source to exactly width by height, scaling each axis on its own, so the aspect
     * ratio can change. For example, 200x100 scaled to 400x400 gives factors 2.0 and 4.0. The
     * source is recycled, so callers must not use the passed bitmap afterwards.
     */
    private Bitmap scaleBitmap(Bitmap source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / (float) sourceWidth, (float) height / (float) sourceHeight);
        Bitmap scaled = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, false);
        source.recycle();
        return scaled;
    }

    /**
     * Unlike scaleBitmap, the source is left untouched and a new ARGB_8888 bitmap of the exact
     * target size is drawn, with bitmap filtering turned on for smoother scaling.
     */
    public static Bitmap resizeBitmap(Bitmap source, int width, int height) {
        Bitmap resized = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float scaleX = (float) width / (float) source.getWidth();
        float scaleY = (float) height / (float) source.getHeight();
        Matrix matrix = new Matrix();
        // The scale pivots at the origin, so drawing at (0, 0) fills the target exactly. For
        // example, a 1000x500 source into 500x500 gives scaleX 0.5 and scaleY 1.0.
        matrix.setScale(scaleX, scaleY, 0.0F, 0.0F);
        Canvas canvas = new Canvas(resized);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(source, 0.0F, 0.0F, new Paint(Paint.FILTER_BITMAP_FLAG));
        return resized;
    }

    // Renders the mask layout into a bitmap and also writes it to the temp file
    public final Bitmap captureMask() {
        // The drawing cache is turned on before the forced layout, and the layout uses the
        // measured size so the captured bitmap covers the whole container at that size.
        maskLayout.setDrawingCacheEnabled(true);
        maskLayout.layout(0, 0, maskLayout.getMeasuredWidth(), maskLayout.getMeasuredHeight());
        Bitmap drawingCache = maskLayout.getDrawingCache();

        // The PNG is written to tempFile as well as returned; if the file cannot be opened or
        // written, the bitmap is still returned, so the caller does not depend on the file.
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            drawingCache.compress(Bitmap.CompressFormat.PNG, 100, out);
            return drawingCache;
        } catch (IOException e) {
            e.printStackTrace();
            return drawingCache;
        }
    }

    /**
     * Maps a thumbnail position to a FilterType and installs that filter on gpuImage. It does not
     * render anything; the caller renders afterwards with getBitmapWithFilterApplied. Positions 5,
     * 6, 17, 20 to 26 and 28 upward return early and leave the previous filter in place. For
     * example, position 2 selects VIGNETTE. Position 0 maps to HIGHLIGHT_SHADOW, which
     * createFilter throws on; the thumbnail handler deals with position 0 itself and never passes
     * it here.
     */
    public void applyFilter(Integer index) {
        GPUImage image;
        EditactivityTwo.FilterType filter;
        switch (index) {
            case 0:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.HIGHLIGHT_SHADOW;
                break;
            case 1:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.PIXELATION;
                break;
            case 2:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.VIGNETTE;
                break;
            case 3:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.BLEND_COLOR_BURN;
                break;
            case 4:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.TONE_CURVE;
                break;
            case 7:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.BRIGHTNESS;
                break;
            case 8:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.INVERT;
                break;
            case 9:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.HUE;
                break;
            case 10:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.OPACITY;
                break;
            case 11:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.POSTERIZE;
                break;
            case 12:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.SHARPEN;
                break;
            case 13:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.WHITE_BALANCE;
                break;
            case 14:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.THREE_X_THREE_CONVOLUTION;
                break;
            case 15:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.FILTER_GROUP;
                break;
            case 16:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.SOBEL_EDGE_DETECTION;
                break;
            case 18:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.SEPIA;
                break;
            case 19:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.EMBOSS;
                break;
            case 27:
                image = gpuImage;
                filter = EditactivityTwo.FilterType.RGB;
                break;
            default:
                return;
        }

        // Every case assigns gpuImage, so the filter always goes onto the shared instance.
        image.setFilter(this.createFilter(filter));
    }

    /**
     * The result takes the mask's size. The source is drawn first at the origin, then the mask is
     * drawn with DST_IN, which keeps source pixels only where the mask has alpha and scales them
     * by it. Any part of the source beyond the mask's size is cropped, which is why the yes button
     * resizes the image to the mask size first.
     */
    public Bitmap applyMask(Bitmap source, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(source, 0.0F, 0.0F, null);
        canvas.drawBitmap(mask, 0.0F, 0.0F, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * The result takes the base bitmap's size and config. The overlay is drawn over the base at
     * the origin with the default source-over mode, so transparent parts of the frame show the
     * photo beneath, and any part of the overlay past the base's edges is clipped.
     */
    public Bitmap overlayBitmaps(Bitmap base, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(base, new Matrix(), null);
        canvas.drawBitmap(overlay, 0.0F, 0.0F, paint);
        return result;
    }

    /**
     * Handles the bottom bar buttons by view id. Each tool button toggles the strip: if the strip
     * is hidden, it opens in that tool's mode. If it is shown, it closes, and when a different
     * tool was picked last it reopens in the new mode after a short delay, after the close
     * animation has started. The selection flags are set at the end of each case, so the checks
     * above them see the tool picked before this click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel clears resultBitmap and closes the screen without writing anything to
            // ImageStore.
            case R.id.rel_no:
                resultBitmap = null;
                finish();
                break;
            // Hides the strip before starting Cutimages with a fade transition.
            case R.id.rel_cutpaste:
                bottomLayout.setVisibility(View.GONE);
                thumbList.setVisibility(View.GONE);
                startActivity(new Intent(getApplicationContext(), Cutimages.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.rel_frame:
                Handler handler;
                Runnable runnable;
                // Opening the frame tool hides the mask, binds a mode 3 adapter and clears the
                // frame view, so a frame from an earlier visit is not carried over.
                if (bottomLayout.getVisibility() == View.GONE) {
                    frameMode = true;
                    maskImageView.setVisibility(View.INVISIBLE);
                    maskLayout.setVisibility(View.GONE);
                    bottomLayout.startAnimation(scaleUpAnimation);
                    bottomLayout.setVisibility(View.VISIBLE);
                    thumbList.setVisibility(View.VISIBLE);
                    frameImageView.setVisibility(View.VISIBLE);
                    thumbList.setAdapter(new ThumbAdapter(this.getApplicationContext(), 3));
                    frameImageView.setImageBitmap(null);
                } else {
                    bottomLayout.startAnimation(scaleDownAnimation);
                    bottomLayout.setVisibility(View.GONE);
                    // The strip is reopened in frame mode only when shape or filter was the
                    // previous tool. Tapping the frame button again while frame is active just
                    // closes the strip.
                    if (shapeSelected || filterSelected) {
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                EditactivityTwo.this.frameMode = true;
                                EditactivityTwo.this.maskImageView.setVisibility(View.INVISIBLE);
                                EditactivityTwo.this.maskLayout.setVisibility(View.GONE);
                                EditactivityTwo.this.bottomLayout.startAnimation(EditactivityTwo.this.scaleUpAnimation);
                                EditactivityTwo.this.bottomLayout.setVisibility(View.VISIBLE);
                                EditactivityTwo.this.thumbList.setVisibility(View.VISIBLE);
                                EditactivityTwo.this.frameImageView.setVisibility(View.VISIBLE);
                                EditactivityTwo.this.thumbList.setAdapter(EditactivityTwo.this.new ThumbAdapter(EditactivityTwo.this.getApplicationContext(), 3));
                                EditactivityTwo.this.frameImageView.setImageBitmap(null);
                            }
                        };
                        // The reopen runs 200 ms later on the main thread's handler.
                        handler.postDelayed(runnable, 200L);
                    }
                }

                frameSelected = true;
                filterSelected = false;
                shapeSelected = false;
                break;
            case R.id.rel_filterBtn:
                // Mask views are set INVISIBLE rather than GONE here, so they keep their layout
                // space. The main view goes back to originalBitmap, but filteredBitmap is left as
                // it was.
                if (bottomLayout.getVisibility() == View.GONE) {
                    frameImageView.setVisibility(View.GONE);
                    maskImageView.setVisibility(View.INVISIBLE);
                    maskLayout.setVisibility(View.INVISIBLE);
                    frameMode = false;
                    bottomLayout.startAnimation(scaleUpAnimation);
                    bottomLayout.setVisibility(View.VISIBLE);
                    thumbList.setVisibility(View.VISIBLE);
                    thumbList.setAdapter(new ThumbAdapter(this.getApplicationContext(), 2));
                    mainImageView.setImageBitmap(originalBitmap);
                } else {
                    bottomLayout.startAnimation(scaleDownAnimation);
                    bottomLayout.setVisibility(View.GONE);
                    if (shapeSelected || frameSelected) {
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                EditactivityTwo.this.frameImageView.setVisibility(View.GONE);
                                EditactivityTwo.this.maskImageView.setVisibility(View.INVISIBLE);
                                EditactivityTwo.this.maskLayout.setVisibility(View.INVISIBLE);
                                EditactivityTwo.this.frameMode = false;
                                EditactivityTwo.this.bottomLayout.startAnimation(EditactivityTwo.this.scaleUpAnimation);
                                EditactivityTwo.this.bottomLayout.setVisibility(View.VISIBLE);
                                EditactivityTwo.this.thumbList.setVisibility(View.VISIBLE);
                                EditactivityTwo.this.thumbList.setAdapter(EditactivityTwo.this.new ThumbAdapter(EditactivityTwo.this.getApplicationContext(), 2));
                                EditactivityTwo.this.mainImageView.setImageBitmap(EditactivityTwo.this.originalBitmap);
                            }
                        };
                        handler.postDelayed(runnable, 200L);
                    }
                }

                frameSelected = false;
                filterSelected = true;
                shapeSelected = false;
                break;
            case R.id.rel_shape:
                Handler shapeHandler;
                Runnable shapeRunnable;
                long delay;
                // Unlike the other tools, the shape tool opens through a 100 ms posted runnable
                // even when the strip is hidden. When switching from another tool, it waits 300 ms
                // instead.
                if (bottomLayout.getVisibility() == View.GONE) {
                    shapeHandler = new Handler();
                    shapeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            EditactivityTwo.this.frameMode = false;
                            EditactivityTwo.this.frameImageView.setVisibility(View.GONE);
                            EditactivityTwo.this.bottomLayout.startAnimation(EditactivityTwo.this.scaleUpAnimation);
                            EditactivityTwo.this.bottomLayout.setVisibility(View.VISIBLE);
                            EditactivityTwo.this.maskLayout.setVisibility(View.VISIBLE);
                            EditactivityTwo.this.maskImageView.setVisibility(View.VISIBLE);
                            // mainLayout is resized to the main image view's current width and
                            // height and centred. The mask is then reset to the shape_0 asset
                            // before the mode 1 adapter is bound.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(EditactivityTwo.this.mainImageView.getWidth(), EditactivityTwo.this.mainImageView.getHeight());
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            EditactivityTwo.this.mainLayout.setLayoutParams(params);
                            EditactivityTwo.this.maskBitmap = ImageStore.loadAssetBitmap(EditactivityTwo.this.getApplicationContext(), "shape_original/shape_0.png");
                            EditactivityTwo.this.maskImageView.setImageBitmap(EditactivityTwo.this.maskBitmap);
                            EditactivityTwo.this.thumbList.setVisibility(View.VISIBLE);
                            EditactivityTwo.this.thumbList.setAdapter(EditactivityTwo.this.new ThumbAdapter(EditactivityTwo.this.getApplicationContext(), 1));
                        }
                    };
                    delay = 100L;
                    shapeHandler.postDelayed(shapeRunnable, delay);
                } else {
                    bottomLayout.startAnimation(scaleDownAnimation);
                    bottomLayout.setVisibility(View.GONE);
                    if (filterSelected || frameSelected) {
                        shapeHandler = new Handler();
                        shapeRunnable = new Runnable() {
                            @Override
                            public void run() {
                                EditactivityTwo.this.frameMode = false;
                                EditactivityTwo.this.frameImageView.setVisibility(View.GONE);
                                EditactivityTwo.this.bottomLayout.startAnimation(EditactivityTwo.this.scaleUpAnimation);
                                EditactivityTwo.this.bottomLayout.setVisibility(View.VISIBLE);
                                EditactivityTwo.this.maskLayout.setVisibility(View.VISIBLE);
                                EditactivityTwo.this.maskImageView.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(EditactivityTwo.this.mainImageView.getWidth(), EditactivityTwo.this.mainImageView.getHeight());
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                EditactivityTwo.this.mainLayout.setLayoutParams(params);
                                EditactivityTwo.this.maskBitmap = ImageStore.loadAssetBitmap(EditactivityTwo.this.getApplicationContext(), "shape_original/shape_0.png");
                                EditactivityTwo.this.maskImageView.setImageBitmap(EditactivityTwo.this.maskBitmap);
                                EditactivityTwo.this.thumbList.setVisibility(View.VISIBLE);
                                EditactivityTwo.this.thumbList.setAdapter(EditactivityTwo.this.new ThumbAdapter(EditactivityTwo.this.getApplicationContext(), 1));
                            }
                        };
                        delay = 300L;
                        shapeHandler.postDelayed(shapeRunnable, delay);
                    }
                }

                // The flags are updated at once, even though the strip may only reopen later in
                // the posted runnable.
                frameSelected = false;
                filterSelected = false;
                shapeSelected = true;
                break;
            // Hides every control and the strip, then builds the result in one of three ways
            // depending on the active tool.
            case R.id.rel_yes:
                mainImageView.setVisibility(View.VISIBLE);
                thumbList.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                cutPasteImage.setVisibility(View.GONE);
                shapeImage.setVisibility(View.GONE);
                frameImage.setVisibility(View.GONE);
                yesImage.setVisibility(View.GONE);
                noImage.setVisibility(View.GONE);
                filterImage.setVisibility(View.GONE);
                // The frame path applies only while frameMode is set and the frame view holds a
                // bitmap. The displayed main bitmap, filtered or not, is combined with the frame
                // through overlayBitmaps.
                if (frameMode && ((BitmapDrawable) frameImageView.getDrawable()).getBitmap() != null) {
                    resultBitmap = overlayBitmaps(((BitmapDrawable) mainImageView.getDrawable()).getBitmap(), ((BitmapDrawable) frameImageView.getDrawable()).getBitmap());
                    frameMode = false;
                } else if (maskImageView.getVisibility() == View.VISIBLE) {
                    maskBitmap = captureMask();
                    Bitmap scaledBitmap = resizeBitmap(((BitmapDrawable) mainImageView.getDrawable()).getBitmap(), maskBitmap.getWidth(), maskBitmap.getHeight());
                    Bitmap maskedBitmap = applyMask(scaledBitmap, maskBitmap);
                    scaledBitmap.recycle();
                    resultBitmap = ImageStore.createResultBitmap(maskedBitmap);
                    maskedBitmap.recycle();
                } else {
                    // With no frame or mask, the result is the displayed bitmap object itself, not
                    // a copy.
                    resultBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                }

                // When the screen came from the editor, the flag is cleared, a "fromedit"
                // broadcast is sent, and the result, or originalBitmap if there is none, goes into
                // ImageStore.currentBitmap. resultBitmap is then cleared and the method returns.
                // On the other path, resultBitmap stays set after finish.
                if (ImageStore.fromEditor) {
                    ImageStore.fromEditor = false;
                    Intent intent = new Intent();
                    intent.setAction("fromedit");
                    sendBroadcast(intent);
                    if (resultBitmap == null) {
                        ImageStore.currentBitmap = originalBitmap;
                    } else {
                        ImageStore.currentBitmap = resultBitmap;
                    }

                    resultBitmap = null;
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return;
                }

                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
        }
    }

    /**
     * Binds the views and listeners, lists the asset folders, prepares the temp file and takes the
     * image to edit from ImageStore. The thumbnail strip, frame view, bottom layout and mask views
     * all start hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView so the first
        // layout already fills the screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.editactivity);
        this.thumbList = this.findViewById(R.id.shapelist);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.thumbList.setLayoutManager(this.layoutManager);
        this.thumbList.setVisibility(View.GONE);
        this.context = this;
        this.gpuImage = new GPUImage(this);
        // instance is assigned here, so getInstance returns null until the first onCreate.
        instance = this;

        // If any folder listing fails, the exception is only logged, and arrays not yet assigned
        // stay null.
        try {
            this.shapeOriginalFiles = this.getAssets().list("shape_original");
            this.shapeThumbFiles = this.getAssets().list("shape_thumb");
            this.frameOriginalFiles = this.getAssets().list("frame_original");
            this.frameThumbFiles = this.getAssets().list("frame_thumb");
            this.filterThumbFiles = this.getAssets().list("filter_thumb");
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.noButton = this.findViewById(R.id.rel_no);
        this.frameButton = this.findViewById(R.id.rel_frame);
        this.cutPasteButton = this.findViewById(R.id.rel_cutpaste);
        this.filterButton = this.findViewById(R.id.rel_filterBtn);
        this.shapeButton = this.findViewById(R.id.rel_shape);
        this.yesButton = this.findViewById(R.id.rel_yes);
        this.noButton.setOnClickListener(this);
        this.frameButton.setOnClickListener(this);
        this.cutPasteButton.setOnClickListener(this);
        this.filterButton.setOnClickListener(this);
        this.shapeButton.setOnClickListener(this);
        this.yesButton.setOnClickListener(this);
        this.mainImageView = this.findViewById(R.id.mainImageView);
        this.frameImageView = this.findViewById(R.id.frameimages);
        this.frameImageView.setVisibility(View.GONE);
        this.maskImageView = this.findViewById(R.id.maskimgview);
        this.mainLayout = this.findViewById(R.id.mlayout);
        this.bottomLayout = this.findViewById(R.id.bottomtoplayout);
        this.bottomLayout.setVisibility(View.GONE);
        this.maskLayout = this.findViewById(R.id.maskrel);
        this.maskImageView.setVisibility(View.INVISIBLE);
        this.maskLayout.setVisibility(View.INVISIBLE);
        this.scaleDownAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.scal_down);
        this.scaleUpAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.scal_up);
        this.yesImage = this.findViewById(R.id.yes);
        this.noImage = this.findViewById(R.id.no);
        this.cutPasteImage = this.findViewById(R.id.cutpaste);
        this.filterImage = this.findViewById(R.id.filterBtn);
        this.shapeImage = this.findViewById(R.id.shape);
        this.frameImage = this.findViewById(R.id.frame);
        String storagePath = Environment.getExternalStorageDirectory().toString();
        // The temp folder under external storage is created before the storage state is checked,
        // whichever location is then chosen.
        new File(storagePath + "/" + "aa" + "/temp").mkdirs();
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            this.tempFile = new File(storagePath + "/" + "aa" + "/temp/", "img_temp.jpg");
        } else {
            this.tempFile = new File(this.getFilesDir(), "img_temp.jpg");
        }

        // createNewFile makes sure the file exists before captureMask writes to it. A failure here
        // is only logged.
        try {
            this.tempFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // originalBitmap, ImageStore.sourceBitmap and ImageStore.editBitmap all point to the same
        // bitmap object as currentBitmap; no copy is made.
        this.originalBitmap = ImageStore.currentBitmap;
        ImageStore.sourceBitmap = ImageStore.currentBitmap;
        ImageStore.editBitmap = ImageStore.currentBitmap;
        // The first shape asset is loaded as the default mask before the shape tool is ever
        // opened.
        this.maskBitmap = ImageStore.loadAssetBitmap(this.getApplicationContext(), "shape_original/shape_0.png");
        if (this.getIntent().getExtras().getString("value").equals("camera") || this.getIntent().getExtras().getString("value").equals("gallery") && this.getIntent().getExtras().getString("value").equals("front")) {
            this.originalBitmap = ImageStore.currentBitmap;
        }

        // The main view starts by showing the unedited image.
        this.mainImageView.setImageBitmap(this.originalBitmap);
        // Only the mask view gets the drag, pinch and rotate listener, so only the shape can be
        // moved.
        this.maskImageView.setOnTouchListener(new EditactivityTwo.TouchTransformListener());
        // Any touch on the main layout closes the strip with the scale-down animation. The
        // listener returns false, so it does not consume the event.
        this.mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (EditactivityTwo.this.bottomLayout.getVisibility() == View.VISIBLE) {
                    EditactivityTwo.this.bottomLayout.startAnimation(EditactivityTwo.this.scaleDownAnimation);
                    EditactivityTwo.this.bottomLayout.setVisibility(View.GONE);
                }

                EditactivityTwo.this.thumbList.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Drops the bitmap references the screen held, and clears the static Cutimages.cutImage and
     * ImageStore.editBitmap so they do not outlive it. Only maskBitmap is recycled; the others are
     * just set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.filteredBitmap != null) {
            this.filteredBitmap = null;
        }

        if (this.frameBitmap != null) {
            this.frameBitmap = null;
        }

        if (this.maskBitmap != null) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }

        if (Cutimages.cutImage != null) {
            Cutimages.cutImage = null;
        }

        if (ImageStore.editBitmap != null) {
            ImageStore.editBitmap = null;
        }

    }

    /**
     * Holds one step of a two-finger gesture: a translation in the view's own coordinates, a scale
     * factor multiplied onto the current scale, a rotation added to the view's rotation in
     * degrees, the pivot, and the range the scale is clamped to.
     */
    private class TransformState {
        public float translateX;
        public float translateY;
        public float scaleFactor;
        public float rotationDelta;
        public float pivotX;
        public float pivotY;
        public float minScaleLimit;
        public float maxScaleLimit;
    }

    /**
     * applyFilter reaches only eighteen of these constants. createFilter handles the rest through
     * its default case, except for the two that throw.
     */
    private enum FilterType {
        CONTRAST,
        GRAYSCALE,
        SHARPEN,
        SEPIA,
        SOBEL_EDGE_DETECTION,
        THREE_X_THREE_CONVOLUTION,
        FILTER_GROUP,
        EMBOSS,
        POSTERIZE,
        GAMMA,
        BRIGHTNESS,
        INVERT,
        HUE,
        PIXELATION,
        SATURATION,
        EXPOSURE,
        HIGHLIGHT_SHADOW,
        MONOCHROME,
        OPACITY,
        RGB,
        WHITE_BALANCE,
        VIGNETTE,
        TONE_CURVE,
        BLEND_COLOR_BURN,
        BLEND_COLOR_DODGE,
        BLEND_DARKEN,
        BLEND_DIFFERENCE,
        BLEND_DISSOLVE,
        BLEND_EXCLUSION,
        BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT,
        BLEND_LIGHTEN,
        BLEND_ADD,
        BLEND_DIVIDE,
        BLEND_MULTIPLY,
        BLEND_OVERLAY,
        BLEND_SCREEN,
        BLEND_ALPHA,
        BLEND_COLOR,
        BLEND_HUE,
        BLEND_SATURATION,
        BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT,
        BLEND_SUBTRACT,
        BLEND_CHROMA_KEY,
        BLEND_NORMAL,
        LOOKUP_AMATORKA,
        I_1977,
        I_AMARO,
        I_BRANNAN,
        I_EARLYBIRD,
        I_HEFE,
        I_HUDSON,
        I_INKWELL,
        I_LOMO,
        I_LORDKELVIN,
        I_NASHVILLE,
        I_RISE,
        I_SIERRA,
        I_SUTRO,
        I_TOASTER,
        I_VALENCIA,
        I_WALDEN,
        I_XPROII
    }

    /**
     * One adapter class serves all three tools. onClick creates a new instance each time a strip
     * opens. A tap updates activity state and then calls notifyDataSetChanged, which moves the
     * highlight border.
     */
    public class ThumbAdapter extends RecyclerView.Adapter<EditactivityTwo.ThumbAdapter.ThumbHolder> {
        Context context;
        String[] files;
        int mode;

        // mode 1 lists shapes, 2 filters, 3 frames
        public ThumbAdapter(Context context, int mode) {
            this.context = context;
            if (mode == 1) {
                this.files = EditactivityTwo.this.shapeThumbFiles;
            } else if (mode == 2) {
                this.files = EditactivityTwo.this.filterThumbFiles;
            } else if (mode == 3) {
                this.files = EditactivityTwo.this.frameThumbFiles;
            }

            this.mode = mode;
        }

        @Override
        public int getItemCount() {
            // The count comes from the thumbnail list for the mode. Taps read the matching
            // original array at the same position.
            return this.files.length;
        }

        @Override
        public void onBindViewHolder(EditactivityTwo.ThumbAdapter.ThumbHolder holder, final int position) {
            // Holders are reused, so the background is cleared first; otherwise a holder that once
            // showed the selected item would keep its border.
            holder.thumbImage.setBackgroundResource(0);
            InputStream stream = null;

            try {
                if (this.mode == 1) {
                    stream = this.context.getAssets().open("shape_thumb/" + EditactivityTwo.this.shapeThumbFiles[position]);
                } else if (this.mode == 2) {
                    stream = this.context.getAssets().open("filter_thumb/" + EditactivityTwo.this.filterThumbFiles[position]);
                } else if (this.mode == 3) {
                    stream = this.context.getAssets().open("frame_thumb/" + EditactivityTwo.this.frameThumbFiles[position]);
                }
            } catch (IOException e) {
                e.printStackTrace();
                stream = null;
            }

            // The highlight follows the shared selectedIndex, so it lands on the same position in
            // every mode.
            if (position == EditactivityTwo.this.selectedIndex) {
                holder.thumbImage.setBackgroundResource(R.drawable.images_border);
            }

            holder.thumbImage.setImageBitmap(BitmapFactory.decodeStream(stream));
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The click listener keeps the position it was bound with and is replaced on every
            // bind.
            holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditactivityTwo.this.selectedIndex = position;
                    int firstVisible = EditactivityTwo.this.layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisible = EditactivityTwo.this.layoutManager.findLastCompletelyVisibleItemPosition();
                    // Scroll so the neighbour of a clicked edge item comes into view
                    if (position != firstVisible && position != firstVisible + 1) {
                        if (position == lastVisible || position == lastVisible - 1) {
                            EditactivityTwo.this.thumbList.smoothScrollToPosition(position + 1);
                        }
                    } else if (position != 0) {
                        EditactivityTwo.this.thumbList.smoothScrollToPosition(position - 1);
                    }

                    // A shape tap puts the filtered image back if there is one, then swaps the
                    // mask to the full-size shape at the same position.
                    if (ThumbAdapter.this.mode == 1) {
                        if (EditactivityTwo.this.filteredBitmap == null) {
                            EditactivityTwo.this.mainImageView.setImageBitmap(EditactivityTwo.this.originalBitmap);
                        } else {
                            EditactivityTwo.this.mainImageView.setImageBitmap(EditactivityTwo.this.filteredBitmap);
                        }

                        EditactivityTwo.this.maskBitmap = ImageStore.loadAssetBitmap(EditactivityTwo.this.getApplicationContext(), "shape_original/" + EditactivityTwo.this.shapeOriginalFiles[position]);
                        EditactivityTwo.this.maskImageView.setImageBitmap(EditactivityTwo.this.maskBitmap);
                    } else if (ThumbAdapter.this.mode == 2) {
                        // Position 0 is the "no filter" entry: it clears filteredBitmap and shows
                        // the original again.
                        if (position == 0) {
                            EditactivityTwo.this.filteredBitmap = null;
                            EditactivityTwo.this.mainImageView.setImageBitmap(EditactivityTwo.this.originalBitmap);
                        } else {
                            EditactivityTwo.this.applyFilter(position);
                            // The filter is run twice on the original, once to keep as
                            // filteredBitmap and once for display, so the shown bitmap is a
                            // separate copy.
                            EditactivityTwo.this.filteredBitmap = EditactivityTwo.this.gpuImage.getBitmapWithFilterApplied(EditactivityTwo.this.originalBitmap);
                            EditactivityTwo.this.mainImageView.setImageBitmap(EditactivityTwo.this.gpuImage.getBitmapWithFilterApplied(EditactivityTwo.this.originalBitmap));
                        }
                    } else if (ThumbAdapter.this.mode == 3) {
                        if (EditactivityTwo.this.filteredBitmap == null) {
                            EditactivityTwo.this.mainImageView.setImageBitmap(EditactivityTwo.this.originalBitmap);
                        } else {
                            EditactivityTwo.this.mainImageView.setImageBitmap(EditactivityTwo.this.filteredBitmap);
                        }

                        // Position 0 removes the frame. Any other position loads the full-size
                        // frame and stretches it to the original image's width and height before
                        // showing it.
                        if (position == 0) {
                            EditactivityTwo.this.frameImageView.setImageBitmap(null);
                        } else {
                            EditactivityTwo.this.frameBitmap = ImageStore.loadAssetBitmap(EditactivityTwo.this.getApplicationContext(), "frame_original/" + EditactivityTwo.this.frameOriginalFiles[position]);
                            EditactivityTwo.this.frameImageView.setImageBitmap(EditactivityTwo.this.scaleBitmap(EditactivityTwo.this.frameBitmap, EditactivityTwo.this.originalBitmap.getWidth(), EditactivityTwo.this.originalBitmap.getHeight()));
                        }
                    }

                    // Rebinding every item moves the border to the new selection and reloads each
                    // thumbnail from assets.
                    ThumbAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public EditactivityTwo.ThumbAdapter.ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All three modes inflate the same item layout.
            return new EditactivityTwo.ThumbAdapter.ThumbHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shapitem, parent, false));
        }

        public class ThumbHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage;

            public ThumbHolder(View itemView) {
                super(itemView);
                this.thumbImage = itemView.findViewById(R.id.shapeimages);
            }
        }
    }


    /**
     * Handles a one-finger drag in onTouch and a two-finger scale, rotate and pan through the
     * ScaleDetector callback. The drag is paused while a scale gesture is in progress. The public
     * flags and scale limits are read on each event, so changing them affects the next gesture
     * step.
     */
    public class TouchTransformListener implements View.OnTouchListener {
        public boolean rotateEnabled = true;
        public boolean translateEnabled = true;
        public boolean scaleEnabled = true;
        public float minScale = 0.5F;
        public float maxScale = 10.0F;
        private float lastX;
        private float lastY;
        private int activePointerId = MotionEvent.INVALID_POINTER_ID;
        /**
         * The detector gets every event first, in onTouch, even when translation is turned off.
         */
        private ScaleDetector scaleDetector = new ScaleDetector(new EditactivityTwo.TouchTransformListener.ScaleGestureCallback());

        /**
         * Folds an angle into the range -180 to 180 with one adjustment of 360. For example, 190
         * becomes -170 and -200 becomes 160. One adjustment covers inputs up to plus or minus 540.
         */
        private float normalizeAngle(float angle) {
            if (angle > 180.0F) {
                angle -= 360.0F;
            } else if (angle < -180.0F) {
                angle += 360.0F;
            }

            return angle;
        }

        /**
         * mapVectors applies the view's scale and rotation but not its translation. A finger
         * movement measured in the view's own coordinates therefore becomes the matching shift in
         * the parent. For example, at scale 2 a local delta of 10 moves the view by 20.
         */
        private void translate(View view, float deltaX, float deltaY) {
            float[] vector = new float[]{deltaX, deltaY};
            view.getMatrix().mapVectors(vector);
            view.setTranslationX(view.getTranslationX() + vector[0]);
            view.setTranslationY(view.getTranslationY() + vector[1]);
        }

        // Moves the pivot while compensating the translation so the view stays in place
        private void setPivot(View view, float pivotX, float pivotY) {
            if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                // The local origin is mapped through the matrix before and after the pivot change.
                // The difference is how far the content would jump, and the translation is moved
                // back by that amount.
                float[] before = new float[]{0.0F, 0.0F};
                view.getMatrix().mapPoints(before);
                view.setPivotX(pivotX);
                view.setPivotY(pivotY);
                float[] after = new float[]{0.0F, 0.0F};
                view.getMatrix().mapPoints(after);
                float shiftX = after[0] - before[0];
                float shiftY = after[1] - before[1];
                view.setTranslationX(view.getTranslationX() - shiftX);
                view.setTranslationY(view.getTranslationY() - shiftY);
            }

        }

        /**
         * The steps run in this order: pivot, then translation through the current matrix, then
         * scale, then rotation. The new scale is the current scaleX times the factor, clamped to
         * the limits. For example, 9.5 times 1.2 is 11.4, which is clamped to 10.
         */
        private void applyTransform(View view, EditactivityTwo.TransformState state) {
            this.setPivot(view, state.pivotX, state.pivotY);
            this.translate(view, state.translateX, state.translateY);
            float scale = view.getScaleX() * state.scaleFactor;
            scale = Math.max(state.minScaleLimit, Math.min(state.maxScaleLimit, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(this.normalizeAngle(view.getRotation() + state.rotationDelta));
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            this.scaleDetector.onTouchEvent(view, event);
            if (!this.translateEnabled) {
                return true;
            } else {
                int action = event.getAction();
                // getActionMasked() already strips the pointer index, so the extra AND with the
                // raw action leaves the masked value unchanged.
                int actionMasked = event.getActionMasked() & action;
                int pointerIndex = 0;
                // On down, the start point and the pointer id at index 0 are recorded.
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    if (actionMasked != MotionEvent.ACTION_UP) {
                        if (actionMasked != MotionEvent.ACTION_MOVE) {
                            if (actionMasked == MotionEvent.ACTION_CANCEL) {
                                this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                            } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                                // The active pointer went up: continue with the other one
                                int upIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                                if (event.getPointerId(upIndex) != this.activePointerId) {
                                    return true;
                                }

                                // If the lifted pointer was index 0, tracking moves to index 1;
                                // otherwise it moves to index 0.
                                if (upIndex == 0) {
                                    pointerIndex = 1;
                                }

                                this.lastX = event.getX(pointerIndex);
                                this.lastY = event.getY(pointerIndex);
                                this.activePointerId = event.getPointerId(pointerIndex);
                            }
                        } else {
                            // findPointerIndex returns -1 when the tracked pointer is not in this
                            // event, and the move is then ignored.
                            int moveIndex = event.findPointerIndex(this.activePointerId);
                            if (moveIndex == -1) {
                                return true;
                            }

                            float currentX = event.getX(moveIndex);
                            float currentY = event.getY(moveIndex);
                            // lastX and lastY change only on down and pointer up. Because the view
                            // moves with the finger, the finger's local coordinates fall back
                            // toward that point, so the difference acts as the movement for this
                            // event. The drag is skipped during a pinch so it does not add to the
                            // focus translation applied in onScale.
                            if (!this.scaleDetector.isInProgress()) {
                                this.translate(view, currentX - this.lastX, currentY - this.lastY);
                            }
                        }
                    } else {
                        // On up, the tracked pointer id is cleared.
                        this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                    }

                    return true;
                } else {
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    this.activePointerId = event.getPointerId(pointerIndex);
                    return true;
                }
            }
        }

        /**
         * onScaleBegin stores the focus point and span vector of the gesture's start. Each onScale
         * measures scale, rotation and translation against those stored values and applies them
         * through applyTransform.
         */
        private class ScaleGestureCallback extends ScaleDetector.ScaleListener {
            private float startFocusX;
            private float startFocusY;
            private PointVector startSpanVector = new PointVector();

            @Override
            public boolean onScaleBegin(View view, ScaleDetector detector) {
                this.startFocusX = detector.getFocusX();
                this.startFocusY = detector.getFocusY();
                this.startSpanVector.set(detector.getCurrentSpanVector());
                return true;
            }

            @Override
            public boolean onScale(View view, ScaleDetector detector) {
                // A new TransformState is built for each scale event.
                EditactivityTwo.TransformState state = new EditactivityTwo.TransformState();
                float value;
                if (EditactivityTwo.TouchTransformListener.this.scaleEnabled) {
                    value = detector.getScaleFactor();
                } else {
                    // With scaling off, the factor is 1.0, and only the clamp in applyTransform
                    // can change the scale.
                    value = 1.0F;
                }

                state.scaleFactor = value;
                if (EditactivityTwo.TouchTransformListener.this.rotateEnabled) {
                    // The rotation is the angle between the span vector at the start of the
                    // gesture and the current one.
                    value = PointVector.getAngle(this.startSpanVector, detector.getCurrentSpanVector());
                } else {
                    value = 0.0F;
                }

                state.rotationDelta = value;
                if (EditactivityTwo.TouchTransformListener.this.translateEnabled) {
                    // The translation is the focus shift since the gesture began, measured against
                    // the stored startFocusX and startFocusY, which onScale never updates.
                    value = detector.getFocusX() - this.startFocusX;
                } else {
                    value = 0.0F;
                }

                state.translateX = value;
                if (EditactivityTwo.TouchTransformListener.this.translateEnabled) {
                    value = detector.getFocusY() - this.startFocusY;
                } else {
                    value = 0.0F;
                }

                state.translateY = value;
                // The pivot stays at the focus point where the gesture began.
                state.pivotX = this.startFocusX;
                state.pivotY = this.startFocusY;
                // The limits are copied from the listener's public fields on each event.
                state.minScaleLimit = EditactivityTwo.TouchTransformListener.this.minScale;
                state.maxScaleLimit = EditactivityTwo.TouchTransformListener.this.maxScale;
                EditactivityTwo.TouchTransformListener.this.applyTransform(view, state);
                return false;
            }
        }
    }
}
