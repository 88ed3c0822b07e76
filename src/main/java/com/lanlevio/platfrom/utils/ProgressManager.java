/*
 * Thin helpers for a loading dialog: creat builds a light device-default dialog reading Loading...
 * without showing it, while show and dismiss just forward to the dialog.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 请求期间的加载框
 */
public class ProgressManager {

    public static ProgressDialog creat(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setMessage("Loading...");
        return dialog;
    }

    public static void show(ProgressDialog dialog) {
        dialog.show();
    }

    public static void dismiss(ProgressDialog dialog) {
        dialog.dismiss();
    }
}
