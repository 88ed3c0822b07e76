/*
 * Package-private callback with one no-argument method for signalling a cancellation.
 */
package com.core.sdk.manager;

interface CancelBack {

    //取消回调
    void cancel();
}
