package com.core.sdk.net.downloads.listener;

/**
 * Every step of UpdateManager, always called on the main thread.
 */
public interface OnStatusListener {

    /**
     * percent 0-100; info is the downloaded and total size, e.g. "1.20M/5.00M".
     */
    void onProgressChange(int percent, String info);

    void showFail();

    /**
     * The package installer was opened.
     */
    void dismissDialog();

    void requestInstallPermission();

    void requestPermission();

    /**
     * The file was already downloaded.
     */
    void localUpdate(boolean success);
}
