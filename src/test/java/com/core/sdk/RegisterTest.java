/*
 * Tests the quick guest registration reached from the phone login screen. The screen fills in a
 * random name and password. Submitting logs in, stores the account on the device and tries to save
 * a screenshot of the credentials, and a dialog shows whether the save worked. The tests vary
 * storage permission and the Pictures folder to reach both outcomes, and reuse a taken name to get
 * a fresh one.
 */
package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class RegisterTest extends AppTestBase {

    /** From the phone-login screen: "注册" gives a random account on the register screen; returns its name. */
    private static String registerScreen(Activity screen) {
        click(screen, "yzx_top_account_to_register");
        waitUntil(() -> shown(screen, "yzx_top_account_register_name"));
        return text(screen, "yzx_top_account_register_name");
    }

    private Activity phoneScreen(Activity game) {
        YZXTopSDK.getInstance().login(game);
        return nextScreen();
    }

    @Test
    public void quickRegisterSavesGuestAndLogsIn() {
        Activity screen = phoneScreen(initGame());
        String name = registerScreen(screen);
        String pw = text(screen, "yzx_top_account_register_pw");
        click(screen, "yzx_top_account_register_submit");
        waitUntil(() -> heard.size() > 1);
        assertEquals("login:" + TopManager.getInstance().getToken().getOpenid(), heard.get(1));
        // The guest account is stored on the device, and its password is kept in a map keyed by
        // name.
        assertEquals(name, SDKGuestAccount.getUserInfo(app).getName());
        assertEquals(pw, SDKSharedPreferenceUtils.getHashMapData(app, SDKEntity.KEY_NAME_PW).get(name));
        // Without storage permission the screenshot cannot be written, yet login still goes ahead.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("账户密码截图保存失败"));
    }

    @Test
    public void storageGrantedSavesScreenshot() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = registerGuest(initGame());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("账号密码已成功截图保存到相册"));
        // After a saved screenshot, the submit button shows a reminder to keep the password.
        assertEquals("请妥善保存自己的游客账户密码", text(screen, "yzx_top_account_register_submit"));
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        // Screenshots go into the public Pictures folder, named yzx_top_ with a .png ending.
        assertTrue(Arrays.stream(saved).anyMatch(f -> f.startsWith("yzx_top_") && f.endsWith(".png")));
    }

    @Test
    public void unwritablePictureStillLogsIn() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pictures stands for a folder that even root cannot write in
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // delete succeeds only on an empty folder, and the symbolic link then takes its path.
        assertTrue(pictures.delete());
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc/self"));
        registerGuest(initGame());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("账户密码截图保存失败"));
    }

    @Test
    public void takenNameGetsNewRandomName() {
        Activity game = initGame();
        registerGuest(game);
        String taken = TopManager.getInstance().getToken().getUsername();
        YZXTopSDK.getInstance().logout();
        Activity screen = phoneScreen(game);
        registerScreen(screen);
        type(screen, "yzx_top_account_register_name", taken);
        click(screen, "yzx_top_account_register_submit");
        waitUntil(() -> !text(screen, "yzx_top_account_register_name").equals(taken));
        // The refusal replaces the name with a new random one that starts with yx.
        assertTrue(text(screen, "yzx_top_account_register_name").startsWith("yx"));
        // The three callbacks are init, the first account's login and its logout; the refused
        // registration adds no login.
        assertEquals(heard.toString(), 3, heard.size());
    }
}
