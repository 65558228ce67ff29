package com.zalderix.bestphotoframe.editor.layer.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalderix.bestphotoframe.R;

/**
 * An image layer of the poster: child 0 is a border shown while the layer is dragged, child 1 the
 * image. An unlocked layer moves with the finger; a locked one lets touches through.
 */
public class LockableLayerView extends RelativeLayout {
    public boolean locked;
    private float lastX;
    private float lastY;

    public LockableLayerView(Context context) {
        super(context);
        ImageView border = new ImageView(context);
        border.setImageResource(R.drawable.images_border);
        border.setScaleType(ImageView.ScaleType.FIT_XY);
        border.setVisibility(GONE);
        addView(border, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the state it applied, which callers store in locked.
     */
    public boolean applyLock(boolean lock) {
        // This only hides the border. It does not set locked, so a caller that ignores the result
        // keeps the old state.
        getChildAt(0).setVisibility(GONE);
        return lock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false lets the touch reach the views beneath this layer.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Moves by the raw screen delta, so the layer's own movement does not feed back into
            // the offset.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        getChildAt(0).setVisibility(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL ? GONE : VISIBLE);
        // Recorded on every event, DOWN included, so the first MOVE measures from where the finger
        // went down.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
