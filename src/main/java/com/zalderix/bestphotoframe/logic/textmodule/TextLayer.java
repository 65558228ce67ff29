package com.zalderix.bestphotoframe.logic.textmodule;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.postermaker.main.ChangeListener;

/**
 * A text layer of the poster: child 0 its background, child 1 a border shown while the layer is
 * dragged, child 2 the AutoResizeTextView. An unlocked layer moves with the finger and reports the
 * touch to its ChangeListener; a locked one lets touches through.
 */
public class TextLayer extends RelativeLayout {
    public boolean locked;
    public ChangeListener changeListener;
    private final TextInfo textInfo = new TextInfo();
    private float lastX;
    private float lastY;

    /**
     * The layer's background: a colour (0 = none) or a drawable name ("0" = none), drawn at alpha
     * 0-255.
     */
    public static class TextInfo {
        public int backgroundColor;
        public int alpha = 255;
        public String backgroundImageName = "0";

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getAlpha() {
            return alpha;
        }

        public String getBackgroundImageName() {
            return backgroundImageName;
        }
    }

    public TextLayer(Context context, String text) {
        super(context);
        // Child order matters: applyLock and onTouchEvent treat child 1 as the border.
        addView(new ImageView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView border = new ImageView(context);
        border.setImageResource(R.drawable.images_border);
        border.setScaleType(ImageView.ScaleType.FIT_XY);
        border.setVisibility(GONE);
        addView(border, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AutoResizeTextView textView = new AutoResizeTextView(context);
        textView.setText(text);
        // Taken as 40 sp and stored as the auto-resize upper bound. The text then shrinks toward
        // 10 sp to fit.
        textView.setTextSize(40.0f);
        textView.setMinTextSize(10.0f);
        // Wrap content: the text view takes the size of its text, within the layer's bounds.
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    /**
     * Returns the state it applied, which callers store in locked.
     */
    public boolean applyLock(boolean lock) {
        // This only hides the border. It does not set locked, so a caller that ignores the result
        // keeps the old state.
        getChildAt(1).setVisibility(GONE);
        return lock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        // DOWN is reported to the listener. With no listener, a DOWN falls to the else branch,
        // which acts only on MOVE.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && changeListener != null) {
            changeListener.onChanged();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Moves by the raw screen delta, so the layer's own movement does not feed back into
            // the offset.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        getChildAt(1).setVisibility(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL ? GONE : VISIBLE);
        // Recorded on every event, DOWN included, so the first MOVE measures from where the finger
        // went down.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
