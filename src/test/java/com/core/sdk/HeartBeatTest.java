/*
 * Covers the play-time limit. One test lets a real heartbeat warn an unverified phone user. The
 * others call IdentityUtils.checkStatus directly with hand-built code-200 replies to walk its
 * branches. check installs a type-4 token with the given isauth before each call. exited counts as
 * exit only when the game is finishing and the process was killed.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.core.sdk.module.HeartBeatBean;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.IdentityUtils;
import com.core.sdk.utils.SDKGsonUtil;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class HeartBeatTest extends AppTestBase {

    @Test
    public void heartbeatAfterFiveMinutesWarnsUnverifiedPlayer() throws InterruptedException {
        // With heartbeat_warn_seconds set to 1, the server warns after one second of play.
        setting("heartbeat_warn_seconds", "1");
        Activity game = initGame();
        loginByPhone(game, newPhone());
        // The stand-in counts play time on the real clock.
        Thread.sleep(1000);
        // The real-clock sleep lets the counted time pass the one-second threshold. Idling five
        // minutes of scheduler time then lets the next heartbeat fire.
        idleFor(5 * 60 * 1000);
        waitForDialog("游客体验时间即将用完");
    }

    // IdentityUtils.checkStatus branches

    private Activity game;

    /** Checks a heartbeat reply for a user with this isauth, on the game activity. */
    private void check(int isauth, String data) {
        game = initGame();
        // The user is built from JSON so only token and isauth are set; these tests treat isauth 0
        // as unverified and 1 as verified.
        TopManager.getInstance().setToken(4, SDKGsonUtil.GsonToBean("{\"data\":{\"token\":\"t\",\"isauth\":" + isauth + "}}", TopUserBean.class));
        IdentityUtils.getInstance().checkStatus(game, SDKGsonUtil.GsonToBean("{\"code\":200,\"data\":" + data + "}", HeartBeatBean.class), null, null);
    }

    private boolean exited() {
        return game.isFinishing() && ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void nearLimitWarnsAndOffersExit() {
        // limitPreStatus 1 shows the tip as a warning, and confirming it exits the game.
        check(0, "{\"limitPreStatus\":1,\"tip\":\"即将用完\"}");
        waitForDialog("即将用完");
        clickDialog("确定");
        assertTrue(exited());
    }

    @Test
    public void limitForUnverifiedOffersRealName() {
        // limitStatus 1 for an unverified user offers real-name verification, which opens
        // ACTION_RN without exiting. The next test takes the other button, 我知道了, which exits.
        check(0, "{\"limitStatus\":1,\"tip\":\"已用完\"}");
        waitForDialog("已用完");
        clickDialog("实名认证");
        assertEquals("ACTION_RN", nextStarted().getStringExtra("ACTION"));
        assertFalse(exited());
    }

    @Test
    public void limitForUnverifiedOffersExit() {
        check(0, "{\"limitStatus\":1,\"tip\":\"已用完\"}");
        clickDialog("我知道了");
        assertTrue(exited());
    }

    @Test
    public void limitForVerifiedOnlyExits() {
        // A verified user at the limit gets no verification button; the only way out is exiting.
        check(1, "{\"limitStatus\":1,\"tip\":\"已用完\"}");
        assertFalse(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("实名认证"));
        clickDialog("我知道了");
        assertTrue(exited());
    }

    @Test
    public void noLimitShowsNothing() {
        // With both statuses 0 and an empty tip, no dialog appears even after a second of idling.
        check(0, "{\"limitPreStatus\":0,\"limitStatus\":0,\"tip\":\"\"}");
        idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
