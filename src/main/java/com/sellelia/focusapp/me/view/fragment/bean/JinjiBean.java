/*
 * Plain mutable holder for one item: an int icon, a title and a String named xishu. Each field is
 * set and read through its own setter and getter.
 */
package com.sellelia.focusapp.me.view.fragment.bean;

public class JinjiBean {

    private int icon;
    private String title;
    private String xishu;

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

    public String getXishu() {
        return xishu;
    }

    public void setXishu(String xishu) {
        this.xishu = xishu;
    }
}
