/*
 * Holds one game session's values as private fields, each with a plain getter and setter; nothing
 * is validated, computed or defaulted beyond Java's 0 and null.
 */
package com.sellelia.focusapp.train.bean;

public class GameBean {
    private int type;//难度
    private int game_type;//游戏类型
    /**
     * The attention and height_value readings are kept as Strings, so whoever fills the bean
     * decides their number format.
     */
    private String att_average;//注意力数值
    private String height_value;//心率数值
    /**
     * record and best_record are also free-form Strings; no comparison between them is made here.
     */
    private String record;
    private String best_record;
    /**
     * sort and unique stay 0 until set, and nothing here keeps unique values distinct or sort
     * values ordered.
     */
    private int sort;
    private int unique;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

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

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getBest_record() {
        return best_record;
    }

    public void setBest_record(String best_record) {
        this.best_record = best_record;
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
