/*
 * Carries one session's height_med and average_med readings as Strings plus three int codes, each
 * with a plain getter and setter and no validation.
 */
package com.sellelia.focusapp.train.bean;

public class ZhengnianBean {

    private String height_med;//心率
    private String average_med;//注意力
    /**
     * The three int fields start at 0, so an unset difficulty, order or identity reads as 0 rather
     * than as missing.
     */
    private int zType;//难度
    private int sort;//排序
    private int unique;//身份标识

    public int getzType() {
        return zType;
    }

    public void setzType(int zType) {
        this.zType = zType;
    }

    public String getHeight_med() {
        return height_med;
    }

    public void setHeight_med(String height_med) {
        this.height_med = height_med;
    }

    public String getAverage_med() {
        return average_med;
    }

    public void setAverage_med(String average_med) {
        this.average_med = average_med;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getUnique() {
        return unique;
    }

    public void setUnique(int unique) {
        this.unique = unique;
    }
}
