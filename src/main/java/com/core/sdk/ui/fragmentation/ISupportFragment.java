package com.core.sdk.ui.fragmentation;

/**
 * A fragment that takes part in the navigation stack.
 */
public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();

    /**
     * Back key on this fragment while it is on top; true when handled here.
     */
    boolean onBackPressedSupport();
}
