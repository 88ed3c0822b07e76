/*
 * Checks that YZXSDK forwards the game activity's lifecycle, key, result and permission calls to a
 * registered ActivityProxyImlp, and that plug-in reports, login state and settings reach the game.
 * The proxy field appends a name for each call to heard, which it shares with ChannelTestBase, so
 * one list shows the order of every forwarded call alongside the init and initSuc entries. With no
 * proxy registered, key, result and permission calls add nothing.
 */
package com.lanlevio.platfrom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

public class ChannelLifecycleTest extends ChannelTestBase {

    /** What a channel plug-in registers for the game activity's lifecycle. */
    private final ActivityProxyImlp proxy = new ActivityProxyImlp() {
        public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
            heard.add("permissions" + requestCode);
        }

        public void onKeyDown(int keyCode, KeyEvent event) {
            heard.add("keyDown" + keyCode);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            heard.add("activityResult" + requestCode);
        }

        public void attachBaseContext() {
            heard.add("attach");
        }

        public void onBackPressed() {
            heard.add("back");
        }

        public void onCreate() {
            heard.add("create");
        }

        public void onInstall() {
            heard.add("install");
        }

        public void onStart() {
            heard.add("start");
        }

        public void onPause() {
            heard.add("pause");
        }

        public void onResume() {
            heard.add("resume");
        }

        public void onNewIntent(Intent intent) {
            heard.add("newIntent");
        }

        public void onStop() {
            heard.add("stop");
        }

        public void onDestroy() {
            heard.add("destroy");
        }

        public void onRestart() {
            heard.add("restart");
        }

        public void onConfigurationChanged(Configuration newConfig) {
            heard.add("configuration");
        }

        public void dispatchTouchEvent(MotionEvent ev) {
            heard.add("touch");
        }

        public void onWindowFocusChanged(boolean hasFocus) {
            heard.add("focus");
        }
    };

    @Test
    public void exitDialogCancelKeepsTheGame() {
        start().toExitWithUI();
        String shown = texts(dialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("温馨提示") && shown.contains("真的要退出游戏嘛") && shown.contains("确定"));
        clickDialog("取消");
        // Cancel dismisses the dialog without starting an activity or killing the process.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleReachesRegisteredProxy() {
        // The proxy is registered before start, so its create entry falls between init and
        // initSuc.
        YZXSDK.getInstance().registerActivity(proxy);
        YZXSDK sdk = start();
        sdk.attachBaseContext();
        sdk.onInstall();
        sdk.onStart();
        // onStatr also forwards to the proxy's onStart, giving a second start entry.
        sdk.onStatr();
        sdk.onResume();
        sdk.onNewIntent(new Intent());
        sdk.onConfigurationChanged(new Configuration());
        sdk.onWindowFocusChanged(true);
        sdk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // KEYCODE_BACK is 4, hence keyDown4.
        sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        sdk.onBackPressed();
        sdk.onActivityResult(7, Activity.RESULT_CANCELED, null);
        // Both permission result methods reach the proxy's onRequestPermissionResult.
        sdk.onRequestPermissionsResult(8, new String[0], new int[0]);
        sdk.onRequestPermissionResult(9, new String[0], new int[0]);
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onDestroy();
        assertEquals(Arrays.asList("init", "create", "initSuc", "attach", "install", "start", "start", "resume", "newIntent",
                "configuration", "focus", "touch", "keyDown4", "back", "activityResult7", "permissions8", "permissions9",
                "pause", "stop", "restart", "destroy"), heard);
    }

    @Test
    public void resultsWithNoProxyRegisteredAreDropped() {
        YZXSDK sdk = start();
        sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        sdk.onActivityResult(7, Activity.RESULT_CANCELED, null);
        sdk.onRequestPermissionsResult(8, new String[0], new int[0]);
        assertEquals("[init, initSuc]", heard.toString());
    }

    @Test
    public void pluginReportsReachTheGame() {
        YZXSDK sdk = start();
        NTToken token = new NTToken();
        token.setSdkUserID("ch1");
        // A token with a channel user id counts as logged in.
        sdk.setNTToken(token);
        assertTrue(sdk.isLogin());
        sdk.onAuthentication(1, true);
        sdk.onPayResult(10, "支付成功");
        sdk.onSwitchAccount();
        // Logout clears the login state, so isLogout becomes true.
        sdk.onLogout();
        assertEquals("[init, initSuc, authentication:1:true, pay:10:支付成功, switch, logout]", heard.toString());
        assertFalse(sdk.isLogin());
        assertTrue(sdk.isLogout());
    }

    @Test
    public void settingsComeFromConfigFileAndManifest() {
        YZXSDK sdk = start();
        YZXSDKLogger.isDebug = false;
        // isDebug() follows the config file and sets the logger flag back to true.
        assertTrue(sdk.isDebug());
        assertTrue(YZXSDKLogger.isDebug);
        assertEquals("1001", sdk.getSDKParams(app).getString("GAME_ID"));
        // A key the config lacks reads as null.
        assertNull(sdk.getSDKParams(app).getString("NO_SUCH_KEY"));
        Bundle meta = new Bundle();
        meta.putString("YZX_CHANNEL", "10397");
        // The meta-data is put straight into the installed package info, which both getMetaData
        // forms read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("10397", sdk.getMetaData("YZX_CHANNEL"));
        assertEquals("10397", sdk.getMetaData(app, "YZX_CHANNEL"));
    }
}
