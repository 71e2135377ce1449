/*
 * Plain holder of one record: an int type, three values kept as strings, and a list of image
 * strings. Every field except height_value has both a getter and a setter; height_value can only
 * be set. Fields that are never set stay 0 or null.
 */
package com.sellelia.focusapp.train.bean;

import java.util.List;

public class QianyiBean {

    private int type;
    private String att_average;
    private String height_value;
    private String play_time;
    private List<String> img_url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAtt_average() {
        return att_average;
    }

    public void setAtt_average(String att_average) {
        this.att_average = att_average;
    }

    public void setHeight_value(String height_value) {
        this.height_value = height_value;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public List<String> getImg_url() {
        return img_url;
    }

    /**
     * The list reference is stored as passed, not copied, so later changes the caller makes to
     * that list show through getImg_url().
     */
    public void setImg_url(List<String> img_url) {
        this.img_url = img_url;
    }
}
