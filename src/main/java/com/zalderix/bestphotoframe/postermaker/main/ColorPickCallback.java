/*
 * Callback that receives a picked color together with the caller's way string and visible
 * position.
 */
package com.zalderix.bestphotoframe.postermaker.main;

public interface ColorPickCallback {
    void onColorPicked(int color, String way, int visiblePosition);
}
