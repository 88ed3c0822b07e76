/*
 * Collects a real name and ID number and submits them for identity verification. It then decides
 * where the user goes next, based on a type argument. setUpData parses the stored login info into
 * topUserBean, reads type, may hide the close icon, and may bump a pay-auth counter. The dialogs,
 * the back handler and checkShowGuestBind all read those two fields, so they rely on setUpData
 * having run. A successful submit, or dismissing the notice dialog while the first auth status is
 * not 2, leads to checkShowGuestBind. That method finishes the activity, opens payment, opens the
 * phone-bind prompt or returns to the game.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class FragmentIdentityVerification extends CommonAllBaseFragment {

    /**
     * The type is stored under SDKEntity.KEY_TYPE. This class compares it against "1", "2", "3"
     * and "4".
     */
    public static FragmentIdentityVerification newInstance(String type) {
        Bundle args = new Bundle();
        FragmentIdentityVerification fragment = new FragmentIdentityVerification();
        args.putString(SDKEntity.KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private Button yzx_top_guest_ver_submit;
    private ImageView yzx_top_guest_ver_close;
    private TextView yzx_top_guest_ver_close_back;
    private EditText yzx_top_guest_name;
    private EditText yzx_top_guest_number;

    @Override
    public void setUpData() {
        topUserBean = SDKGsonUtil.GsonToBean(TopManager.getInstance().getLoginInfoBean(), TopUserBean.class);
        type = getArguments().getString(SDKEntity.KEY_TYPE);
        // If isRnClose is false, only the close icon is hidden. Otherwise, type "2" changes
        // nothing. A visitor_popup of "2" hides the icon. Any type other than "4" increments a
        // stored count keyed "false" for type "1" and "true" for other types. For example, type
        // "3" with popup "1" and a stored "true" count of 2 saves 3.
        if (!TopManager.getInstance().getToken().isRnClose()){
            yzx_top_guest_ver_close.setVisibility(View.GONE);
        }else if (!type.equals("2")){
            if (TopManager.getInstance().getSDKConfig().getData().getVisitor_popup().equals("2")) {
                yzx_top_guest_ver_close.setVisibility(View.GONE);
            } else if (!type.equals("4")) {
                int payForceCount = TopManager.getInstance().getPayOpenAuthCount(type.equals("1") ? "false" : "true");
                TopManager.getInstance().setPayOpenAuthCount(_mActivity, payForceCount + 1, type.equals("1") ? "false" : "true");
            }
        }
    }

    @Override
    public void setUpView(View view) {
        yzx_top_guest_ver_submit = (Button) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_ver_submit"));
        yzx_top_guest_ver_close_back = (TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_ver_close_back"));
        yzx_top_guest_name = (EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_name"));
        yzx_top_guest_number = (EditText) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_number"));
        yzx_top_guest_ver_close = (ImageView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_ver_close"));

        yzx_top_guest_ver_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so whitespace-only entries count as empty. The checks
                // run in order: name, then number, then ID format. Only the first failure is
                // shown.
                String name = yzx_top_guest_name.getText().toString().trim();
                String number = yzx_top_guest_number.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    InfoAltManager.showToast("请输入名字");
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    InfoAltManager.showToast("请输入身份证号码");
                    return;
                }
                if (!SDKMatchUtils.isLegalId(number)) {
                    InfoAltManager.showToast("身份号码不正确");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("realname", name);
                map.put("cardid", number);
                map.put("token", TopManager.getInstance().getToken().getToken());
                getPresneter().topAuthentication(map);
            }
        });
        yzx_top_guest_ver_close_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the notice is acknowledged, the flow continues only when the first auth
                // entry's status is not 2. With status 2, the user stays on this screen. The auth
                // list is assumed to have at least one entry.
                InfoAltManager.showDialog(_mActivity, "温馨提示", "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", "我知道了", new Runnable() {
                    @Override
                    public void run() {
                        if (topUserBean.getData().getAuth().get(0).getStatus() != 2) {
                            checkShowGuestBind();
                        }
                    }
                });
            }
        });
        // The close icon behaves the same as the close-back text.
        yzx_top_guest_ver_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoAltManager.showDialog(_mActivity, "温馨提示", "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", "我知道了", new Runnable() {
                    @Override
                    public void run() {
                        if (topUserBean.getData().getAuth().get(0).getStatus() != 2) {
                            checkShowGuestBind();
                        }
                    }
                });
            }
        });

    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_identity_verification", "layout");
    }

    private TopUserBean topUserBean;
    private String type;
    @Override
    public void showStatus(Object data) {

    }

    @Override
    public void onRequestResult(String tag, String result) {
        // Every reply is treated as success. The token is marked authenticated ("1") before the
        // confirmation dialog is shown.
        TopManager.getInstance().getToken().setIsauth("1");
        InfoAltManager.showDialog(_mActivity, "温馨提示", "身份认证成功,请开始您的游戏体验", "我知道了", new Runnable() {
            @Override
            public void run() {
                checkShowGuestBind();
            }
        });
    }

    private void checkShowGuestBind(){
        // Clear the anti-addiction flag and persist the user
        if (topUserBean.getData().getAntiaddiction().getStatus() == 1) {
            topUserBean.getData().getAntiaddiction().setStatus(0);
            TopManager.getInstance().saveUserToken(topUserBean);
        }

        // This branch is taken when type is not "1", when there is no token, or when resetflag is
        // empty. In that branch, type "3" reopens payment with the serialized pay module, and
        // every other type just finishes the activity.
        if (!type.equals("1") || TopManager.getInstance().getToken() == null || TextUtils.isEmpty(TopManager.getInstance().getToken().getResetflag())) {
            if (type.equals("3")) {
                SDKTools.openActivity(_mActivity, "ACTION_TO_PAY", SDKGsonUtil.GsonString(TopManager.getInstance().getPayModule()));
                _mActivity.finish();
            } else {
                _mActivity.finish();
            }
        }else{
            // Reached only for type "1" with a non-empty resetflag. resetflag "1" together with
            // visitor_popup "1" opens the phone-bind prompt. For example, resetflag "0" goes
            // straight into the game.
            if (TopManager.getInstance().getToken().getResetflag().equals("1") && !TextUtils.isEmpty(TopManager.getInstance().getSDKConfig().getData().getVisitor_popup()) && TopManager.getInstance().getSDKConfig().getData().getVisitor_popup().equals("1")) {
                start(FragmentGuestBindPhoneAlt.newInstance());
            } else {
                SDKTools.inGame(_mActivity);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // When isRnClose is false, the press is not consumed. Otherwise the notice dialog is shown
        // and true is returned, so the press never leaves the screen directly. Only the non-2
        // status path continues through checkShowGuestBind after acknowledgement.
        if (!TopManager.getInstance().getToken().isRnClose()){
            return  false;
        }else{
            if (topUserBean.getData().getAuth().get(0).getStatus() == 2) {
                InfoAltManager.showDialog(_mActivity, "温馨提示", "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", "我知道了", new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else {
                InfoAltManager.showDialog(_mActivity, "温馨提示", "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", "我知道了", new Runnable() {
                    @Override
                    public void run() {
                        checkShowGuestBind();
                    }
                });
            }

            return true;
        }

    }
}
