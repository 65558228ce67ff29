/*
 * Shared helpers for the picker tests. They read the expected category lists from the files under
 * stubs/content, wait for a RecyclerView to lay out rows, tap a first thumbnail or see-more item,
 * and walk a gallery or camera pick through CropActivity. They only drive and check; each caller
 * opens its picker first and decides what the resulting start or result must hold. Every wait goes
 * through LocalHosts.waitFor, since lists fill only after their data arrives.
 */
package com.zalderix.bestphotoframe.postermaker.newClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.main.CropActivity;
import com.zalderix.bestphotoframe.postermaker.main.PosterActivity2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.LocalHosts;

/** What the picker tests share: the stub's frame lists and the taps and flows of every picker. */
public class Pickers {

    /** The "logo" array of stubs/content/<hostAndPath>. */
    public static JSONArray logo(String hostAndPath) throws Exception {
        // The path is relative to the directory the tests run in; the file's top-level "logo"
        // array holds one object per category.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/content", hostAndPath)))).getJSONArray("logo");
    }

    /** The full URL of the first frame of the first category, what a first thumbnail opens. */
    public static String firstFrame(String hostAndPath) throws Exception {
        // Each category object has a category_list of frames with a relative image_url; the host
        // prefix turns it into the absolute URL the picker is expected to pass on.
        return "https://frames.example/" + logo(hostAndPath).getJSONObject(0).getJSONArray("category_list").getJSONObject(0).getString("image_url");
    }

    /** The list shows one row per category of that file, titled with its name. */
    public static void assertLists(RecyclerView list, String hostAndPath) throws Exception {
        JSONArray logo = logo(hostAndPath);
        // Waits for the first row before counting, so the adapter's count is read only after the
        // list has been filled.
        View row = first(list);
        assertEquals(hostAndPath, logo.length(), list.getAdapter().getItemCount());
        // The file path doubles as the failure message; names are compared upper-cased, so the row
        // may show them in any case.
        assertEquals(hostAndPath, logo.getJSONObject(0).getString("category_name").toUpperCase(),
                ((TextView) row.findViewById(R.id.snapTextView)).getText().toString().toUpperCase());
    }

    public static View first(RecyclerView list) {
        // Both conditions are needed: with an adapter set but nothing laid out yet, getChildAt(0)
        // would return null.
        LocalHosts.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    public static void tapThumbnail(RecyclerView list) {
        // The first category row holds its own RecyclerView of frames; the image of its first item
        // is the thumbnail.
        first((RecyclerView) first(list).findViewById(R.id.recyclerView)).findViewById(R.id.imageView).performClick();
    }

    public static void tapSeeMoreItem(RecyclerView list) {
        first(list).findViewById(R.id.seeMoreTextView).performClick();
        // The see-more link opens a dialog listing the category's frames, and the first of them is
        // tapped.
        first((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_sub_list)).findViewById(R.id.cv_image).performClick();
    }

    /**
     * Gallery (or camera) pick, CropActivity's Done (or back), and the picker's answer to the crop:
     * returns what the picker starts then.
     */
    public static IntentForResult pickThroughCrop(Activity picker, boolean camera) throws Exception {
        picker.findViewById(camera ? R.id.ll_camera : R.id.ll_gallary).performClick();
        IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(camera ? 9062 : 9072, pick.requestCode);
        // The camera writes to the file named by the EXTRA_OUTPUT URI and returns no data, while
        // the gallery returns a data URI; so in the camera case the photo is written to that file
        // and a null intent is sent back.
        File photo = camera ? new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(picker.getCacheDir(), "picked.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 200x100 PNG, wider than tall, so the square check below shows that the crop cut it
            // down.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(photo)));

        IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(4, crop.requestCode);
        assertEquals("image", crop.intent.getStringExtra("value"));
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, crop.intent);
        // The calling activity is set before setup, so CropActivity already has a caller while it
        // is created and when it finishes with its result.
        shadowOf(controller.get()).setCallingActivity(picker.getComponentName());
        CropActivity cropActivity = controller.setup().get();
        cropActivity.findViewById(R.id.crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        assertTrue(cropActivity.isFinishing());
        // 200x100 fitted to the screen, cropped to its centred square
        assertEquals(CropActivity.croppedBitmap.getHeight(), CropActivity.croppedBitmap.getWidth());
        // The crop result comes back with no data intent; the picker must then start the editor
        // with ratio "cropImg".
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, null);

        IntentForResult editor = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PosterActivity2.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals("cropImg", editor.intent.getStringExtra("ratio"));
        return editor;
    }
}
