package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
        assertTrue(heard.isEmpty());
        click(board, "yzx_init_in_game");
        assertEquals("[init]", heard.toString());
    }
}
