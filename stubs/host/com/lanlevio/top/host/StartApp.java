package com.lanlevio.top.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevio.top.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * The device stand-in that starts the app: Robolectric hosts GameApplication and the launcher,
 * plays the splash (fade, then the user grants the permissions), lets the Top SDK init against the
 * server stand-in that yzx_config.properties names, then opens the screen that login starts and
 * prints what it shows. Run it with {@code mvn -q test -Dtest=StartApp} while the stand-in runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(GameActivity.class).setup().get();
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        String[] perms = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(perms);
        int[] granted = new int[perms.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        System.out.println("权限已授予: " + String.join(", ", perms));
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, perms, granted);
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // the splash's permission request, not the SDK's screen
            }
        }
        if (next == null) {
            throw new AssertionError("no screen was opened: is the server stand-in running?");
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getName());
        String action = activity.getIntent().getStringExtra("ACTION");
        if (action != null) {
            out.append(" (").append(action).append(')');
        }
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 || !(tv instanceof EditText) ? tv.getText() : "[" + tv.getHint() + "]";
            if (text != null && text.length() > 0) {
                out.append("\n  ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
