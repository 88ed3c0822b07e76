/*
 * Gives every lifecycle, input and result hook an empty body, so a channel subclass overrides only
 * the hooks it needs and the rest do nothing. The hooks return nothing, so onKeyDown or
 * dispatchTouchEvent can observe an event but cannot report it as consumed.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 渠道插件的生命周期回调，经 YZXSDK.registerActivity 注册，按需覆盖
 */
public class ActivityProxyImlp {

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void attachBaseContext() {
    }

    public void onBackPressed() {
    }

    public void onCreate() {
    }

    public void onInstall() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
