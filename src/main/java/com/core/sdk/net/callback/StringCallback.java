package com.core.sdk.net.callback;

/**
 * Result of a request, delivered on the main thread: the reply body, or the transport error.
 */
public abstract class StringCallback {

    public abstract void onSuccess(String result);

    public abstract void onFailure(Exception e);
}
