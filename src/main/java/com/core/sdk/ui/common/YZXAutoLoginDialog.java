/*
 * Runs a login from a saved token. initData reads the token, fetches the user's info, shows a
 * dialog with the username and a spinner, and starts a 3-second countdown. When the countdown ends
 * and autoHandler is still set, AutoHandler finishes the login: it shows a toast, closes the
 * dialog, saves the token, and then routes the user to identity verification, guest binding, an
 * anti-addiction tip, or nothing. autoHandler works as the shared "login still pending" flag. The
 * switch button and any dismissal of the dialog clear it. A missing token or a failed request
 * clears the saved token and reports result 5 instead.
 */
package com.core.sdk.ui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.CustomDialog;
import com.core.sdk.widget.laoding.RotateLoading;

import java.util.Map;
import java.util.WeakHashMap;

public class YZXAutoLoginDialog {

    /**
     * The click listener on this button is set again on every countdown tick. It is null until
     * showDialog has run.
     */
    private Button yzx_top_auto_switch;
    private TextView yzx_top_auto_login_username;
    private Activity mActivity;
    /**
     * Non-null only from showDialog until the switch button or a dismissal clears it. onFinish
     * reads null as "login abandoned".
     */
    private AutoHandler autoHandler;
    private CustomDialog customDialog;

    /**
     * handleMessage expects msg.obj to hold a TopUserBean. onFinish calls it directly instead of
     * posting a message.
     */
    private class AutoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            TopUserBean bean = (TopUserBean) msg.obj;

            // The dialog is dismissed before routing, so any screen opened next is not covered by
            // it. The dismiss listener also nulls autoHandler, which is harmless here because this
            // call is already running.
            InfoAltManager.showLoginSucToast(bean.getData().getUsername());
            customDialog.dismiss();
            TopManager.getInstance().saveUserToken(bean);

            if (bean.getData().getIsauth() == 0) {//实名认证
                if (bean.getData().getAuth() != null && bean.getData().getAuth().size() > 0) {
                    // Anti-addiction status 1 forces the first auth entry into the tip-then-verify
                    // branch, whatever its status was before.
                    if (bean.getData().getAntiaddiction().getStatus() == 1) {
                        bean.getData().getAuth().get(0).setStatus(2);
                    }

                    // Only auth type 1 leads anywhere. Any other type ends the login with no
                    // further screen.
                    if (bean.getData().getAuth().get(0).getType() == 1) {//是进行实名认证还是验证剩余时间
                        //进行实名认证
                        if (bean.getData().getAuth().get(0).getStatus() == 0) {
                            //进入游客绑定
                            if (bean.getData().getResetflag() == 1
                                    && !TextUtils.isEmpty(TopManager.getInstance().getSDKConfig().getData().getVisitor_popup())
                                    && TopManager.getInstance().getSDKConfig().getData().getVisitor_popup().equals("1")
                            ) {
                                // Guest binding opens only when resetflag is 1 and visitor_popup
                                // is exactly "1". The isEmpty check runs first, so a null value
                                // short-circuits before equals is called.
                                SDKTools.openActivity(mActivity, "ACTION_GUEST_BIND_ALT");
                            }
                        } else if (bean.getData().getAuth().get(0).getStatus() == 1) {
                            // When checkPayCount(false) returns false, no verification screen is
                            // opened.
                            if (TopManager.getInstance().checkPayCount(false)) {
                                SDKTools.openActivity(mActivity, "ACTION_IDEN", "1");
                            }
                        } else {
                            if (bean.getData().getAntiaddiction().getStatus() == 1) {
                                InfoAltManager.showDialog(mActivity, "温馨提示", bean.getData().getAntiaddiction().getTip(), "我知道了", new Runnable() {
                                    @Override
                                    public void run() {
                                        SDKTools.openActivity(mActivity, "ACTION_IDEN", "1");
                                    }
                                });
                            } else {
                                SDKTools.openActivity(mActivity, "ACTION_IDEN", "1");
                            }
                        }
                    }
                } else {
                    // With a null or empty auth list, verification opens only when anti-addiction
                    // status is 1.
                    if (bean.getData().getAntiaddiction().getStatus() == 1) {
                        SDKTools.openActivity(mActivity, "ACTION_IDEN", "1");
                    }
                }
            } else {
                // A user whose isauth is not 0 is stopped only when anti-addiction status is 1.
                // Confirming the tip calls toExit.
                if (bean.getData().getAntiaddiction().getStatus() == 1) {
                    InfoAltManager.showDialog(mActivity, "温馨提示", bean.getData().getAntiaddiction().getTip(), "我知道了", new Runnable() {
                        @Override
                        public void run() {
                            TopManager.getInstance().toExit();
                        }
                    });
                }
            }
        }
    }

    public void initData(final Activity activity) {
        mActivity = activity;
        TopSDKModule module = TopSDKModule.create();
        //拿到token，判断是否是本地登录状态,如果是,请求用户信息接口
        Map<String, Object> params = new WeakHashMap<>();
        String token = (String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "");
        // A null or empty token is written back as "" and reported as result 5. No dialog or
        // request is made.
        if (TextUtils.isEmpty(token)) {
            SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
            TopManager.getInstance().onResult(5, "");
            return;
        } else {
            params.put("token", token);
            // onError and onFail do the same thing as a missing token.
            module.getUserInfo(mActivity, new IResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    final TopUserBean topLoginBean = SDKGsonUtil.GsonToBean(data, TopUserBean.class);
                    showDialog(activity, topLoginBean);
                    // The timer runs for 3000 ms in total and ticks every 1000 ms. onTick also
                    // fires when the timer starts, so the switch listener is live right away.
                    CountDownTimer timer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            //跳转登录界面
                            yzx_top_auto_switch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing autoHandler first makes the pending onFinish return
                                    // early. The token is then cleared both in storage and in
                                    // memory before the code-login screen opens.
                                    autoHandler = null;
                                    SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
                                    TopManager.getInstance().setTopToken(null);
                                    SDKTools.openActivity(mActivity, "ACTION_LOGIN_CODE");
                                    customDialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onFinish() {//倒计时完成，隐藏Dialog,登录SDK
                            // Null when the user switched accounts or the dialog was dismissed, so
                            // no login is completed.
                            if (autoHandler == null) {
                                return;
                            }
                            Message msg = new Message();
                            msg.obj = topLoginBean;
                            // This is a direct call, so the login runs synchronously inside
                            // onFinish and nothing is queued.
                            autoHandler.handleMessage(msg);
                        }
                    };
                    timer.start();
                }

                @Override
                public void onError(String data) {
                    SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
                    TopManager.getInstance().onResult(5, "");
                }

                @Override
                public void onFail(String data) {
                    SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
                    TopManager.getInstance().onResult(5, "");
                }
            }, params);
        }
    }

    private void showDialog(final Activity activity, TopUserBean bean) {
        // The no-argument Handler binds to the current thread's Looper, so showDialog must run on
        // a thread that has one. A new handler also marks a new login as pending.
        autoHandler = new AutoHandler();
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        View view = LayoutInflater.from(activity)
                .inflate(SDKRes.getResId(activity, "yzx_top_dialog_auto_login", "layout"), null);
        final RotateLoading yzx_top_iv_auto_loading = view.findViewById(SDKRes.getId(activity
                , "yzx_top_iv_auto_loading"));
        yzx_top_auto_login_username = view.findViewById(SDKRes.getId(activity, "yzx_top_auto_login_username"));
        yzx_top_auto_switch = view.findViewById(SDKRes.getId(activity, "yzx_top_auto_switch"));
        yzx_top_auto_login_username.setText(bean.getData().getUsername());
        yzx_top_auto_switch.setVisibility(View.VISIBLE);
        yzx_top_iv_auto_loading.start();
        customDialog = builder.cancelTouchout(false)
                .view(view).widthpx(ViewGroup.LayoutParams.MATCH_PARENT).heightpx(ViewGroup.LayoutParams.MATCH_PARENT).style(SDKRes.getResId(activity, "dialog", "style")).build();
        // Every way of closing the dialog comes through here. It stops the spinner and drops any
        // messages still queued on the handler.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                yzx_top_iv_auto_loading.stop();
                if (autoHandler != null) {
                    autoHandler.removeCallbacksAndMessages(null);
                    autoHandler = null;
                }
            }
        });
        customDialog.show();
    }
}
