/*
 * Walks the app from its launcher activity through at most five started activities under
 * Robolectric, rendering each to a PNG and printing its visible texts. Each loop builds the
 * activity from the intent the previous one started, lets the main looper and background work run,
 * lays the decor view out at 1080 x 1920 and draws it. The walk stops when an activity starts
 * nothing or after the fifth screen.
 */
package com.zalderix.bestphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.LocalHosts;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would (README: "Start the app"): the manifest's launcher activity,
 * its 7 s splash, then each screen it reaches, written to target/screens/ as PNG with its
 * visible texts printed. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalHosts.install();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the merged manifest, so the walk starts where a device
        // launcher would.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of five keeps a screen that keeps restarting activities from looping forever.
        for (int screen = 1; intent != null && intent.getComponent() != null && screen <= 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Eight seconds of looper time covers the splash delay.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
            // Real sleeps between idles give background threads time to post results, which then
            // run on the next idle.
            for (int i = 0; i < 100; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            View root = activity.getWindow().getDecorView();
            // The window is measured and laid out by hand at a phone-sized 1080 x 1920 so it has a
            // size to draw at.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + type.getSimpleName() + " -> " + png);
            printTexts(root);
            // Null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
