/*
 * Covers login while a token is still saved. The SDK shows a 正在登录 dialog with the account and logs
 * in by itself after a countdown. The dialog also lets the user switch to phone-code login, which
 * cancels the countdown and clears the token. A token the server refuses is reported as result 5
 * and cleared as well.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AutoLoginTest extends AppTestBase {

    /** Logs a phone user in, then logs in again with the login still held in memory, as a second launcher in the same process does. */
    private String savedLogin(Activity game, String phone) {
        loginByPhone(game, phone);
        String login = heard.get(1);
        // Clearing heard here means later assertions see only the events from the automatic login.
        heard.clear();
        YZXTopSDK.getInstance().login(game);
        // Waits until the latest dialog is the 正在登录 one, because the first login may leave other
        // dialogs behind.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在登录"));
        return login;
    }

    @Test
    public void savedTokenLogsInAfterCountdown() {
        Activity game = initGame();
        String phone = newPhone();
        String login = savedLogin(game, phone);
        Dialog dialog = dialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(phone));
        // 2900 ms with no event followed by 200 ms more that yields exactly one login pins the
        // countdown between 2.9 and 3.1 seconds.
        idleFor(2900);
        assertTrue(heard.isEmpty());
        idleFor(200);
        assertEquals("[" + login + "]", heard.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchAccountOpensPhoneLogin() {
        Activity game = initGame();
        savedLogin(game, newPhone());
        clickDialog("切换账号");
        assertEquals("ACTION_LOGIN_CODE", nextStarted().getStringExtra("ACTION"));
        // Idling past the countdown shows that switching accounts cancelled the automatic login.
        idleFor(3100);
        assertTrue(heard.isEmpty());
        // The default "x" tells a cleared token, an empty string, apart from a missing key.
        assertEquals("", SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "x"));
    }

    @Test
    public void staleTokenReportsFiveAndIsCleared() {
        Activity game = initGame();
        // Plants a token value that was never issued, so the server refuses it without any earlier
        // login.
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "stale");
        YZXTopSDK.getInstance().login(game);
        waitUntil(() -> heard.size() > 1);
        assertEquals("[init, result:5]", heard.toString());
        assertEquals("", SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "x"));
    }
}
