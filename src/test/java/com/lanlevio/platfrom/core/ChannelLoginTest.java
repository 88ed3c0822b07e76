/*
 * Checks channel login through YZXSDK. onLoginResult and onLoginResult2 send a channel token to
 * the test server, store the verified token and pass it to the given callback, while heard records
 * what the game listener is told. status holds whatever the callback received and stays null when
 * the callback is not called. Failures report result 5 登录失败, and a registration limit shows a tip
 * dialog instead of logging in.
 */
package com.lanlevio.platfrom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.core.sdk.manager.SDKConfigurator;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

public class ChannelLoginTest extends ChannelTestBase {

    /**
     * A one-slot array, so the lambdas can store the token the callback gets.
     */
    private final NTToken[] status = new NTToken[1];
    /**
     * Waits for the first heard entry with the prefix, then returns it.
     */
    private String answer(String prefix) {
        waitUntil(() -> heard.stream().anyMatch(s -> s.startsWith(prefix)));
        return heard.stream().filter(s -> s.startsWith(prefix)).findFirst().get();
    }

    @Test
    public void verifiedLoginKeepsTokenAndTellsGame() {
        YZXSDK sdk = start();
        NTToken token = channelToken();
        sdk.onLoginResult(token, null, t -> status[0] = t);
        waitUntil(() -> heard.size() > 2);
        assertEquals("[init, initSuc, auth:" + token.getOpenid() + "]", heard.toString());
        assertTrue(sdk.isLogin());
        assertSame(token, sdk.getNTToken());
        assertSame(token, status[0]);
        // The server gives an openid that differs from the channel user id, and fills the channel
        // id, sign, game name and success flag into the same token object.
        assertNotEquals(token.getSdkUserID(), token.getOpenid());
        assertEquals("1", token.getChannelid());
        assertFalse(token.getSign().isEmpty());
        assertEquals("Top", token.getGameName());
        assertTrue(token.isSuc());
    }

    @Test
    public void rawLoginReplyKeepsTokenToo() {
        YZXSDK sdk = start();
        NTToken token = channelToken();
        sdk.onLoginResult2(token, null, t -> status[0] = t);
        waitUntil(() -> heard.size() > 2);
        assertEquals("[init, initSuc, auth:" + token.getOpenid() + "]", heard.toString());
        assertSame(token, sdk.getNTToken());
        assertSame(token, status[0]);
        assertEquals("1", token.getChannelid());
    }

    @Test
    public void loginWithNoListenerStillKeepsTokenAndCallsBack() {
        // Here initialization is called directly, without start(); the callback still runs and the
        // token is kept.
        YZXSDK.getInstance().initialization(initGame());
        YZXSDK sdk = YZXSDK.getInstance();
        NTToken token = channelToken();
        sdk.onLoginResult(token, null, t -> status[0] = t);
        waitUntil(() -> status[0] == token);
        assertSame(token, sdk.getNTToken());
        NTToken token2 = channelToken();
        sdk.onLoginResult2(token2, null, t -> status[0] = t);
        waitUntil(() -> status[0] == token2);
        assertSame(token2, sdk.getNTToken());
    }

    @Test
    public void rawLoginNetworkFailureReportsResult5() throws Exception {
        YZXSDK sdk = start();
        // The socket closes when the try block ends, so the API host points at a port with nothing
        // listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            SDKConfigurator.getInstance().withApiHost("http://127.0.0.1:" + closed.getLocalPort());
        }
        sdk.onLoginResult2(channelToken(), null, t -> status[0] = t);
        waitUntil(() -> heard.size() > 2);
        assertEquals("[init, initSuc, 5:登录失败]", heard.toString());
        // On failure the callback is not called.
        assertNull(status[0]);
    }

    @Test
    public void registrationLimitShowsTipInsteadOfLogin() {
        YZXSDK sdk = start();
        setting("reg_limit", "1");
        sdk.onLoginResult(channelToken(), null, t -> status[0] = t);
        // Both login forms show the tip, and neither logs in nor calls back.
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("当前服务器注册已满,请选择其他服务器"));
        clickDialog("我知道了");
        sdk.onLoginResult2(channelToken(), null, t -> status[0] = t);
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("当前服务器注册已满,请选择其他服务器"));
        assertEquals("[init, initSuc]", heard.toString());
        assertFalse(sdk.isLogin());
        assertNull(status[0]);
    }

    @Test
    public void rejectedLoginReportsResult5() {
        YZXSDK sdk = start();
        NTToken noUser = channelToken();
        // A null channel user id is rejected by the one-argument form and by onLoginResult2 with a
        // null callback alike.
        noUser.setSdkUserID(null);
        sdk.onLoginResult(noUser);
        waitUntil(() -> heard.size() > 2);
        sdk.onLoginResult2(noUser, null, null);
        waitUntil(() -> heard.size() > 3);
        assertEquals("[init, initSuc, 5:登录失败, 5:登录失败]", heard.toString());
        assertFalse(sdk.isLogin());
    }

    @Test
    public void channelUserInfoComesFromServer() {
        YZXSDK sdk = start();
        Map<String, Object> map = new HashMap<>();
        map.put("params", "channel-session-key");
        sdk.getChannelUserInfo(map, new JosnCallback<String>() {
            public void onSuccess(String result) {
                heard.add("info:" + result);
            }

            public void onFailure(Exception e) {
            }
        });
        // The second endpoint gets a copy of the same parameters and must return the same reply as
        // the first.
        sdk.getChannelUserInfo2(new HashMap<>(map), new StringCallback() {
            public void onSuccess(String result) {
                heard.add("info2:" + result);
            }

            public void onFailure(Exception e) {
            }
        });
        // substring(5) drops the info: prefix.
        String info = answer("info:").substring(5);
        assertTrue(info, info.contains("\"code\":200") && info.contains("\"username\":\"ch_"));
        assertEquals("info2:" + info, answer("info2:"));
    }
}
