/*
 * Shows a user center with three tabs: user, server and FAQ. setUpData builds one fragment per tab
 * and loads all three into delegate_container at once. setUpContentView finds the tab views and
 * gives each tab a click handler. The handler shows that tab's fragment, makes only its indicator
 * view visible, and colours its label yzx_top_black while the other two labels get yzx_top_black2.
 * The close button calls finish(), which applies a slide-in/fade-out transition.
 */
package com.core.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseActivity;
import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.ui.fragment.FragmentUserCenter;
import com.core.sdk.ui.fragment.FragmentWeb;
import com.core.sdk.ui.fragmentation.ISupportFragment;
import com.core.sdk.utils.SDKRes;

import java.util.ArrayList;
import java.util.List;

public class YZXUserCenterActivity extends CommonAllBaseActivity {
    /**
     * Tab containers that receive the clicks; each one maps to one fragment index.
     */
    private LinearLayout yzx_top_center_user, yzx_top_center_server, yzx_top_center_faq;
    /**
     * Tab labels, recoloured on each click to mark the active tab.
     */
    private TextView yzx_top_center_user_tv, yzx_top_center_server_tv, yzx_top_center_faq_tv;
    /**
     * Per-tab indicator views; exactly one is VISIBLE after any tab click.
     */
    private View yzx_top_center_user_bt, yzx_top_center_server_bt, yzx_top_center_faq_bt;
    private ImageView yzx_top_center_close;

    @Override
    protected void setUpContentView() {
        setContentView(SDKRes.getResId(this, "yzx_top_center_base_ui","layout"));
        yzx_top_center_user = findViewById(SDKRes.getId(this, "yzx_top_center_user"));
        yzx_top_center_server = findViewById(SDKRes.getId(this, "yzx_top_center_server"));
        yzx_top_center_user_tv = findViewById(SDKRes.getId(this, "yzx_top_center_user_tv"));
        yzx_top_center_server_tv = findViewById(SDKRes.getId(this, "yzx_top_center_server_tv"));
        yzx_top_center_user_bt = findViewById(SDKRes.getId(this, "yzx_top_center_user_bt"));
        yzx_top_center_server_bt = findViewById(SDKRes.getId(this, "yzx_top_center_server_bt"));
        yzx_top_center_faq_bt = findViewById(SDKRes.getId(this, "yzx_top_center_faq_bt"));
        yzx_top_center_faq = findViewById(SDKRes.getId(this, "yzx_top_center_faq"));
        yzx_top_center_faq_tv = findViewById(SDKRes.getId(this, "yzx_top_center_faq_tv"));
        yzx_top_center_close = findViewById(SDKRes.getId(this, "yzx_top_center_close"));
        yzx_top_center_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yzx_top_center_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 0 is the FragmentUserCenter from setUpData, so this handler depends on
                // that list order and on setUpData having run before any click.
                getSupportDelegate().showHideFragment(iSupportFragments.get(0));
                yzx_top_center_user_bt.setVisibility(View.VISIBLE);
                yzx_top_center_server_bt.setVisibility(View.GONE);
                yzx_top_center_faq_bt.setVisibility(View.GONE);
                // Colours are looked up by resource name on every click; yzx_top_black marks the
                // active label and yzx_top_black2 the others.
                yzx_top_center_server_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black2","color")));
                yzx_top_center_user_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black","color")));
                yzx_top_center_faq_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black2","color")));
            }
        });
        yzx_top_center_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is the FragmentWeb created with "1".
                getSupportDelegate().showHideFragment(iSupportFragments.get(1));
                yzx_top_center_user_bt.setVisibility(View.GONE);
                yzx_top_center_server_bt.setVisibility(View.VISIBLE);
                yzx_top_center_faq_bt.setVisibility(View.GONE);
                yzx_top_center_user_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black2","color")));
                yzx_top_center_server_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black","color")));
                yzx_top_center_faq_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black2","color")));
            }
        });
        yzx_top_center_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is the FragmentWeb created with "2".
                getSupportDelegate().showHideFragment(iSupportFragments.get(2));
                yzx_top_center_user_bt.setVisibility(View.GONE);
                yzx_top_center_server_bt.setVisibility(View.GONE);
                yzx_top_center_faq_bt.setVisibility(View.VISIBLE);
                yzx_top_center_user_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black2","color")));
                yzx_top_center_server_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black2","color")));
                yzx_top_center_faq_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black","color")));
            }
        });
    }

    /**
     * Ordered user, server, FAQ. The tab handlers index it with 0, 1 and 2, so reordering it
     * changes which fragment each tab shows.
     */
    private List<CommonAllBaseFragment> iSupportFragments;

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // A new list is built on every call, so the tab handlers always see the fragments loaded
        // by the latest setUpData.
        iSupportFragments = new ArrayList<>();
        iSupportFragments.add(FragmentUserCenter.newInstance());
        iSupportFragments.add(FragmentWeb.newInstance("1"));
        iSupportFragments.add(FragmentWeb.newInstance("2"));
        // The array passed to toArray has length 2 but the list holds three, so toArray allocates
        // a right-sized array and all three fragments are loaded.
        getSupportDelegate().loadMultipleRootFragment(SDKRes.getResId(this, "delegate_container", "id"),
                0, iSupportFragments.toArray(new ISupportFragment[2]));
    }

    @Override
    public boolean isContainsBaseLayout() {
        return false;
    }


    @Override
    public void onRequestResult(String action, String action_data) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // Sets the system slide-in-left and fade-out animations for the transition, then finishes;
        // the close button reaches this through finish().
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Unlike YZXCoreActivity, this activity passes back presses to the base class.
        super.onBackPressed();
    }
}
