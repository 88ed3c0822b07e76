/*
 * Shows a checkout screen for one purchase and asks the server to create an order for it. The
 * purchase arrives as JSON in the arguments bundle. setUpView parses it into payModule and binds
 * the views, and setUpData relies on both, so setUpView must run first. Payment rows are shown for
 * types 103 and 105 found in the SDK config's pay list, mType holds the chosen one, and the pay
 * button sends the purchase fields plus that type through the presenter. onRequestResult then
 * reports result 11, opens the web pay screen with the updated model, or opens the identity
 * screen, and always finishes the activity.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.PayOrderModule;
import com.core.sdk.module.TopInitModule;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.plugin.analytics.YZXTopAnalytics;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class FragmentPay extends CommonAllBaseFragment {
    private PayModule payModule;
    private ImageView yzx_top_guest_phone_in_close, yzx_top_pay_pro_zfb, yzx_top_pay_pro_wx, yzx_top_pay_pro_zfb_select, yzx_top_pay_pro_wx_select;
    private TextView yzx_top_pay_pro_price, yzx_top_pay_pro_name;
    private Button yzx_top_pay_pro_to_pay;
    /**
     * Chosen pay type, 103 or 105, written by the two row click listeners and sent as "type" in
     * the order request; 105 is labelled AliPay in analytics and gets an empty redirect URL.
     */
    private int mType;
    private LinearLayout yzx_top_pay_pro_wx_ll, yzx_top_pay_pro_zfb_ll;

    public FragmentPay() {
    }

    /**
     * info is the purchase JSON that setUpView parses; an absent or empty value makes setUpView
     * report 11 and finish the activity.
     */
    public static FragmentPay newInstance(String info) {
        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_DATA, info);
        FragmentPay fragment = new FragmentPay();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showStatus(Object status) {

    }

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_pay");
    }

    @Override
    public void setUpView(View view) {
        // The missing-bundle and empty-data branches end the same way: result 11, and the hosting
        // activity closes without binding any view.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString(SDKEntity.KEY_DATA))) {
                payModule = SDKGsonUtil.GsonToBean(getArguments().getString(SDKEntity.KEY_DATA), PayModule.class);
                yzx_top_pay_pro_wx_select = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_wx_select"));
                yzx_top_pay_pro_zfb_select = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_zfb_select"));
                yzx_top_pay_pro_zfb = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_zfb"));
                yzx_top_pay_pro_wx = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_wx"));
                yzx_top_pay_pro_price = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_price"));
                yzx_top_pay_pro_name = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_name"));
                yzx_top_pay_pro_to_pay = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_to_pay"));
                yzx_top_pay_pro_wx_ll = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_wx_ll"));
                yzx_top_pay_pro_zfb_ll = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_zfb_ll"));
                yzx_top_guest_phone_in_close = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_in_close"));
                // The default selection is 103, matching the initial mType in setUpData (which
                // moves it to 105 when only Alipay is offered). The two indicator icons are kept
                // mutually exclusive by hand here and in the click listeners.
                yzx_top_pay_pro_zfb_select.setVisibility(View.GONE);
                yzx_top_pay_pro_wx_select.setVisibility(View.VISIBLE);
                // paybill is a string in the smallest currency unit, so dividing by 100 gives the
                // shown amount, e.g. "650" → 6.5 → "￥ 6.5".
                yzx_top_pay_pro_price.setText("￥ " + Double.valueOf(payModule.getPaybill()) / 100);
                yzx_top_pay_pro_name.setText(payModule.getWarename());
            } else {
                TopManager.getInstance().onResult(11);
                _mActivity.finish();
            }
        } else {
            TopManager.getInstance().onResult(11);
            _mActivity.finish();
        }
    }

    @Override
    public void setUpData() {
        // The close icon and the back press show the same confirm dialog; confirming reports 11
        // and finishes, while the second, empty runnable leaves the screen open.
        yzx_top_guest_phone_in_close.setOnClickListener(v -> {
            InfoAltManager.showAltDialog(_mActivity, "温馨提示", "是否取消本次支付", new Runnable() {
                @Override
                public void run() {
                    TopManager.getInstance().onResult(11);
                    _mActivity.finish();
                }
            }, () -> {

            });
        });
        mType = 103;
        yzx_top_pay_pro_zfb.setOnClickListener(v -> {
            mType = 105;
            yzx_top_pay_pro_zfb_select.setVisibility(View.VISIBLE);
            yzx_top_pay_pro_wx_select.setVisibility(View.GONE);
        });
        yzx_top_pay_pro_wx.setOnClickListener(v -> {
            mType = 103;
            yzx_top_pay_pro_zfb_select.setVisibility(View.GONE);
            yzx_top_pay_pro_wx_select.setVisibility(View.VISIBLE);

        });

        // With no pay list the button is disabled, so the order listener set below never fires;
        // rows are only ever set VISIBLE in the loop below, so their starting visibility comes
        // from the layout.
        if (TopManager.getInstance().getSDKConfig().getData().getPaylist() == null || TopManager.getInstance().getSDKConfig().getData().getPaylist().size() == 0) {
            yzx_top_pay_pro_to_pay.setText("暂时无法进行支付操作");
            yzx_top_pay_pro_to_pay.setEnabled(false);
        } else {
            yzx_top_pay_pro_to_pay.setText("安全支付");
            yzx_top_pay_pro_to_pay.setEnabled(true);
            // Types other than 103 and 105 are ignored, and a repeated type just sets the same row
            // visible again.
            for (TopInitModule.DataBean.PaylistBean paylistBean : TopManager.getInstance().getSDKConfig().getData().getPaylist()) {
                if (paylistBean.getType() == 103) {
                    yzx_top_pay_pro_wx_ll.setVisibility(View.VISIBLE);
                }
                if (paylistBean.getType() == 105) {
                    yzx_top_pay_pro_zfb_ll.setVisibility(View.VISIBLE);
                }

            }
            // Without the WeChat row, the Alipay row is the default choice.
            if (yzx_top_pay_pro_wx_ll.getVisibility() != View.VISIBLE && yzx_top_pay_pro_zfb_ll.getVisibility() == View.VISIBLE) {
                // callOnClick runs the Alipay listener, so mType becomes 105 and the indicators
                // swap exactly as on a tap.
                yzx_top_pay_pro_zfb.callOnClick();
            }
        }

        yzx_top_pay_pro_to_pay.setOnClickListener(v -> {

            // Built at tap time, so "type" carries whichever row was chosen last; openid comes
            // from the current login token.
            Map<String, Object> map = new HashMap<>();
            map.put("openid", TopManager.getInstance().getToken().getOpenid());
            map.put("warename", payModule.getWarename());
            map.put("count", payModule.getCount());
            map.put("paybill", payModule.getPaybill());
            map.put("serverid", payModule.getServerid());
            map.put("servername", payModule.getServername());
            map.put("roleid", payModule.getRoleid());
            map.put("rolename", payModule.getRolename());
            map.put("rolelevel", payModule.getRolelevel());
            map.put("extstr", payModule.getExtstr());
            map.put("timestamp", payModule.getTimestamp());
            map.put("signature", payModule.getSignature());
            map.put("type", mType);
            map.put("redirecturl", mType == 105 ? "" : "rd.shop.example://");

           // The analytics amount uses integer division, e.g. paybill "650" gives 6.
           YZXTopAnalytics.getInstance().payRequest(payModule.getOrderId(),payModule.getWarename(),Integer.parseInt(payModule.getPaybill())/100,mType == 105 ? "AliPay" : "WXPay");


            getPresneter().topGetOrder(map);
        });
    }

    /**
     * RESULT_ACCOUNT_GET_ORDER goes on to the web pay screen as YZXUserPayActivity does. The auth
     * tag opens the "ACTION_IDEN" screen with "4" and closes this one.
     */
    @Override
    public void onRequestResult(String tag, String result) {
        switch (tag) {
            case "RESULT_ACCOUNT_GET_ORDER":
                // The order reply is stored on payModule so the serialized model handed to the web
                // screen carries the pay type, params and order number that FragmentPayWeb reads.
                PayOrderModule payOrderModule = SDKGsonUtil.GsonToBean(result, PayOrderModule.class);
                payModule.setPayOrderModule(payOrderModule);
                // Isplatformpay 1 ends the flow with result 11 without opening the web pay screen;
                // either way this activity then closes.
                if (payOrderModule.getData().getIsplatformpay() == 1) {
                    TopManager.getInstance().onResult(11);
                } else {
                    SDKTools.openActivity(_mActivity, "ACTION_TO_PAY_WEB", SDKGsonUtil.GsonString(payModule));
                }
                _mActivity.finish();
                break;
            case "RESULT_ACCOUNT_GET_ORDER_AUTH":
                SDKTools.openActivity(_mActivity, "ACTION_IDEN", "4");
                _mActivity.finish();
                break;

        }
    }

    @Override
    public boolean onBackPressedSupport() {
        InfoAltManager.showAltDialog(_mActivity, "温馨提示", "是否取消本次支付", new Runnable() {
            @Override
            public void run() {
                TopManager.getInstance().onResult(11);
                _mActivity.finish();
            }
        }, () -> {

        });
        // The dialog is the whole response; returning true reports the back press as handled.
        return true;
    }
}
