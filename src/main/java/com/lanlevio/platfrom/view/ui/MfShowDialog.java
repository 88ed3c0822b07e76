/*
 * Shows a notice or restriction message in a one-button dialog. It reads a title and body from a
 * JSON string and hands them to InfoAltManager.showDialog, using one lazily created shared
 * instance.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;

import com.core.sdk.platfrom.InfoAltManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告与限制提示
 */
public class MfShowDialog {
    private static MfShowDialog instance;

    public static MfShowDialog getInstance() {
        if (instance == null) {
            instance = new MfShowDialog();
        }
        return instance;
    }

    /**
     * type 1 初始化公告 (json = {title, content})，2 注册限制，3 支付限制 (json 中的 tip_msg)。
     * 关闭后运行 runnable (可为空)。
     */
    public void showNoticDialog(Activity activity, String json, int type, String ext, Runnable runnable) {
        try {
            JSONObject object = new JSONObject(json);
            // Only type 1 reads a title, falling back to 公告. Every other type, not just 2 and 3,
            // gets 温馨提示 and reads tip_msg; for example, type 3 with {"tip_msg":"x"} shows 温馨提示 and
            // x.
            String title = type == 1 ? object.optString("title", "公告") : "温馨提示";
            String content = object.optString(type == 1 ? "content" : "tip_msg");
            InfoAltManager.showDialog(activity, title, content, "我知道了", runnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
