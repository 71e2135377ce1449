/*
 * Plain mutable holder for a toy's code string, an image resource id and an index, filled through
 * setters. toString shows only the code and the image id.
 */
package com.sellelia.focusapp.home.model;

public class Toy {
    private String code;
    private int imageId;
    private int index;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getCode() {
        return code;
    }

    public int getImageId() {
        return imageId;
    }

    @Override
    public String toString() {
        return "Toy{" +
                "code='" + code + '\'' +
                ", imageId=" + imageId +
                '}';
    }
}
