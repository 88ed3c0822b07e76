/*
 * Exercises the real-name screen that chekAuth opens after login, and the ways into it from pay
 * and from ACTION_RN. Each test fills in name and ID through submit. It then reads the result from
 * the token's isauth flag and from whether the screen finishes. Server settings given to setting()
 * before initGame make the prompt optional, required, or preceded by the anti-addiction tip.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.module.PayModule;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKTools;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

public class RealNameTest extends AppTestBase {

    /** A valid resident ID whose check character is X. */
    private static final String ID = "11010519491231002X";

    /** Logs a new phone user in and waits for the real-name screen that chekAuth opens. */
    private Activity loginToRealName(Activity game) {
        Activity screen = loginByPhone(game, newPhone());
        // Waits until the submit button is visible so that submit has fields to fill.
        waitUntil(() -> shown(screen, "yzx_top_guest_ver_submit"));
        return screen;
    }

    private static void submit(Activity screen, String id) {
        type(screen, "yzx_top_guest_name", "张三");
        type(screen, "yzx_top_guest_number", id);
        click(screen, "yzx_top_guest_ver_submit");
    }

    private static String isauth() {
        return TopManager.getInstance().getToken().getIsauth();
    }

    @Test
    public void validIdAfterLoginVerifies() {
        Activity screen = loginToRealName(initGame());
        submit(screen, ID);
        waitForDialog("身份认证成功");
        clickDialog("我知道了");
        assertEquals("1", isauth());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void idWithWrongCheckDigitIsRefusedLocally() {
        Activity screen = loginToRealName(initGame());
        // This ID differs from the valid one only in its last character. The check character no
        // longer matches, so a toast refuses it and isauth stays 0.
        submit(screen, "110105194912310021");
        assertEquals("身份号码不正确", lastToast());
        assertEquals("0", isauth());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void verificationBeforePayGoesOnToPay() {
        Activity game = initGame();
        loginToRealName(game);
        YZXTopSDK.getInstance().pay(game, SDKGsonUtil.GsonToBean("{\"orderId\":\"G100\",\"paybill\":\"600\"}", PayModule.class));
        Intent iden = nextStarted();
        // KEY_DATA 3 marks verification asked for by pay. After success, the screen starts the pay
        // screen with the same order.
        assertEquals("3", iden.getStringExtra(SDKEntity.KEY_DATA));
        Activity screen = open(iden);
        submit(screen, ID);
        waitForDialog("身份认证成功");
        clickDialog("我知道了");
        Intent pay = nextStarted();
        assertEquals("ACTION_TO_PAY", pay.getStringExtra("ACTION"));
        // The order travels as JSON in KEY_DATA and keeps its orderId.
        assertEquals("G100", SDKGsonUtil.GsonToBean(pay.getStringExtra(SDKEntity.KEY_DATA), PayModule.class).getOrderId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void realNameScreenOfActionRnVerifiesAndCloses() {
        Activity game = initGame();
        loginToRealName(game);
        SDKTools.openActivity(game, "ACTION_RN");
        Activity screen = nextScreen();
        submit(screen, ID);
        // From ACTION_RN the screen finishes after a valid submit without the test touching any
        // dialog.
        waitUntil(screen::isFinishing);
        assertEquals("1", isauth());
    }

    // What chekAuth and the close buttons do with the login's real-name settings

    @Test
    public void skippedPromptIsNotShownAgain() {
        Activity game = initGame();
        Activity screen = loginToRealName(game);
        // Closing asks for confirmation first.
        click(screen, "yzx_top_guest_ver_close_back");
        clickDialog("我知道了");
        assertTrue(screen.isFinishing());
        YZXTopSDK.getInstance().logout();
        // Cleared so that the second login's callbacks start from an empty list.
        heard.clear();
        // The second login's screen finishes at once, since the skipped prompt is not offered
        // again.
        assertTrue(loginByPhone(game, newPhone()).isFinishing());
    }

    @Test
    public void requiredVerificationCannotBeSkipped() {
        // With auth_status at 2, verification is required, so closing leaves the screen open with
        // the form still shown.
        setting("auth_status", "2");
        Activity screen = loginToRealName(initGame());
        click(screen, "yzx_top_guest_ver_close_back");
        clickDialog("我知道了");
        assertFalse(screen.isFinishing());
        assertTrue(shown(screen, "yzx_top_guest_ver_submit"));
    }

    @Test
    public void antiAddictionTipComesBeforeVerification() {
        setting("antiaddiction_status", "1");
        Activity screen = loginByPhone(initGame(), newPhone());
        // The tip dialog comes first, and the form appears only once it is dismissed.
        waitForDialog("根据国家防沉迷规定,请先完成实名认证");
        assertFalse(shown(screen, "yzx_top_guest_ver_submit"));
        clickDialog("我知道了");
        assertTrue(shown(screen, "yzx_top_guest_ver_submit"));
    }
}
