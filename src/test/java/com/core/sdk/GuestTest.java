/*
 * Checks upgrading a guest to a named account. guestInfo registers a guest, reads the generated
 * name and password off the register screen, opens the guest-info screen with them, and moves on
 * to the bind form. bind fills in the name, the password and its repeat, then submits. The tests
 * compare the token username and the stored guest record before and after.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKTools;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

public class GuestTest extends AppTestBase {

    /** Registers a guest and opens the guest-info screen with its name and password. */
    private Activity guestInfo() {
        Activity game = initGame();
        Activity register = registerGuest(game);
        String name = ((TextView) find(register, "yzx_top_account_register_name")).getText().toString();
        String pw = ((TextView) find(register, "yzx_top_account_register_pw")).getText().toString();
        // Name and password go as extras to ACTION_GUEST_ALT, which shows them in the form
        // "账号：name\n密码：pw".
        SDKTools.openActivity(game, "ACTION_GUEST_ALT", name, pw);
        Activity screen = nextScreen();
        assertTrue(texts(screen).contains("账号：" + name + "\n密码：" + pw));
        click(screen, "yzx_top_guest_info_bind");
        return screen;
    }

    private void bind(Activity screen, String name, String pw, String again) {
        type(screen, "yzx_top_account_bind_name", name);
        type(screen, "yzx_top_account_bind_pw", pw);
        type(screen, "yzx_top_account_bind_again", again);
        click(screen, "yzx_top_account_bind_submit");
    }

    @Test
    public void guestInfoLeadsToBindingANameAndPassword() {
        Activity screen = guestInfo();
        // "bd" plus the last eight digits of a new phone number gives a fresh name each time.
        String name = "bd" + newPhone().substring(3);
        bind(screen, name, "abcd1234", "abcd1234");
        waitUntil(screen::isFinishing);
        assertEquals(name, TopManager.getInstance().getToken().getUsername());
        // A successful bind changes the token's username to the new name and removes the stored
        // guest record.
        assertNull(SDKGuestAccount.getUserInfo(app));
    }

    @Test
    public void mismatchedPasswordsAreNotSent() {
        Activity screen = guestInfo();
        String guest = TopManager.getInstance().getToken().getUsername();
        bind(screen, "bd" + newPhone().substring(3), "abcd1234", "abcd1235");
        // The mismatch is caught on the device: a toast appears, the repeat field is emptied, the
        // screen stays open, and the guest name and record stay as they were.
        assertEquals("两次输入的密码不一致,请重新输入", lastToast());
        assertEquals("", ((TextView) find(screen, "yzx_top_account_bind_again")).getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals(guest, TopManager.getInstance().getToken().getUsername());
        assertNotNull(SDKGuestAccount.getUserInfo(app));
    }
}
