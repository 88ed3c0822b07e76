/*
 * Shows the vouchers that a payment amount may use and lets the user pick one, handing the chosen
 * row index back to the caller. The caller passes the amount as the "price" extra and the current
 * choice as "position". setUpContentView builds the views, reads both extras, then asks the
 * presenter for vouchers using the amount and the saved token. The reply arrives in
 * onRequestResult, which hides the spinner and shows either the empty view or a list backed by
 * YZXVoucherAdapter. mPosition is shared by list taps, the confirm button and onDestroy, and each
 * of them puts it into a "position" result extra.
 */
package com.core.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseActivity;
import com.core.sdk.manager.SDKBoxManager;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.VoucherModule;
import com.core.sdk.notchtools.NotchTools;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.widget.laoding.RotateLoading;
import com.core.sdk.widget.textview.Slice;
import com.core.sdk.widget.textview.SpannableTextView;

import java.util.HashMap;
import java.util.Map;

public class YZXVoucherActivity extends CommonAllBaseActivity {
    ListView vouchers;
   RotateLoading loading;
    String price;
    private SpannableTextView voucherGet;
    private RelativeLayout empty;
    private FrameLayout listContent;
    private TextView sure;
    private ImageView back;
    private SpannableTextView voucherEmptyGet;
    private String token;
    /**
     * Index of the chosen row in the adapter's combined list. It starts from the caller's
     * "position" extra, and it is the value every result Intent carries.
     */
    private int mPosition = 0;

    @Override
    public boolean isContainsBaseLayout() {
        return false;
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
    }

    @Override
    protected void setUpContentView() {
        // Order matters here: the layout must be set before initView looks up views, and initView
        // must run before the request so the spinner is already showing while the reply is
        // pending.
        setContentView(SDKRes.getLayoutId(YZXVoucherActivity.this, "yzx_top_activity_voucher"));
        NotchTools.getFullScreenTools().fullScreenDontUseStatus(this);
        initView();
        getPrice();
        // The token defaults to an empty string when none is saved. It is sent with the request
        // and also reused by both voucher-center links.
        token = (String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "");
        Map<String, Object> datas = new HashMap<>();
        datas.put("money", price);
        datas.put("token", token);
        // The reply is handled in onRequestResult, which acts only on the action
        // "RESULT_PAY_VOUCHER".
        getPresneter().getVoucher(datas);
    }

    private void getPrice() {
        // A missing or empty price closes the screen. "position" is read only when a price exists;
        // otherwise mPosition keeps its initial 0.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("price"))) {
            price = getIntent().getStringExtra("price");
            mPosition = getIntent().getIntExtra("position", 0);
        } else {
            finish();
        }
    }

    private void initView() {
        vouchers = (ListView) findViewById(SDKRes.getId(YZXVoucherActivity.this, "yzx_top_voucher_list"));
        loading = (RotateLoading) findViewById(SDKRes.getId(YZXVoucherActivity.this, "yzx_top_pay_voucher_loading"));
        listContent = (FrameLayout) findViewById(SDKRes.getId(YZXVoucherActivity.this, "yzx_top_voucher_list_content"));
        voucherGet =(SpannableTextView)findViewById(SDKRes.getId(YZXVoucherActivity.this, "yzx_top_voucher_get"));
        empty =(RelativeLayout)findViewById(SDKRes.getId(YZXVoucherActivity.this, "yzx_top_pay_voucher_empty"));
        sure=(TextView)findViewById(SDKRes.getId(YZXVoucherActivity.this, "yzx_top_voucher_sure"));
        back =(ImageView)findViewById(SDKRes.getId(YZXVoucherActivity.this, "yzx_top_voucher_back"));
        voucherEmptyGet=(SpannableTextView)findViewById(SDKRes.getId(YZXVoucherActivity.this, "yzx_top_pay_voucher_empty_get"));
        // Initial state: the list and the empty view are hidden and the spinner runs until the
        // reply decides which of the two to show.
        empty.setVisibility(View.GONE);
        // The three slices form one line of text with the middle slice in a different colour.
        // display() renders the slices added so far, so every addSlice call must come before it.
        voucherGet.addSlice(new Slice.Builder("更多代金券请到").textColor(Color.parseColor("#626262")).build());
        voucherGet.addSlice(new Slice.Builder("Joyplay游戏中心").textColor(Color.parseColor("#50E3C2")).build());
        voucherGet.addSlice(new Slice.Builder("进行领取").textColor(Color.parseColor("#626262")).build());
        voucherGet.display();
        listContent.setVisibility(View.GONE);
        loading.setLoadingColor(Color.parseColor("#F6B500"));
        loading.start();
        loading.setVisibility(View.VISIBLE);
        vouchers.setDividerHeight(0);
        // Both links are shown only when the app config's isopenjump flag equals 1. A null
        // topappconfig hides them.
        if (TopManager.getInstance().getSDKConfig().getData().getTopappconfig()!=null && TopManager.getInstance().getSDKConfig().getData().getTopappconfig().getIsopenjump()==1){
            voucherGet.setVisibility(View.VISIBLE);
            voucherEmptyGet.setVisibility(View.VISIBLE);
        }else {
            voucherGet.setVisibility(View.GONE);
            voucherEmptyGet.setVisibility(View.GONE);
        }
        voucherGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKBoxManager.openVoucher(getActivity(), token);
            }
        });
        voucherEmptyGet.addSlice(new Slice.Builder("更多代金券请到").textColor(Color.parseColor("#626262")).build());
        voucherEmptyGet.addSlice(new Slice.Builder("Joyplay游戏中心").textColor(Color.parseColor("#50E3C2")).build());
        voucherEmptyGet.addSlice(new Slice.Builder("进行领取").textColor(Color.parseColor("#626262")).build());
        voucherEmptyGet.display();
        voucherEmptyGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKBoxManager.openVoucher(getActivity(), token);
            }
        });
        // Confirming returns RESULT_OK with the current mPosition, which may be the "none" value
        // 10000 set when nothing is selected.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("position", mPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes without calling setResult itself.
                finish();
            }
        });
    }

    @Override
    public void onRequestResult(String action, String info) {
        if (action.equals("RESULT_PAY_VOUCHER")) {
            loading.stop();
            loading.setVisibility(View.GONE);
            // A reply that fails to parse gives a null module and leads to the empty view through
            // the outer else branch.
            VoucherModule module = SDKGsonUtil.GsonToBean(info, VoucherModule.class);
            // With no usable voucher there is nothing to pick, so confirming returns "none".
            if (module == null || module.getData() == null || module.getData().getIsusevouchers() == null
                    || module.getData().getIsusevouchers().size() == 0) {
                mPosition = 10000;
            }
            if (module != null) {
                // The list path needs data and at least one of the two lists. Data with both lists
                // null shows the empty view from the else branch below.
                if (module.getData() != null && (module.getData().getIsusevouchers() != null || module.getData().getDisablevouchers() != null)) {
                    // The empty view appears only when both lists are empty; a missing list counts as empty.
                    if ((module.getData().getIsusevouchers() == null || module.getData().getIsusevouchers().size() == 0) && (module.getData().getDisablevouchers() == null || module.getData().getDisablevouchers().size() == 0)) {
                        empty.setVisibility(View.VISIBLE);

                    } else {
                        listContent.setVisibility(View.VISIBLE);
                        // The adapter appends the disabled vouchers onto this module's usable
                        // list, so row indexes past the usable count are disabled rows.
                        LayoutInflater inflater = (LayoutInflater) YZXVoucherActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final YZXVoucherAdapter adapter = new YZXVoucherAdapter(YZXVoucherActivity.this, module, inflater);
                        if (module.getData().getIsusevouchers()!=null &&module.getData().getIsusevouchers().size()>0) {
                            // The caller's position is highlighted only when at least one usable
                            // voucher exists. With none, mPosition was already set to 10000 above.
                            adapter.setSelectPosition(mPosition);
                        }
                        vouchers.setAdapter(adapter);
                        vouchers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // only usable vouchers can be selected; tapping the selected one clears the selection
                                if (position <= adapter.unSelectPosition) {
                                    // Example: with mPosition 1, tapping row 1 sets 10000 and
                                    // clears every check, while tapping row 0 moves the selection
                                    // to row 0. Taps on rows past adapter.unSelectPosition are
                                    // ignored.
                                    if (mPosition == position){
                                        mPosition = 10000;
                                    }else{
                                        mPosition = position;
                                    }
                                    adapter.setSelectPosition( mPosition);
                                }
                            }
                        });
                    }
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
            } else {
                empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Builds the same position result that the confirm button sends, from the current
        // mPosition.
        Intent intent = new Intent();
        intent.putExtra("position", mPosition);
        setResult(RESULT_OK, intent);
    }
}
