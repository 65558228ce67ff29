/*
 * Checks the saved-posters gallery. savePoster saves a red poster from the editor, checks that
 * ShareImageActivityNew was opened with fromGallery false, and returns the file named in the share
 * intent. The tests then build SaveViewActivity, whose gallery_grid adapter lists the PhotoFrame
 * files as file URIs. They check opening a file, deleting one, and listing a file with an
 * upper-case extension.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.newdata.ShareImageActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveViewActivityTest {

    // Saves a poster from the editor and returns the file it opened the share screen with
    static File savePoster() {
        PosterActivity2 poster = PosterActivity2Test.open("1:1", "", "#FF0000");
        poster.findViewById(R.id.btn_save).performClick();
        Intent share = shadowOf(poster).getNextStartedActivity();
        assertEquals(ShareImageActivityNew.class.getName(), share.getComponent().getClassName());
        // The default of true makes this check fail if the extra is missing.
        assertFalse(share.getBooleanExtra("fromGallery", true));
        return new File(share.getStringExtra("uri"));
    }

    static GridView grid(SaveViewActivity activity) {
        return activity.findViewById(R.id.gallery_grid);
    }

    @Test
    public void savedPosterIsListedAndOpensToShare() {
        File saved = savePoster();
        // Saves land in DCIM/PhotoFrame, the folder the gallery lists.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PhotoFrame"), saved.getParentFile());
        SaveViewActivity activity = Robolectric.setupActivity(SaveViewActivity.class);
        // The saved poster is the only file there, so it is item 0, as a file URI.
        assertEquals(Uri.fromFile(saved), grid(activity).getAdapter().getItem(0));

        grid(activity).performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(saved.getPath(), open.getStringExtra("uri"));
        // Opening from the grid passes the same path string, with fromGallery now true.
        assertTrue(open.getBooleanExtra("fromGallery", false));
    }

    @Test
    public void deleteInTheGridRemovesTheFile() {
        File saved = savePoster();
        SaveViewActivity activity = Robolectric.setupActivity(SaveViewActivity.class);
        // getView builds the cell directly, so its delete button can be clicked without laying out
        // the grid.
        grid(activity).getAdapter().getView(0, null, grid(activity)).findViewById(R.id.imgDeletePoster).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(saved.exists());
        // The adapter drops the entry as well as the file on disk.
        assertEquals(0, grid(activity).getAdapter().getCount());
    }

    @Test
    public void upperCasePngIsListed() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PhotoFrame");
        dir.mkdirs();
        // An empty file with a .PNG suffix is enough; the count of 1 shows that the extension
        // match ignores case.
        new File(dir, "poster.PNG").createNewFile();
        SaveViewActivity activity = Robolectric.setupActivity(SaveViewActivity.class);
        assertEquals(1, grid(activity).getAdapter().getCount());
    }
}
