package com.zalderix.bestphotoframe.snap;

/**
 * Snaps the first visible item of a list to its start edge.
 */
public class StartSnapHelper extends GravitySnapHelper {

    /**
     * The gravity passes through unchanged, so END or BOTTOM still snap to the end.
     */
    public StartSnapHelper(int gravity) {
        super(gravity);
    }
}
