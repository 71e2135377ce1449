package com.sellelia.focusapp.utils;

import android.app.Activity;

/** Text forms of numbers shown on screen. */
public class FormatUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * VIP level number as its Chinese name, e.g. "3" gives "三级会员" and "10" gives "十级会员".
     * A text that is not a number from 0 to 99 is returned as "VIP" + the text.
     */
    public static String getVipNumZH_name(String num, Activity activity) {
        int n;
        try {
            n = Integer.parseInt(num.trim());
        } catch (Exception e) {
            // Non-numeric text lands here, and so does null, which gives "VIPnull".
            return "VIP" + num;
        }
        if (n < 0 || n > 99) return "VIP" + num;
        String zh;
        if (n < 10) {
            zh = DIGITS[n];
        } else {
            // 10 gives 十, 15 gives 十五, 20 gives 二十 and 47 gives 四十七. The leading 一 is dropped for
            // 10 to 19.
            zh = (n / 10 == 1 ? "" : DIGITS[n / 10]) + "十" + (n % 10 == 0 ? "" : DIGITS[n % 10]);
        }
        return zh + "级会员";
    }
}
