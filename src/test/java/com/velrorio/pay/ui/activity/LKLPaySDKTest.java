/*
 * Robolectric tests that drive a Lakala payment from a bare host Activity through
 * PaymaxSDK.startPay to the SDK's card-entry screen, with the card-pay service answered by a local
 * StubServer mounted at "/lkl/". Robolectric only records the activities that are started, so
 * openCardScreen builds each recorded intent into a live activity itself: the host launches
 * SDK_StartJarActivity, which launches InputCardNoActivity. ApiConfig.baseUrl, the static request
 * queue, the PayResultHolder singleton and the hostResult field are shared state, and setUp and
 * tearDown reset them around every test. Network answers come back on other threads, so await and
 * idleFor keep running the main looper until the expected effect shows.
 */
package com.velrorio.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mr.http.RequestQueue;
import com.mr.http.init.MR_ApplicationController;
import com.velrorio.pay.R;
import com.velrorio.pay.app.application.ApplicationController;
import com.velrorio.pay.app.config.ApiConfig;
import com.velrorio.pay.ui.activity.cardPay.BindDebitCardActivity;
import com.velrorio.pay.ui.activity.cardPay.InputCardNoActivity;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.CardPayHandler;
import stubserver.StubServer;

/**
 * The host pays through PaymaxSDK's Lakala channel, which calls LKLPaySDK.login; the SDK maps
 * the merchant's user through the card-pay service and shows its card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LKLPaySDKTest {

    private StubServer server;
    private CardPayHandler cardPay;
    /**
     * Written by the startPay callback; it stays null until the SDK reports, which is the
     * condition await waits on.
     */
    private PayResult hostResult;

    @Before
    public void setUp() {
        server = StubServer.start();
        cardPay = CardPayHandler.seeded();
        server.addContext("/lkl/", cardPay);
        ApplicationController.init(RuntimeEnvironment.getApplication());
        // The path must match the "/lkl/" context; baseUrl is static, so it is reset for each test
        // after one test points it at another path.
        ApiConfig.baseUrl = server.getBaseUrl() + "lkl/";
    }

    @After
    public void tearDown() {
        // Releases an SDK thread still waiting for a result (the user never finished paying).
        Bundle cancelled = new Bundle();
        cancelled.putString("payState", "2");
        PayResultHolder.getInstance().setResult(cancelled);
        // The queue lives in a static field; stopping it and nulling the field keeps a stopped
        // queue from carrying over into the next test.
        RequestQueue queue = MR_ApplicationController.requestQueue;
        if (queue != null) {
            queue.stop();
            MR_ApplicationController.requestQueue = null;
        }
        // Runs last, after the queue is stopped, so no request is still in flight to a closed
        // port.
        server.stop();
    }

    @Test
    public void newMerchantUserIsMappedAndGetsTheCardScreen_backingOutCancelsThePayment() throws Exception {
        InputCardNoActivity cardScreen = openCardScreen("shop-new-01");

        assertEquals("示例支付", ((TextView) cardScreen.findViewById(R.id.title_content)).getText().toString());
        // A user the service does not know reaches card entry in "set" mode for the pay password.
        assertEquals("set", cardScreen.getIntent().getStringExtra("setPayPwdType"));
        // With the card field still empty, Next starts out disabled.
        assertFalse(cardScreen.findViewById(R.id.btn_next).isEnabled());

        // Backing out of card entry ends the SDK with payState "2", which the host sees as cancelled.
        cardScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cardScreen.isFinishing());
        // Robolectric does not hand results back between the activities built here, so the card
        // screen's result is fed to the SDK screen by hand with request code 11 and no data.
        shadowOf(payScreen).receiveResult(cardScreen.getIntent(), 11, null);
        await(() -> hostResult);
        assertEquals(PaymaxSDK.CODE_CANCELLED, hostResult.getCode());
        assertEquals(PaymaxSDK.CHANNEL_LAKALA, hostResult.getChannel());
    }

    @Test
    public void cardNumberShorterThanSixteenDigitsIsRefused() throws Exception {
        InputCardNoActivity cardScreen = openCardScreen("shop-new-02");
        ((EditText) cardScreen.findViewById(R.id.et_cardno)).setText("622202020000123");
        Button next = cardScreen.findViewById(R.id.btn_next);
        assertTrue(next.isEnabled());

        next.performClick();
        // Gives the main looper 300 ms of wall time in case the toast is posted instead of shown
        // directly.
        idleFor(300);

        assertEquals("卡号不能小于16位", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the refused number never reaches the service.
        assertNull(shadowOf(cardScreen).getNextStartedActivity());
    }

    @Test
    public void cardNumberTheServiceDoesNotKnowIsRefused_aKnownDebitCardOpensTheDebitForm() throws Exception {
        InputCardNoActivity cardScreen = openCardScreen("shop-new-03");
        EditText number = cardScreen.findViewById(R.id.et_cardno);
        Button next = cardScreen.findViewById(R.id.btn_next);

        // Nineteen digits, so it passes the length check and is refused only by the service's card
        // lookup.
        number.setText("6222020200001234560");
        next.performClick();
        // Waits until the lookup has come back and re-enabled Next; returning null while the
        // button is disabled keeps await polling.
        await(() -> next.isEnabled() ? ShadowToast.getTextOfLatestToast() : null);
        assertEquals("银行卡号有误，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cardScreen).getNextStartedActivity());

        // A number the seeded store knows as a debit card, so this time the lookup opens the debit
        // form.
        number.setText("6222020200001234562");
        next.performClick();
        ShadowActivity.IntentForResult form = await(() -> shadowOf(cardScreen).getNextStartedActivityForResult());
        assertEquals(BindDebitCardActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals("中国工商银行", form.intent.getStringExtra("bnkName"));
        // crdTyp "0" is the card type the debit form receives with the bank name.
        assertEquals("0", form.intent.getStringExtra("crdTyp"));
    }

    @Test
    public void aUserNumberQueryThatFailsEndsThePaymentAsCancelled() throws Exception {
        // The previous payment ended paid; this one cannot reach the card-pay service.
        Bundle paid = new Bundle();
        // A leftover "paid" result sits in the holder, so the test also shows that a stale result
        // does not decide this payment.
        paid.putString("payState", "0");
        PayResultHolder.getInstance().setResult(paid);
        // No context is mounted at "gone/", so the user-number query fails.
        ApiConfig.baseUrl = server.getBaseUrl() + "gone/";

        Activity host = startPay("shop-new-04");
        await(() -> hostResult);
        assertEquals(PaymaxSDK.CODE_CANCELLED, hostResult.getCode());
        // The failed query ends the payment before any SDK screen is started.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void withNoNetworkThePaymentEndsAsCancelled() throws Exception {
        // A null active network makes the device look offline before the payment starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        startPay("shop-new-05");
        await(() -> hostResult);
        assertEquals(PaymaxSDK.CODE_CANCELLED, hostResult.getCode());
    }

    @Test
    public void aChargeThatCannotBeReadIsReportedOnceAsAParseError() {
        List<PayResult> results = new ArrayList<>();
        // The result is checked right after the call without idling, so a charge that cannot be
        // parsed is reported synchronously, and collecting into a list shows the callback runs
        // exactly once.
        PaymaxSDK.startPay(Robolectric.buildActivity(Activity.class).setup().get(), "not a charge", results::add);
        assertEquals(1, results.size());
        assertEquals(PaymaxSDK.CODE_PARSE_ERROR, results.get(0).getCode());
    }

    /**
     * Set by openCardScreen; the first test uses it to hand the card screen's result back to the
     * SDK screen.
     */
    private SDK_StartJarActivity payScreen;

    /** The host starts a Lakala payment for the merchant's user; returns the SDK's card screen. */
    private InputCardNoActivity openCardScreen(String mercUserNo) throws Exception {
        Activity host = startPay(mercUserNo);

        // GetPaySysUserNo: the user is unknown to the service, so the SDK opens for a new user.
        ShadowActivity.IntentForResult started = await(() -> shadowOf(host).getNextStartedActivityForResult());
        assertEquals(SDK_StartJarActivity.class.getName(), started.intent.getComponent().getClassName());
        // isExist "0" marks the merchant user as unknown to the service, as each "shop-new-"
        // number used here is.
        assertEquals("0", started.intent.getStringExtra("isExist"));
        assertEquals(mercUserNo, started.intent.getStringExtra("mercUserNo"));

        payScreen = Robolectric.buildActivity(SDK_StartJarActivity.class, started.intent).setup().get();
        // SDK_StartJarActivity starts card entry during its own setup, so no waiting is needed
        // here.
        ShadowActivity.IntentForResult cardEntry = shadowOf(payScreen).getNextStartedActivityForResult();
        assertEquals(InputCardNoActivity.class.getName(), cardEntry.intent.getComponent().getClassName());
        InputCardNoActivity cardScreen = Robolectric.buildActivity(InputCardNoActivity.class, cardEntry.intent).setup().get();
        // Clears the recorded starts so later checks of the application's started activities see
        // only launches from the card screen onward.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return cardScreen;
    }

    /** A host screen that starts a Lakala payment for the merchant's user. */
    private Activity startPay(String mercUserNo) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The credential is nested under the same "lakala_app" key as the charge's channel;
        // totalAmount goes in as a number.
        JSONObject credential = new JSONObject()
                .put("merchantOrderNo", "WL2019000001")
                .put("token", "TK-ORDER-0001")
                .put("totalAmount", 12345)
                .put("orderTime", "20190101120000")
                .put("merchantName", "订货商城")
                .put("merchantId", "M100001")
                .put("merchantUserNo", mercUserNo);
        JSONObject charge = new JSONObject()
                .put("channel", "lakala_app")
                .put("credential", new JSONObject().put("lakala_app", credential));
        PaymaxSDK.startPay(host, charge.toString(), result -> hostResult = result);
        return host;
    }

    /**
     * Up to 500 rounds of idling the main looper, checking the condition and sleeping 10 ms, which
     * is about five seconds plus idling time; the first non-null value ends the wait.
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        fail("timed out");
        // Never reached, because fail throws, but the method still needs a return.
        return null;
    }

    /**
     * Unlike await, it waits for no condition and just keeps the main looper running until the
     * wall-clock window has passed.
     */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
