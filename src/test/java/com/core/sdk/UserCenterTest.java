/*
 * Covers the user centre, reached from the floating button or started directly with centre(). It
 * checks the account details shown, the intents its rows start and the logout row. It also checks
 * the phone binding row before and after binding, and the URLs the web tabs load into the shared
 * web view.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopToken;
import com.core.sdk.ui.YZXUserCenterActivity;
import com.core.sdk.utils.SDKTools;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

public class UserCenterTest extends AppTestBase {

    @Test
    public void floatingButtonOpensTheUserCentreWithTheAccount() {
        Activity game = initGame();
        loginByPhone(game, newPhone());
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The floating button is the last child in the decor view after login.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        Activity centre = nextScreen();
        TopToken token = TopManager.getInstance().getToken();
        String shown = texts(centre);
        // texts ends each row with a newline, so matching up to it stops a longer id or name from
        // passing.
        assertTrue(shown, shown.contains("ID: " + token.getId() + "\n") && shown.contains(token.getUsername() + "\n"));
        // A new phone user is unverified and already has a bound phone.
        assertTrue(shown, shown.contains("前往认证") && shown.contains("已绑定手机"));
        click(centre, "yzx_top_center_ver");
        // KEY_DATA 2 marks verification started from the user centre.
        assertEquals("2", nextStarted().getStringExtra(SDKEntity.KEY_DATA));
        click(centre, "yzx_top_center_change");
        Intent change = nextStarted();
        assertEquals("ACTION_FORGET", change.getStringExtra("ACTION"));
        assertEquals("2", change.getStringExtra(SDKEntity.KEY_DATA));
    }

    @Test
    public void logoutInTheUserCentreIsHeard() {
        Activity game = initGame();
        loginByPhone(game, newPhone());
        Activity centre = centre(game);
        click(centre, "yzx_top_center_logout");
        clickDialog("确定");
        assertEquals("logout", heard.get(heard.size() - 1));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void boundPhoneRowNoLongerOpensBinding() {
        Activity game = initGame();
        // A guest account has no phone yet, so the first click opens binding.
        registerGuest(game);
        Activity centre = centre(game);
        click(centre, "yzx_top_center_bind");
        Activity bind = nextScreen();
        assertEquals("ACTION_BIND", bind.getIntent().getStringExtra("ACTION"));
        submitCode(bind, newPhone(), 4);
        waitUntil(bind::isFinishing);
        // The centre shows the row as bound only after it comes back to the front.
        comeBack(centre);
        waitUntil(() -> texts(centre).contains("修改绑定"));
        click(centre, "yzx_top_center_bind");
        // Once the phone is bound, the row starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webTabsLoadTheirPagesAndColourTheChosenTab() {
        Activity game = initGame();
        loginByPhone(game, newPhone());
        Activity centre = centre(game);
        TopToken token = TopManager.getInstance().getToken();
        String base = "http://127.0.0.1:" + server.port();
        click(centre, "yzx_top_center_server");
        waitUntil(() -> shown(centre, "yzx_top_webview"));
        assertEquals(base + "/web/usercenter?uid=" + token.getId() + "&style=1", shadowOf((WebView) find(centre, "yzx_top_webview")).getLastLoadedUrl());
        // The chosen tab is dark and the other one is grey.
        assertEquals(Color.parseColor("#1B1B1B"), ((TextView) find(centre, "yzx_top_center_server_tv")).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) find(centre, "yzx_top_center_user_tv")).getCurrentTextColor());
        click(centre, "yzx_top_center_faq");
        // The brand value is not fixed, so the FAQ URL is matched with a pattern; token, gameid
        // and style must match exactly.
        assertTrue(shadowOf((WebView) find(centre, "yzx_top_webview")).getLastLoadedUrl()
                .matches(base + "/web/service\\?token=" + token.getToken() + "&brand=.*&gameid=1001&style=1"));
    }

    @Test
    public void webScreenLoadsTheUserCentrePage() {
        Activity game = initGame();
        loginByPhone(game, newPhone());
        SDKTools.openActivity(game, "ACTION_WEB", "1");
        Activity web = nextScreen();
        waitUntil(() -> shown(web, "yzx_top_webview"));
        // The same page opened through ACTION_WEB carries style 2, where the centre's tab used
        // style 1.
        assertEquals("http://127.0.0.1:" + server.port() + "/web/usercenter?uid=" + TopManager.getInstance().getToken().getId() + "&style=2",
                shadowOf((WebView) find(web, "yzx_top_webview")).getLastLoadedUrl());
        click(web, "yzx_web_only_close");
        assertTrue(web.isFinishing());
    }

    private Activity centre(Activity game) {
        return open(new Intent(game, YZXUserCenterActivity.class));
    }
}
