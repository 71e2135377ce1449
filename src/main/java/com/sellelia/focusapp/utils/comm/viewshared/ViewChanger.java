/*
 * Starts the given activity class from the given activity, with no extras, flags or finish.
 */
package com.sellelia.focusapp.utils.comm.viewshared;

import android.app.Activity;
import android.content.Intent;

/** Opens another screen. */
public class ViewChanger {

    public static void toPage(Activity activity, Class<?> page) {
        activity.startActivity(new Intent(activity, page));
    }
}
