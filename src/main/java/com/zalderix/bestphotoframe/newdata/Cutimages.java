package com.zalderix.bestphotoframe.newdata;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalderix.bestphotoframe.R;

/**
 * The cut-paste screen: the user traces round part of the photo (ImageStore.currentBitmap) with a
 * finger, and Done cuts that region out onto transparency, keeps it in cutImage and shows it in
 * EditactivityTwo, whose own Done then hands it on.
 */
public class Cutimages extends Activity implements View.OnClickListener {
    public static Bitmap cutImage;
    TraceView traceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutimages);
        // Reads the shared photo directly, so it must be set before this screen starts.
        traceView = new TraceView(this, ImageStore.currentBitmap);
        ((ViewGroup) findViewById(R.id.cut_container)).addView(traceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.cut_cancel).setOnClickListener(this);
        findViewById(R.id.cut_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Done with nothing traced leaves the photo as it was
        if (view.getId() == R.id.cut_done && !traceView.path.isEmpty()) {
            cutImage = cut(ImageStore.currentBitmap, traceView.path, traceView.fitMatrix);
            // The cut is shown in the photo editor through its static instance.
            EditactivityTwo.getInstance().mainImageView.setImageBitmap(cutImage);
        }
        finish();
    }

    /**
     * The traced path is mapped from screen to photo pixels and closed; the photo is kept inside
     * it and the result is cropped to what is left.
     */
    static Bitmap cut(Bitmap source, Path traced, Matrix fitMatrix) {
        Matrix inverse = new Matrix();
        // The trace is in view coordinates over the fitted photo, and the inverse fit maps it back
        // to photo pixels. If the fit cannot be inverted, inverse stays the identity.
        fitMatrix.invert(inverse);
        Path path = new Path(traced);
        path.transform(inverse);
        // Closing joins the last point to the first, so an open stroke still encloses a region.
        path.close();
        Bitmap full = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(full);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shape is drawn in the default opaque black. Only its alpha matters for the next
        // step.
        canvas.drawPath(path, paint);
        // SRC_IN keeps the photo only where the shape was drawn. Everywhere else stays
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0.0F, 0.0F, paint);
        // The result is a new bitmap, so the full-size mask can be recycled right after.
        Bitmap result = ImageStore.createResultBitmap(full);
        full.recycle();
        return result;
    }

    // Shows the photo fitted to the view and the line the finger traces over it
    static class TraceView extends View {
        final Bitmap photo;
        final Path path = new Path();
        final Matrix fitMatrix = new Matrix();
        final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TraceView(Context context, Bitmap photo) {
            super(context);
            this.photo = photo;
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(4.0F);
            linePaint.setColor(Color.RED);
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            // CENTER keeps the aspect ratio and may leave bars. Touches on the bars map outside
            // the photo.
            fitMatrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(photo, fitMatrix, null);
            canvas.drawPath(path, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each finger-down starts a new outline and discards the previous one.
                path.reset();
                path.moveTo(event.getX(), event.getY());
            } else {
                // Every other action, MOVE and UP included, extends the line.
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }
    }
}
