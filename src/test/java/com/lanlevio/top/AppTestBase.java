package com.lanlevio.top;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.core.sdk.itf.YZXTopSDKListener;
import com.core.sdk.manager.SDKConfigurator;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopToken;
import com.core.sdk.utils.SDKRes;
import com.lanlevio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server stand-in, started once in this JVM on a free
 * port. Robolectric keeps static state between tests, so the SDK singletons are dropped before each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;
    private static int phones;

    protected Application app;
    /** What the game's listener heard, in order: init, initFail:msg, login:openid, result:code, logout. */
    protected final List<String> heard = new ArrayList<>();
    protected final YZXTopSDKListener listener = new YZXTopSDKListener() {
        public void onInitSuccess() {
            heard.add("init");
        }

        public void onInitFail(String msg) {
            heard.add("initFail:" + msg);
        }

        public void onLoginSuccess(TopToken token) {
            heard.add("login:" + token.getOpenid());
        }

        public void onResult(int code, String msg) {
            heard.add("result:" + code);
        }

        public void onLogout() {
            heard.add("logout");
        }
    };
    private final Map<String, String> changed = new HashMap<>();

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        for (String name : new String[]{"com.core.sdk.platfrom.TopManager", "com.core.sdk.manager.YZXTopSDK",
                "com.lanlevio.platfrom.core.YZXSDK", "com.core.sdk.net.ParameterMap", "com.core.sdk.utils.PhoneUtil",
                "com.core.sdk.plugin.analytics.YZXTopAnalytics", "com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics",
                "com.core.sdk.utils.SDKInstallations",
                "com.core.sdk.platfrom.TopManagerHelp"}) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        SDKConfigurator.getInstance().withApiHost("http://127.0.0.1:" + server.port());
    }

    @After
    public void restoreSettings() {
        for (Map.Entry<String, String> e : changed.entrySet()) {
            StandInServer.settings().setProperty(e.getKey(), e.getValue());
        }
    }

    /** Changes a stand-in setting for this test only. */
    protected void setting(String key, String value) {
        changed.putIfAbsent(key, StandInServer.settings().getProperty(key));
        StandInServer.settings().setProperty(key, value);
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000L);
    }

    /** The game's activity, once YZXTopSDK.init has its /comm/init answer. */
    protected Activity initGame() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        YZXTopSDK.getInstance().init(game, listener);
        waitUntil(() -> TopManager.getInstance().getSDKConfig() != null || !heard.isEmpty());
        return game;
    }

    /** On a bind-phone screen: types the phone, asks for the code of this type, types it and submits. */
    protected void submitCode(Activity screen, String phone, int type) {
        type(screen, "yzx_top_guest_phone_bind_phone", phone);
        click(screen, "yzx_top_guest_phone_bind_code_get");
        waitUntil(() -> StandInServer.lastCode(phone, type) != null);
        type(screen, "yzx_top_guest_phone_bind_code", StandInServer.lastCode(phone, type));
        click(screen, "yzx_top_guest_phone_bind_code_submit");
    }

    /** Logs in a new phone user through the phone-login screen; returns the screen's activity. */
    protected Activity loginByPhone(Activity game, String phone) {
        YZXTopSDK.getInstance().login(game);
        Activity screen = nextScreen();
        type(screen, "yzx_top_account_to_name", phone);
        click(screen, "yzx_top_account_phone_to_code_get");
        waitUntil(() -> StandInServer.lastCode(phone, 5) != null);
        type(screen, "yzx_top_account_phone_to_code", StandInServer.lastCode(phone, 5));
        click(screen, "yzx_top_account_phone_to_submit");
        waitUntil(() -> heard.stream().anyMatch(s -> s.startsWith("login:")));
        return screen;
    }

    /** Quick-registers a random (guest) account from the phone-login screen; returns that screen. */
    protected Activity registerGuest(Activity game) {
        YZXTopSDK.getInstance().login(game);
        Activity screen = nextScreen();
        click(screen, "yzx_top_account_to_register");
        waitUntil(() -> shown(screen, "yzx_top_account_register_submit"));
        click(screen, "yzx_top_account_register_submit");
        waitUntil(() -> TopManager.getInstance().isLogin());
        return screen;
    }

    /** The user comes back to the activity from another screen or app. */
    protected static void comeBack(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** Runs the main looper, letting HTTP answers arrive, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity something started, waited for. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates the activity that the intent names, as the system would, and shows it. */
    protected Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Activity nextScreen() {
        return open(nextStarted());
    }

    /** The shown view with this id name (hidden fragments keep views with the same ids). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(Activity a, String idName) {
        View v = find(a.getWindow().getDecorView(), SDKRes.getId(a, idName));
        assertNotNull(idName, v);
        return (T) v;
    }

    protected static boolean shown(Activity a, String idName) {
        return find(a.getWindow().getDecorView(), SDKRes.getId(a, idName)) != null;
    }

    protected static String text(Activity a, String idName) {
        return ((TextView) find(a, idName)).getText().toString();
    }

    protected static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(Activity a, String idName) {
        find(a, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, String idName, String text) {
        ((EditText) find(a, idName)).setText(text);
    }

    /** The shown texts under a view, one per line. */
    protected static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The dialog on top, waited for. */
    protected static Dialog dialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog with this text (a request's loading dialog may come first). */
    protected static Dialog waitForDialog(String text) {
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button with this text in the dialog on top. */
    protected static void clickDialog(String text) {
        button(waitForDialog(text).getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View button(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = button(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast, plain or with the SDK's own view. */
    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(t.getView()).trim();
    }
}
