/*
 * Drives the TopWeb JavaScript bridge of the user centre's web screens under Robolectric. Each
 * test opens a screen, posts JSON messages as a page would, and checks the TopWebCallback replies,
 * the activities started, the clipboard, toasts and link handling. serviceTab and webScreen set
 * the shared screen field, which later helpers and comeBack calls act on, so webScreen has to
 * follow serviceTab. post calls the bridge by reflection, then callbacks runs the main looper
 * until idle and decodes each new evaluated script. Replies for actions finished in another
 * activity appear only after comeBack returns to the screen that posted.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.PayModule;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.YZXUserCenterActivity;
import com.core.sdk.ui.fragment.FragmentWebView;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKTools;
import com.lanlevio.top.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class WebBridgeTest extends AppTestBase {

    /**
     * The activity the helpers act on: the user centre after serviceTab, replaced by the
     * ACTION_WEB screen once webScreen runs.
     */
    private Activity screen;

    @Test
    public void infoMessagesAnswerThroughTopWebCallback() throws Exception {
        WebView web = serviceTab(true);
        // Each message here gets exactly one reply, taken with get(0); the Login reply carries the
        // logged-in token's openid.
        JSONObject login = post(web, "{type:'Login'}").get(0);
        assertEquals("success", login.getString("msg"));
        assertEquals(TopManager.getInstance().getToken().getOpenid(), login.getJSONObject("data").getString("openid"));
        JSONObject info = post(web, "{type:'GetAppInfo'}").get(0);
        assertEquals(200, info.getInt("code"));
        assertEquals("com.lanlevio.top", info.getJSONObject("data").getString("apppacketname"));
        JSONObject device = post(web, "{type:'GetDeviceInfo'}").get(0);
        assertEquals("GetDeviceInfo", device.getString("type"));
        assertTrue(device.getJSONObject("data").getString("uuid").length() > 0);
        JSONObject apps = post(web, "{type:'GetInstalledAppList'}").get(0);
        assertTrue(apps.getJSONObject("data").getJSONArray("packages").toString().contains("\"com.lanlevio.top\""));
    }

    @Test
    public void bindPhoneAnswersWhenBoundAndRealNameOpensVerification() throws Exception {
        WebView web = serviceTab(true);
        // A phone login is already bound, so BindPhone answers 200 at once.
        JSONObject bind = post(web, "{type:'BindPhone'}").get(0);
        assertEquals("BindPhone", bind.getString("type"));
        assertEquals(200, bind.getInt("code"));
        // RealNameAuth answers nothing yet; it starts the verification activity with action
        // ACTION_IDEN and data "4".
        assertEquals("[]", post(web, "{type:'RealNameAuth'}").toString());
        Intent iden = nextStarted();
        assertEquals("ACTION_IDEN", iden.getStringExtra("ACTION"));
        assertEquals("4", iden.getStringExtra(SDKEntity.KEY_DATA));
    }

    @Test
    public void copyTextAndToastActOnTheDevice() throws Exception {
        WebView web = serviceTab(true);
        post(web, "{type:'CopyText',data:{text:'GIFT-2024'}}");
        // The copied text lands as the first item of the primary clip.
        assertEquals("GIFT-2024", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        post(web, "{type:'Toast',data:{text:'领取成功'}}");
        assertEquals("领取成功", lastToast());
    }

    @Test
    public void boxMessagesOpenTheBoxPages() throws Exception {
        // The box package is installed so the To* messages start tfunbox links.
        PackageInfo box = new PackageInfo();
        box.packageName = "com.lanlevio.tfun.box";
        shadowOf(app.getPackageManager()).installPackage(box);
        WebView web = serviceTab(true);
        String token = TopManager.getInstance().getToken().getToken();
        post(web, "{type:'ToGameList',data:{title:'热门 游戏',tagid:'7'}}");
        JSONObject list = boxPage("ToGameList");
        // The title is URL-encoded as UTF-8, with the space becoming +, and then Base64-encoded.
        assertEquals(Base64.getEncoder().encodeToString(URLEncoder.encode("热门 游戏", "UTF-8").getBytes()), list.getString("title"));
        assertEquals("7", list.getString("tagid"));
        assertEquals(token, list.getString("sdktoken"));
        post(web, "{type:'ToGameDetail',data:{gid:'9'}}");
        assertEquals("9", boxPage("ToGameDetail").getString("gid"));
        post(web, "{type:'ToGiftList'}");
        // With no data, the gift list link still carries an empty gid.
        assertEquals("", boxPage("ToGiftList").getString("gid"));
        post(web, "{type:'ToGiftDetail',data:{giftid:'5'}}");
        assertEquals("5", boxPage("ToGiftDetail").getString("giftid"));
        post(web, "{type:'ToVoucherList'}");
        JSONObject vouchers = boxPage("ToVoucherList");
        // The voucher page names the game's own package and the action open.
        assertEquals("com.lanlevio.top", vouchers.getString("packageName"));
        assertEquals("open", vouchers.getString("actionPath"));
    }

    @Test
    public void bindPhoneLeftUndoneIsAnsweredAsFailedOnReturn() throws Exception {
        // A guest has no phone, so BindPhone starts the ACTION_BIND activity instead of answering.
        WebView web = serviceTab(false);
        post(web, "{type:'BindPhone'}");
        assertEquals("ACTION_BIND", nextStarted().getStringExtra("ACTION"));
        // Returning without binding makes the bridge answer -200 失败, and no success reply is sent.
        comeBack(screen);
        String back = callbacks(web).toString();
        assertTrue(back, back.contains("{\"type\":\"BindPhone\",\"code\":-200,\"msg\":\"失败\"}"));
        assertTrue(back, !back.contains("\"BindPhone\",\"code\":200"));
    }

    @Test
    public void realNameLeftUndoneIsAnsweredAsFailedOnReturnInBothWebScreens() throws Exception {
        serviceTab(true);
        // The ACTION_WEB screen is opened over the user centre without changing screen, so both
        // can be checked in turn.
        SDKTools.openActivity(screen, "ACTION_WEB", "1");
        Activity webScreen = nextScreen();
        waitUntil(() -> shown(webScreen, "yzx_top_webview"));
        for (Activity a : new Activity[]{screen, webScreen}) {
            WebView web = find(a, "yzx_top_webview");
            post(web, "{type:'RealNameAuth'}");
            // Each post starts the verification activity; coming back to the screen that posted
            // answers with failure.
            assertEquals("4", nextStarted().getStringExtra(SDKEntity.KEY_DATA));
            comeBack(a);
            String back = callbacks(web).toString();
            assertTrue(a + back, back.contains("{\"type\":\"RealNameAuth\",\"code\":-200,\"msg\":\"失败\"}"));
        }
    }

    @Test
    public void aPlainResumeAnswersNothingAndABindDoneIsAnsweredAsBound() throws Exception {
        WebView web = serviceTab(false);
        // The centre is kept here because webScreen replaces screen.
        Activity centre = screen;
        WebView page = webScreen();
        // Resuming either screen with nothing pending sends no callback.
        comeBack(screen);
        assertEquals("[]", callbacks(page).toString());
        comeBack(centre);
        assertEquals("[]", callbacks(web).toString());
        post(web, "{type:'BindPhone'}");
        Activity bind = open(nextStarted());
        // Binding a fresh phone with the code finishes the bind activity; only then does returning
        // to the centre answer 200 成功.
        submitCode(bind, newPhone(), 4);
        waitUntil(bind::isFinishing);
        comeBack(centre);
        assertEquals("[{\"type\":\"BindPhone\",\"code\":200,\"msg\":\"成功\"}]", callbacks(web).toString());
    }

    @Test
    public void linksToOtherSitesLeaveTheWebScreensAndMixedContentIsBlocked() throws Exception {
        for (WebView web : new WebView[]{serviceTab(true), webScreen()}) {
            String page = shadowOf(web).getLastLoadedUrl();
            // The part of the loaded URL before /web/ counts as the screen's own site, so a URL on
            // it is loaded in place.
            String own = page.substring(0, page.indexOf("/web/")) + "/web/service";
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
            assertEquals(own, shadowOf(web).getLastLoadedUrl());
            // Any other host is not loaded: the last loaded URL stays the same, and an activity is
            // started with that URL as its data.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/a");
            assertEquals(own, shadowOf(web).getLastLoadedUrl());
            assertEquals("https://news.example/a", nextStarted().getDataString());
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        }
        // A pay order with paytype 103, whose params hold a URL-encoded page address, opens the
        // pay web screen, which must block mixed content as well.
        PayModule pay = SDKGsonUtil.GsonToBean("{orderId:'G1',payOrderModule:{data:{paytype:103,ordernum:'T1',params:'http%3A%2F%2F127.0.0.1%2Fweb%2Fpay'}}}", PayModule.class);
        SDKTools.openActivity(screen, "ACTION_TO_PAY_WEB", SDKGsonUtil.GsonString(pay));
        Activity payScreen = nextScreen();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) find(payScreen, "yzx_top_webview")).getSettings().getMixedContentMode());
    }

    @Test
    public void fileChooserWithoutStorageIsAnsweredAndALaterCancelIsHarmless() throws Exception {
        for (WebView web : new WebView[]{serviceTab(true), webScreen()}) {
            List<Object> answers = new ArrayList<>();
            // With no storage access, the chooser answers at once, passing a single null value.
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
            assertEquals("[null]", answers.toString());
        }
        // screen is the ACTION_WEB screen here because webScreen replaced it; a cancelled photo
        // result reaching its fragments afterwards must not throw.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            f.onActivityResult(FragmentWebView.CHOOSE_PHOTO, Activity.RESULT_CANCELED, null);
        }
    }

    /** The ACTION_WEB screen with the user-centre page (type "1"), opened over the service tab: its web view. */
    private WebView webScreen() {
        SDKTools.openActivity(screen, "ACTION_WEB", "1");
        screen = nextScreen();
        // The helper also waits for a URL to load, because the link test reads the last loaded
        // URL.
        waitUntil(() -> shown(screen, "yzx_top_webview") && shadowOf((WebView) find(screen, "yzx_top_webview")).getLastLoadedUrl() != null);
        return find(screen, "yzx_top_webview");
    }

    /** A logged-in user (with a phone, else a guest) on the user centre's service tab: its web view. */
    private WebView serviceTab(boolean phone) {
        Activity game = initGame();
        if (phone) {
            // Each call starts a new game and logs in a fresh phone number or a new guest.
            loginByPhone(game, newPhone());
        } else {
            registerGuest(game);
        }
        screen = open(new Intent(game, YZXUserCenterActivity.class));
        // Clicking the service tab adds the web view, which is looked up only once it is shown.
        click(screen, "yzx_top_center_server");
        waitUntil(() -> shown(screen, "yzx_top_webview"));
        return find(screen, "yzx_top_webview");
    }

    /** What the page's TopWeb.postMessage(json) gets the bridge to answer. */
    private static List<JSONObject> post(WebView web, String json) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("TopWeb");
        // postMessage is invoked by reflection on whatever object is registered under TopWeb.
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, json);
        // Replies may be queued on the main looper, so they are read by draining it.
        return callbacks(web);
    }

    /** The TopWebCallback(base64 JSON) calls the web view gets until the main looper is idle, decoded. */
    private static List<JSONObject> callbacks(WebView web) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Only scripts evaluated after this point count. A task that evaluates several scripts
        // contributes only its last one.
        String last = shadowOf(web).getLastEvaluatedJavascript();
        while (!looper.isIdle()) {
            looper.runOneTask();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            if (js != last) {
                // The script's first 16 and last 2 characters wrap the Base64 payload, which
                // decodes to UTF-8 JSON.
                out.add(new JSONObject(new String(Base64.getDecoder().decode(js.substring(16, js.length() - 2)), StandardCharsets.UTF_8)));
                last = js;
            }
        }
        return out;
    }

    /** The box deep link just started for the page type: its data. */
    private JSONObject boxPage(String type) throws Exception {
        Uri link = nextStarted().getData();
        // Everything before the first & must be the box link for this page type.
        assertEquals("tfunbox://box/outside?t=" + type, link.toString().substring(0, link.toString().indexOf('&')));
        // The d query parameter holds Base64 of UTF-8 JSON with the page's data.
        return new JSONObject(new String(Base64.getDecoder().decode(link.getQueryParameter("d")), StandardCharsets.UTF_8));
    }
}
