/*
 * Checks that the share screen, started with the path of a PNG under DCIM/PhotoFrame and the
 * fromGallery flag, shows that image. It also checks that the share button starts a chooser around
 * an ACTION_SEND intent whose stream is a content URI. The file is written before the activity is
 * built, because the image view already holds a drawable right after setup.
 */
package com.zalderix.bestphotoframe.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.zalderix.bestphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ShareImageActivityNewTest {

    @Test
    public void showsThePosterAndSharesIt() throws Exception {
        // As on a phone, DCIM lies in external storage (Robolectric keeps the two apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PhotoFrame");
        dir.mkdirs();
        File poster = new File(dir, "Poster_1.png");
        // Any real PNG from the app's resources serves as the poster; the relative path needs the
        // module directory as the working directory.
        Files.copy(Paths.get("src/main/res/drawable/sticker_star.png"), poster.toPath());
        // The path goes in as a plain string extra, not as a Uri.
        Intent intent = new Intent().putExtra("uri", poster.getPath()).putExtra("fromGallery", true);
        ShareImageActivityNew activity = Robolectric.buildActivity(ShareImageActivityNew.class, intent).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.share_image)).getDrawable());

        activity.findViewById(R.id.btn_share).performClick();
        // The share intent itself is not started directly; it sits inside the chooser under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI, not the file path that was passed in.
        assertEquals("content", stream.getScheme());
    }
}
