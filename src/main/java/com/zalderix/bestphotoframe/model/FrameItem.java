package com.zalderix.bestphotoframe.model;

/**
 * One frame of a remote category list: its thumbnail and full image paths, relative to the frame
 * server.
 */
public class FrameItem {
    private int id;
    private String thumbPath;
    private String imagePath;
    private String categoryName;

    /**
     * Both paths are stored exactly as given, with nothing prepended. The getters return them
     * unchanged.
     */
    public FrameItem(int id, String thumbPath, String imagePath, String categoryName) {
        this.id = id;
        this.thumbPath = thumbPath;
        this.imagePath = imagePath;
        this.categoryName = categoryName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
