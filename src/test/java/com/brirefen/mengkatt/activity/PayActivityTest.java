/*
 * Covers the VIP pay screen with WeChat and Alipay. setUp registers WeChat as installed, open()
 * waits for the server price, and payWithWeChat() places an order. That helper checks the server
 * recorded it under the screen's outTradeNo and replays WeChat's answer through WXPayEntryActivity
 * until a toast appears. Payment success is switched by setPaidForTest on the WeChat and Alipay
 * entry points, which tearDown resets together with PayActivity.useAlipay. After paying, tests
 * open the personal center, whose unlock depends on the server confirming the order, the "locking"
 * and "pay_tradeNo" preferences, and a new order query once "pay_time" is five minutes old.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.PersonalCenterInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class PayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = PrefsManager.getInstance();

    @Before
    public void setUp() {
        HomeStart.run();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes the package manager report WeChat as
        // present to the pay screen.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() {
        // These switches live outside any one test. Resetting them after each test keeps a paid
        // result or the Alipay choice from reaching the next test.
        WXAPIFactory.setPaidForTest(false);
        PayTask.setPaidForTest(false);
        PayActivity.useAlipay = false;
    }

    private PayActivity open() {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        TextView price = pay.findViewById(R.id.activity_pay_price);
        TextView name = pay.findViewById(R.id.activity_pay_name);
        Waits.until(() -> name.length() > 0); // set with the server's price, the same 12 the screen starts with
        assertEquals("\uffe5 12", price.getText().toString());
        return pay;
    }

    /** Pay with WeChat: the order, then WeChat's answer handed back to the app's pay entry. */
    private PayActivity payWithWeChat() {
        // The order count before the click lets the checks below find exactly one new order. That
        // order sits at index orders and must equal the screen's outTradeNo.
        int orders = StandInRunner.server().orders().size();
        PayActivity pay = open();
        pay.findViewById(R.id.pay_btn_tune_pay).performClick();
        // WXPayEntryActivity is started only after the order request is answered, so the test
        // polls for it instead of reading it at once.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(orders + 1, StandInRunner.server().orders().size());
        assertEquals(StandInRunner.server().orders().get(orders), pay.outTradeNo);
        // Building WXPayEntryActivity from WeChat's answer makes it process the answer and finish
        // immediately. The outcome then shows up as a toast on the pay screen.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        Waits.until(() -> Ui.toast() != null);
        return pay;
    }

    /**
     * Finds the open-VIP row by its icon. The row should no longer be listed once the user has
     * become VIP.
     */
    private static boolean hasOpenVipRow(PersonalCenterActivity center) {
        for (PersonalCenterInfo info : center.infoList) {
            if (info.getResID() == R.drawable.person_center_open_vip) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsThePriceAndThePrivilegesWithTheirIcon() {
        PayActivity pay = open();
        assertEquals(2130837826, R.drawable.pay_privilege_icon);
        Spanned privileges = (Spanned) ((TextView) pay.findViewById(R.id.tv_vip_privilege_content)).getText();
        ImageSpan[] icons = privileges.getSpans(0, privileges.length(), ImageSpan.class);
        // Each of the three privileges carries one ImageSpan, and the first span must have its
        // drawable loaded.
        assertEquals(3, icons.length);
        assertNotNull(icons[0].getDrawable());
        assertEquals(pay.vipTitle, ((TextView) pay.findViewById(R.id.activity_pay_name)).getText().toString());
    }

    @Test
    public void unpaidWeChatOrderUnlocksNothing() {
        Accounts.signedIn("pay-unpaid-user", "Una");
        PayActivity pay = payWithWeChat();

        // With the paid switch off, WeChat's answer counts as failed. The pay_fail toast shows,
        // the screen stays open, "locking" is not set and the user stays locked.
        assertEquals(app.getString(R.string.pay_fail), Ui.toast());
        assertFalse(pay.isFinishing());
        assertFalse(prefs.getBoolean("locking"));
        assertEquals(0, BaseApplication.baseInstance().mUser.getUnlockFlag());
    }

    @Test
    public void paidOrderMakesTheUserVipWhenThePersonalCenterChecks() {
        Accounts.signedIn("pay-paid-user", "Vivi");
        // With the paid switch on, the screen shows pay_success and finishes. It sets "locking"
        // and stores the order number under "pay_tradeNo" for the later check.
        WXAPIFactory.setPaidForTest(true);
        PayActivity pay = payWithWeChat();
        assertEquals(app.getString(R.string.pay_success), Ui.toast());
        assertTrue(pay.isFinishing());
        assertTrue(prefs.getBoolean("locking"));
        assertEquals(pay.outTradeNo, prefs.getString("pay_tradeNo"));
        assertTrue(StandInRunner.server().markOrderPaid(pay.outTradeNo)); // WeChat tells the server

        Intent intent = new Intent(app, PersonalCenterActivity.class).putExtra("fromActivity", "PayActivity");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        // Opening the center from "PayActivity" starts the unlock check. Once the server has the
        // order marked paid, the unlock flag becomes 1 and the one-key unlock broadcast is sent.
        // The VIP image shows, the open-VIP row is gone, "locking" is cleared and unlock_success
        // is shown.
        Waits.until(() -> BaseApplication.baseInstance().mUser.getUnlockFlag() == 1);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "mengkatt.oneKeyUnlockBroadCast".equals(i.getAction())));
        assertTrue(center.vipImage.isShown());
        assertFalse(hasOpenVipRow(center));
        assertFalse(prefs.getBoolean("locking"));
        assertEquals(app.getString(R.string.unlock_success), Ui.toast());
    }

    @Test
    public void paidButNotYetConfirmedByTheServerStaysPending() {
        Accounts.signedIn("pay-pending-user", "Pat");
        WXAPIFactory.setPaidForTest(true);
        payWithWeChat();

        Intent intent = new Intent(app, PersonalCenterActivity.class).putExtra("fromActivity", "PayActivity");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        // The server never marked this order paid, so the check fails. The unlock_fail toast
        // shows, the flag stays 0, "locking" stays set for a later retry and the VIP image stays
        // hidden.
        Waits.until(() -> app.getString(R.string.unlock_fail).equals(Ui.toast()));
        assertEquals(0, BaseApplication.baseInstance().mUser.getUnlockFlag());
        assertTrue(prefs.getBoolean("locking"));
        assertFalse(center.vipImage.isShown());
        assertFalse(center.infoList.get(0).isEnable()); // the open-VIP row waits for the unlock
    }

    @Test
    public void alipayPlacesAnAlipayOrderAndUnpaidUnlocksNothing() {
        Accounts.signedIn("pay-alipay-user", "Ali");
        int alipayOrders = StandInRunner.server().count("clientRequestAlipayOrder");
        int weChatOrders = StandInRunner.server().count("clientRequestWxOrder");
        PayActivity pay = open();
        // Choosing the Alipay layout before pressing pay sends the order to
        // clientRequestAlipayOrder, and the WeChat order count stays the same. The paid switch is
        // off, so the pay_fail toast follows and nothing is unlocked.
        pay.findViewById(R.id.pay_alipay_layout).performClick();
        pay.findViewById(R.id.pay_btn_tune_pay).performClick();

        Waits.until(() -> app.getString(R.string.pay_fail).equals(Ui.toast()));
        assertEquals(alipayOrders + 1, StandInRunner.server().count("clientRequestAlipayOrder"));
        assertEquals(weChatOrders, StandInRunner.server().count("clientRequestWxOrder"));
        assertFalse(prefs.getBoolean("locking"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anOrderUnconfirmedForFiveMinutesIsQueriedAndCanBePaidAgain() {
        int userId = Accounts.signedIn("pay-late-user", "Lee");
        WXAPIFactory.setPaidForTest(true);
        PayActivity pay = payWithWeChat();
        // Subtracting one more millisecond puts the stored pay time strictly past the five-minute
        // mark.
        prefs.put("pay_time", System.currentTimeMillis() - 5 * 60 * 1000 - 1); // five minutes later
        int queries = StandInRunner.server().count("clientWxQueryOrder");

        Intent intent = new Intent(app, PersonalCenterActivity.class).putExtra("fromActivity", "PayActivity");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        // Past that mark, the center queries the order with clientWxQueryOrder, sending the trade
        // number and the user id. The open-VIP row is enabled again so the user can pay again.
        // "locking" stays set and the user stays locked, because the server never marked the order
        // paid.
        Waits.until(() -> StandInRunner.server().count("clientWxQueryOrder") > queries);
        String query = Accounts.lastParams("clientWxQueryOrder");
        assertTrue(query.contains(pay.outTradeNo) && query.contains("\"userId\":" + userId));
        assertTrue(center.infoList.get(0).isEnable());
        assertTrue(prefs.getBoolean("locking"));
        assertEquals(0, BaseApplication.baseInstance().mUser.getUnlockFlag());
    }
}
