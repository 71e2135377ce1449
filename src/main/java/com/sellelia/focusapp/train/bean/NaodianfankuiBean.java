/*
 * Carries one session's attention and height_value readings as Strings plus three int codes, each
 * behind a plain getter and setter with no checks.
 */
package com.sellelia.focusapp.train.bean;

public class NaodianfankuiBean {
    private String att_average;//注意力数值
    private String height_value;//心率数值
    /**
     * Callers reach this field through getzType and setzType; it, sort and unique all read 0 until
     * set.
     */
    private int zType;//难度
    private int sort;
    private int unique;

    public String getAtt_average() {
        return att_average;
    }

    public void setAtt_average(String att_average) {
        this.att_average = att_average;
    }

    public String getHeight_value() {
        return height_value;
    }

    public void setHeight_value(String height_value) {
        this.height_value = height_value;
    }

    public int getzType() {
        return zType;
    }

    public void setzType(int zType) {
        this.zType = zType;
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
