package com.core.sdk.ui.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * The fragment stack of an activity. Root fragments are not on the back stack, so popping the last
 * one closes the activity. Transactions are committed allowing state loss and run on the next turn
 * of the main looper, which also makes them safe from fragment lifecycle callbacks.
 */
public class SupportActivityDelegate {
    private final FragmentActivity mActivity;

    public SupportActivityDelegate(ISupportActivity support) {
        mActivity = (FragmentActivity) support;
    }

    public void loadRootFragment(int containerId, ISupportFragment to) {
        fm().beginTransaction().add(containerId, (Fragment) to).commitAllowingStateLoss();
    }

    /**
     * The same as loadRootFragment(containerId, to): the root never goes on the back stack and
     * changes are not animated here.
     */
    public void loadRootFragment(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnimation) {
        loadRootFragment(containerId, to);
    }

    /**
     * Adds all fragments to the container and shows only the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm().beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            ft.add(containerId, (Fragment) tos[i]);
            if (i != showPosition) {
                ft.hide((Fragment) tos[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows this fragment and hides every other one.
     */
    public void showHideFragment(ISupportFragment show) {
        FragmentTransaction ft = fm().beginTransaction().show((Fragment) show);
        for (Fragment f : fm().getFragments()) {
            if (f != show) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Puts the fragment on top of the current one, which stays hidden below it until a pop.
     */
    public void start(ISupportFragment to) {
        Fragment from = getTopFragment();
        fm().beginTransaction().add(from.getId(), (Fragment) to).hide(from)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Goes back to the fragment below the top one; with none below, closes the activity.
     */
    public void pop() {
        if (fm().getBackStackEntryCount() > 0) {
            fm().popBackStack();
        } else {
            mActivity.finish();
        }
    }

    /**
     * The back key: the top fragment may handle it, otherwise it pops.
     */
    public void onBackPressed() {
        Fragment top = getTopFragment();
        if (top == null || !((ISupportFragment) top).onBackPressedSupport()) {
            pop();
        }
    }

    private Fragment getTopFragment() {
        List<Fragment> fragments = fm().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private FragmentManager fm() {
        return mActivity.getSupportFragmentManager();
    }
}
