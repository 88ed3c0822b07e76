package com.lanlevio.platfrom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.core.sdk.manager.SDKConfigurator;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.standin.StandInServer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

public class ChannelReportTest extends ChannelTestBase {

    /** The game's "create role" report. */
    private static YZXAnalyticsParams role() {
        YZXAnalyticsParams role = new YZXAnalyticsParams();
        role.setType(2);
        role.setServerid("s1");
        role.setServername("一区");
        role.setRoleid("r1");
        role.setRolename("张三");
        role.setRolelevel("1");
        return role;
    }

    private static Map<String, Object> event() {
        Map<String, Object> map = new HashMap<>();
        map.put("event", "open_shop");
        return map;
    }

    /** The last role report the stand-in keeps for the channel user. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> keptRole(String openid) throws Exception {
        Field users = StandInServer.class.getDeclaredField("CHANNEL");
        users.setAccessible(true);
        // Walks every user in the static CHANNEL map and matches on the private openid field; when
        // no user matches, the method gives null.
        for (Object u : ((Map<?, ?>) users.get(null)).values()) {
            Field id = u.getClass().getDeclaredField("openid"), role = u.getClass().getDeclaredField("role");
            id.setAccessible(true);
            role.setAccessible(true);
            if (openid.equals(id.get(u))) {
                return (Map<String, String>) role.get(u);
            }
        }
        return null;
    }

    @Test
    public void roleReportReachesServerWith37() throws Exception {
        YZXSDK sdk = loggedIn();
        sdk.submitInfo(role());
        waitUntil(() -> heard.size() > 0);
        // "[37:]" means exactly one onResult, with code 37 and an empty message.
        assertEquals("[37:]", heard.toString());
        Map<String, String> kept = keptRole(sdk.getNTToken().getOpenid());
        // All six stored fields are joined into one string so that a single assertion checks them;
        // for example, type 2 from role() comes back as "2".
        assertEquals("2 s1 一区 r1 张三 1", kept.get("type") + " " + kept.get("serverid") + " " + kept.get("servername")
                + " " + kept.get("roleid") + " " + kept.get("rolename") + " " + kept.get("rolelevel"));
    }

    @Test
    public void collectHandsOnTheAnswerWith37() {
        loggedIn().collect(event());
        waitUntil(() -> heard.size() > 0);
        // The server's JSON answer is passed on as the message. The pattern requires code 200 and
        // a numeric data.count, and the assertion message shows the text that failed.
        assertTrue(heard.get(0), heard.get(0).matches("37:\\{\"code\":200,.*\"data\":\\{\"count\":\\d+}}"));
    }

    @Test
    public void unreachableServerGives38() throws Exception {
        YZXSDK sdk = loggedIn();
        // Port 0 binds a free port; closing the socket before the SDK is pointed at it leaves a
        // local port with no listener, so each request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            SDKConfigurator.getInstance().withApiHost("http://127.0.0.1:" + closed.getLocalPort());
        }
        sdk.submitInfo(role());
        // The first failure is waited for before collect runs, so the two callbacks arrive in a
        // fixed order.
        waitUntil(() -> heard.size() > 0);
        sdk.collect(event());
        waitUntil(() -> heard.size() > 1);
        // Both failures come back as code 38; the role report has an empty message, while collect
        // carries its own failure text.
        assertEquals("[38:, 38:收集事件失败]", heard.toString());
    }
}
