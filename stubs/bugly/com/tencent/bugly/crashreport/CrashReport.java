// Stand-in for Bugly's CrashReport (com.tencent.bugly:crashreport). The real initCrashReport starts
// threads that upload to the vendor's server; this one only records the call, so no run reaches outside.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String appId;
    private static boolean debug;

    /**
     * Unlike Bugly, this installs no crash handler.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        Log.i("CrashReport", "initCrashReport " + appId + " debug=" + isDebug);
    }

    /** The app id of the last initCrashReport call, or null before any. */
    public static String getAppId() { return appId; }

    public static boolean isDebug() { return debug; }
}
