/*
 * Formats a timestamp in seconds as yyyy.MM.dd in the default time zone.
 */
package com.sellelia.focusapp.utils.comm;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormater {
    /**
     * 将秒级时间戳格式化为 yyyy.MM.dd
     */
    public static String getYMD(long ts){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // Date takes milliseconds, so ts 86400 becomes 86400000.
        Date date = new Date(ts * 1000);
        String format = sdf.format(date);
        return format;
    }
}
