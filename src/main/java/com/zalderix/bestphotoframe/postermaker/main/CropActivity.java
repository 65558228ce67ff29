package com.zalderix.bestphotoframe.postermaker.main;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectOtherBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectOtherBGActivity;

/**
 * Shows the picture a picker screen decoded into its static selectedBitmap and hands it on in
 * croppedBitmap (PosterActivity2 shows it for ratio "cropImg"); Done first crops it to the centred
 * square and finishes with RESULT_OK, back hands the picture on uncropped.
 */
public class CropActivity extends AppCompatActivity {
    public static Bitmap croppedBitmap;
    private Bitmap pickedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Set before any crop, so going back without Done still hands on the picked picture
        // uncropped.
        croppedBitmap = pickedBitmap = callerBitmap();
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(pickedBitmap);
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Centred square: a 1200x800 picture gives a side of 800, starting at x 200, y 0.
                int side = Math.min(pickedBitmap.getWidth(), pickedBitmap.getHeight());
                croppedBitmap = Bitmap.createBitmap(pickedBitmap, (pickedBitmap.getWidth() - side) / 2,
                        (pickedBitmap.getHeight() - side) / 2, side, side);
                // The result is set only on Done. Going back leaves the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The picture of the picker that started this screen for a result.
     */
    private Bitmap callerBitmap() {
        ComponentName caller = getCallingActivity();
        // getCallingActivity is null unless this screen was started for a result. Then no picker
        // matches and SelectBGActivity's picture is used.
        String name = caller == null ? "" : caller.getClassName();
        if (name.equals(SimpleFrameSelectBGActivity.class.getName())) {
            return SimpleFrameSelectBGActivity.selectedBitmap;
        }
        if (name.equals(SelectOtherBGActivity.class.getName())) {
            return SelectOtherBGActivity.selectedBitmap;
        }
        if (name.equals(SimpleFrameSelectOtherBGActivity.class.getName())) {
            return SimpleFrameSelectOtherBGActivity.selectedBitmap;
        }
        return SelectBGActivity.selectedBitmap;
    }
}
