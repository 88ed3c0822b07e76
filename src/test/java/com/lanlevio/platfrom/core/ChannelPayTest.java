/*
 * Checks channel ordering through YZXSDK.onPayOrder. pay() builds the game's order fields; on
 * success the SDK fills the same YZXPayParams with the server's order data and hands it to the
 * callback, which stores it in ordered. Refused or failed orders leave ordered null and instead
 * show a limit dialog or the toast 订单创建失败. Most tests start from loggedIn(), because ordering
 * before login is refused.
 */
package com.lanlevio.platfrom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.core.sdk.manager.SDKConfigurator;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

public class ChannelPayTest extends ChannelTestBase {

    /**
     * Holds the params the callback received; null until the callback runs.
     */
    private final YZXPayParams[] ordered = new YZXPayParams[1];

    private static YZXPayParams pay() {
        YZXPayParams pay = new YZXPayParams();
        pay.setProductName("60元宝");
        // The price "600" appears in the order data as paybill 600.
        pay.setPrice("600");
        pay.setBuyNum(1);
        pay.setExtension1("cp-ext");
        pay.setServerId("s1");
        pay.setServerName("一区");
        pay.setRoleId("r1");
        // A role name with a space and Chinese text must be kept as is in the order data.
        pay.setRoleName("张三 丰");
        pay.setRoleLevel(10);
        pay.setSign("cp-sign");
        pay.setTradecode("cp-001");
        pay.setProps("gold60");
        return pay;
    }

    private YZXPayParams order(YZXSDK sdk, YZXPayParams pay) {
        sdk.onPayOrder(pay, p -> ordered[0] = p);
        waitUntil(() -> ordered[0] != null);
        return ordered[0];
    }

    @Test
    public void orderFillsPayParamsForChannelPay() {
        YZXPayParams pay = pay();
        // The callback gets the very object that was passed in.
        assertSame(pay, order(loggedIn(), pay));
        assertTrue(pay.getOrderID(), pay.getOrderID().startsWith("C"));
        assertEquals(pay.getOrderID(), pay.getTransid());
        assertEquals("http://127.0.0.1:" + server.port() + "/channel/notify", pay.getPayNotifyUrl());
        // The server's sign replaces the game's own sign, and extension1, tradecode and props are
        // copied into extension2, corderid and goodsid.
        assertNotEquals("cp-sign", pay.getSign());
        assertEquals("cp-ext", pay.getExtension2());
        assertEquals("cp-001", pay.getCorderid());
        assertEquals("gold60", pay.getGoodsid());
        assertEquals("0", pay.getStatus());
        assertTrue(pay.getOrderData(), pay.getOrderData().contains("\"paybill\":600") && pay.getOrderData().contains("张三 丰"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void orderBeforeLoginIsRefused() {
        start().onPayOrder(pay(), p -> ordered[0] = p);
        // This is checked right after the call, without waiting.
        assertNull(ordered[0]);
    }

    @Test
    public void deliverNotifyReachesServer() {
        YZXSDK sdk = loggedIn();
        String orderId = order(sdk, pay()).getOrderID();
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", orderId);
        sdk.deliverNotify(map, new JosnCallback<String>() {
            public void onSuccess(String result) {
                heard.add(result);
            }

            public void onFailure(Exception e) {
            }
        });
        waitUntil(() -> heard.size() > 0);
        // The notify reply echoes the order id with status 0.
        assertTrue(heard.get(0), heard.get(0).contains("\"orderid\":\"" + orderId + "\",\"status\":0"));
    }

    @Test
    public void payLimitShowsTipWithoutOrder() {
        YZXSDK sdk = loggedIn();
        setting("pay_limit", "1");
        sdk.onPayOrder(pay(), p -> ordered[0] = p);
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("今日充值已达上限"));
        assertNull(ordered[0]);
    }

    @Test
    public void failedOrderShowsToast() throws Exception {
        YZXSDK sdk = loggedIn();
        setting("APP_KEY", "another-key");
        sdk.onPayOrder(pay(), p -> ordered[0] = p);
        waitUntil(() -> "订单创建失败".equals(lastToast()));
        // The toast is reset so the second wait needs a new toast rather than seeing the first
        // one.
        ShadowToast.reset();
        // The closed socket leaves an unused port, so this order cannot reach the server.
        try (ServerSocket closed = new ServerSocket(0)) {
            SDKConfigurator.getInstance().withApiHost("http://127.0.0.1:" + closed.getLocalPort());
        }
        sdk.onPayOrder(pay(), p -> ordered[0] = p);
        waitUntil(() -> "订单创建失败".equals(lastToast()));
        assertNull(ordered[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
