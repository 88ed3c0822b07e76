/*
 * Posts the real init request to the test server and checks that the server accepts it only when
 * it is signed with the configured APP_KEY.
 */
package com.core.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProtocolTest extends AppTestBase {

    /** Posts /comm/init, encrypted and signed as every request is; returns what the client heard. */
    private String post() {
        List<String> got = new ArrayList<>();
        // The parameter map is empty; the callback records ok, or code:msg.
        TopSDKModule.create().initTopSDK(app, new IResultCallback<String>() {
            public void onSuccess(String result) {
                got.add("ok");
            }

            public void onError(String code, String msg) {
                got.add(code + ":" + msg);
            }
        }, new HashMap<>());
        // The reply comes back asynchronously, so the method waits for one outcome.
        waitUntil(() -> !got.isEmpty());
        return got.toString();
    }

    @Test
    public void serverAcceptsOnlyTheRightSign() {
        initGame();
        assertEquals("[ok]", post());
        // Changing the app key after init makes the signature wrong, and the server answers with
        // code 10001.
        setting("APP_KEY", "another-key");
        assertEquals("[10001:签名错误]", post());
    }
}
