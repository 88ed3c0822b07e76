package com.core.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.sdk.manager.mvp.TopSDKPresenter;
import com.core.sdk.manager.mvp.TopSDKView;
import com.core.sdk.ui.fragmentation.ISupportFragment;
import com.core.sdk.ui.fragmentation.SupportFragmentDelegate;

/**
 * Base of the SDK screens. The view is inflated from setLayout(), then setUpView() and, unless the
 * activity is already finishing, setUpData() run; the presenter is attached before both.
 */
public abstract class CommonAllBaseFragment extends Fragment implements ISupportFragment, TopSDKView {
    protected FragmentActivity _mActivity;
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    private TopSDKPresenter mPresenter;

    /**
     * The layout id, boxed.
     */
    public abstract Object setLayout();

    public abstract void setUpView(View view);

    public abstract void setUpData();

    public abstract void showStatus(Object status);

    public boolean isContainsMvp() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isContainsMvp()) {
            mPresenter = new TopSDKPresenter(_mActivity);
            mPresenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate((Integer) setLayout(), container, false);
        setUpView(view);
        if (!_mActivity.isFinishing()) {
            setUpData();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Answers that arrive after the screen is gone go nowhere.
            mPresenter.attachView((tag, data) -> {
            });
        }
    }

    public TopSDKPresenter getPresneter() {
        return mPresenter;
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * New arguments for a fragment brought back to the top; this copy never brings one back.
     */
    public void onNewBundle(Bundle args) {
    }

    public void start(ISupportFragment to) {
        mDelegate.start(to);
    }

    public void pop() {
        mDelegate.pop();
    }
}
