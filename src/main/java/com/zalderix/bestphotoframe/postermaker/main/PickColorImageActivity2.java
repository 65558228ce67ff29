package com.zalderix.bestphotoframe.postermaker.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.utility.BitmapUtils;

/**
 * Shows the bitmap from PosterActivity2.colorPickBitmap scaled to fit the screen and reports
 * the touched pixel color through PosterActivity2.colorPickCallback.
 */
public class PickColorImageActivity2 extends Activity {

    Bitmap sourceBitmap;
    ColorPickCallback colorCallback;
    int selectedColor = Color.WHITE;
    int visiblePosition = 0;
    String way;

    float touchX;
    float touchY;
    float screenWidth;
    float availableHeight;

    int offsetDp;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back reports color 0 rather than the picked color, so the caller receives 0 for
        // "cancelled"; finish() after super.onBackPressed() is redundant but harmless.
        colorCallback.onColorPicked(0, way, visiblePosition);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen hides the status bar so the full display height is usable.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_color);
        // Both the callback and the bitmap are read from static fields of PosterActivity2,
        // which must be set before this activity starts or the calls below throw
        // NullPointerException.
        colorCallback = PosterActivity2.colorPickCallback;
        way = getIntent().getStringExtra("way");

        visiblePosition = getIntent().getIntExtra("visiPosition", 0);

        selectedColor = getIntent().getIntExtra("color", 0);

// Get screen width and height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        offsetDp = 60; // subtract 60dp
        float screenHeight = displayMetrics.heightPixels;
// Calculate available ImageView height (subtract margin)
        availableHeight = screenHeight - BitmapUtils.dpToPx(this, offsetDp);
        ImageView imageView = findViewById(R.id.img_base);
        TextView headline = findViewById(R.id.txt_head);

// Get original dimensions
        sourceBitmap = PosterActivity2.colorPickBitmap;
        int originalWidth = sourceBitmap.getWidth();
        int originalHeight = sourceBitmap.getHeight();

// Get fitted dimensions
        int[] fittedSize = BitmapUtils.calculateFitSize(originalWidth, originalHeight, (int) screenWidth, (int) availableHeight);
        int newWidth = fittedSize[0];
        int newHeight = fittedSize[1];

// Resize bitmap
        final Bitmap scaled = Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, false);
// Set fixed dimensions
        imageView.getLayoutParams().width = newWidth;
        imageView.getLayoutParams().height = newHeight;
        imageView.setImageBitmap(scaled);
        final ImageView swatchView = findViewById(R.id.img_putcolor);
        swatchView.setBackgroundColor(selectedColor);
        final ImageView done = findViewById(R.id.img_done);
        ImageView back = findViewById(R.id.img_back);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Down and move both sample the pixel under the finger.
                    case MotionEvent.ACTION_DOWN:
                        touchX = motionEvent.getX();
                        touchY = motionEvent.getY();
                        try {
                            // getPixel throws IllegalArgumentException when a drag leaves the
                            // bitmap bounds, including negative coordinates; the color and the
                            // swatch then keep their last value.
                            selectedColor = scaled.getPixel((int) touchX, (int) touchY);
                            swatchView.setBackgroundColor(selectedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:

                        return true;
                    case MotionEvent.ACTION_MOVE:
                        touchX = motionEvent.getX();
                        touchY = motionEvent.getY();
                        try {
                            selectedColor = scaled.getPixel((int) touchX, (int) touchY);
                            swatchView.setBackgroundColor(selectedColor);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });

        // Done delivers the current selectedColor, which is the incoming "color" extra if the
        // image was never touched.
        done.setOnClickListener(new DoneClickListener());
        back.setOnClickListener(new BackClickListener());

    }

    class DoneClickListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            colorCallback.onColorPicked(selectedColor, way, visiblePosition);
            finish();
        }
    }

    class BackClickListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
