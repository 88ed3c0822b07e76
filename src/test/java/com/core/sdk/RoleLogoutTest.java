package com.core.sdk;

import static com.core.sdk.AnalyticsTest.gdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.lanlevio.standin.StandInServer;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class RoleLogoutTest extends AppTestBase {

    @Test
    public void roleInfoReachesTheServerAndAnalytics() {
        Activity game = initGame();
        loginByPhone(game, newPhone());
        String openid = YZXTopSDK.getInstance().getOpenId();
        // Type 2 is recorded as a role creation and type 4 as a level change, as the analytics
        // tail below asserts.
        YZXTopSDK.getInstance().submitRoleInfo(role(2, "1"));
        waitUntil(() -> role(openid) != null);
        assertEquals("R1", role(openid).get("roleid"));
        assertEquals("剑客", role(openid).get("rolename"));
        YZXTopSDK.getInstance().submitRoleInfo(role(4, "12"));
        waitUntil(() -> "12".equals(role(openid).get("rolelevel")));
        // Only the tail is checked, because init and login have already added earlier analytics
        // entries.
        assertTrue(gdt().toString(), gdt().toString().endsWith("onCreateRole R1, onUpdateLevel 12]"));
    }

    @Test
    public void logoutForgetsTheUserAndRemovesTheFloatingButton() {
        Activity game = initGame();
        loginByPhone(game, newPhone());
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int withButton = decor.getChildCount();
        YZXTopSDK.getInstance().logout();
        assertNull(YZXTopSDK.getInstance().getOpenId());
        // The default x would come back if the key were gone, so the empty string shows the token
        // was overwritten.
        assertEquals("", SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "x"));
        // The floating button is a child of the game's decor view, and logout removes exactly one
        // child.
        assertEquals(withButton - 1, decor.getChildCount());
        assertEquals("logout", heard.get(heard.size() - 1));
    }

    @Test
    public void exitAsksThenGoesHomeAndEndsTheProcess() {
        Activity game = initGame();
        YZXTopSDK.getInstance().exit(game);
        clickDialog("确定");
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(game.isFinishing());
        // Robolectric only records the kill; the test process keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static TopRoleModule role(int type, String level) {
        // Both reports name role R1 on server S1, and only level and type change between them.
        return SDKGsonUtil.GsonToBean("{serverid:'S1',servername:'一区',roleid:'R1',rolename:'剑客',rolelevel:'" + level + "',type:" + type + "}", TopRoleModule.class);
    }

    /** The last /user/collinfo the stand-in kept for the user with this openid, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> role(String openid) {
        synchronized (StandInServer.class) {
            try {
                Field users = StandInServer.class.getDeclaredField("USERS");
                users.setAccessible(true);
                for (Object u : (List<Object>) users.get(null)) {
                    Field id = u.getClass().getDeclaredField("openid");
                    Field role = u.getClass().getDeclaredField("role");
                    id.setAccessible(true);
                    role.setAccessible(true);
                    // Matches by openid, so it returns the role map of the first user with that
                    // openid, or null when there is none.
                    if (openid.equals(id.get(u))) {
                        return (Map<String, String>) role.get(u);
                    }
                }
                return null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
