package com.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.module.PayModule;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.YZXUserPayActivity;
import com.core.sdk.ui.YZXVoucherActivity;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.lanlevio.standin.StandInServer;
import com.lanlevio.top.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PayTest extends AppTestBase {

    @Test
    public void payScreenShowsDiscountedPriceAndVoucherPickerChangesIt() {
        Activity pay = payScreen(verifiedGame());
        // The order of 3000 shows as ￥ 30.0, and the 9.5 discount alone gives 28.5. 27.5 is the
        // price once the preselected first voucher also applies.
        waitUntil(() -> texts(pay).contains("￥ 27.5"));
        assertTrue(texts(pay).contains(" 9.5折"));
        click(pay, "yzx_top_pay_voucher");
        Activity picker = nextScreen();
        waitUntil(() -> shown(picker, "yzx_top_voucher_list"));
        ListView list = find(picker, "yzx_top_voucher_list");
        // Row 0 starts checked, and clicking it again unchecks it, so a click on a checked row
        // clears the choice instead of keeping it.
        assertTrue(checked(list, 0));
        list.performItemClick(null, 0, 0);
        assertFalse(checked(list, 0));
        list.performItemClick(null, 1, 1);
        assertTrue(checked(list, 1));
        click(picker, "yzx_top_voucher_sure");
        // The picker reports its choice as the "position" extra of its result. The test hands that
        // intent back to the pay screen itself, since Robolectric does not deliver results between
        // activities.
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(1, chosen.getIntExtra("position", -1));
        shadowOf(pay).callOnActivityResult(YZXUserPayActivity.REQUEST_CODE, Activity.RESULT_OK, chosen);
        // Choosing row 1 brings the price down from 27.5 to 25.65.
        waitUntil(() -> texts(pay).contains("￥ 25.65"));
    }

    @Test
    public void unpaidWebPayIsCancelledAndReports11() {
        Activity web = webPay(verifiedGame());
        comeBack(web);
        waitUntil(() -> texts(web).contains("支付取消"));
        // The result callback arrives later than the on-screen text, so each poll advances the
        // clock by 100 ms to let delayed work run.
        waitUntil(() -> {
            idleFor(100);
            return heard.contains("result:11");
        });
    }

    @Test
    public void paidOrderReports10() {
        Activity web = webPay(verifiedGame());
        WebView view = find(web, "yzx_top_webview");
        StandInServer.TEST_STATUS.put(Uri.parse(shadowOf(view).getLastLoadedUrl()).getQueryParameter("order"), 2);
        comeBack(web);
        waitUntil(() -> texts(web).contains("订单已到账,请返回游戏查看"));
        waitUntil(() -> {
            idleFor(100);
            return heard.contains("result:10");
        });
    }

    @Test
    public void unverifiedUserVerifiesFirstThenPlainPayGoesToWebPay() {
        Activity game = initGame();
        loginByPhone(game, newPhone());
        YZXTopSDK.getInstance().pay(game, order());
        Intent iden = nextStarted();
        // KEY_DATA 3 is what pay passes to the real-name screen when the user is not yet verified;
        // the pay-time check below passes 4.
        assertEquals("3", iden.getStringExtra(SDKEntity.KEY_DATA));
        realName(open(iden));
        Activity plain = nextScreen();
        assertEquals("ACTION_TO_PAY", plain.getIntent().getStringExtra("ACTION"));
        // The plain pay screen shows the order's 3000 without discount, as ￥ 30.0.
        assertTrue(texts(plain).contains("￥ 30.0"));
        click(plain, "yzx_top_pay_pro_to_pay");
        assertEquals("ACTION_TO_PAY_WEB", nextStarted().getStringExtra("ACTION"));
        // Starting web pay also finishes the plain screen.
        assertTrue(plain.isFinishing());
    }

    @Test
    public void withoutVouchersThePriceStillHasTheGameDiscount() {
        // With allow_voucher at 0 the voucher row is gone and only the game discount is left: 30.0
        // × 0.95 = 28.5, which the screen shows as a saving of -1.5 元.
        setting("allow_voucher", "0");
        Activity pay = payScreen(verifiedGame());
        waitUntil(() -> texts(pay).contains("￥ 28.5"));
        assertTrue(texts(pay).contains("-1.5 元"));
        assertFalse(shown(pay, "yzx_top_pay_voucher"));
    }

    @Test
    public void noUsableVoucherConfirmsNoneAndThePriceStays() {
        // The only voucher needs a spend of 100 yuan, above the 28.5 to pay, so the picker has
        // nothing usable to choose.
        setting("vouchers", "1,满100元减10元,100,10");
        Activity pay = payScreen(verifiedGame());
        waitUntil(() -> texts(pay).contains("￥ 28.5"));
        click(pay, "yzx_top_pay_voucher");
        Activity picker = nextScreen();
        waitUntil(() -> shown(picker, "yzx_top_voucher_list"));
        click(picker, "yzx_top_voucher_sure");
        Intent chosen = shadowOf(picker).getResultIntent();
        // 10000 is the position the picker returns when it is confirmed with no choice. The pay
        // screen then shows the prompt to choose a voucher and keeps 28.5.
        assertEquals(10000, chosen.getIntExtra("position", 0));
        shadowOf(pay).callOnActivityResult(YZXUserPayActivity.REQUEST_CODE, Activity.RESULT_OK, chosen);
        waitUntil(() -> texts(pay).contains("请选择代金券"));
        assertTrue(texts(pay).contains("￥ 28.5"));
    }

    @Test
    public void noPayMethodDisablesThePayButton() {
        Activity game = verifiedGame();
        // The pay method list is emptied after login but before the pay screen opens, so the
        // screen has no method to offer.
        TopManager.getInstance().getSDKConfig().getData().getPaylist().clear();
        Activity pay = payScreen(game);
        waitUntil(() -> texts(pay).contains("￥ 27.5"));
        tapDoesNothing(pay);
    }

    @Test
    public void noPayMethodDisablesThePlainPayButton() {
        Activity game = initGame();
        loginByPhone(game, newPhone());
        TopManager.getInstance().getSDKConfig().getData().getPaylist().clear();
        YZXTopSDK.getInstance().pay(game, order());
        realName(open(nextStarted()));
        tapDoesNothing(nextScreen());
    }

    @Test
    public void onlyAlipayOfferedIsTheDefaultOnBothPayScreens() {
        // With a single entry in the pay list, both screens go straight to web pay without the
        // user picking a method.
        setting("paylist", "105");
        Activity game = initGame();
        loginByPhone(game, newPhone());
        YZXTopSDK.getInstance().pay(game, order());
        realName(open(nextStarted()));
        click(nextScreen(), "yzx_top_pay_pro_to_pay");
        assertEquals("ACTION_TO_PAY_WEB", nextStarted().getStringExtra("ACTION"));
        Activity pay = payScreen(game);
        waitUntil(() -> texts(pay).contains("￥ 27.5"));
        click(pay, "yzx_top_pay_pro_to_pay");
        assertEquals("ACTION_TO_PAY_WEB", nextStarted().getStringExtra("ACTION"));
    }

    @Test
    public void aDisabledVoucherCannotBeChosen() {
        // Vouchers are separated by a semicolon. The one needing 6 yuan is met by 28.5 and the one
        // needing 100 is not, so row 1 is listed as disabled.
        setting("vouchers", "1,满6元减1元,6,1;1,满100元减10元,100,10");
        Activity pay = payScreen(verifiedGame());
        waitUntil(() -> texts(pay).contains("￥ 27.5"));
        click(pay, "yzx_top_pay_voucher");
        Activity picker = nextScreen();
        waitUntil(() -> shown(picker, "yzx_top_voucher_list"));
        ((ListView) find(picker, "yzx_top_voucher_list")).performItemClick(null, 1, 1);
        click(picker, "yzx_top_voucher_sure");
        // The click on the disabled row left the first voucher chosen.
        assertEquals(0, shadowOf(picker).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void aVoucherListMissingFromTheReplyReadsAsEmpty() {
        initGame();
        // The picker is opened directly with a price so that the test can feed replies to
        // onRequestResult itself.
        YZXVoucherActivity picker = (YZXVoucherActivity) open(new Intent(app, YZXVoucherActivity.class).putExtra("price", "3000"));
        String voucher = "[{\"uservoucherid\":1,\"title\":\"立减券\",\"type\":3}]";
        picker.onRequestResult("RESULT_PAY_VOUCHER", "{\"code\":200,\"data\":{\"disablevouchers\":" + voucher + "}}");
        // A reply with only disabled vouchers still gives one row, and so does one with only
        // usable vouchers. The absent list counts as empty instead of failing the parse.
        assertEquals(1, ((ListView) find(picker, "yzx_top_voucher_list")).getAdapter().getCount());
        picker.onRequestResult("RESULT_PAY_VOUCHER", "{\"code\":200,\"data\":{\"isusevouchers\":" + voucher + "}}");
        assertEquals(1, ((ListView) find(picker, "yzx_top_voucher_list")).getAdapter().getCount());
    }

    @Test
    public void realNameNeededOpensVerificationType4() {
        setting("pay_need_realname", "1");
        Activity game = initGame();
        loginByPhone(game, newPhone());
        // Together with pay_need_realname 1, this makes the pay button open verification instead
        // of paying, as the asserts below show.
        TopManager.getInstance().setPayOpenAuthCount(app, 1, "true");
        Activity pay = payScreen(game);
        waitUntil(() -> texts(pay).contains("￥ 27.5"));
        click(pay, "yzx_top_pay_pro_to_pay");
        Intent iden = nextStarted();
        assertEquals("ACTION_IDEN", iden.getStringExtra("ACTION"));
        assertEquals("4", iden.getStringExtra(SDKEntity.KEY_DATA));
        assertTrue(pay.isFinishing());
    }

    /** A touch on the pay button neither asks for an order nor opens a screen. */
    private void tapDoesNothing(Activity pay) {
        Button button = find(pay, "yzx_top_pay_pro_to_pay");
        assertEquals("暂时无法进行支付操作", button.getText().toString());
        Object before = ShadowDialog.getLatestDialog();
        // Raw touch events are used because performClick runs the listener even on a disabled
        // view, while a disabled view drops a dispatched touch.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing the dialog by identity catches a new loading dialog even when an older dialog
        // was already showing.
        assertSame("no /pay/dopay with its loading dialog", before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static PayModule order() {
        // The paybill of 3000 is what the screens show as ￥ 30.0.
        return SDKGsonUtil.GsonToBean("{\"orderId\":\"G1\",\"warename\":\"60钻石\",\"count\":\"60\",\"paybill\":\"3000\",\"roleid\":\"R1\"}", PayModule.class);
    }

    private static boolean checked(ListView list, int row) {
        // A fresh row view is built with nothing to recycle, so the checkbox reflects the
        // adapter's current state and not a stale row on screen.
        View item = list.getAdapter().getView(row, null, list);
        return ((CheckBox) item.findViewById(SDKRes.getId(list.getContext(), "yzx_top_voucher_item_select"))).isChecked();
    }

    private Activity payScreen(Activity game) {
        YZXTopSDK.getInstance().pay(game, order());
        return nextScreen();
    }

    /** A logged-in user who passed the real-name check offered after login. */
    private Activity verifiedGame() {
        Activity game = initGame();
        realName(loginByPhone(game, newPhone()));
        return game;
    }

    private static void realName(Activity screen) {
        // Runs queued main-thread work first, so that the real-name screen is ready before typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, "yzx_top_guest_name", "张三");
        type(screen, "yzx_top_guest_number", "11010519491231002X");
        click(screen, "yzx_top_guest_ver_submit");
        // Waits until the server's answer has marked the token verified, and only then closes the
        // success dialog.
        waitUntil(() -> "1".equals(TopManager.getInstance().getToken().getIsauth()));
        clickDialog("我知道了");
    }

    /** "安全支付" on the pay screen, then the pay page hands over to the wallet app: the web pay screen. */
    private Activity webPay(Activity game) {
        Activity pay = payScreen(game);
        waitUntil(() -> texts(pay).contains("￥ 27.5"));
        click(pay, "yzx_top_pay_pro_to_pay");
        Activity web = nextScreen();
        WebView view = find(web, "yzx_top_webview");
        // Robolectric's WebView loads nothing, so the test calls the client's onPageStarted itself
        // with a wallet-app URL.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("/web/pay?order=T"));
        shadowOf(view).getWebViewClient().onPageStarted(view, "weixin://wap/pay?prepayid=1", null);
        // The SDK hands that URL on to an outside activity as its data.
        assertEquals("weixin://wap/pay?prepayid=1", nextStarted().getDataString());
        return web;
    }
}
