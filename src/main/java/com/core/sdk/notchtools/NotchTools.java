package com.core.sdk.notchtools;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Full-screen helper for screens with or without a notch.
 */
public class NotchTools {
    private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    /**
     * Full screen without the status bar; the content stays clear of a notch.
     */
    public void fullScreenDontUseStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
