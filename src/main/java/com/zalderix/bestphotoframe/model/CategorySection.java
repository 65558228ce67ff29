package com.zalderix.bestphotoframe.model;

import java.util.ArrayList;

/**
 * One row of a category list: a title and its frames, laid out and snapped by gravity.
 */
public class CategorySection {
    private int gravity;
    private String title;
    private ArrayList<FrameItem> items;

    public CategorySection(int gravity, String title, ArrayList<FrameItem> items) {
        this.gravity = gravity;
        this.title = title;
        // The caller's list is kept, not copied, so later changes to it show in this row.
        this.items = items;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<FrameItem> getItems() {
        return items;
    }
}
