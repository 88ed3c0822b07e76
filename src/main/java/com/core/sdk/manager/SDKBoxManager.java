package com.core.sdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.Base64Utils;
import com.core.sdk.utils.SDKTools;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKBoxManager {

    /**
     * Action names for openBoxPage's actionType; each string becomes the t query value exactly as
     * written.
     */
    public final static String ToGiftList = "ToGiftList"; //跳转TFun盒子礼包列表
    public final static String ToVoucherList = "ToVoucherList"; //跳转TFun盒子代金券列表
    public final static String ToGiftDetail = "ToGiftDetail"; //跳转TFun盒子礼包详情页
    public final static String ToGameList = "ToGameList"; //跳转TFun盒子游戏列表
    public final static String ToGameDetail = "ToGameDetail"; //跳转TFun盒子游戏详情


    /**
     *              --  参数:处理action --
     * @param activity SDK登陆盒子专用
     */
    public static void boxLogin(Activity activity,final View.OnClickListener onClickListener) {
        // The app is detected by package name, and the deep link fires only when it is present,
        // since startActivity with no app to handle the tfunbox scheme would throw
        // ActivityNotFoundException.
        if (SDKTools.checkApkExist(activity, "com.lanlevio.tfun.box")) {
            JSONObject payload = new JSONObject();
            try {
                payload.put("packageName", activity.getPackageName());
                // Here actionPath carries a fully qualified activity class name of this SDK, while
                // boxOpen and openVoucher send "open" instead.
                payload.put("actionPath", "com.core.sdk.ui.BoxLoginActivity");
                // The d value is built as JSON text, then bytes, then Base64, then URL encoding,
                // so reading it back means undoing these steps starting from the last.
                String base64 = Base64Utils.encode((payload.toString()).getBytes());
                String urlEncoded = URLEncoder.encode(base64);
                Uri uri = Uri.parse(("tfunbox://box/outside?t=SdkLogin&d=" + urlEncoded));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK starts the box in a task of its own rather than on the
                // caller's back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }catch (JSONException ex){
                ex.printStackTrace();
            }
        }else {
            // Unlike downloadBox, this dialog's confirm action only forwards to onClickListener
            // with a null View and calls nothing else, so the caller decides what follows; the
            // cancel action does nothing.
            InfoAltManager.showAltDialog(activity, "温馨提示", "此功能需要下载TFun盒子使用。\n是否前往下载?", "立即下载", new Runnable() {
                        @Override
                        public void run() {
                            if(onClickListener != null){
                                onClickListener.onClick(null);
                            }
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
        }

    }

    /**
     *              --  参数:处理action --
     * @param activity SDK打开盒子专用
     */
    public static void boxOpen(Activity activity) {
        // Same flow as boxLogin but with t=SDKOpenApp and actionPath "open"; a missing app leads
        // to downloadBox with no listener.
        if (SDKTools.checkApkExist(activity, "com.lanlevio.tfun.box")) {
            JSONObject payload = new JSONObject();
            try {
                payload.put("packageName", activity.getPackageName());
                payload.put("actionPath", "open");
                String base64 = Base64Utils.encode((payload.toString()).getBytes());
                String urlEncoded = URLEncoder.encode(base64);
                Uri uri = Uri.parse(("tfunbox://box/outside?t=SDKOpenApp&d=" + urlEncoded));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }catch (JSONException ex){
                ex.printStackTrace();
            }
        }else {
            downloadBox(activity,null);
        }

    }

    /**
     *              --  参数:处理action --
     * @param activity SDK代金券专用
     */
    public static void openVoucher(Activity activity,String stoken) {
        if (SDKTools.checkApkExist(activity, "com.lanlevio.tfun.box")) {
            JSONObject payload = new JSONObject();
            try {
                payload.put("packageName", activity.getPackageName());
                payload.put("actionPath", "open");
                // Android's JSONObject.put drops the key when the value is null, so a null game id
                // or stoken leaves gameid or sdktoken out of the payload instead of sending null.
                payload.put("gameid", TopManager.getInstance().getGameId());
                payload.put("sdktoken", stoken);
                String base64 = Base64Utils.encode((payload.toString()).getBytes());
                String urlEncoded = URLEncoder.encode(base64);
                Uri uri = Uri.parse(("tfunbox://box/outside?t=SdkVoucher&d=" + urlEncoded));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }catch (JSONException ex){
                ex.printStackTrace();
            }
        }else {
            downloadBox(activity,null);
        }
    }

    /**
     *  跳转TFun盒子指定Activity
     * @param activity SDK打开盒子专用
     * @param actionType ToGiftList /* 跳转TFun盒子礼包列表 * / = "ToGiftList";
     * ToVoucherList /* 跳转TFun盒子代金券列表 * / = "ToVoucherList";
     * ToGiftDetail /* 跳转TFun盒子礼包详情页 * / = "ToGiftDetail";
     *  ToGameList /* 跳转TFun盒子游戏列表 * / = "ToGameList";
     *  ToGameDetail /* 跳转TFun盒子游戏详情 * / = "ToGameDetail";
     */
    public static void openBoxPage(Activity activity, String actionType, String sData) {
        if (SDKTools.checkApkExist(activity, "com.lanlevio.tfun.box")) {
            // Prints the raw payload to standard output before it is encoded.
            System.out.println("ToGameList:" + sData);
            try {
                // Unlike the other entry points, sData is sent as given rather than wrapped in a
                // JSON object with packageName; a null sData throws NullPointerException here, and
                // the broad catch, which also covers a failed startActivity, swallows it, so
                // nothing launches.
                String base64 = Base64Utils.encode(sData.getBytes());
                String urlEncoded = URLEncoder.encode(base64);
                Uri uri = Uri.parse(("tfunbox://box/outside?t=" + actionType +"&d=" + urlEncoded));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else {
            downloadBox(activity,null);
        }
    }

    /**
     * Shared install prompt: confirming first notifies onClickListener if one is given (every
     * caller in this class passes null), then calls SDKTools.openActivity with ACTION_DOWNLOAD_BOX
     * and "open"; cancelling does nothing.
     */
    private static void downloadBox(final Activity context, final View.OnClickListener onClickListener) {
        InfoAltManager.showAltDialog(context, "温馨提示", "此功能需要下载TFun盒子使用。\n是否前往下载?", "立即下载", new Runnable() {
                    @Override
                    public void run() {
                        if(onClickListener != null){
                            onClickListener.onClick(null);
                        }
                        SDKTools.openActivity(context,"ACTION_DOWNLOAD_BOX","open");
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {

                    }
                });
    }
}
