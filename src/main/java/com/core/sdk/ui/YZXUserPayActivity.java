/*
 * Shows a checkout screen for one purchase passed in as JSON. The user picks WeChat (103) or
 * Alipay (105) and a voucher, and the screen asks the server for an order. Replies come back
 * through onRequestResult in a fixed chain. The pay config sets which discount and voucher rows
 * show, then requests either the voucher list or, with vouchers off, the price calculation. The
 * voucher list requests the calculation for the selected voucher, and the calculation result
 * redraws the price and discount labels. Cancelling, a failed pay request or missing data reports
 * result 11 to TopManager and closes the screen.
 */
package com.core.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseActivity;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.DiscountModule;
import com.core.sdk.module.PayConfig;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.PayOrderModule;
import com.core.sdk.module.TopInitModule;
import com.core.sdk.module.VoucherModule;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.plugin.analytics.YZXTopAnalytics;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.alt.ToastUtil;
import com.core.sdk.widget.laoding.RotateLoading;
import com.core.sdk.widget.textview.Slice;
import com.core.sdk.widget.textview.SpannableTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests go out through getPresneter(), and the replies are handled in onRequestResult by their
 * action string, so each screen update happens in a reply handler rather than right after the
 * request.
 */
public class YZXUserPayActivity extends CommonAllBaseActivity {
    public static final String TAG = "YZXUserPayActivity";
    /**
     * Tags the voucher picker started from the voucher row; onActivityResult only reacts to
     * results carrying this code.
     */
    public static int REQUEST_CODE = 1000;
    private ImageView yzx_top_pay_pro_zfb;
    private ImageView yzx_top_pay_pro_wx;
    private ImageView yzx_top_pay_pro_zfb_select;
    private ImageView yzx_top_pay_pro_wx_select;
    private RelativeLayout yzx_top_pay_discount;
    private RelativeLayout yzx_top_pay_discount_content;
    private RelativeLayout yzx_top_pay_voucher;
    private RotateLoading loading;
    private Button yzx_top_pay_pro_to_pay;
    private LinearLayout yzx_top_pay_pro_wx_ll;
    private LinearLayout yzx_top_pay_pro_zfb_ll;
    private SpannableTextView discountVoucherMoney;
    private SpannableTextView discountMoney;
    private SpannableTextView discountSize;
    private ImageView yzx_top_pay_close;
    // 支付方式：103 微信，105 支付宝
    private int mType;
    /**
     * Read once in setUpData and sent with every request, including the order request.
     */
    private String token;
    // 选中的代金券下标，10000 表示不使用代金券
    private int mCurrentIndex = 0;
    /**
     * Purchase data parsed from the KEY_DATA extra; it supplies the bill, names and signature, and
     * later carries the order returned by the server.
     */
    private PayModule payModule;
    /**
     * Null until the RESULT_PAY_CONFIG reply is parsed; updateView, the visibility checks and the
     * pay button all read its data.
     */
    private PayConfig payConfig;
    /**
     * Stays null when vouchers are not allowed, since no voucher list is ever requested then;
     * updateView takes that as "no vouchers".
     */
    private VoucherModule voucherModule;
    /**
     * Latest price calculation; updateView reads it without null checks, so updateView must only
     * run after moneyCalculation sets it.
     */
    private DiscountModule discount;
    private LinearLayout payType;
    private FrameLayout payContent;
    private TextView yzx_top_pay_pro_name;
    private TextView yzx_top_pay_pro_price;
    private TextView yzx_top_pay_discount_des;
    @Override
    protected void setUpContentView() {
        setContentView(SDKRes.getResId(this, "yzx_top_activity_pay", "layout"));
        // Without the KEY_DATA extra, the screen reports result 11 and closes before anything is
        // parsed. The return keeps initView from running with no pay data.
        if (getIntent() == null || getIntent().getStringExtra(SDKEntity.KEY_DATA) == null) {
            TopManager.getInstance().onResult(11);
            getActivity().finish();
            return;
        }
        // Parsed before initView so the views can be filled with the product name and price.
        payModule = SDKGsonUtil.GsonToBean(getIntent().getStringExtra(SDKEntity.KEY_DATA), PayModule.class);
        initView();
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The token defaults to an empty string when none is stored, and it is still sent as is.
        token = (String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "");
        // initClick uses the views looked up in initView and must run after it.
        initClick();
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // Starts the reply chain; nothing past the initial price is shown until this config
        // returns.
        getPresneter().payConfig(map);
    }

    @Override
    public void onRequestResult(String action, String data) {
        switch (action) {
            case "RESULT_PAY_CONFIG":
                payConfig(data);
                break;
            case "RESULT_PAY_FIL":
                ToastUtil.showAtCenter("支付失败,请稍后再试");
                finish();
                TopManager.getInstance().onResult(11);
                break;
            case "RESULT_PAY_VOUCHER":
                payVoucher(data);
                break;
            case "RESULT_PAY_MONEY_CALCULATION":
                moneyCalculation(data);
                break;
            case "RESULT_ACCOUNT_GET_ORDER":
                // The order is stored on payModule so the JSON handed to the web pay screen
                // includes it.
                PayOrderModule payOrderModule = SDKGsonUtil.GsonToBean(data, PayOrderModule.class);
                payModule.setPayOrderModule(payOrderModule);
                // With platform pay set to 1, no web page opens: result 11 is reported and the
                // screen closes.
                if (payOrderModule.getData().getIsplatformpay() == 1) {
                    TopManager.getInstance().onResult(11);
                } else {
                    SDKTools.openActivity(this, "ACTION_TO_PAY_WEB", SDKGsonUtil.GsonString(payModule));
                }
                finish();
                break;
            case "RESULT_ACCOUNT_GET_ORDER_AUTH":
                // An order reply that needs authentication opens the identity screen with argument
                // "4" and drops this checkout.
                SDKTools.openActivity(this, "ACTION_IDEN", "4");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or a cancelled picker, leave the current voucher and price
        // as they are.
        if (REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing position falls back to 0, the first voucher.
                mCurrentIndex = data.getIntExtra("position", 0);
                Map<String, Object> map = new HashMap<>();
                // Without a loaded voucher list, the new index is only logged and no new
                // calculation is requested.
                if (voucherModule == null || voucherModule.getData() == null) {
                    Log.d(TAG, "onActivityResult: " + (voucherModule == null ? null : voucherModule.getData()));
                } else {
                    // Index 10000 means no voucher, so "0" is sent as the voucher id; any other
                    // index must exist in the loaded list.
                    VoucherModule.DataBean.IsusevouchersBean voucher = mCurrentIndex == 10000 ? null : voucherModule.getData().getIsusevouchers().get(mCurrentIndex);
                    map.put("uservoucherid", mCurrentIndex == 10000 ? "0" : voucher.getUservoucherid());
                    // paybill must be a decimal integer string, because Integer.parseInt throws on
                    // anything else.
                    map.put("money", Integer.parseInt(payModule.getPaybill()));
                    map.put("token", token);
                    getPresneter().payMoneyCalculation(map);
                }
            }
        }

    }

    /**
     * 金额计算数据处理
     */
    private void moneyCalculation(String data) {
        // Each calculation reply replaces the previous one completely before the labels are
        // redrawn.
        discount = SDKGsonUtil.GsonToBean(data, DiscountModule.class);
        updateView();
    }

    /**
     * 代金券数据处理
     */
    private void payVoucher(String data) {
        voucherModule = SDKGsonUtil.GsonToBean(data, VoucherModule.class);
        // This branch asks for no calculation, so the price keeps the value set in initView and
        // the discount shows 0.
        if (voucherModule == null || voucherModule.getData() == null || voucherModule.getData().getIsusevouchers() == null) {
            payContent.setVisibility(View.VISIBLE);
            loading.stop();
            loading.setVisibility(View.GONE);
            discountVoucherMoney.removeAllSlice();
            discountVoucherMoney.addSlice(new Slice.Builder("暂无可用代金券 ")
                    .textColor(Color.parseColor("#1B1B1B")).build());
            discountVoucherMoney.addSlice(new Slice.Builder(" >").textColor(Color.parseColor("#D8D8D8"))
                    .build());
            discountVoucherMoney.display();

            /**
             * 第一次请求 无优惠价格算法
             */
            discountMoney.removeAllSlice();
            discountMoney.addSlice(new Slice.Builder("已优惠 ")
                    .build());

            discountMoney.addSlice(new Slice.Builder("0").textColor(Color.parseColor("#FFF94D2A"))
                    .build());
            discountMoney.display();

        } else {
            Map<String, Object> map = new HashMap<>();
            // With a non-empty list, the voucher at mCurrentIndex (0 on first load) is preselected
            // for the calculation; an empty list sends "0".
            map.put("uservoucherid", voucherModule.getData().getIsusevouchers().size() > 0 ? voucherModule.getData().getIsusevouchers().get(mCurrentIndex).getUservoucherid() : "0");
            map.put("money", Integer.parseInt(payModule.getPaybill()));
            map.put("token", token);
            getPresneter().payMoneyCalculation(map);
        }

    }

    private void updateView() {
        discountVoucherMoney.removeAllSlice();
        // Both the missing-list case and the empty-list case below draw the same "no vouchers"
        // label.
        if (voucherModule == null || voucherModule.getData() == null || voucherModule.getData().getIsusevouchers() == null) {
            discountVoucherMoney.addSlice(new Slice.Builder("暂无可用代金券 ")
                    .textColor(Color.parseColor("#1B1B1B")).build());
            discountVoucherMoney.addSlice(new Slice.Builder(" >").textColor(Color.parseColor("#D8D8D8"))
                    .build());
            discountVoucherMoney.display();
        } else {
            if (voucherModule.getData().getIsusevouchers().size() == 0) {
                discountVoucherMoney.addSlice(new Slice.Builder("暂无可用代金券 ")
                        .textColor(Color.parseColor("#1B1B1B")).build());
                discountVoucherMoney.addSlice(new Slice.Builder(" >").textColor(Color.parseColor("#D8D8D8"))
                        .build());
                discountVoucherMoney.display();
            } else {
                // The voucher discount is shown with its sign flipped, so a discount of 5 reads as
                // minus 5.
                discountVoucherMoney.addSlice(new Slice.Builder(-discount.getData().getVoucherdiscount().getDiscountmoney() + " ")
                        .textColor(Color.parseColor("#FFF94D2A"))
                        .build());
                discountVoucherMoney.addSlice(new Slice.Builder(" >")
                        .textColor(Color.parseColor("#D8D8D8"))
                        .build());
                discountVoucherMoney.display();
            }
        }


        discountSize.removeAllSlice();
        // The game discount is shown negated, in the same way as the voucher discount.
        discountSize.addSlice(new Slice.Builder(-discount.getData().getGamediscount().getDiscountmoney() + " 元")
                .textColor(Color.parseColor("#FFF94D2A"))
                .build());
        discountSize.display();
        if (payConfig.getData() != null) {
            // A strength of 0.0 counts as no strength, and the label keeps whatever text it
            // already had.
            if (payConfig.getData().getGamediscountstrength() != 0.0) {
                yzx_top_pay_discount_des.setText(" " + payConfig.getData().getGamediscountstrength() + "折");
            }
        }
        // The server's final price is shown as returned, while initView divides paybill by 100.
        // For example, paybill "1250" first shows 12, and this line then replaces it with
        // finalprice.
        yzx_top_pay_pro_price.setText("￥ " + discount.getData().getFinalprice());

        // Stopping the loader and showing the content here reveals the screen once the first
        // calculation arrives.
        payContent.setVisibility(View.VISIBLE);
        loading.stop();
        loading.setVisibility(View.GONE);
        discountMoney.removeAllSlice();
        discountMoney.addSlice(new Slice.Builder("已优惠 ")
                .build());

        discountMoney.addSlice(new Slice.Builder(discount.getData().getDiscountmoney() + "")
                .textColor(Color.parseColor("#FFF94D2A"))
                .build());
        discountMoney.display();
        // Runs last so that, when the user chose no voucher, the prompt to pick one replaces the
        // amount drawn above.
        if (mCurrentIndex == 10000) {
            discountVoucherMoney.removeAllSlice();
            discountVoucherMoney.addSlice(new Slice.Builder("请选择代金券 ")
                    .textColor(Color.parseColor("#1B1B1B")).build());
            discountVoucherMoney.addSlice(new Slice.Builder(" >").textColor(Color.parseColor("#D8D8D8"))
                    .build());
            discountVoucherMoney.display();
        }
    }

    /**
     * 支付配置数据处理
     */
    private void payConfig(String data) {
        payConfig = SDKGsonUtil.GsonToBean(data, PayConfig.class);

        // The discount section also stays visible for voucher-only configs, because the voucher
        // row sits inside it.
        yzx_top_pay_voucher.setVisibility(isAllowVoucher() ? View.VISIBLE : View.GONE);
        yzx_top_pay_discount.setVisibility(isAllowVoucher() ? View.VISIBLE : (isHasGameDiscount() ? View.VISIBLE : View.GONE));

        // Both branches request the voucher list the same way when vouchers are allowed; only the
        // game-discount row visibility differs.
        if (isHasGameDiscount()) {
            yzx_top_pay_discount_content.setVisibility(View.VISIBLE);
            if (isAllowVoucher()) {
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("money", payModule.getPaybill());
                getPresneter().getVoucher(map);
            }
        } else {
            yzx_top_pay_discount_content.setVisibility(View.GONE);
            if (isAllowVoucher()) {
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("money", payModule.getPaybill());
                getPresneter().getVoucher(map);
            }
        }
        // Without vouchers no voucher list follows, so the price and any game discount come
        // straight from the calculation.
        if (!isAllowVoucher()) {
            Map<String, Object> map = new HashMap<>();
            map.put("uservoucherid", "0");
            map.put("money", Integer.parseInt(payModule.getPaybill()));
            map.put("token", token);
            getPresneter().payMoneyCalculation(map);
        }
    }

    /**
     * 是否有游戏折扣，并记录标记
     */
    private boolean isHasGameDiscount() {
        // Both checks read payConfig.getData() directly, so they can only be called once payConfig
        // has been parsed.
        if (payConfig.getData().getIshasgamediscount() == 1) {
            Log.d(TAG, "有游戏折扣");
            return true;
        }
        Log.d(TAG, "没有游戏折扣");
        return false;
    }

    /**
     * 是否使用代金券
     */
    private boolean isAllowVoucher() {
        if (payConfig.getData().getIsallowusevoucher() == 1) {
            Log.d(TAG, "有游戏优惠券");
            return true;
        }
        Log.d(TAG, "无游戏优惠券");
        return false;
    }

    @Override
    public void finish() {
        // Every finish() call in this class, including the cancel and order paths, plays this
        // slide and fade transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen at once: only confirming the dialog reports 11 and
        // finishes, while the second Runnable does nothing and keeps the user here.
        InfoAltManager.showAltDialog(this, "温馨提示", "是否取消本次支付", new Runnable() {
            @Override
            public void run() {
                TopManager.getInstance().onResult(11);
                YZXUserPayActivity.this.finish();

            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public boolean isContainsBaseLayout() {
        return false;
    }

    /**
     * Parses payModule again from the same extra, so it can also be called without
     * setUpContentView having parsed it.
     */
    public void initView() {
        payModule = SDKGsonUtil.GsonToBean(getIntent().getStringExtra(SDKEntity.KEY_DATA), PayModule.class);
        yzx_top_pay_pro_wx_select = (ImageView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_pro_wx_select"));
        discountMoney = (SpannableTextView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_discount_count"));
        yzx_top_pay_pro_zfb_select = (ImageView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_pro_zfb_select"));
        yzx_top_pay_pro_zfb = (ImageView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_pro_zfb"));
        yzx_top_pay_pro_wx = (ImageView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_pro_wx"));
        yzx_top_pay_discount = (RelativeLayout) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_discount"));
        yzx_top_pay_voucher = (RelativeLayout) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_voucher"));
        payType = (LinearLayout) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_type"));
        discountVoucherMoney = (SpannableTextView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_discount_voucher"));

        discountSize = (SpannableTextView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_discount_content_text"));
        yzx_top_pay_pro_price =
                (TextView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_pro_price"));
        yzx_top_pay_pro_name =
                (TextView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_pro_name"));
        yzx_top_pay_pro_to_pay = (Button) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_pro_to_pay"));
        yzx_top_pay_pro_wx_ll = (LinearLayout) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_pro_wx_ll"));
        yzx_top_pay_pro_zfb_ll = (LinearLayout) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_pro_zfb_ll"));
        payContent = (FrameLayout) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_content"));
        loading = (RotateLoading) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_loading"));
        yzx_top_pay_discount_content = (RelativeLayout) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_discount_content"));
        yzx_top_pay_discount_des = (TextView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_discount_des"));

        yzx_top_pay_close = (ImageView) findViewById(SDKRes.getId(getActivity(), "yzx_top_pay_close"));

        yzx_top_pay_pro_zfb_select.setVisibility(View.GONE);
        // The WeChat mark is shown by default. This must match the default mType of 103 set in
        // initClick (which moves both to Alipay when only Alipay is offered).
        yzx_top_pay_pro_wx_select.setVisibility(View.VISIBLE);
        yzx_top_pay_pro_name.setText(payModule.getWarename());

        loading.setLoadingColor(Color.parseColor("#F6B500"));
        loading.start();

        // Integer division truncates, so paybill "1299" shows as 12 until the calculation reply
        // gives the final price.
        yzx_top_pay_pro_price.setText("￥ " + Integer.parseInt(payModule.getPaybill()) / 100);
    }

    public void initClick() {
        yzx_top_pay_voucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bill and the current index go to the picker, whose result comes back through
                // onActivityResult under REQUEST_CODE.
                Intent mIntent = new Intent(YZXUserPayActivity.this, YZXVoucherActivity.class);
                mIntent.putExtra("price", payModule.getPaybill());
                mIntent.putExtra("position", mCurrentIndex);
                startActivityForResult(mIntent, REQUEST_CODE);
            }
        });

        yzx_top_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon asks for the same confirmation as the back key.
                InfoAltManager.showAltDialog(YZXUserPayActivity.this.getActivity(), "温馨提示", "是否取消本次支付", new Runnable() {
                    @Override
                    public void run() {
                        TopManager.getInstance().onResult(11);
                        YZXUserPayActivity.this.finish();

                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        // This default must match the selection marks set in initView. Without it, a user who never
        // taps a method sends type 0.
        mType = 103;
        yzx_top_pay_pro_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 105;
                yzx_top_pay_pro_zfb_select.setVisibility(View.VISIBLE);
                yzx_top_pay_pro_wx_select.setVisibility(View.GONE);
            }
        });
        yzx_top_pay_pro_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 103;
                yzx_top_pay_pro_zfb_select.setVisibility(View.GONE);
                yzx_top_pay_pro_wx_select.setVisibility(View.VISIBLE);
            }
        });
        /**
         * 返回数据，判断属于谁，展示已有支付方式
         */
        {
            // With no pay methods configured, the button is disabled and keeps its listener, so no
            // order can be sent.
            if (TopManager.getInstance().getSDKConfig().getData().getPaylist() == null || TopManager.getInstance().getSDKConfig().getData().getPaylist().size() == 0) {
                yzx_top_pay_pro_to_pay.setText("暂时无法进行支付操作");
                yzx_top_pay_pro_to_pay.setEnabled(false);
            } else {
                yzx_top_pay_pro_to_pay.setText("安全支付");
                yzx_top_pay_pro_to_pay.setEnabled(true);
                // Only rows whose type appears in the SDK config's pay list are made visible here;
                // types other than 103 and 105 are ignored.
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
                    // callOnClick only runs a listener that is already attached, so this block
                    // must stay after the Alipay listener is set.
                    yzx_top_pay_pro_zfb.callOnClick();
                }
            }
        }
        yzx_top_pay_pro_to_pay.setOnClickListener(new View.OnClickListener() { // 去支付
            @Override
            public void onClick(View v) {
                // Builds the order request from the purchase data plus the chosen method and
                // voucher.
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
                // mType is 103 or 105, depending on the last tap or the Alipay default set above.
                map.put("type", mType);
                map.put("isusevoucher", payConfig.getData().getIsallowusevoucher());
                // A voucher is sent only when vouchers are allowed, a non-empty list loaded and
                // the user did not choose index 10000.
                if (payConfig.getData().getIsallowusevoucher() == 1 && voucherModule != null && voucherModule.getData() != null && voucherModule.getData().getIsusevouchers()!=null && voucherModule.getData().getIsusevouchers().size() > 0 && mCurrentIndex != 10000) {
                    map.put("vouchercode", voucherModule.getData().getIsusevouchers().get(mCurrentIndex).getVouchercode());
                    // Both branches overwrite the config value put above, so isusevoucher is sent
                    // as the string "1" or "0".
                    map.put("isusevoucher", "1");
                } else {
                    map.put("vouchercode", "0");
                    map.put("isusevoucher", "0");
                }
                map.put("token", token);
                // Alipay gets an empty redirect URL; every other type gets the app scheme.
                map.put("redirecturl", mType == 105 ? "" : "rd.pay.example://");
                // The analytics amount uses the same truncating division by 100 as the initial
                // price, and any type other than 105 is labelled WXPay.
                YZXTopAnalytics.getInstance().payRequest(payModule.getOrderId(), payModule.getWarename(), Integer.parseInt(payModule.getPaybill()) / 100, mType == 105 ? "AliPay" : "WXPay");

                // The reply arrives as RESULT_ACCOUNT_GET_ORDER or RESULT_ACCOUNT_GET_ORDER_AUTH,
                // and both cases close this screen.
                getPresneter().topGetOrder(map);
            }
        });
    }
}
