/*
 * Shows the account center for the signed-in user, built from TopManager's token and SDK config.
 * setUpView binds the views and shows the game-box row only when topappconfig exists and its
 * isopenjump is 1. setUpData fills in the ID and name, sets the real-name and phone-binding rows
 * from the token's flags, and wires logout, password change and the box entry. onResume calls
 * setUpData again when YZXTopSDK has an open id other than "00000000", so the rows and listeners
 * are rebuilt after returning from the activities they launch.
 */
package com.core.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKBoxManager;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

/**
 * 用户中心
 */
public class FragmentUserCenter extends CommonAllBaseFragment {

    private TextView yzx_top_center_id;
    private TextView yzx_top_center_name;
    private TextView yzx_top_center_ver_status;
    private TextView yzx_top_center_bind_status;
    private RelativeLayout yzx_top_center_ver;
    private RelativeLayout yzx_top_center_bind;
    private RelativeLayout yzx_top_center_change;
    private TextView yzx_top_center_logout;
    private TextView yzx_top_center_bind_tv,yzx_top_center_ver_tv;
    private RelativeLayout yzx_top_center_game;

    public static FragmentUserCenter newInstance() {
        Bundle args = new Bundle();
        FragmentUserCenter fragment = new FragmentUserCenter();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        // The layout is resolved by name and resource type "layout" through SDKRes.
        return SDKRes.getResId(_mActivity,"yzx_top_fragment_user_center","layout");
    }

    @Override
    public void setUpView(View view) {
        // Each view is looked up by id name at runtime, so each name must exist in the layout.
        yzx_top_center_id=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_id"));
        yzx_top_center_name=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_name"));
        yzx_top_center_ver_status=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_ver_status"));
        yzx_top_center_bind_status=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_bind_status"));
        yzx_top_center_ver=(RelativeLayout) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_ver"));
        yzx_top_center_bind=(RelativeLayout) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_bind"));
        yzx_top_center_change=(RelativeLayout) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_change"));
        yzx_top_center_logout=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_logout"));
        yzx_top_center_bind_tv=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_bind_tv"));
        yzx_top_center_ver_tv=(TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_ver_tv"));
        yzx_top_center_game=(RelativeLayout) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_center_game"));


        // A missing topappconfig hides the row, the same as an isopenjump value other than 1.
        if (TopManager.getInstance().getSDKConfig().getData().getTopappconfig()!=null){
            if (TopManager.getInstance().getSDKConfig().getData().getTopappconfig().getIsopenjump()==1){
                yzx_top_center_game.setVisibility(View.VISIBLE);
            }else {
                yzx_top_center_game.setVisibility(View.GONE);
            }
        }else {
            yzx_top_center_game.setVisibility(View.GONE);
        }

    }

    @Override
    public void setUpData() {
        yzx_top_center_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first Runnable runs on confirm: it finishes the activity and then logs out.
                // The second Runnable does nothing, so cancelling leaves the user signed in.
                InfoAltManager.showAltDialog(_mActivity, "温馨提示","退出当前账户,您需要重新登录进入游戏", new Runnable() {
                    @Override
                    public void run() {
                        _mActivity.finish();
                        TopManager.getInstance().logout();

                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }
        });
        // Assumes the token is non-null, and that getIsauth and getPhoneType return non-null
        // strings, because equals is called on them directly.
        yzx_top_center_id.setText("ID: "+TopManager.getInstance().getToken().getId());
        yzx_top_center_name.setText(TopManager.getInstance().getToken().getUsername());

        // Any value other than "0" counts as verified: the label and blue badge are set, and the
        // row is made non-clickable.
        if (!TopManager.getInstance().getToken().getIsauth().equals("0")){
            yzx_top_center_ver_tv.setText("已实名认证");
            yzx_top_center_ver_status.setBackgroundResource(SDKRes.getResId(_mActivity,"yzx_round_back_blue","drawable"));
            yzx_top_center_ver_status.setTextColor(Color.parseColor("#FFFFFF"));
            yzx_top_center_ver_status.setText("已认证");
            yzx_top_center_ver.setClickable(false);
        }else {
            // Unverified: the row opens ACTION_IDEN with the extra "2".
            yzx_top_center_ver_status.setText("前往认证");
            yzx_top_center_ver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDKTools.openActivity(getActivity(), "ACTION_IDEN", "2");

                }
            });
        }

        // With a bound phone, the badge itself opens ACTION_UNBIND, not the row.
        if (!TopManager.getInstance().getToken().getPhoneType().equals("0")){
            yzx_top_center_bind_tv.setText("已绑定手机");
            yzx_top_center_bind_status.setBackgroundResource(SDKRes.getResId(_mActivity,"yzx_round_back_blue","drawable"));
            yzx_top_center_bind_status.setTextColor(Color.parseColor("#FFFFFF"));
            yzx_top_center_bind_status.setText("修改绑定");
            // setUpData runs again on resume, so the row's earlier "bind" listener goes.
            yzx_top_center_bind.setOnClickListener(null);
            yzx_top_center_bind_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDKTools.openActivity(getActivity(), "ACTION_UNBIND");
                }
            });
        }else {
            // With no bound phone, the whole row opens ACTION_BIND.
            yzx_top_center_bind_status.setText("前往绑定");
            yzx_top_center_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDKTools.openActivity(getActivity(), "ACTION_BIND");
                }
            });
        }
        // The phone type is read at click time rather than at setup: "0" opens ACTION_CHANGE_PW,
        // and any other value opens ACTION_FORGET with "2".
        yzx_top_center_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopManager.getInstance().getToken().getPhoneType().equals("0")){
                    SDKTools.openActivity(getActivity(), "ACTION_CHANGE_PW");
                }else {
                    SDKTools.openActivity(getActivity(), "ACTION_FORGET", "2");
                }
            }
        });

        yzx_top_center_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKBoxManager.boxOpen(_mActivity);
            }
        });


    }

    @Override
    public void showStatus(Object res) {

    }

    @Override
    public void onRequestResult(String tag, String result) {

    }


    /**
     * The rebuild is skipped when the open id is null or equals "00000000"; the views then keep
     * their last labels and listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (YZXTopSDK.getInstance().getOpenId()!=null && !YZXTopSDK.getInstance().getOpenId().equals("00000000")){
            setUpData();
        }
    }
}
