package com.lanlevio.platfrom.net.http.callback;

/**
 * 返回原文的回调，即核心的 StringCallback (onSuccess(String) / onFailure(Exception))
 */
public abstract class StringCallback extends com.core.sdk.net.callback.StringCallback {
}
