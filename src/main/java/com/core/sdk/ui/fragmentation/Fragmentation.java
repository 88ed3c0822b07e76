package com.core.sdk.ui.fragmentation;

import com.core.sdk.ui.fragmentation.helper.ExceptionHandler;

/**
 * Global switch of the fragment navigation, installed once by SDKConfigurator.withFragmentation().
 * This copy has no stack view, debug log or caught exceptions, so the builder's settings are
 * accepted and not kept.
 */
public class Fragmentation {
    public static Fragmentation INSTANCE;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            return this;
        }

        public Fragmentation install() {
            INSTANCE = new Fragmentation();
            return INSTANCE;
        }
    }
}
