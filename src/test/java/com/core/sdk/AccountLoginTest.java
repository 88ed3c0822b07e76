/*
 * Checks that an account name survives logout. After a guest registers and logs out, the account
 * login screen pre-fills the name and lists it first in the drop-down. Submitting it must produce
 * the same login event the registration produced.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.TopManager;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

public class AccountLoginTest extends AppTestBase {

    @Test
    public void savedAccountIsOfferedAndLogsIn() {
        Activity game = initGame();
        registerGuest(game);
        String name = TopManager.getInstance().getToken().getUsername();
        // Index 0 of heard is init, so index 1 is the login event. After logout and a second
        // login, index 3 must repeat it, with the logout between them.
        String login = heard.get(1);
        YZXTopSDK.getInstance().logout();
        YZXTopSDK.getInstance().login(game);
        Activity screen = nextScreen();
        click(screen, "yzx_top_account_to_account");
        assertEquals(name, text(screen, "yzx_top_account_to_name"));
        click(screen, "yzx_top_account_to_name_arrowdown");
        // The name drop-down opens as a popup, so its list is read from the latest popup window
        // rather than from the screen.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertEquals(name, list.getAdapter().getItem(0));
        click(screen, "yzx_top_account_to_submit");
        waitUntil(() -> heard.size() > 3);
        assertEquals(login, heard.get(3));
    }
}
