/*
 * Tests SelectBGActivity and SimpleFrameSelectBGActivity, the pickers that start PosterActivity2
 * directly. Each test opens a picker with one extra, drives it with view clicks or the shared
 * Pickers helpers, then checks the started intent through assertEditor, which consumes it.
 * BG_LISTS and SIMPLE_LISTS pair each extra name and value with the stub file whose categories the
 * picker must list; that file's first frame is also what a thumbnail must open. Graphics run in
 * native mode so a preview bitmap holds real pixels.
 */
package com.zalderix.bestphotoframe.postermaker.newClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.main.PosterActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LocalHosts;

/** SelectBGActivity and SimpleFrameSelectBGActivity: the pickers that open the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePickersTest {
    /**
     * Host and path prefix for the start picker's lists; each table row's third column is appended
     * to it.
     */
    static final String BG = "content.example/android_stuff/all_frames/";
    static final String SIMPLE = "frames.example/android_stuff/all_frames/";
    /**
     * Each row is extra name, extra value, file path: "type" with "all" selects the category file,
     * and "typeday" with a tab name selects that tab's file.
     */
    static final String[][] BG_LISTS = {{"type", "all", "catagories/get_categories.json"},
            {"typeday", "brithday", "tab/background_frame/get_1.json"}, {"typeday", "chocolate", "tab/background_frame/get_2.json"},
            {"typeday", "teddy", "tab/background_frame/get_3.json"}, {"typeday", "kiss", "tab/background_frame/get_4.json"},
            {"typeday", "valentine", "tab/background_frame/get_5.json"}, {"typeday", "love", "tab/background_frame/get_6.json"},
            {"typeday", "holi", "tab/background_frame/get_7.json"}, {"typeday", "anniversary", "tab/background_frame/get_8.json"},
            {"typeday", "wedding", "tab/background_frame/get_9.json"}, {"typeday", "nature", "tab/background_frame/get_10.json"},
            {"typeday", "day", "featured_categories/days/day.json"}, {"typeday", "Festival", "featured_categories/festival/festivals.json"},
            {"typeday", "Wish", "featured_categories/wishes/wish.json"}, {"typeday", "Other", "featured_categories/others/others.json"}};
    static final String[][] SIMPLE_LISTS = {{"type", "all", "frames_categories/frame.json"},
            {"typeday", "Venlentine", "tab/trans_frame/get_valentine.json"}, {"typeday", "Brithday", "tab/trans_frame/get_birthday.json"},
            {"typeday", "Cake", "tab/trans_frame/get_cake.json"}, {"typeday", "Flower", "tab/trans_frame/get_teddy.json"},
            {"typeday", "Holi", "tab/trans_frame/get_holi.json"}, {"typeday", "Love", "tab/trans_frame/get_love.json"},
            {"typeday", "Weeding", "tab/trans_frame/get_wedding.json"}};
    static final Class<?>[] PICKERS = {SelectBGActivity.class, SimpleFrameSelectBGActivity.class};

    @Before
    public void setUp() {
        LocalHosts.install();
    }

    @SuppressWarnings("unchecked")
    static Activity open(Class<?> picker, String extra, String value) {
        // The unchecked cast lets one helper build either picker class; setup() takes the activity
        // through create, start and resume, so its views exist and its list loads have begun on
        // return.
        return Robolectric.buildActivity((Class<Activity>) picker, new Intent().putExtra(extra, value)).setup().get();
    }

    static RecyclerView list(Activity picker) {
        return picker.findViewById(R.id.recyclerView);
    }

    static void assertEditor(Activity picker, String ratio, String profile, String hex) {
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(PosterActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals(ratio, intent.getStringExtra("ratio"));
        // The default of -1 makes a missing position extra fail instead of passing as 0.
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(profile, intent.getStringExtra("profile"));
        // A frame pick sends its URL as profile with an empty hex; a colour or plain ratio pick
        // sends an empty profile with a hex colour.
        assertEquals(hex, intent.getStringExtra("hex"));
        assertTrue(intent.getBooleanExtra("loadUserFrame", false));
    }

    @Test
    public void eachPickerListsTheCategoriesOfTheUrlItsExtrasSelect() throws Exception {
        for (String[] entry : BG_LISTS) {
            Pickers.assertLists(list(open(SelectBGActivity.class, entry[0], entry[1])), BG + entry[2]);
        }
        for (String[] entry : SIMPLE_LISTS) {
            Pickers.assertLists(list(open(SimpleFrameSelectBGActivity.class, entry[0], entry[1])), SIMPLE + entry[2]);
        }
    }

    @Test
    public void aThumbnailAndASeeMoreItemOpenTheEditorWithTheFrame() throws Exception {
        // Index 0 of each table is the "all" list, matching the "type"/"all" extras each picker is
        // opened with below.
        String[] lists = {BG + BG_LISTS[0][2], SIMPLE + SIMPLE_LISTS[0][2]};
        for (int i = 0; i < 2; i++) {
            Activity picker = open(PICKERS[i], "type", "all");
            Pickers.tapThumbnail(list(picker));
            assertEditor(picker, null, Pickers.firstFrame(lists[i]), "");
            Pickers.tapSeeMoreItem(list(picker));
            assertEditor(picker, null, Pickers.firstFrame(lists[i]), "");
            // The see-more dialog must be closed once its item has opened the editor.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** The custom-size tile, its two fields filled, then Continue. */
    static void customSize(Activity picker, String width, String height) {
        // image6 is the custom-size tile; the fields take width and height as text, so an empty
        // string reaches the picker as it is.
        picker.findViewById(R.id.image6).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_width)).setText(width);
        ((EditText) dialog.findViewById(R.id.edit_hieght)).setText(height);
        dialog.findViewById(R.id.btn_conti).performClick();
    }

    @Test
    public void ratioTilesAndTheCustomSizeOpenTheEditorWithThatRatio() {
        for (Class<?> type : PICKERS) {
            Activity picker = open(type, "type", "all");
            picker.findViewById(R.id.image2).performClick();
            // With no frame chosen, a ratio tile sends the default colour #4682B4.
            assertEditor(picker, "16:9", "", "#4682B4");
            customSize(picker, "1080", "1920");
            // Worked case: 1080 and 1920 share the factor 120, leaving 9 and 16, so the custom
            // size arrives as "9:16".
            assertEditor(picker, "9:16", "", "#4682B4");
        }
    }

    // Continue with a field left empty threw NumberFormatException and the screen crashed
    @Test
    public void customSizeWithAnEmptyFieldAsksForItAndStays() {
        for (Class<?> type : PICKERS) {
            Activity picker = open(type, "type", "all");
            customSize(picker, "1080", "");
            assertEquals("Enter a width and a height", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(picker).getNextStartedActivity());
            assertFalse(picker.isFinishing());
        }
    }

    @Test
    public void galleryAndCameraGoThroughCropToTheEditor() throws Exception {
        for (Class<?> type : PICKERS) {
            Activity picker = open(type, "type", "all");
            // pickThroughCrop returns the editor start the picker makes after the crop; both the
            // gallery and the camera path must start it for result with code 1123.
            assertEquals(1123, Pickers.pickThroughCrop(picker, false).requestCode);
            assertEquals(1123, Pickers.pickThroughCrop(picker, true).requestCode);
        }
    }

    // After a frame was opened, the colour button drops it: the next ratio sends a colour
    @Test
    public void theColourButtonTurnsTheNextRatioIntoAColourPoster() throws Exception {
        Activity picker = open(SelectBGActivity.class, "type", "all");
        Pickers.tapThumbnail(list(picker));
        // Discards the thumbnail's editor intent so the next assertEditor reads the one the image1
        // tile starts.
        shadowOf(picker).getNextStartedActivity();
        picker.findViewById(R.id.image1).performClick();
        // The frame the thumbnail chose is still remembered, so the 1:1 tile sends it as profile
        // with no colour.
        assertEditor(picker, "1:1", Pickers.firstFrame(BG + BG_LISTS[0][2]), "");
        picker.findViewById(R.id.ll_color).performClick();
        picker.findViewById(R.id.image1).performClick();
        assertEditor(picker, "1:1", "", "#4682B4");
    }

    // Colour: a swatch of the palette brings up the ratio tiles in that colour, and a tile opens that colour
    @Test
    public void theColourTileLeadsThroughASwatchToTheRatioTiles() {
        Activity picker = open(SelectBGActivity.class, "type", "all");
        View tiles = picker.findViewById(R.id.image_container);
        picker.findViewById(R.id.ll_color).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        RecyclerView swatches = colours.findViewById(R.id.rv_sub_list);
        Pickers.first(swatches);
        // Child 2 is the third swatch, so the palette list must have laid out at least three rows
        // by now.
        swatches.getChildAt(2).findViewById(R.id.cv_image).performClick();
        assertFalse(colours.isShowing());
        assertEquals(View.VISIBLE, tiles.getVisibility());
        Bitmap preview = ((BitmapDrawable) ((ImageView) picker.findViewById(R.id.image4)).getDrawable()).getBitmap();
        // The preview's top-left pixel must be the chosen colour; real pixel values are there only
        // because of the native graphics mode.
        assertEquals(Color.parseColor("#32CD32"), preview.getPixel(0, 0));
        picker.findViewById(R.id.image4).performClick();
        // image4 is the 4:3 tile; once it has opened the editor, the tiles are hidden again.
        assertEditor(picker, "4:3", "", "#32CD32");
        assertEquals(View.GONE, tiles.getVisibility());
    }

    // The simple picker's Colour brings up the ratio tiles itself; back hides them before it leaves
    @Test
    public void theSimpleColourTileBringsUpTheRatioTiles() {
        Activity picker = open(SimpleFrameSelectBGActivity.class, "type", "all");
        View tiles = picker.findViewById(R.id.image_container);
        picker.findViewById(R.id.ll_color).performClick();
        assertEquals(View.VISIBLE, tiles.getVisibility());
        // With the tiles showing, back hides them instead of leaving, so the picker keeps running.
        picker.onBackPressed();
        assertEquals(View.GONE, tiles.getVisibility());
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.ll_color).performClick();
        picker.findViewById(R.id.image3).performClick();
        assertEditor(picker, "9:16", "", "#4682B4");
    }

    @Test
    public void upLeaves() {
        for (Class<?> type : PICKERS) {
            Activity picker = open(type, "type", "all");
            // clickMenuItem with android.R.id.home goes through the activity's options-item
            // handling, as a tap on the toolbar's Up arrow would.
            shadowOf(picker).clickMenuItem(android.R.id.home);
            assertTrue(picker.isFinishing());
        }
    }

    // A custom size whose reduced terms pass 20 lost its ratio to integer division: 1366x768 gave "6:3"
    @Test
    public void aLargeCustomSizeKeepsItsRatio() {
        for (Class<?> type : PICKERS) {
            Activity picker = open(type, "type", "all");
            customSize(picker, "1366", "768");
            // Worked case: 1366:768 reduces only to 683:384, both past 20, and the expected text
            // is each side divided by 200, giving 6.83 and 3.84.
            assertEditor(picker, "6.83:3.84", "", "#4682B4");
        }
    }
}
