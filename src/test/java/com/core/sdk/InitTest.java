/*
 * Checks the init outcomes the game hears. A successful init keeps the server config, which here
 * has two pay entries. A notice board or an optional update screen holds the init report back
 * until it is dismissed. Server and network failures arrive as initFail with a message.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.core.sdk.manager.SDKConfigurator;
import com.core.sdk.platfrom.TopManager;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

public class InitTest extends AppTestBase {

    @Test
    public void initKeepsConfigAndReportsOk() {
        initGame();
        assertEquals("[init]", heard.toString());
        assertEquals(2, TopManager.getInstance().getSDKConfig().getData().getPaylist().size());
    }

    @Test
    public void noticeBoardThenInitGoesOn() {
        setting("notice_content", "停服维护公告");
        initGame();
        Activity board = nextScreen();
        assertTrue(texts(board).contains("停服维护公告"));
        // Nothing is reported while the board is showing; init is heard only after
        // yzx_init_in_game is clicked.
        assertTrue(heard.isEmpty());
        click(board, "yzx_init_in_game");
        assertEquals("[init]", heard.toString());
    }

    @Test
    public void optionalUpdateLaterLetsInitGoOn() {
        setting("version_status", "1");
        initGame();
        Activity update = nextScreen();
        assertEquals("ACTION_UPDATA", update.getIntent().getStringExtra("ACTION"));
        assertTrue(texts(update).contains("修复了一些问题"));
        assertTrue(heard.isEmpty());
        click(update, "yzx_top_update_later");
        // Choosing later closes the update screen before init is reported.
        assertTrue(update.isFinishing());
        assertEquals("[init]", heard.toString());
    }

    @Test
    public void initFailureReachesTheGame() {
        // An unusable paylist value makes init report 服务器错误 rather than a network error.
        setting("paylist", "x");
        initGame();
        assertEquals("[initFail:服务器错误]", heard.toString());
        heard.clear();
        // Pointing the API host at port 1 on loopback makes the request fail, which is reported as
        // 网络错误,请稍后再试.
        SDKConfigurator.getInstance().withApiHost("http://127.0.0.1:1");
        initGame();
        assertEquals("[initFail:网络错误,请稍后再试]", heard.toString());
    }
}
