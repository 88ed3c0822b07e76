/*
 * Covers the phone login screen. Code login is reported to the game, and a wrong code is refused
 * with the server's message. The register link still works after init failed, and the phone field
 * marks a number of full length.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.core.sdk.manager.YZXTopSDK;
import com.lanlevio.standin.StandInServer;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

public class PhoneLoginTest extends AppTestBase {

    @Test
    public void smsCodeLogsIn() {
        Activity game = initGame();
        Activity screen = loginByPhone(game, newPhone());
        assertEquals("ACTION_LOGIN_CODE", screen.getIntent().getStringExtra("ACTION"));
        // heard starts with init, so the login callback is the second entry.
        assertTrue(heard.toString(), heard.get(1).startsWith("login:"));
    }

    @Test
    public void wrongCodeShowsServerMessageAndNoLogin() {
        Activity game = initGame();
        String phone = newPhone();
        YZXTopSDK.getInstance().login(game);
        Activity screen = nextScreen();
        type(screen, "yzx_top_account_to_name", phone);
        click(screen, "yzx_top_account_phone_to_code_get");
        waitUntil(() -> StandInServer.lastCode(phone, 5) != null);
        String code = StandInServer.lastCode(phone, 5);
        // Changing only the first digit gives a code of the same length that cannot match.
        type(screen, "yzx_top_account_phone_to_code", (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        click(screen, "yzx_top_account_phone_to_submit");
        waitUntil(() -> "验证码错误".equals(lastToast()));
        // Only init was reported, so no login reached the game.
        assertEquals("[init]", heard.toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerAfterFailedInitOpensQuickRegister() {
        // A pay list the SDK cannot read makes init fail before login is asked for.
        setting("paylist", "x");
        YZXTopSDK.getInstance().login(initGame());
        Activity screen = nextScreen();
        click(screen, "yzx_top_account_to_register");
        waitUntil(() -> shown(screen, "yzx_top_account_register_submit"));
    }

    @Test
    public void hookShowsForElevenDigits() {
        YZXTopSDK.getInstance().login(initGame());
        Activity screen = nextScreen();
        type(screen, "yzx_top_account_to_name", "1390000");
        // Seven digits leave the left drawable unset, while eleven digits show a hook with real
        // bounds.
        assertNull(((TextView) find(screen, "yzx_top_account_to_name")).getCompoundDrawables()[0]);
        type(screen, "yzx_top_account_to_name", "13900001111");
        Drawable hook = ((TextView) find(screen, "yzx_top_account_to_name")).getCompoundDrawables()[0];
        assertFalse(hook.getBounds().isEmpty());
    }
}
