/*
 * Tests the photo editor opened from the poster editor. Each test starts it with a 40 x 40 green
 * photo in ImageStore and drives frame, filter, shape mask, cut-out and cancel. done presses the
 * yes button and checks for the "fromedit" broadcast and finishing, the same hand-off
 * PosterActivity2's receiver relies on. touch builds multi-pointer MotionEvents so dragging,
 * pinching and rotating can be checked with exact numbers.
 */
package com.zalderix.bestphotoframe.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import stubs.ShadowGPUImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditactivityTwoTest {
    Bitmap photo;
    EditactivityTwo activity;

    @Before
    public void openFromPosterEditor() {
        // A plain green bitmap makes any pixel the editor changes easy to spot.
        photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ImageStore.currentBitmap = photo;
        ImageStore.fromEditor = true;
        // Same state and extra that the poster editor sets before starting the editor.
        activity = Robolectric.buildActivity(EditactivityTwo.class, new Intent().putExtra("value", "gallery")).setup().get();
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void tapThumb(int position) {
        // Scrolls first so the holder for that position is bound; findViewHolderForAdapterPosition
        // returns null for one off screen.
        activity.thumbList.scrollToPosition(position);
        idle(10);
        RecyclerView.ViewHolder holder = activity.thumbList.findViewHolderForAdapterPosition(position);
        ((EditactivityTwo.ThumbAdapter.ThumbHolder) holder).thumbImage.performClick();
    }

    GPUImageFilter filter() {
        // The GPUImage shadow records the filter last set.
        return ((ShadowGPUImage) Shadow.extract(activity.gpuImage)).getFilter();
    }

    // Done: the result goes back through ImageStore.currentBitmap and a "fromedit" broadcast
    Bitmap done() {
        activity.yesButton.performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("fromedit", sent.get(sent.size() - 1).getAction());
        assertTrue(activity.isFinishing());
        return ImageStore.currentBitmap;
    }

    @Test
    public void doneHandsThePhotoBackToThePosterEditor() {
        // With no edits the same bitmap comes back and the fromEditor flag is cleared.
        assertSame(photo, done());
        assertFalse(ImageStore.fromEditor);
    }

    @Test
    public void appliesAFrame() {
        activity.frameButton.performClick();
        tapThumb(1);
        assertNotNull(activity.frameImageView.getDrawable());
        Bitmap result = done();
        assertEquals(40, result.getWidth());
        // The corner takes the frame's colour while the centre keeps the photo's green, and the
        // size stays 40.
        assertEquals(0xFFE91E63, result.getPixel(0, 0));
        assertEquals(Color.GREEN, result.getPixel(20, 20));
    }

    @Test
    public void appliesAFilter() {
        activity.filterButton.performClick();
        // The ninth thumbnail picks colour invert; the shown bitmap is a new filtered copy, and
        // that copy is what done returns.
        tapThumb(8);
        assertTrue(filter() instanceof GPUImageColorInvertFilter);
        Bitmap shown = ((BitmapDrawable) activity.mainImageView.getDrawable()).getBitmap();
        assertNotSame(photo, shown);
        assertSame(shown, done());
    }

    @Test
    public void movesPinchesAndRotatesAShapeMaskAndAppliesIt() {
        activity.shapeButton.performClick();
        // Lets the shape panel's delayed setup run before the mask is checked.
        idle(150);
        assertEquals(View.VISIBLE, activity.maskImageView.getVisibility());
        View mask = activity.maskImageView;
        touch(mask, MotionEvent.ACTION_DOWN, 10, 10);
        touch(mask, MotionEvent.ACTION_MOVE, 14, 13);
        // A one-finger drag from (10, 10) to (14, 13) moves the mask by (4, 3).
        assertEquals(4, mask.getTranslationX(), 0.01);
        assertEquals(3, mask.getTranslationY(), 0.01);
        // The second finger goes down as pointer index 1; the span between the fingers is (20, 0).
        touch(mask, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 20);
        touch(mask, MotionEvent.ACTION_MOVE, 20, 15, 20, 25);
        // The span becomes (0, 10): half as long and turned a quarter turn, so scale 0.5 and
        // rotation 90.
        assertEquals(0.5, mask.getScaleX(), 0.01);
        assertEquals(90, mask.getRotation(), 0.01);
        // Lifting both fingers must keep the transform.
        touch(mask, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 15, 20, 25);
        touch(mask, MotionEvent.ACTION_UP, 20, 15);

        Bitmap result = done();
        assertNotSame(photo, result);
        // Outside the mask the result is transparent, and the masked centre keeps the photo.
        assertEquals(Color.TRANSPARENT, result.getPixel(0, 0));
        assertEquals(Color.GREEN, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    @Test
    public void cutsOutATracedRegionAndPastesIt() {
        activity.cutPasteButton.performClick();
        Intent cutIntent = shadowOf(activity).getNextStartedActivity();
        Cutimages cut = Robolectric.buildActivity(Cutimages.class, cutIntent).setup().get();
        float[] corners = {10, 10, 30, 10, 30, 30, 10, 30};
        // The 20 x 20 square is given in bitmap coordinates and mapped to view coordinates through
        // the view's fit matrix, where the touches land.
        cut.traceView.fitMatrix.mapPoints(corners);
        touch(cut.traceView, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            touch(cut.traceView, MotionEvent.ACTION_MOVE, corners[i], corners[i + 1]);
        }
        touch(cut.traceView, MotionEvent.ACTION_UP, corners[0], corners[1]);
        cut.findViewById(com.zalderix.bestphotoframe.R.id.cut_done).performClick();
        assertTrue(cut.isFinishing());
        // The traced square gives a cut-out about 20 px wide, allowing 1 px for edge rounding.
        assertEquals(20, Cutimages.cutImage.getWidth(), 1);
        assertSame(Cutimages.cutImage, done());
    }

    @Test
    public void cancelLeavesThePosterEditorAsItWas() {
        activity.noButton.performClick();
        assertTrue(activity.isFinishing());
        // Cancel sends no broadcast, leaves no result and keeps the original photo in ImageStore.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(EditactivityTwo.resultBitmap);
        assertSame(photo, ImageStore.currentBitmap);
    }

    @Test
    public void everyFilterPositionGivesAFilter() {
        // Applies each position from 1 to the last thumbnail; the test fails if any throws.
        for (int position = 1; position < activity.filterThumbFiles.length; position++) {
            activity.applyFilter(position);
        }
        // Position 13 must give the white balance filter.
        activity.applyFilter(13);
        assertTrue(filter() instanceof GPUImageWhiteBalanceFilter);
    }

    @Test
    public void doneWithTheFramePanelOpenAndNoFramePicked() {
        activity.frameButton.performClick();
        // Opening the frame panel without choosing a frame leaves the photo unchanged.
        assertSame(photo, done());
    }

    static void touch(View view, int action, float... xy) {
        // The coordinates come in x, y pairs, one pair per pointer.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0, 1, ... keep each finger identified across the events of one gesture.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event times are equal; the trailing arguments give metaState 0, buttonState 0,
        // precision 1 and no flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
