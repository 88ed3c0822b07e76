/*
 * Checks how SDKDataFilter routes a raw server reply to IResultCallback, with route recording each
 * callback by name in the order made. Every non-null reply goes first to onBackResult. A code of
 * 200, as a number or a string, then goes to onSuccess; any other numeric code goes to both
 * onError forms; anything else goes to onFail with the message onFail. A null reply calls only
 * onFail, with an empty message.
 */
package com.core.sdk.base.mvp;

import static org.junit.Assert.assertEquals;

import com.core.sdk.itf.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataFilterTest {

    /** The callbacks the filter makes for the reply, in order. */
    private static String route(String reply) {
        List<String> calls = new ArrayList<>();
        SDKDataFilter.create().filter(reply, new IResultCallback<String>() {
            public void onSuccess(String data) {
                calls.add("success");
            }

            public void onError(String msg) {
                calls.add("error:" + msg);
            }

            public void onError(String code, String msg) {
                calls.add("error:" + code + ":" + msg);
            }

            public void onFail(String msg) {
                calls.add("fail:" + msg);
            }

            public void onBackResult(String data) {
                calls.add("back");
            }
        });
        return calls.toString();
    }

    @Test
    public void code200GoesToOnSuccess() {
        assertEquals("[back, success]", route("{\"code\":200,\"msg\":\"成功\",\"data\":{}}"));
        // A string "200" with an empty msg still counts as success.
        assertEquals("[back, success]", route("{\"code\":\"200\",\"msg\":\"\"}"));
    }

    @Test
    public void otherCodeGoesToBothOnErrorForms() {
        // The one-argument onError gets only the message, and the two-argument one gets code and
        // message.
        assertEquals("[back, error:签名错误, error:10001:签名错误]", route("{\"code\":10001,\"msg\":\"签名错误\"}"));
    }

    @Test
    public void unreadableReplyGoesToOnFail() {
        assertEquals("[back, fail:onFail]", route("<html>502</html>"));
        // A 200 with no msg, or a non-numeric code, is treated like a reply that is not JSON.
        assertEquals("[back, fail:onFail]", route("{\"code\":200}"));
        assertEquals("[back, fail:onFail]", route("{\"code\":\"ok\",\"msg\":\"成功\"}"));
        assertEquals("[fail:]", route(null));
    }
}
