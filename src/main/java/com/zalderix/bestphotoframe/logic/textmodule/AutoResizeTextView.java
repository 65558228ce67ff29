/*
 * Fits text to its box by shrinking the font during layout. The size given to setTextSize is kept
 * as the ceiling. Each layout measures the text at that ceiling and cuts it by 10% until it fits
 * the padded box or reaches the floor set by setMinTextSize.
 */
package com.zalderix.bestphotoframe.logic.textmodule;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, from the size last set down to the minimum text size, until
 * the text fits the view's box.
 */
public class AutoResizeTextView extends TextView {
    /**
     * The ceiling in pixels that every fit starts from; only setTextSize changes it, so text that
     * was shrunk grows back when it gets shorter.
     */
    private float maxTextSize;
    /**
     * Held in pixels; while unset it stays 0, so the text may shrink without a floor.
     */
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    /**
     * The smallest size in sp the text shrinks to.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, getResources().getDisplayMetrics());
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize reports pixels whatever the unit, so the ceiling stays comparable with the
        // pixel sizes used in onLayout.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Compound padding also takes off room used by drawables, leaving only the area the text
        // itself may fill.
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            if (new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true).getHeight() <= height) {
                break;
            }
            // Example: with a 120 px ceiling and a 30 px floor the sizes tried are 120, 108, 97.2
            // and so on, and the last step is clamped to exactly 30.
            size = Math.max(minTextSize, size * 0.9f);
        }
        if (size != getTextSize()) {
            // Calls super so the ceiling is not replaced by the shrunk size, and only when the
            // size changed, since setting a size asks for another layout.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
