/*
 * Single-method callback that hands over the NTToken on success; it has no failure method.
 */
package com.lanlevio.platfrom.imlp.user;

import com.lanlevio.platfrom.verify.NTToken;

public interface LoginStatus {
    void onSuccess(NTToken token);
}
