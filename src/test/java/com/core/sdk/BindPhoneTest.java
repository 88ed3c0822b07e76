/*
 * Exercises phone binding in two flows. In the first, a guest binds a phone from the prompt that
 * follows registration. In the second, a phone user changes the bound phone by proving the old
 * number first and then the new one. Each flow checks the success path and rejected input.
 * Outcomes are read from the token's phone type, the stored guest record, the last toast and
 * whether the screen finishes.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKTools;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

public class BindPhoneTest extends AppTestBase {

    /** A guest with nothing to verify, on the bind prompt that follows the register dialog. */
    private Activity guestOnPrompt() {
        setting("auth_status", "0");
        Activity screen = registerGuest(initGame());
        // Dismissing the register dialog leaves the bind prompt on the same screen, which is
        // returned.
        clickDialog("我知道了");
        return screen;
    }

    @Test
    public void guestPromptLeadsToPhoneBinding() {
        Activity screen = guestOnPrompt();
        assertTrue(texts(screen).contains("您当前为游客账号"));
        click(screen, "yzx_top_guest_to");
        // The last argument of submitCode is the SMS code type. These tests use 4 for binding a
        // new phone and 3 for checking the old one.
        submitCode(screen, newPhone(), 4);
        waitUntil(screen::isFinishing);
        assertEquals("手机号绑定成功", lastToast());
        // In these tests phone type "1" follows a successful bind and "0" means no phone is bound.
        // The guest record is also gone once a phone is bound.
        assertEquals("1", TopManager.getInstance().getToken().getPhoneType());
        assertNull(SDKGuestAccount.getUserInfo(app));
    }

    @Test
    public void badPhoneOrCodeDoesNotBind() {
        Activity screen = guestOnPrompt();
        click(screen, "yzx_top_guest_to");
        // Ten digits fail the phone format check, and the toast appears with no wait.
        type(screen, "yzx_top_guest_phone_bind_phone", "1390000000");
        click(screen, "yzx_top_guest_phone_bind_code_get");
        assertEquals("请输入正确的手机号", lastToast());
        type(screen, "yzx_top_guest_phone_bind_phone", newPhone());
        // A five-digit code counts as no code. Six zeros pass that local check and go to the
        // server, whose rejection arrives later and is awaited.
        type(screen, "yzx_top_guest_phone_bind_code", "12345");
        click(screen, "yzx_top_guest_phone_bind_code_submit");
        assertEquals("请输入验证码", lastToast());
        type(screen, "yzx_top_guest_phone_bind_code", "000000");
        click(screen, "yzx_top_guest_phone_bind_code_submit");
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(screen.isFinishing());
        assertEquals("0", TopManager.getInstance().getToken().getPhoneType());
    }

    /** The change-phone screen of a user logged in with this phone, opened as the user centre does. */
    private Activity unbindScreen(String phone) {
        Activity game = initGame();
        loginByPhone(game, phone);
        // Opened directly by action while the phone user is logged in, so the screen checks input
        // against that user's bound number.
        SDKTools.openActivity(game, "ACTION_UNBIND");
        return nextScreen();
    }

    @Test
    public void boundPhoneChangesAfterOldAndNewCodes() {
        String old = newPhone();
        Activity screen = unbindScreen(old);
        // The 绑定新手机 step appears only after the old number's type-3 code is accepted, which is why
        // the test waits for that text.
        submitCode(screen, old, 3);
        waitUntil(() -> texts(screen).contains("绑定新手机"));
        submitCode(screen, newPhone(), 4);
        waitUntil(screen::isFinishing);
        assertEquals("手机号绑定成功", lastToast());
    }

    @Test
    public void wrongOldPhoneOrCodeStaysOnFirstStep() {
        String old = newPhone();
        Activity screen = unbindScreen(old);
        type(screen, "yzx_top_guest_phone_bind_phone", newPhone());
        click(screen, "yzx_top_guest_phone_bind_code_get");
        // A number other than the bound one is refused with a toast that arrives asynchronously,
        // so it is awaited.
        waitUntil(() -> "手机号与绑定手机号不一致".equals(lastToast()));
        type(screen, "yzx_top_guest_phone_bind_phone", old);
        type(screen, "yzx_top_guest_phone_bind_code", "000000");
        click(screen, "yzx_top_guest_phone_bind_code_submit");
        // The right number with a wrong code gets a 校验失败 dialog, and the screen must stay on the
        // first step.
        waitForDialog("校验失败");
        assertFalse(texts(screen).contains("绑定新手机"));
    }
}
