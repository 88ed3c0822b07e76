/*
 * Tests the launcher splash: its image fades in over 2000 ms, it asks for permissions, and after
 * the answer it moves on to the phone-code login screen. It must do this whether all, some or none
 * of the permissions are granted, and also when a saved token is refused. The generic splash
 * helper builds the activity, checks the fade, takes the recorded permission request and answers
 * it through onRequestPermissionsResult. CountingSplash counts how often onMfSplashStop runs.
 */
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
import com.lanlevio.platfrom.view.ui.YZXSplashActivity;
import com.lanlevio.top.game.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

public class SplashTest extends AppTestBase {

    /** The plain splash, counting how often it ends. */
    public static class CountingSplash extends YZXSplashActivity {
        int stops;

        @Override
        public void onMfSplashStop() {
            stops++;
        }
    }

    /** Shows the launcher's splash (the image fades in at once under Robolectric) and answers the permission request. */
    private void splash(boolean grant) {
        // true passes 11 grants and false passes 0, so every requested permission is denied.
        splash(GameActivity.class, grant ? 11 : 0);
    }

    /** Shows the splash and grants the first `granted` of the requested permissions, denying the rest. */
    private <T extends Activity> T splash(Class<T> cls, int granted) {
        T splash = Robolectric.buildActivity(cls).setup().get();
        ImageView image = find(splash, "spl");
        assertNotNull(image.getDrawable());
        Animation fade = shadowOf(image).getAnimations().get(0);
        assertTrue(fade instanceof AlphaAnimation && fade.getDuration() == 2000 && fade.hasEnded());
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Reading the next started activity takes the permission request off the started queue, so
        // a later nextStarted or nextScreen sees the SDK's screen instead.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // Only the first granted permissions are granted in the shadow application.
        shadowOf(app).grantPermissions(Arrays.copyOf(request.requestedPermissions, granted));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The second fill overwrites the first over [0, granted); with 1 of 11, the results are
        // one GRANTED followed by ten DENIED.
        Arrays.fill(results, 0, granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return splash;
    }

    @Test
    public void splashEndsOnceForSomeOrAllGranted() {
        // Both a partial grant and a full grant must end the splash exactly once.
        assertEquals(1, splash(CountingSplash.class, 1).stops);
        assertEquals(1, splash(CountingSplash.class, 11).stops);
    }

    @Test
    public void grantedSplashInitsOnceAndOpensPhoneLogin() throws InterruptedException {
        splash(true);
        Activity login = nextScreen();
        assertEquals("ACTION_LOGIN_CODE", login.getIntent().getStringExtra("ACTION"));
        assertTrue(texts(login).contains("获取验证码"));
        // After half a second more of idling, no second screen may start, so init and the login
        // screen each happen only once.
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
