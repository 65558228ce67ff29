/*
 * Exercises the poster editor PosterActivity2. open builds it from ratio, profile frame URL and
 * hex colour extras and waits for layout, and assertRatio waits until width over height matches.
 * Background changes go through each picker: startPicker clicks a button and builds the started
 * picker, the test calls a picker method, and answer feeds the picker's result back into the
 * editor. Other tests add a text layer with a font and a colour picked from an image, a sticker,
 * and an edited gallery photo as layers in the static layerContainer.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.adapter.ImageBgAdapter;
import com.zalderix.bestphotoframe.adapter.ImageThumbAdapter;
import com.zalderix.bestphotoframe.editor.layer.view.LockableLayerView;
import com.zalderix.bestphotoframe.logic.textmodule.TextLayer;
import com.zalderix.bestphotoframe.newdata.EditactivityTwo;
import com.zalderix.bestphotoframe.newdata.ImageStore;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectOtherBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectOtherBGActivity;
import com.zalderix.bestphotoframe.postermaker.tabbgactivity.TabMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.LocalHosts;

@RunWith(RobolectricTestRunner.class)
public class PosterActivity2Test {
    /**
     * Frame URL passed as the profile; the editor shows it in background_img as a bitmap, which
     * the tests wait for.
     */
    static final String FRAME = "https://frames.example/android_stuff/all_frames/images/frame_1.png";

    @Before
    public void setUp() {
        LocalHosts.install();
    }

    public static PosterActivity2 open(String ratio, String profile, String hex) {
        // A ratio of "cropImg" makes the editor take CropActivity.croppedBitmap instead of a frame
        // or colour, as the crop test shows.
        Intent intent = new Intent().putExtra("ratio", ratio).putExtra("position", 0).putExtra("profile", profile)
                .putExtra("hex", hex).putExtra("loadUserFrame", true);
        PosterActivity2 activity = Robolectric.buildActivity(PosterActivity2.class, intent).setup().get();
        View poster = activity.findViewById(R.id.main_rel);
        // The width stays 0 until the first layout pass, and the ratio checks and taps need the
        // laid-out size.
        LocalHosts.waitFor(() -> poster.getWidth() > 0);
        return activity;
    }

    static void assertRatio(PosterActivity2 activity, float ratio) {
        View poster = activity.findViewById(R.id.main_rel);
        // A 2-pixel tolerance allows for rounding; for 16:9 and a height of 450, the width must be
        // within 2 of 800.
        LocalHosts.waitFor(() -> Math.abs(poster.getWidth() - ratio * poster.getHeight()) <= 2);
    }

    static Drawable background(Activity activity) {
        return ((ImageView) activity.findViewById(R.id.background_img)).getDrawable();
    }

    // The list with that adapter (the adapters' onCreateViewHolder gives a list the id of a view type)
    static RecyclerView list(Activity activity, Class<?> adapter) {
        // The panel lists are looked up among the children of font_grid's parent.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.font_grid).getParent();
        for (int i = 0; ; i++) {
            if (root.getChildAt(i) instanceof RecyclerView && adapter.isInstance(((RecyclerView) root.getChildAt(i)).getAdapter())) {
                return (RecyclerView) root.getChildAt(i);
            }
        }
    }

    // A tap as a finger gives it, so the RecyclerItemClickListener sees it
    static void tap(RecyclerView list, int position) {
        LocalHosts.waitFor(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        // The centre of the row in the list's coordinates; a row with top 120 and height 80 gives
        // y 160.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and then UP 50 ms later at the same point reads as a tap, well under the long-press
        // timeout.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensWithFrameColourAndCrop() {
        PosterActivity2 frame = open("1:1", FRAME, "");
        LocalHosts.waitFor(() -> background(frame) instanceof BitmapDrawable);
        assertRatio(frame, 1f);

        PosterActivity2 colour = open("16:9", "", "#FF0000");
        // A hex colour gives a ColorDrawable right away, with no wait.
        assertEquals(Color.RED, ((ColorDrawable) background(colour)).getColor());
        assertRatio(colour, 16f / 9f);

        // A 40x20 crop means a ratio of 2, which the poster takes on.
        CropActivity.croppedBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        PosterActivity2 crop = open("cropImg", null, null);
        // The background holds the same Bitmap instance, not a copy.
        assertSame(CropActivity.croppedBitmap, ((BitmapDrawable) background(crop)).getBitmap());
        assertRatio(crop, 2f);
    }

    /**
     * The intent of the last picker started, kept so that answer can return the result against it.
     */
    Intent started;

    Activity startPicker(PosterActivity2 poster, int button, Class<? extends Activity> picker) {
        poster.findViewById(button).performClick();
        started = shadowOf(poster).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        assertEquals("1:1", started.getStringExtra("ratio"));
        // The picker is built from the editor's own intent, so it sees the ratio extra exactly as
        // the editor sent it.
        return Robolectric.buildActivity(picker, started).setup().get();
    }

    void answer(PosterActivity2 poster, Activity picker) {
        assertTrue(picker.isFinishing());
        // The picker's result code and data are replayed into the editor as the result for
        // started.
        shadowOf(poster).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void backgroundChangesThroughEachPickersResultAndATexture() {
        PosterActivity2 poster = open("1:1", "", "#FFFFFF");
        TabMainActivity tabs = (TabMainActivity) startPicker(poster, R.id.btn_tab_frames, TabMainActivity.class);
        // returnProfile sets the frame URL as the tab screen's result.
        tabs.returnProfile(FRAME);
        answer(poster, tabs);
        LocalHosts.waitFor(() -> background(poster) instanceof BitmapDrawable);

        SelectOtherBGActivity other = (SelectOtherBGActivity) startPicker(poster, R.id.btn_other_bg, SelectOtherBGActivity.class);
        other.selectColor(0);
        answer(poster, other);
        assertEquals(Color.parseColor("#4682B4"), ((ColorDrawable) background(poster)).getColor());

        SimpleFrameSelectOtherBGActivity simple = (SimpleFrameSelectOtherBGActivity) startPicker(poster, R.id.btn_simple_frames, SimpleFrameSelectOtherBGActivity.class);
        // This picker's result changes only the ratio, here to 16:9.
        simple.finishWithRatio("16:9");
        answer(poster, simple);
        assertRatio(poster, 16f / 9f);

        // A texture thumbnail changes the background with no picker activity.
        tap(list(poster, ImageBgAdapter.class), 1);
        assertEquals(poster.findViewById(R.id.main_rel).getWidth(), ((BitmapDrawable) background(poster)).getBitmap().getWidth());
    }

    // Through the picker's own taps: the colour replaces the cropped photo, in the crop's proportions
    @Test
    public void aColourPickedForACroppedPosterReplacesThePhoto() {
        CropActivity.croppedBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        PosterActivity2 poster = open("cropImg", null, null);
        poster.findViewById(R.id.btn_other_bg).performClick();
        started = shadowOf(poster).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectOtherBGActivity.class, started).setup().get();
        // Here the picker is driven through its views: ll_color opens a dialog of swatches, and a
        // click on swatch 2's cv_image picks #32CD32.
        picker.findViewById(R.id.ll_color).performClick();
        RecyclerView swatches = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sub_list);
        LocalHosts.waitFor(() -> swatches.getChildCount() > 2);
        swatches.getChildAt(2).findViewById(R.id.cv_image).performClick();
        answer(poster, picker);
        assertEquals(Color.parseColor("#32CD32"), ((ColorDrawable) background(poster)).getColor());
        // The ratio of 2 from the 40x20 crop is kept even though the photo is replaced.
        assertRatio(poster, 2f);
    }

    /**
     * Native graphics mode is needed so the colour picker reads real pixel values from the shown
     * bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textLayerTakesFontAndAColourPickedFromThePoster() {
        PosterActivity2 poster = open("1:1", "", "#00FF00");
        ((EditText) poster.findViewById(R.id.edit_text)).setText("Hello");
        poster.findViewById(R.id.btn_text).performClick();
        // The TextView is child 2 of the TextLayer.
        TextView text = (TextView) ((TextLayer) PosterActivity2.layerContainer.getChildAt(0)).getChildAt(2);
        assertEquals("Hello", text.getText().toString());
        ((GridView) poster.findViewById(R.id.font_grid)).performItemClick(null, 1, 0);
        // Font item 1 gives a typeface other than the default.
        assertNotSame(Typeface.DEFAULT, text.getTypeface());

        poster.findViewById(R.id.btn_text_color).performClick();
        PickColorImageActivity2 picker = Robolectric.buildActivity(PickColorImageActivity2.class, shadowOf(poster).getNextStartedActivity()).setup().get();
        ImageView image = picker.findViewById(R.id.img_base);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The press starts 2 pixels in from the bottom-right corner of the shown bitmap, inside
        // the green fill.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.getWidth() - 2, shown.getHeight() - 2, 0));
        // a drag past the picture's edge keeps the colour picked
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, shown.getWidth() + 20, shown.getHeight() - 2, 0));
        picker.findViewById(R.id.img_done).performClick();
        assertEquals(Color.GREEN, text.getCurrentTextColor());
    }

    @Test
    public void stickerAndEditedPhotoBecomeImageLayers() throws Exception {
        PosterActivity2 poster = open("1:1", "", "#FFFFFF");
        // Thumbnail 0 is the star sticker; the layer holds its image in child 1.
        tap(list(poster, ImageThumbAdapter.class), 0);
        LockableLayerView sticker = (LockableLayerView) PosterActivity2.layerContainer.getChildAt(0);
        assertEquals(R.drawable.sticker_star, shadowOf(((ImageView) sticker.getChildAt(1)).getDrawable()).getCreatedFromResId());

        poster.findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(poster).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A photo in the cache dir, returned as a file URI the way a gallery pick returns one.
        File photo = new File(poster.getCacheDir(), "photo.png");
        Files.copy(Paths.get("src/main/res/drawable/sticker_ring.png"), photo.toPath());
        shadowOf(poster).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The pick result makes the editor start EditactivityTwo with value "gallery".
        Intent edit = shadowOf(poster).getNextStartedActivity();
        assertEquals("gallery", edit.getStringExtra("value"));
        Robolectric.buildActivity(EditactivityTwo.class, edit).setup().get().findViewById(R.id.rel_yes).performClick();
        // The photo layer appears only after rel_yes, so the test waits for the second child; that
        // layer then shows ImageStore.currentBitmap itself.
        LocalHosts.waitFor(() -> PosterActivity2.layerContainer.getChildCount() == 2);
        ImageView photoLayer = (ImageView) ((LockableLayerView) PosterActivity2.layerContainer.getChildAt(1)).getChildAt(1);
        assertSame(ImageStore.currentBitmap, ((BitmapDrawable) photoLayer.getDrawable()).getBitmap());
    }
}
