/*
 * Tells the caller through initSuc() that SDK initialisation succeeded; it has no method for
 * failure.
 */
package com.lanlevio.platfrom.core.itf;

public interface YZXSDKInitCallback {
    void initSuc();
}
