/*
 * Shows a guest account a prompt to bind a phone number. It fills in the stored guest name when
 * one exists, and one button opens FragmentGuestBindPhone. The other button, the close icon and a
 * back press all hand control back to the game through SDKTools.inGame. The setUpData, showStatus
 * and onRequestResult hooks are empty because the screen sends no requests of its own.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

public class FragmentGuestBindPhoneAlt   extends CommonAllBaseFragment {

    /**
     * The argument Bundle is empty, and nothing in this fragment reads its arguments.
     */
    public static FragmentGuestBindPhoneAlt newInstance() {
        Bundle args = new Bundle();
        FragmentGuestBindPhoneAlt fragment = new FragmentGuestBindPhoneAlt();
        fragment.setArguments(args);
        return fragment;
    }


    private TextView yzx_top_guest_phone_account_name;
    private Button yzx_top_guest_to;
    private Button yzx_top_guest_phone_in_game;
    private ImageView yzx_top_guest_phone_in_close;


    @Override
    public void setUpData() {

    }

    @Override
    public void showStatus(Object data) {

    }

    @Override
    public void onRequestResult(String tag, String result) {

    }

    /**
     * A back press leaves for the game the same way the close controls do. Returning false means
     * the press is not reported as consumed here.
     */
    @Override
    public boolean onBackPressedSupport() {
        SDKTools.inGame(_mActivity);
        return false;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_bind_phone_alt", "layout");
    }

    @Override
    public void setUpView(View view) {
        yzx_top_guest_phone_account_name = (TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_account_name"));
        yzx_top_guest_phone_in_close = (ImageView) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_in_close"));
        // The name row is hidden with GONE, so it takes no layout space, when there is no stored
        // user info or when the name is null or empty. Otherwise it shows the name.
        if ((SDKGuestAccount.getUserInfo(_mActivity) != null) && (!TextUtils.isEmpty(SDKGuestAccount.getUserInfo(_mActivity).getName()))){
            yzx_top_guest_phone_account_name.setText(SDKGuestAccount.getUserInfo(_mActivity).getName());
        }else {
            yzx_top_guest_phone_account_name.setVisibility(View.GONE);
        }
        yzx_top_guest_to = (Button) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_to"));
        yzx_top_guest_phone_in_game = (Button) view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_in_game"));

        yzx_top_guest_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The binding flow is started on top of this prompt rather than replacing it.
                start(FragmentGuestBindPhone.newInstance());
            }
        });
        yzx_top_guest_phone_in_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKTools.inGame(_mActivity);
            }
        });
        yzx_top_guest_phone_in_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKTools.inGame(_mActivity);
            }
        });
    }
}
