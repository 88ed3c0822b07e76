/*
 * Tests resetting and changing passwords. resetBySms asks for a type-2 SMS code, reads it from
 * StandInServer.lastCode, and submits it. It then waits for the new-password fields, enters the
 * password twice, and waits for the screen to finish. A reset started from login reopens login so
 * the new password can be used. A reset from the user centre, or a change of password, makes the
 * game hear a logout.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.YZXUserCenterActivity;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.lanlevio.standin.StandInServer;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

public class PasswordTest extends AppTestBase {

    /** On the forgot-password screen: SMS code type 2, the code checked, then the new password twice. */
    private static void resetBySms(Activity screen, String phone, String pw) {
        type(screen, "yzx_top_guest_phone_forget_phone", phone);
        click(screen, "yzx_top_account_forget_submit_code_get");
        // The code request is asynchronous, so polling until lastCode is not null makes sure a
        // code exists before it is typed.
        waitUntil(() -> StandInServer.lastCode(phone, 2) != null);
        type(screen, "yzx_top_account_forget_submit_code", StandInServer.lastCode(phone, 2));
        click(screen, "yzx_top_account_forget_submit");
        // The new-password fields appear in the same window once the code is accepted, so the test
        // waits for the field rather than for a new screen.
        waitUntil(() -> find(screen.getWindow().getDecorView(), SDKRes.getId(screen, "yzx_top_account_new_pw")) != null);
        type(screen, "yzx_top_account_new_pw", pw);
        type(screen, "yzx_top_account_new_pw_again", pw);
        click(screen, "yzx_top_account_new_pw_to_submit");
        waitUntil(screen::isFinishing);
    }

    private Activity userCentreChange(Activity game) {
        // The user centre is opened directly and its change button is clicked. The tests below get
        // the forget-password screen for a phone user and the change form for a registered guest.
        click(open(new Intent(game, YZXUserCenterActivity.class)), "yzx_top_center_change");
        return nextScreen();
    }

    @Test
    public void forgotFromLoginReopensLoginForTheNewPassword() {
        Activity game = initGame();
        String phone = newPhone();
        loginByPhone(game, phone);
        String login = heard.get(1);
        YZXTopSDK.getInstance().logout();
        YZXTopSDK.getInstance().login(game);
        Activity screen = nextScreen();
        click(screen, "yzx_top_account_to_account");
        click(screen, "yzx_top_account_to_forget");
        // The same screen is titled 忘记密码 when reached from login and 修改密码 from the user centre.
        assertEquals("忘记密码", text(screen, "yzx_top_account_forget_back"));
        resetBySms(screen, phone, "newpw123");
        assertEquals("密码修改成功,请登录", lastToast());
        // After the success toast, login opens again as ACTION_LOGIN for the new password.
        Activity again = nextScreen();
        assertEquals("ACTION_LOGIN", again.getIntent().getStringExtra("ACTION"));
        type(again, "yzx_top_account_to_name", phone);
        type(again, "yzx_top_account_to_pw", "newpw123");
        click(again, "yzx_top_account_to_submit");
        waitUntil(() -> heard.size() > 3);
        // Same login event before and after the reset, with one logout between, so the new
        // password reaches the same account.
        assertEquals("[init, " + login + ", logout, " + login + "]", heard.toString());
    }

    @Test
    public void forgotFromUserCentreLogsOut() {
        Activity game = initGame();
        String phone = newPhone();
        loginByPhone(game, phone);
        Activity screen = userCentreChange(game);
        assertEquals("ACTION_FORGET", screen.getIntent().getStringExtra("ACTION"));
        assertEquals("修改密码", text(screen, "yzx_top_account_forget_back"));
        resetBySms(screen, phone, "newpw123");
        // Index 2 follows init and the phone login, so the reset must have logged the user out.
        assertEquals("logout", heard.get(2));
    }

    @Test
    public void changePasswordLogsOut() {
        Activity game = initGame();
        registerGuest(game);
        String name = TopManager.getInstance().getToken().getUsername();
        Activity screen = userCentreChange(game);
        // The old password is looked up in the name-to-password map under KEY_NAME_PW by the
        // guest's username, and typed into the field called change_name.
        type(screen, "yzx_top_account_change_name", SDKSharedPreferenceUtils.getHashMapData(app, SDKEntity.KEY_NAME_PW).get(name));
        type(screen, "yzx_top_account_change_pw", "newpw123");
        type(screen, "yzx_top_account_change_again", "newpw123");
        click(screen, "yzx_top_account_change_submit");
        // The confirmation dialog must be dismissed before the logout is heard and the screen
        // finishes.
        clickDialog("我知道了");
        waitUntil(() -> heard.size() > 2);
        assertEquals("logout", heard.get(2));
        assertEquals("密码修改成功", lastToast());
        assertTrue(screen.isFinishing());
    }
}
