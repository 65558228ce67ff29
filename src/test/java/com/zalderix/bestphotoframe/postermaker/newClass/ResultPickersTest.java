/*
 * Tests SelectOtherBGActivity and SimpleFrameSelectOtherBGActivity, which answer with a result
 * instead of starting the editor. open starts a picker with ratio "4:3". A choice is then made by
 * a click or a Pickers helper, and assertResult checks that the picker finished with RESULT_OK and
 * the chosen frame or colour. PICKERS and LISTS are aligned by index, and assertResult is also
 * used by TabMainActivityTest.
 */
package com.zalderix.bestphotoframe.postermaker.newClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.LocalHosts;

/** SelectOtherBGActivity and SimpleFrameSelectOtherBGActivity: the pickers the editor starts for a result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultPickersTest {
    static final Class<?>[] PICKERS = {SelectOtherBGActivity.class, SimpleFrameSelectOtherBGActivity.class};
    /**
     * Entry i is the stub file that PICKERS[i] lists; the two come from different hosts.
     */
    static final String[] LISTS = {"frames-api.example/android_stuff/all_frames/catagories/get_categories.json",
            "frames.example/android_stuff/all_frames/frames_categories/frame.json"};

    @Before
    public void setUp() {
        LocalHosts.install();
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Class<?> picker) {
        // Each picker here is opened with a 4:3 ratio extra, the ratio a swatch pick hands back
        // unchanged.
        return Robolectric.buildActivity((Class<Activity>) picker, new Intent().putExtra("ratio", "4:3")).setup().get();
    }

    public static void assertResult(Activity picker, String ratio, String profile, String color) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(ratio, result.getStringExtra("ratio"));
        assertEquals(0, result.getIntExtra("position", -1));
        assertEquals(profile, result.getStringExtra("profile"));
        // The result carries the colour under "color", where the start pickers' editor intent uses
        // "hex".
        assertEquals(color, result.getStringExtra("color"));
        assertTrue(result.getBooleanExtra("loadUserFrame", false));
    }

    static RecyclerView list(Activity picker) {
        return picker.findViewById(R.id.recyclerView);
    }

    @Test
    public void aThumbnailOrASeeMoreItemIsReturnedAsTheFrame() throws Exception {
        for (int i = 0; i < 2; i++) {
            Activity picker = open(PICKERS[i]);
            Pickers.assertLists(list(picker), LISTS[i]);
            Pickers.tapThumbnail(list(picker));
            assertResult(picker, "4:3", Pickers.firstFrame(LISTS[i]), "");
            // The thumbnail tap finished the first picker, so a fresh one is opened for the
            // see-more path.
            picker = open(PICKERS[i]);
            Pickers.tapSeeMoreItem(list(picker));
            assertResult(picker, "4:3", Pickers.firstFrame(LISTS[i]), "");
        }
    }

    @Test
    public void aRatioTileOrAColourIsReturned() {
        for (Class<?> type : PICKERS) {
            Activity picker = open(type);
            picker.findViewById(R.id.image2).performClick();
            // A ratio tile replaces the incoming 4:3 with its own ratio and the default colour.
            assertResult(picker, "16:9", "", "#4682B4");
            picker = open(type);
            picker.findViewById(R.id.ll_color).performClick();
            RecyclerView colours = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sub_list);
            Pickers.first(colours);
            colours.getChildAt(2).findViewById(R.id.cv_image).performClick();
            // A swatch keeps the incoming 4:3 and returns the colour of the third swatch.
            assertResult(picker, "4:3", "", "#32CD32");
        }
    }

    @Test
    public void galleryAndCameraGoThroughCropToAnEditor() throws Exception {
        for (Class<?> type : PICKERS) {
            Activity picker = open(type);
            assertEquals(1123, Pickers.pickThroughCrop(picker, false).requestCode);
            assertEquals(1123, Pickers.pickThroughCrop(picker, true).requestCode);
        }
    }

    // Up on a picker leaves it with no result
    @Test
    public void upLeavesWithoutAResult() {
        for (Class<?> type : PICKERS) {
            Activity picker = open(type);
            shadowOf(picker).clickMenuItem(android.R.id.home);
            assertTrue(picker.isFinishing());
            // RESULT_CANCELED is the result code an activity has until setResult is called.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        }
    }

    // A cancelled camera sent the earlier photo, still in the camera's file, to the crop screen as new
    @Test
    public void aCancelledCameraOpensNoCropScreen() throws Exception {
        for (Class<?> type : new Class<?>[]{SelectBGActivity.class, SimpleFrameSelectBGActivity.class,
                SelectOtherBGActivity.class, SimpleFrameSelectOtherBGActivity.class}) {
            Activity picker = open(type);
            // A full camera pass first leaves a photo in the camera's file and consumes every
            // start it made, so the queue is empty before the cancelled pick.
            Pickers.pickThroughCrop(picker, true);
            picker.findViewById(R.id.ll_camera).performClick();
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            // Null means the cancelled camera started nothing for result, not even the crop
            // screen.
            assertNull(shadowOf(picker).getNextStartedActivityForResult());
        }
    }
}
