package com.core.sdk.ui.fragmentation;

/**
 * An activity that hosts a navigation stack of ISupportFragments.
 */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();
}
