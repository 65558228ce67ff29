/*
 * Holds the image URL of one slide, which the pager loads into each page.
 */
package com.zalderix.bestphotoframe.adapter;

public class AdItem {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
