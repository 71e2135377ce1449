/*
 * Builds six dialogs, each by handing the Activity and one layout resource to MyDialog and
 * returning the result. Only initReadyConnectRingAndToyDialog goes through
 * MyDialog.cancelableDialog; every other method here uses MyDialog.nonCancelDialog.
 */
package com.sellelia.focusapp.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;

public class DialogUtils {
    public static Dialog initToBleDialog(Activity context) {
        return MyDialog.nonCancelDialog(context, R.layout.dialog_ble_toconnect);
    }

    public static Dialog initUsbDialog(Activity context) {
        return MyDialog.nonCancelDialog(context, R.layout.dialog_usb);
    }

    public static Dialog initReadyConnectRingAndToyDialog(Activity context, String message) {
        Dialog dialog = MyDialog.cancelableDialog(context, R.layout.dialog_ble_ready_ringandtoy);
        return dialog;
    }

    public static Dialog initProcessDialog(Activity context) {
        return MyDialog.nonCancelDialog(context, R.layout.dialog_ble_connecting);
    }

    public static Dialog initFailDialog(Activity context) {
        return MyDialog.nonCancelDialog(context, R.layout.dialog_ble_fail);
    }

    public static Dialog initAgreeDialog(Activity context) {
        return MyDialog.nonCancelDialog(context, R.layout.dialog_agree);
    }
}
