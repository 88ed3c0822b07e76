/*
 * Forwards to YZXAltManagerDialog, turning an empty or null submit label into null and always
 * passing null in the argument that follows it.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.core.sdk.ui.common.YZXAltManagerDialog;

/**
 * 确认框，由 YZXAltManagerDialog 显示；submit 为空时按钮为"确定"
 */
public class YZXSDKAltDialog {

    public static void showDialog(Activity activity, boolean isShowCancel, String title, String content, String submit,
                                  Runnable rsubmit, Runnable rcancel) {
        YZXAltManagerDialog.showDialog(activity, isShowCancel, title, content, TextUtils.isEmpty(submit) ? null : submit,
                null, rsubmit, rcancel);
    }
}
