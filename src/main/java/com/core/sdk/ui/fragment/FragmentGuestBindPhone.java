/*
 * Binds a phone number to the current guest session through an SMS code. A get-code request sends
 * type 4 and the phone; its reply starts a 60-second countdown that disables the get-code button.
 * Submit sends the code, the current token and the phone to topBindNewPhone, and the reply resets
 * the saved guest info, marks the stored token's phone type as "1", and calls SDKTools.inGame. The
 * back key and both close views also call SDKTools.inGame. changeNext keeps the get-code
 * background in step with the 11-character phone check.
 */
package com.core.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopToken;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTextWatcher;
import com.core.sdk.utils.SDKTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FragmentGuestBindPhone extends CommonAllBaseFragment implements SDKTextWatcher.TextWatcherNext {
    /**
     * 手机号
     */
    private EditText yzx_top_guest_phone_bind_phone;
    /**
     * 验证码
     */
    private EditText yzx_top_guest_phone_bind_code;
    /**
     * 验证码获取
     */
    private Button yzx_top_guest_phone_bind_code_get;
    /**
     * 验证码提交
     */
    private Button yzx_top_guest_phone_bind_code_submit;
    /**
     * 关闭
     */
    private ImageView yzx_top_guest_phone_bind_code_close;
    /**
     * 关闭
     */
    private TextView yzx_top_guest_phone_bind_code_close_back;
    /**
     * Countdown for the get-code button; cancelled in onDestroy.
     */
    private CountDownTimer timer;


    /**
     * Takes no parameters; the arguments bundle stays empty.
     */
    public static FragmentGuestBindPhone newInstance() {
        Bundle args = new Bundle();
        FragmentGuestBindPhone fragment = new FragmentGuestBindPhone();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_bind_phone", "layout");
    }

    @Override
    public boolean onBackPressedSupport() {
        // SDKTools.inGame runs first; returning false does not report the back press as consumed.
        SDKTools.inGame(_mActivity);
        return false;
    }

    @Override
    public void setUpView(View view) {
        yzx_top_guest_phone_bind_code_get = ((Button) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_get")));
        yzx_top_guest_phone_bind_phone = ((EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_phone")));
        yzx_top_guest_phone_bind_code = ((EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code")));
        yzx_top_guest_phone_bind_code_submit = ((Button) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_submit")));
        yzx_top_guest_phone_bind_code_close = ((ImageView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_close")));
        yzx_top_guest_phone_bind_code_close_back = ((TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_bind_code_close_back")));
        // Phone edits reach changeNext through the TextWatcherNext callback passed to
        // SDKTextWatcher.
        yzx_top_guest_phone_bind_phone.addTextChangedListener(new SDKTextWatcher(this));
    }

    @Override
    public void setUpData() {

        yzx_top_guest_phone_bind_code_get.setOnClickListener(v -> {
            // Requires a non-empty phone of exactly 11 characters; content is not checked for
            // digits.
            if (!TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString()) && yzx_top_guest_phone_bind_phone.getEditableText().toString().length() == 11) {
                Map<String, Object> map = new HashMap<>();
                // This screen requests codes with type 4.
                map.put("type", 4);
                map.put("phone", yzx_top_guest_phone_bind_phone.getEditableText().toString());
                getPresneter().topGetCode(map);
            } else {
                InfoAltManager.showToast("请输入正确的手机号");
            }
        });
        yzx_top_guest_phone_bind_code_submit.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString()) && yzx_top_guest_phone_bind_phone.getEditableText().toString().length() == 11) {
                // The code must be exactly 6 characters; otherwise the enter-code toast is shown
                // and nothing is sent.
                if (!TextUtils.isEmpty(yzx_top_guest_phone_bind_code.getEditableText().toString()) && yzx_top_guest_phone_bind_code.getEditableText().toString().length() == 6) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", yzx_top_guest_phone_bind_code.getEditableText().toString());
                    // The bind request is tied to the current session, so a token must already be
                    // held by TopManager.
                    map.put("token", TopManager.getInstance().getToken().getToken());
                    map.put("phone", yzx_top_guest_phone_bind_phone.getEditableText().toString());
                    getPresneter().topBindNewPhone(map);
                } else {
                    InfoAltManager.showToast("请输入验证码");
                }
            } else {
                InfoAltManager.showToast("请输入正确的手机号");
            }
        });
        // Both close views do the same as the back key.
        yzx_top_guest_phone_bind_code_close.setOnClickListener(v -> SDKTools.inGame(_mActivity));
        yzx_top_guest_phone_bind_code_close_back.setOnClickListener(v -> SDKTools.inGame(_mActivity));
    }


    @Override
    public void showStatus(Object object) {

    }

    @Override
    public void onRequestResult(String requestTag, String result) {
        // Tags are tested with two separate ifs; a reply matching neither is ignored.
        if (requestTag.equals("RESULT_GET_PHONE_CODE")) {
            InfoAltManager.showToast("验证码发送成功,请注意查收");
            // 60000 ms with 1000 ms ticks; integer division shows 42500 ms left as "42s".
            timer = new CountDownTimer(60000, 1000) {
                //单位毫秒
                @Override
                public void onTick(long millisUntilFinished) {
                    // The button stays disabled on every tick, so a second code cannot be
                    // requested mid-countdown.
                    yzx_top_guest_phone_bind_code_get.setEnabled(false);
                    yzx_top_guest_phone_bind_code_get.setText(millisUntilFinished / 1000 + "s");
                    yzx_top_guest_phone_bind_code_get.setTextColor(Color.parseColor("#000000"));
                    yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_back_gray_right", "drawable"));
                }

                @Override
                public void onFinish() {
                    yzx_top_guest_phone_bind_code_get.setEnabled(true);
                    yzx_top_guest_phone_bind_code_get.setText("获取验证码");
                    yzx_top_guest_phone_bind_code_get.setTextColor(Color.parseColor("#000000"));
                    // Restores the background from the current phone text, replacing the gray set
                    // on each tick.
                    changeNext();
                }
            }.start();
        }
        if (requestTag.equals("RESULT_BIND_NEW_PHONE")) {
            try {
                // A failure here is only printed; the token update and inGame still run.
                SDKGuestAccount.setUserInfo(_mActivity, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The token object is changed and then handed back to setTopToken, so the stored token
            // records the bound phone as type "1".
            TopToken token = TopManager.getInstance().getToken();
            token.setPhoneType("1");
            TopManager.getInstance().setTopToken(token);
            InfoAltManager.showToast("手机号绑定成功");
            // The screen leaves through inGame, the same exit used by the close views and back.
            SDKTools.inGame(_mActivity);
        }
    }

    @Override
    public void changeNext() {
        // Eleven characters selects the active background; any other length, empty included,
        // selects gray.
        if (!TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString())
                && yzx_top_guest_phone_bind_phone.getEditableText().toString().length() == 11) {
            yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_button_right", "drawable"));
        } else {
            yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_back_gray_right", "drawable"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Prevents ticks from updating this fragment's views after destruction.
        if (timer != null) {
            timer.cancel();
        }
    }

}
