package com.core.sdk.manager.mvp;

/**
 * A screen that receives the presenter's answers, each under a RESULT_* tag.
 */
public interface TopSDKView {
    void onRequestResult(String tag, String data);
}
