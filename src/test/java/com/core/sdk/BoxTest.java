/*
 * Tests the box app integration: the links SDKBoxManager starts, and the box login screen and
 * activity. Login data comes back as JSON holding an openid and a token, and a download offer
 * appears when the box package is missing. boxData logs a phone user in and out to obtain
 * credentials the server accepts. boxLink reads the last VIEW intent back as its t parameter plus
 * its Base64-decoded d payload.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.core.sdk.manager.SDKBoxManager;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopToken;
import com.core.sdk.ui.BoxLoginActivity;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.laoding.RotateLoading;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

import java.lang.reflect.Field;

public class BoxTest extends AppTestBase {

    /**
     * Thirty-two characters, so unlike "short" in the bad-data test it passes the shape check and
     * the token alone decides the outcome.
     */
    private static final String OPENID = "0123456789abcdef0123456789abcdef";

    private Activity game;
    private String openid;

    /** What the box hands back after its login: a phone user's openid and token (logged out here). */
    private String boxData() {
        game = initGame();
        loginByPhone(game, newPhone());
        TopToken token = TopManager.getInstance().getToken();
        openid = token.getOpenid();
        // Logging out and clearing heard means the only login event seen later comes from the box
        // data.
        YZXTopSDK.getInstance().logout();
        heard.clear();
        return "{\"openid\":\"" + openid + "\",\"token\":\"" + token.getToken() + "\"}";
    }

    /** The box link started last, as "t payload" with the payload decoded. */
    private String boxLink() {
        Intent intent = nextStarted();
        Uri uri = intent.getData();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only scheme, host and path are compared here; the query carries the parts that vary.
        assertEquals("tfunbox://box/outside", uri.getScheme() + "://" + uri.getHost() + uri.getPath());
        // Decodes with Base64.DEFAULT and the platform default charset, giving strings such as
        // "SDKOpenApp {...}" for the assertions.
        return uri.getQueryParameter("t") + " " + new String(Base64.decode(uri.getQueryParameter("d"), Base64.DEFAULT));
    }

    @Test
    public void registerOpensBoxLoginThatOffersTheBoxDownload() {
        // With isopenauthorize set to 1, the register button leads to the box login screen in this
        // test.
        setting("isopenauthorize", "1");
        game = initGame();
        YZXTopSDK.getInstance().login(game);
        Activity screen = nextScreen();
        click(screen, "yzx_top_account_to_register");
        click(screen, "yzx_top_login_box_submit");
        waitForDialog("此功能需要下载TFun盒子使用");
        clickDialog("立即下载");
        // No box package is installed, so choosing download shows the install view on the same
        // screen rather than starting a new one.
        assertTrue(shown(screen, "yzx_top_download_box_install"));
    }

    @Test
    public void boxLoginDataLogsIn() {
        String data = boxData();
        SDKTools.openActivity(game, "ACTION_BOXLOGIN", data);
        nextScreen();
        waitUntil(() -> heard.contains("login:" + openid));
    }

    @Test
    public void refusedBoxTokenReportsLoginFailure() {
        game = initGame();
        SDKTools.openActivity(game, "ACTION_BOXLOGIN", "{\"openid\":\"" + OPENID + "\",\"token\":\"bad\"}");
        nextScreen();
        // A refused box token reaches the game as result 5.
        waitUntil(() -> heard.contains("result:5"));
    }

    @Test
    public void boxLoginSpinnerGetsAColourValue() throws ReflectiveOperationException {
        game = initGame();
        // An empty token is enough to open the screen; only the spinner's paint colour is checked,
        // read by reflection because mPaint is private.
        SDKTools.openActivity(game, "ACTION_BOXLOGIN", "{\"openid\":\"" + OPENID + "\",\"token\":\"\"}");
        View spinner = find(nextScreen(), "yzx_top_login_box_loading");
        Field paint = RotateLoading.class.getDeclaredField("mPaint");
        paint.setAccessible(true);
        assertEquals(app.getColor(android.R.color.holo_blue_dark), ((Paint) paint.get(spinner)).getColor());
    }

    @Test
    public void boxLoginActivityWithDataLogsInAndCloses() {
        String data = boxData();
        // The JSON is URI-encoded into the intent data, and the activity is expected to log in and
        // finish without further input.
        Activity box = open(new Intent(app, BoxLoginActivity.class).setData(Uri.parse(Uri.encode(data))));
        waitUntil(box::isFinishing);
        assertTrue(heard.contains("login:" + openid));
    }

    @Test
    public void boxLoginActivityWithRefusedTokenCloses() {
        initGame();
        String data = "{\"openid\":\"" + OPENID + "\",\"token\":\"bad\"}";
        Activity box = open(new Intent(app, BoxLoginActivity.class).setData(Uri.parse(Uri.encode(data))));
        waitUntil(box::isFinishing);
        assertEquals("盒子登录授权失败", lastToast());
    }

    @Test
    public void boxLoginActivityWithBadDataClosesWithTheMessage() {
        initGame();
        // Both cases, empty data and an openid too short, are checked right after opening with no
        // wait, so the activity rejects them while starting and shows the same toast as a refused
        // token.
        for (String data : new String[]{"", "{\"openid\":\"short\",\"token\":\"t\"}"}) {
            Activity box = open(new Intent(app, BoxLoginActivity.class).setData(Uri.parse(Uri.encode(data))));
            assertTrue(data, box.isFinishing());
            assertEquals("盒子登录授权失败", lastToast());
        }
    }

    @Test
    public void linksOpenTheInstalledBoxWithTheirData() {
        PackageInfo box = new PackageInfo();
        // Registering a package with this name makes the box count as installed, so each link
        // opens directly instead of offering the download.
        box.packageName = "com.lanlevio.tfun.box";
        shadowOf(app.getPackageManager()).installPackage(box);
        game = initGame();
        String pkg = game.getPackageName();
        SDKBoxManager.boxOpen(game);
        // Every link carries the game's own package. The voucher adds the game id and the given
        // token, page links pass the caller's JSON unchanged, and the login link names
        // BoxLoginActivity as the return path.
        assertEquals("SDKOpenApp {\"packageName\":\"" + pkg + "\",\"actionPath\":\"open\"}", boxLink());
        SDKBoxManager.openVoucher(game, "stk");
        assertEquals("SdkVoucher {\"packageName\":\"" + pkg + "\",\"actionPath\":\"open\",\"gameid\":\""
                + TopManager.getInstance().getGameId() + "\",\"sdktoken\":\"stk\"}", boxLink());
        SDKBoxManager.openBoxPage(game, SDKBoxManager.ToGameDetail, "{\"gameid\":\"7\"}");
        assertEquals("ToGameDetail {\"gameid\":\"7\"}", boxLink());
        SDKTools.openActivity(game, "ACTION_BOXLOGIN");
        click(nextScreen(), "yzx_top_login_box_submit");
        assertEquals("SdkLogin {\"packageName\":\"" + pkg + "\",\"actionPath\":\"com.core.sdk.ui.BoxLoginActivity\"}", boxLink());
    }

    @Test
    public void linksWithoutTheBoxOfferTheDownload() {
        game = initGame();
        // Each link type, with the box missing, must raise the same download dialog. The download
        // screen it then starts must carry KEY_DATA "open".
        for (Runnable link : new Runnable[]{() -> SDKBoxManager.boxOpen(game), () -> SDKBoxManager.openVoucher(game, "stk"),
                () -> SDKBoxManager.openBoxPage(game, SDKBoxManager.ToGiftList, "{}")}) {
            link.run();
            waitForDialog("此功能需要下载TFun盒子使用");
            clickDialog("立即下载");
            Intent download = nextStarted();
            assertEquals("ACTION_DOWNLOAD_BOX", download.getStringExtra("ACTION"));
            assertEquals("open", download.getStringExtra(SDKEntity.KEY_DATA));
        }
    }
}
