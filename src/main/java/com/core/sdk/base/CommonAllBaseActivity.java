package com.core.sdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.core.sdk.manager.mvp.TopSDKPresenter;
import com.core.sdk.manager.mvp.TopSDKView;
import com.core.sdk.ui.fragmentation.ISupportActivity;
import com.core.sdk.ui.fragmentation.SupportActivityDelegate;
import com.core.sdk.ui.fragmentation.anim.FragmentAnimator;

/**
 * Base of the SDK activities. onCreate runs: presenter (so setUpContentView may already send
 * requests), setUpContentView(), then setUpData() unless the screen is already finishing.
 */
public abstract class CommonAllBaseActivity extends FragmentActivity implements ISupportActivity, TopSDKView {
    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);
    private TopSDKPresenter mPresenter;

    protected abstract void setUpContentView();

    protected abstract void setUpData(Bundle savedInstanceState);

    /**
     * Whether the screen sits in the shared base layout; every screen here uses its own.
     */
    public abstract boolean isContainsBaseLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TopSDKPresenter(this);
        mPresenter.attachView(this);
        setUpContentView();
        if (!isFinishing()) {
            setUpData(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers that arrive after the screen is gone go nowhere.
        mPresenter.attachView((tag, data) -> {
        });
    }

    public TopSDKPresenter getPresneter() {
        return mPresenter;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * Fragment changes are not animated in this copy of Fragmentation.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }
}
