/*
 * Holds a title, an int icon and an image URL; title and icon can only be set, and only imageUrl
 * can be read back.
 */
package com.sellelia.focusapp.bean;

public class LunBoBean {

    private String title;
    private int icon;
    private String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
