/*
 * Guest account screen built from two argument strings. newInstance puts the name and password
 * into the arguments Bundle, and setUpView writes them into two text views and keeps the two
 * button views. setUpData must run after setUpView, because it adds listeners to those views: one
 * pushes the bind screen and the other enters the game.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

/**
 * Shows a guest account's name and password, with the ways on: bind a name and password, or enter
 * the game.
 */
public class FragmentGuestInfo extends CommonAllBaseFragment {
    private View yzx_top_guest_info_bind;
    private View yzx_top_guest_info_in_game;

    /**
     * @param data the guest account name
     * @param ext  its password
     */
    public static FragmentGuestInfo newInstance(String data, String ext) {
        // Both values go under SDKEntity keys that setUpView reads back, so the keys must stay the
        // same in both places. A null name or password shows as the text "null" after its label.
        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_DATA, data);
        args.putString(SDKEntity.KEY_EXT, ext);
        FragmentGuestInfo fragment = new FragmentGuestInfo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_guest_info");
    }

    @Override
    public void setUpView(View view) {
        ((TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_info_name")))
                .setText("账号：" + getArguments().getString(SDKEntity.KEY_DATA));
        ((TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_info_pw")))
                .setText("密码：" + getArguments().getString(SDKEntity.KEY_EXT));
        // The views are kept in fields because setUpData adds their listeners. If the layout lacks
        // these ids, findViewById returns null and setUpData throws.
        yzx_top_guest_info_bind = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_info_bind"));
        yzx_top_guest_info_in_game = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_info_in_game"));
    }

    @Override
    public void setUpData() {
        yzx_top_guest_info_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(FragmentGuestBindAccount.newInstance());
            }
        });
        yzx_top_guest_info_in_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKTools.inGame(_mActivity);
            }
        });
    }

    /**
     * Does nothing, because no status or request result changes what this screen shows.
     */
    @Override
    public void showStatus(Object status) {

    }

    @Override
    public void onRequestResult(String tag, String result) {

    }
}
