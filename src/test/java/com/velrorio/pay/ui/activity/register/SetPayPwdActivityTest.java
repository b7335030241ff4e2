/*
 * Robolectric tests of SetPayPwdActivity in which each password is typed on the secure keyboard,
 * with its native library replaced by ShadowCKbdJniLib through @Config. setUp reads merchant
 * M100001's user "shop001" from the seeded CardPayHandler store and builds the screen with extras
 * taken from that user and from the first of the user's cards, so the requests match what the
 * StubServer holds. type() taps a field, builds the CKbdActivity it launched, taps each digit and
 * the done key at coordinates computed from CKbdLayout, and then drains the recorded launches. The
 * tests then read toasts, the store's user and order records, and the next activity the screen
 * starts.
 */
package com.velrorio.pay.ui.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdActivity;
import cn.zalreria.iprotect.plugin.CKbdLayout;
import cn.zalreria.iprotect.plugin.ShadowCKbdJniLib;

import com.mr.http.RequestQueue;
import com.mr.http.init.MR_ApplicationController;
import com.velrorio.pay.R;
import com.velrorio.pay.app.application.ApplicationController;
import com.velrorio.pay.app.config.ApiConfig;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.CardPayHandler;
import stubserver.CardPayStore;
import stubserver.StubServer;

/**
 * The pay password is typed on the SDK's secure keyboard (CEditText + CKbdActivity over the
 * keyboard session): it must be six digits and typed the same twice; then it is set at the service
 * and the debit-card payment follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCKbdJniLib.class)
public class SetPayPwdActivityTest {

    private StubServer server;
    private CardPayHandler cardPay;
    private SetPayPwdActivity screen;

    @Before
    public void setUp() {
        server = StubServer.start();
        cardPay = CardPayHandler.seeded();
        server.addContext("/lkl/", cardPay);
        ApplicationController.init(RuntimeEnvironment.getApplication());
        ApiConfig.baseUrl = server.getBaseUrl() + "lkl/";

        // The store is read before the screen is built; cards.get(0) needs the seeded user to have
        // at least one card, and its agrNo is the agreement the payment uses.
        CardPayStore.User user = cardPay.store().userByMerchant("M100001", "shop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPayPwdActivity.class)
                .putExtra("crdTyp", "0")
                .putExtra("merchantId", "M100001")
                .putExtra("mercUserNo", "shop001")
                .putExtra("userNo", user.userNo)
                .putExtra("mobileNo", user.mobileNo)
                .putExtra("token", "TK-ORDER-0001")
                .putExtra("totalAmount", "12345")
                .putExtra("agrNo", user.cards.get(0).agrNo);
        screen = Robolectric.buildActivity(SetPayPwdActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // The queue lives in a static field; stopping it and nulling the field keeps a stopped
        // queue from carrying over into the next test.
        RequestQueue queue = MR_ApplicationController.requestQueue;
        if (queue != null) {
            queue.stop();
            MR_ApplicationController.requestQueue = null;
        }
        server.stop();
    }

    @Test
    public void payPasswordMustBeSixDigitsTypedTheSameTwice() throws Exception {
        CEditText first = screen.findViewById(R.id.et_inputOne);
        CEditText second = screen.findViewById(R.id.et_inputTwo);

        type(first, "12345");
        type(second, "12345");
        // The field shows one mask character per digit typed, here five for "12345".
        assertEquals("*****", first.getText().toString());
        screen.findViewById(R.id.btn_sure).performClick();
        // The length is checked before the two entries are compared, so two equal five-digit
        // entries still get the length message.
        assertEquals("支付密码必须是6位数字", ShadowToast.getTextOfLatestToast());

        type(first, "123456");
        // Same length, different digits, so only the comparison can refuse it.
        type(second, "123465");
        screen.findViewById(R.id.btn_sure).performClick();
        assertEquals("两次输入的支付密码不同", ShadowToast.getTextOfLatestToast());
        // The user's stored password still has its seeded value, so neither refused attempt
        // reached the service.
        assertEquals("", cardPay.store().userByMerchant("M100001", "shop001").payPwd);
    }

    @Test
    public void matchingPasswordIsSetAtTheServiceAndThePaymentStaysUnpaid() throws Exception {
        CEditText first = screen.findViewById(R.id.et_inputOne);
        CEditText second = screen.findViewById(R.id.et_inputTwo);
        type(first, "135790");
        type(second, "135790");

        screen.findViewById(R.id.btn_sure).performClick();
        // Submit is disabled as soon as the request starts, so a second tap cannot send it twice.
        assertFalse(screen.findViewById(R.id.btn_sure).isEnabled());

        // ResetPayPwdInSdk stores the cipher, QuickCrdPay accepts it; the stand-in takes no money.
        ShadowActivity.IntentForResult result = await(() -> shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(FailureActivity.class.getName(), result.intent.getComponent().getClassName());
        assertEquals("支付未完成，订单未扣款", result.intent.getStringExtra("errMsg"));
        // The field's cipher under the key "LKL_PAY_PWD" is exactly what the store holds, so the
        // service receives the cipher and not the digits.
        assertNotNull(first.getEncryptedText("LKL_PAY_PWD"));
        assertEquals(first.getEncryptedText("LKL_PAY_PWD"),
                cardPay.store().userByMerchant("M100001", "shop001").payPwd);
        // The order record stays unpaid even though the payment request was accepted.
        assertFalse(cardPay.store().order("TK-ORDER-0001").paid);
    }

    @Test
    public void withNoNetworkTheSubmitButtonCanBeTappedAgain() throws Exception {
        type(screen.findViewById(R.id.et_inputOne), "135790");
        type(screen.findViewById(R.id.et_inputTwo), "135790");
        // Going offline only after typing lets the two entries pass the local checks, so the
        // network check is what stops the submit.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        screen.findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When the network check fails, the button is enabled again for another try.
        assertTrue(screen.findViewById(R.id.btn_sure).isEnabled());
    }

    @Test
    public void aTapOnTheFieldOpensOneKeyboard() {
        // Clearing first means the two reads below see only what this one tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(screen.findViewById(R.id.et_inputTwo), 1, 1);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A second read returns nothing, so one tap opened exactly one keyboard.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the field, which opens the secure keyboard, then taps the digits and the done key. */
    private void type(CEditText field, String digits) {
        // After this clear, the next started activity has to be the keyboard the tap opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(field, 1, 1);
        Intent keyboardIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CKbdActivity.class.getName(), keyboardIntent.getComponent().getClassName());
        CKbdActivity keyboard = Robolectric.buildActivity(CKbdActivity.class, keyboardIntent).setup().get();
        // The key pad is taken as the first child of the first child of the content view, so
        // tapKey depends on that layout.
        View keyPad = ((ViewGroup) keyboard.findViewById(android.R.id.content)).getChildAt(0);
        keyPad = ((ViewGroup) keyPad).getChildAt(0);
        for (char c : digits.toCharArray()) {
            tapKey(keyPad, String.valueOf(c));
        }
        // Done closes the keyboard and hands the digits back to the field.
        tapKey(keyPad, CKbdLayout.DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every recorded launch, so a later await on the screen's next launch sees only
        // what the submit starts.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the keyboard launches are not what the tests look for
        }
    }

    private static void tapKey(View keyPad, String key) {
        // Finds the key by its label in the number layout and taps the centre of its cell, which
        // assumes equal-width keys in a row and rows of equal height; for example, column 1 of a
        // 3-key row on a 300-pixel pad gives x = 1.5 × 300 / 3 = 150.
        String[][] rows = CKbdLayout.rows(CEditTextAttrSet.SOFTKBD_TYPE_NUMBER);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                if (rows[r][c].equals(key)) {
                    float x = (c + 0.5f) * keyPad.getWidth() / rows[r].length;
                    float y = (r + 0.5f) * keyPad.getHeight() / rows.length;
                    tap(keyPad, x, y);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached only when no row holds the label.
        fail("no key " + key);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart make a tap; these start from the given
        // view, not through the window.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // The events go back to the pool once both have been dispatched.
        down.recycle();
        up.recycle();
    }

    /**
     * Up to 500 rounds of idling the main looper, checking the condition and sleeping 10 ms; the
     * first non-null value ends the wait.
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
        return null;
    }
}
