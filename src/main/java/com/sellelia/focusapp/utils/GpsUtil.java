package com.sellelia.focusapp.utils;

import android.content.Context;
import android.location.LocationManager;

/** Location service check; Bluetooth scanning needs location on. */
public class GpsUtil {

    /** True when GPS or network location is switched on. */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as switched off.
        if (manager == null) return false;
        // Either provider is enough; the passive provider is not checked.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
