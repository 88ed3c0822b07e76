package com.lanlevio.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.lanlevio.top.game.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

public class SplashTest extends AppTestBase {

    /** Shows the launcher's splash (the image fades in at once under Robolectric) and answers the permission request. */
    private void splash(boolean grant) {
        Activity splash = Robolectric.buildActivity(GameActivity.class).setup().get();
        ImageView image = find(splash, "spl");
        assertNotNull(image.getDrawable());
        Animation fade = shadowOf(image).getAnimations().get(0);
        assertTrue(fade instanceof AlphaAnimation && fade.getDuration() == 2000 && fade.hasEnded());
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void grantedSplashInitsOnceAndOpensPhoneLogin() throws InterruptedException {
        splash(true);
        Activity login = nextScreen();
        assertEquals("ACTION_LOGIN_CODE", login.getIntent().getStringExtra("ACTION"));
        assertTrue(texts(login).contains("获取验证码"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedSavedTokenOpensPhoneLogin() {
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "stale");
        splash(true);
        assertEquals("ACTION_LOGIN_CODE", nextStarted().getStringExtra("ACTION"));
    }

    @Test
    public void deniedPermissionsStillStartTheGame() {
        splash(false);
        assertEquals("ACTION_LOGIN_CODE", nextStarted().getStringExtra("ACTION"));
    }
}
