package com.zalderix.bestphotoframe.model;

import java.util.ArrayList;

/**
 * A named category of frames, as parsed from an entry of a frame list's "logo" array.
 */
public class FrameCategory {
    private int id;
    private String name;
    private ArrayList<FrameItem> items;

    public FrameCategory(int id, String name, ArrayList<FrameItem> items) {
        this.id = id;
        this.name = name;
        // The caller's list is kept, not copied, so later changes to it show in this category.
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public ArrayList<FrameItem> getItems() {
        return items;
    }
}
