/*
 * Plain mutable holder for one item, with an int icon and a title. These are the two fields
 * JinjiBean also has, without its xishu text.
 */
package com.sellelia.focusapp.me.view.fragment.bean;

public class OtherBean {

    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
