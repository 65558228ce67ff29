/*
 * Image view whose measured height is forced to the width value, so it lays out square whatever
 * height its parent offers.
 */
package com.zalderix.bestphotoframe.postermaker.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {

    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super, so it overrides the size super measured.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
