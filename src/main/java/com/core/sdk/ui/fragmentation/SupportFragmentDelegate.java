package com.core.sdk.ui.fragmentation;

import android.support.v4.app.Fragment;

/**
 * Navigation from inside a fragment, done by the stack of its hosting activity.
 */
public class SupportFragmentDelegate {
    private final Fragment mFragment;

    public SupportFragmentDelegate(ISupportFragment support) {
        mFragment = (Fragment) support;
    }

    public void start(ISupportFragment to) {
        activityDelegate().start(to);
    }

    public void pop() {
        activityDelegate().pop();
    }

    private SupportActivityDelegate activityDelegate() {
        return ((ISupportActivity) mFragment.getActivity()).getSupportDelegate();
    }
}
