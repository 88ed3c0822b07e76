/*
 * Checks the channel SDK's start-up through ChannelTestBase: initChannel starts init, and heard
 * records in order what the game is told. Settings served by the test server decide what comes
 * before initSuc: a game URL and ext, a notice dialog that holds back initSuc until it is closed,
 * or an error reported as result 2 with a toast. For the unreachable case, a free local port is
 * bound and then closed, so the API host points at a port with nothing listening.
 */
package com.lanlevio.platfrom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.core.sdk.AnalyticsTest;
import com.core.sdk.manager.SDKConfigurator;
import com.core.sdk.manager.YZXTopSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;

public class ChannelInitTest extends ChannelTestBase {

    @Test
    public void gameUrlAndExtComeBeforeInitSuc() {
        Activity game = initGame();
        setting("channel_gameurl", "/web/game");
        setting("channel_ext", "{\"vip\":1}");
        initChannel(game);
        waitUntil(() -> heard.contains("initSuc"));
        // The relative channel_gameurl reaches the game as result 41, with the test server's
        // address in front, before initSuc.
        assertEquals("[init, 41:http://127.0.0.1:" + server.port() + "/web/game, initSuc]", heard.toString());
        assertEquals("{\"vip\":1}", YZXSDK.getInstance().getInitExt());
    }

    @Test
    public void topAnalyticsStillLogsStartAfterInit() {
        Activity game = initGame();
        initChannel(game);
        waitUntil(() -> heard.contains("initSuc"));
        // Logs are cleared so that only what onResume logs is checked.
        ShadowLog.clear();
        YZXTopSDK.getInstance().onResume(game);
        assertTrue(AnalyticsTest.gdt().contains("logAction START_APP"));
    }

    @Test
    public void noticeIsClosedBeforeInitSuc() {
        Activity game = initGame();
        setting("notice_title", "维护公告");
        setting("notice_content", "今晚22点停服维护");
        initChannel(game);
        String shown = texts(dialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("维护公告") && shown.contains("今晚22点停服维护"));
        // initSuc is held back while the notice is shown.
        assertFalse(heard.contains("initSuc"));
        clickDialog("我知道了");
        assertEquals("[init, initSuc]", heard.toString());
    }

    @Test
    public void errorReplyReportsResult2AndToast() {
        Activity game = initGame();
        // A wrong key makes the init request fail, which is reported as result 2.
        setting("APP_KEY", "another-key");
        initChannel(game);
        waitUntil(() -> heard.size() > 1);
        assertEquals("[init, 2:YZX初始化错误 请检查您的参数]", heard.toString());
        assertEquals("初始化错误,请检查您的基本参数是否配置正确", lastToast());
    }

    @Test
    public void unreachableServerReportsResult2AndToast() throws Exception {
        Activity game = initGame();
        // The socket closes when the try block ends, leaving its port unused.
        try (ServerSocket closed = new ServerSocket(0)) {
            SDKConfigurator.getInstance().withApiHost("http://127.0.0.1:" + closed.getLocalPort());
        }
        initChannel(game);
        waitUntil(() -> heard.size() > 1);
        assertEquals("[init, 2:YZX初始化错误 请检查您的参数]", heard.toString());
        assertEquals("初始化错误,请检查您的基本参数是否配置正确", lastToast());
    }
}
