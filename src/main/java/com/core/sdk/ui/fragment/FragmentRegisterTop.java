/*
 * Shows a registration form whose account and password come prefilled from the fragment arguments,
 * with the account field locked. setUpData builds the agreement line with two links that open web
 * dialogs, and wires the back and submit buttons. Submit validates the fields and calls
 * topAccountRegister with regtype 3. onRequestResult branches on requestCode: random-account
 * results refill the fields, the "again" code asks for another random account, and any other code
 * is treated as a finished registration. A finished registration stores the credentials locally,
 * records analytics, sets login info, may screenshot the window, saves the token and then shows a
 * dialog.
 */
package com.core.sdk.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.GuestBean;
import com.core.sdk.module.TopGuestUser;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.plugin.analytics.YZXTopAnalytics;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharePictureAction;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKSnapshot;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.textview.Slice;
import com.core.sdk.widget.textview.SpannableTextView;
import com.core.sdk.widget.textview.callback.OnTextClick;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 自由注册
 */
public class FragmentRegisterTop extends CommonAllBaseFragment {
    private EditText yzx_top_account_register_name;
    private LinearLayout yzx_top_account_register_ed;
    private TextView yzx_top_account_quick_alt;
    private EditText yzx_top_account_register_pw;
    private Button yzx_top_account_register_submit;
    private TextView yzx_top_account_quick_back;
    private CheckBox yzx_check_info;
    private SpannableTextView yzx_register_info;
    /**
     * Title for the success dialog. It is set just before the screenshot is saved, and the
     * Runnable given to saveBitmap2file replaces it with the failure text when it runs.
     */
    private String titles = "";

    /**
     * data fills the account field and ext fills the password field in setUpView. token is stored
     * under KEY_TOKEN in the same Bundle.
     */
    public static FragmentRegisterTop newInstance(String data, String ext, String token) {

        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_DATA, data);
        args.putString(SDKEntity.KEY_EXT, ext);
        args.putString(SDKEntity.KEY_TOKEN, token);
        FragmentRegisterTop fragment = new FragmentRegisterTop();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_register", "layout");
    }

    @Override
    public void setUpView(View view) {
        if (getArguments() == null) {
            pop();
        }
        yzx_top_account_register_name = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_register_name"));
        yzx_top_account_register_ed = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_register_ed"));
        yzx_top_account_quick_alt = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_quick_alt"));
        yzx_register_info = view.findViewById(SDKRes.getId(_mActivity, "yzx_register_info"));
        yzx_top_account_register_pw = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_register_pw"));
        yzx_top_account_register_submit = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_register_submit"));
        yzx_top_account_quick_back = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_quick_back"));
        yzx_check_info = view.findViewById(SDKRes.getId(_mActivity, "yzx_check_info"));
        // The fields start with the values passed to newInstance. A null argument leaves the field
        // empty, which the submit checks then reject.
        yzx_top_account_register_name.setText(getArguments().getString(SDKEntity.KEY_DATA));
        yzx_top_account_register_pw.setText(getArguments().getString(SDKEntity.KEY_EXT));
        yzx_check_info.setChecked(true);
        // With the account field disabled, the user cannot type an account. It changes only
        // through setText, as in the RESULT_RANDOMACCOUNT branch.
        yzx_top_account_register_name.setEnabled(false);

    }

    @Override
    public void setUpData() {
        yzx_register_info.addSlice(new Slice.Builder("注册即同意").build());
        // The link reads its URL from the SDK config each time it is clicked. The Runnable passed
        // to showWebDialog ticks the agreement box when the dialog runs it.
        yzx_register_info.addSlice(new Slice.Builder("隐私政策").textColor(Color.parseColor("#F6C700")).underline().setOnTextClick(new OnTextClick() {
            @Override
            public void onTextClick(View widget, Slice slice) {
                InfoAltManager.showWebDialog(getActivity(), "隐私政策",
                        TopManager.getInstance().getSDKConfig().getData().getPrivacy_protocol_url(), new Runnable() {
                            @Override
                            public void run() {
                                yzx_check_info.setChecked(true);
                            }
                        });
            }
        }).build());
        yzx_register_info.addSlice(new Slice.Builder("及").build());
        yzx_register_info.addSlice(new Slice.Builder("注册协议").textColor(Color.parseColor("#F6C700")).underline().setOnTextClick(new OnTextClick() {
            @Override
            public void onTextClick(View widget, Slice slice) {
                InfoAltManager.showWebDialog(getActivity(), "注册协议",
                        TopManager.getInstance().getSDKConfig().getData().getRegister_protocol_url(), new Runnable() {
                            @Override
                            public void run() {
                                yzx_check_info.setChecked(true);
                            }
                        });
            }
        }).build());
        // display() is called after all four slices are added, so the line reads in the order they
        // were added.
        yzx_register_info.display();

        yzx_top_account_quick_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        yzx_top_account_register_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check only rejects an empty account or one longer than 15 characters. A
                // 3-character account such as "abc" passes here, so its fate rests on
                // matchUserName.
                if (TextUtils.isEmpty(yzx_top_account_register_name.getEditableText().toString()) || yzx_top_account_register_name.getEditableText().toString().length() > 15) {
                    InfoAltManager.showToast("账号格式，6到15位,不能包含中文");
                } else if (!SDKMatchUtils.matchUserName(yzx_top_account_register_name.getEditableText().toString())) {
                    InfoAltManager.showToast("账号格式错误，6到15位,不能包含中文");
                } else if (TextUtils.isEmpty(yzx_top_account_register_pw.getEditableText().toString()) || yzx_top_account_register_pw.getEditableText().toString().length() > 15) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                } else if (!SDKMatchUtils.isPwd(yzx_top_account_register_pw.getEditableText().toString())) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                } else if (!yzx_check_info.isChecked()) {
                    InfoAltManager.showToast("请先同意用户隐私及注册协议");
                    // An unticked box blocks this tap but is ticked here, so a second tap on
                    // submit goes through if the fields are valid.
                    yzx_check_info.setChecked(true);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("account", yzx_top_account_register_name.getEditableText().toString());
                    // regtype is sent as the integer 3. The map holds Object values, so mixed
                    // types share one request.
                    map.put("regtype", 3);
                    map.put("password", yzx_top_account_register_pw.getEditableText().toString());
                    getPresneter().topAccountRegister(map);
                }

            }
        });

    }


    @Override
    public void showStatus(Object status) {
    }


    @Override
    public void onRequestResult(String requestCode, String json) {
        // requestCode is compared as a string. "RESULT_RANDOMACCOUNT" carries a generated account,
        // and "RESULT_RANDOMACCOUNT_AGAIN" only asks the presenter for a new one.
        if (requestCode.equals("RESULT_RANDOMACCOUNT")) {

            GuestBean bean = SDKGsonUtil.GsonToBean(json, GuestBean.class);
            // The generated username and password overwrite the prefilled values, even in the
            // disabled account field.
            yzx_top_account_register_name.setText(bean.getData().getUsername());
            yzx_top_account_register_pw.setText(bean.getData().getPassword());

        } else if (requestCode.equals("RESULT_RANDOMACCOUNT_AGAIN")) {
            getPresneter().randomAccount();
        } else {
            // Every other requestCode is parsed as a TopUserBean registration response.
            TopUserBean bean = SDKGsonUtil.GsonToBean(json, TopUserBean.class);
            TopGuestUser user = new TopGuestUser();
            user.setName(bean.getData().getUsername());
            user.setPw(bean.getData().getPassword());
            // If writing the local account file throws IOException, the error is only printed, and
            // the rest of the success path still runs.
            try {
                //保存本地账号密码信息
                SDKGuestAccount.setUserInfo(_mActivity, user);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //保存本地登录信息
            Map<String, String> userMap = SDKSharedPreferenceUtils.getHashMapData(_mActivity, SDKEntity.KEY_NAME_PW);
            // The saved login map is keyed by the account typed in the form, not by the username
            // returned in the response.
            userMap.put(yzx_top_account_register_name.getEditableText().toString(), yzx_top_account_register_pw.getEditableText().toString());

            //统计记录
            YZXTopAnalytics.getInstance().register();
            //设置登录信息
            TopManager.getInstance().setLoginInfo(_mActivity, userMap);
            // The window is only captured when write-storage permission is already granted.
            // Otherwise the dialog title reports that the save failed.
            boolean checkPermission = ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (checkPermission) {
                // The links, checkbox, hint and back button are hidden first, and the button text
                // becomes a reminder. This way the capture shows mainly the account, the password
                // and that reminder.
                yzx_register_info.setVisibility(View.GONE);
                yzx_check_info.setVisibility(View.GONE);
                yzx_top_account_quick_alt.setVisibility(View.GONE);
                yzx_top_account_quick_back.setVisibility(View.GONE);
                yzx_top_account_register_submit.setText("请妥善保存自己的游客账户密码");
                // The snapshot is taken from the decor view, so it covers the whole window and not
                // just this fragment.
                SDKSnapshot snapshot = new SDKSnapshot(_mActivity.getWindow().getDecorView());
                titles = "账号密码已成功截图保存到相册";
                SDKSharePictureAction.saveBitmap2file(_mActivity, snapshot.apply(), new Runnable() {
                    @Override
                    public void run() {
                        titles = "账户密码截图保存失败";
                    }
                });
            } else {
                titles = "账户密码截图保存失败";
            }
            //保存用户信息
            TopManager.getInstance().saveUserToken(bean);
            // When the dialog runs its Runnable on "我知道了", SDKTools.chekAuth continues with this
            // fragment's support delegate.
            InfoAltManager.showDialog(_mActivity, titles, "注册成功,请牢记自己的账户密码,建议您在浮标,用户设置绑定您的手机号,防止账户丢失", "我知道了", new Runnable() {
                @Override
                public void run() {
                    SDKTools.chekAuth(_mActivity, getSupportDelegate());
                }
            });
        }


    }


}
