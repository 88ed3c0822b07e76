/*
 * Shows anti-addiction prompts from a heartbeat response. A pre-limit status shows a notice whose
 * first action exits and whose second does nothing. A limit status shows a notice whose buttons
 * depend on whether the current token is marked unverified. Instances come from a lazily created
 * shared singleton, and checkStatus keeps no state of its own, reading the login state from
 * TopManager.
 */
package com.core.sdk.utils;

import android.app.Activity;

import com.core.sdk.module.HeartBeatBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;

/**
 * 身份验证工具
 */

public class IdentityUtils {

    static IdentityUtils instance;

    public static IdentityUtils getInstance() {
        if (instance == null) {
            synchronized (IdentityUtils.class) {
                if (instance == null) {
                    instance = new IdentityUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 防沉迷
     */
    public void checkStatus(Activity activity, HeartBeatBean bean, String msg, Runnable runnable) {
        //防沉迷
        if (bean.getData() != null && bean.getData().getLimitPreStatus() == 1) {
            InfoAltManager.showAltDialog(activity, "温馨提示", bean.getData().getTip(), new Runnable() {
                @Override
                public void run() {
                    //调用退出接口
                    TopManager.getInstance().toExit();
                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // This check is independent of the one above, so when both statuses are 1 both dialogs are
        // requested; the msg and runnable parameters are not used.
        if (bean.getData() != null && bean.getData().getLimitStatus() == 1) {
            // 实名认证与否均弹框
            if (TopManager.getInstance().getToken().getIsauth().equals("0")) {
                InfoAltManager.showAltDialog(activity, "温馨提示", bean.getData().getTip(), "我知道了", "实名认证",
                        new Runnable() {
                            @Override
                            public void run() {
                                //调用退出接口
                                TopManager.getInstance().toExit();
                            }
                        },

                        new Runnable() {
                            @Override
                            public void run() {
                                SDKTools.openActivity(activity, "ACTION_RN");
                            }
                        });
            } else {
                InfoAltManager.showDialog(activity, "温馨提示", bean.getData().getTip(), "我知道了", new Runnable() {
                    @Override
                    public void run() {
                        //调用退出接口
                        TopManager.getInstance().toExit();
                    }
                });
            }
        }
    }

}
