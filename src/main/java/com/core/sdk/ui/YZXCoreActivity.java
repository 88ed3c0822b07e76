/*
 * Hosts one SDK screen at a time, chosen by the "ACTION" string extra. setUpData compares the
 * action with each known name and loads the matching fragment as the root of the
 * delegate_container view, passing the KEY_DATA extra to the fragments that take one. The names
 * are all distinct, so at most one branch runs. A missing or empty action reports login result 5
 * and closes; guest and pay actions without their data report result 11 and close. Back presses
 * are ignored.
 */
package com.core.sdk.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.core.sdk.base.CommonAllBaseActivity;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.fragment.FragmentBoxLogin;
import com.core.sdk.ui.fragment.FragmentChangePassWord;
import com.core.sdk.ui.fragment.FragmentDownloadBox;
import com.core.sdk.ui.fragment.FragmentForgetTop;
import com.core.sdk.ui.fragment.FragmentGuestBindAccount;
import com.core.sdk.ui.fragment.FragmentGuestBindPhone;
import com.core.sdk.ui.fragment.FragmentGuestBindPhoneAlt;
import com.core.sdk.ui.fragment.FragmentGuestInfo;
import com.core.sdk.ui.fragment.FragmentGuestUnBindPhone;
import com.core.sdk.ui.fragment.FragmentIdentityVerification;
import com.core.sdk.ui.fragment.FragmentInitBoard;
import com.core.sdk.ui.fragment.FragmentLoginAccount;
import com.core.sdk.ui.fragment.FragmentLoginPhone;
import com.core.sdk.ui.fragment.FragmentPay;
import com.core.sdk.ui.fragment.FragmentPayWeb;
import com.core.sdk.ui.fragment.FragmentRealName;
import com.core.sdk.ui.fragment.FragmentUpdateAlt;
import com.core.sdk.ui.fragment.FragmentWebView;
import com.core.sdk.ui.fragmentation.anim.FragmentAnimator;
import com.core.sdk.utils.SDKRes;

public class YZXCoreActivity extends CommonAllBaseActivity {
    /**
     * Holds the action read from the intent; only setUpData uses it.
     */
    private String mAction;

    @Override
    protected void setUpContentView() {
        setContentView(SDKRes.getResId(getActivity(), "yzx_top_base_ui", "layout"));
    }


    @Override
    public boolean isContainsBaseLayout() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }

    /**
     * Overridden with no body and no super call, so the back key has no effect on this activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The whole flow depends on this extra; each branch below compares it with equals, which
        // is case-sensitive.
        mAction = getIntent().getStringExtra("ACTION");
        if (!TextUtils.isEmpty(mAction)) {
            if (mAction.equals("ACTION_LOGIN_CODE")) {
                // Only the login-code screen uses the four-argument loadRootFragment, passing true
                // for both extra flags; every other action uses the two-argument form.
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentLoginPhone.newInstance(), true, true);
            }
            if (mAction.equals("ACTION_INIT_BOARD")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentInitBoard.newInstance());
            }
            if (mAction.equals("ACTION_IDEN")) {
                // ACTION_IDEN and ACTION_RN load only when an intent exists; otherwise nothing is
                // shown and the activity stays open.
                if (getIntent() != null)
                    getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentIdentityVerification.newInstance(getIntent().getStringExtra(SDKEntity.KEY_DATA)));
            }
            if (mAction.equals("ACTION_RN")) {
                if (getIntent() != null)
                    getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentRealName.newInstance());
            }
            // ACTION_FORGET and ACTION_NEW_PW below both open FragmentForgetTop with the same
            // KEY_DATA extra.
            if (mAction.equals("ACTION_FORGET")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentForgetTop.newInstance(getIntent().getStringExtra(SDKEntity.KEY_DATA)));
            }
            if (mAction.equals("ACTION_WEB")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentWebView.newInstance(getIntent().getStringExtra(SDKEntity.KEY_DATA)));
            }
            if (mAction.equals("ACTION_GUEST_BIND_ALT")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentGuestBindPhoneAlt.newInstance());
            }
            if (mAction.equals("ACTION_LOGIN")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentLoginAccount.newInstance());

            }
            if (mAction.equals("ACTION_BIND")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentGuestBindPhone.newInstance());
            }
            if (mAction.equals("ACTION_BIND_ACCOUNT")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentGuestBindAccount.newInstance());
            }
            if (mAction.equals("ACTION_UNBIND")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentGuestUnBindPhone.newInstance());
            }
            if (mAction.equals("ACTION_NEW_PW")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentForgetTop.newInstance(getIntent().getStringExtra(SDKEntity.KEY_DATA)));}
            if (mAction.equals("ACTION_CHANGE_PW")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentChangePassWord.newInstance());
            }
            // The action name is spelled ACTION_UPDATA; callers must send exactly this string.
            if (mAction.equals("ACTION_UPDATA")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentUpdateAlt.newInstance());
            }
            if (mAction.equals("ACTION_DOWNLOAD_BOX")) {
                // This branch and ACTION_BOXLOGIN read KEY_DATA through getExtras(), which is null
                // when the intent carries no extras, so callers must attach a bundle.
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentDownloadBox.newInstance(getIntent().getExtras().getString(SDKEntity.KEY_DATA)));
            }
            if (mAction.equals("ACTION_BOXLOGIN")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentBoxLogin.newInstance(getIntent().getExtras().getString(SDKEntity.KEY_DATA)));
            }
            if (mAction.equals("ACTION_GUEST_ALT")) {
                // Guest info needs both KEY_DATA and KEY_EXT from the extras bundle; without a
                // bundle the caller gets result 11 and the screen closes instead of opening empty.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    Bundle bundle = getIntent().getExtras();
                    getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentGuestInfo.newInstance(bundle.getString(SDKEntity.KEY_DATA), bundle.getString(SDKEntity.KEY_EXT)));
                } else {
                    TopManager.getInstance().onResult(11);
                    finish();
                }
            }
            if (mAction.equals("ACTION_TO_PAY")) {
                // Payment opens only with a non-empty KEY_DATA string; a null or empty value
                // reports result 11 to TopManager and finishes.
                if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(SDKEntity.KEY_DATA))) {
                    getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentPay.newInstance(getIntent().getStringExtra(SDKEntity.KEY_DATA)));
                } else {
                    TopManager.getInstance().onResult(11);
                    finish();
                }
            }
            // Uses the same guard as ACTION_TO_PAY, but the data goes to the web payment fragment.
            if (mAction.equals("ACTION_TO_PAY_WEB")) {
                if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(SDKEntity.KEY_DATA))) {
                    getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentPayWeb.newInstance(getIntent().getStringExtra(SDKEntity.KEY_DATA)));
                } else {
                    TopManager.getInstance().onResult(11);
                    finish();
                }
            }
        } else {
            // Reports login result 5 with no data before closing.
            TopManager.getInstance().onLoginResult(5, null);
            finish();
        }
    }

    /**
     * This activity handles no request results.
     */
    @Override
    public void onRequestResult(String action, String action_data) {

    }

}
