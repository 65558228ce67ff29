package com.zalderix.bestphotoframe.newdata;

import android.view.MotionEvent;
import android.view.View;

import com.zalderix.bestphotoframe.touch.gesture.PointVector;

/**
 * Follows the first two fingers on a view and reports their pinch to a ScaleListener: the focus
 * (their midpoint), the span vector between them and the scale factor since the last event the
 * listener accepted (onScale returning true), as ScaleGestureDetector does.
 */
public class ScaleDetector {
    private final ScaleListener listener;
    private final PointVector currentSpanVector = new PointVector();
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private float currentSpan;
    private float previousSpan;

    public ScaleDetector(ScaleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // A gesture needs two fingers; it ends when one of them lifts or the touch ends
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            inProgress = false;
            // Events are always consumed, even when no gesture is running.
            return true;
        }
        // Only pointers 0 and 1 count. A third finger is ignored.
        focusX = (event.getX(0) + event.getX(1)) / 2.0F;
        focusY = (event.getY(0) + event.getY(1)) / 2.0F;
        currentSpanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        currentSpan = currentSpanVector.length();
        if (!inProgress) {
            // A new gesture starts at factor 1. It is in progress only if onScaleBegin accepts it.
            previousSpan = currentSpan;
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            // previousSpan moves on only when the listener accepts. If a span of 100 grows to 110
            // and is refused, a later 121 gives 1.21.
            previousSpan = currentSpan;
        }
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public PointVector getCurrentSpanVector() {
        return currentSpanVector;
    }

    public float getScaleFactor() {
        // Guards against two fingers on one point, where the span is 0.
        return previousSpan > 0.0F ? currentSpan / previousSpan : 1.0F;
    }

    public abstract static class ScaleListener {
        public abstract boolean onScaleBegin(View view, ScaleDetector detector);

        public abstract boolean onScale(View view, ScaleDetector detector);
    }
}
