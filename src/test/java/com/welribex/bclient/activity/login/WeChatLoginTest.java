/*
 * Runs WeChat sign-in from a live LoginActivity. Each test sets how WXApiImplV10 answers the
 * authorization, taps the WeChat button, opens the WXEntryActivity that answer starts, and checks
 * where the app goes. The answer is static on WXApiImplV10, so close resets it after every test.
 * The unbound-user test sets no answer and runs on that reset state; the DEFAULT_AUTH_CODE it
 * produces later shows up as the binding's openId.
 */
package com.welribex.bclient.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.nextStarted;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static com.welribex.bclient.Screens.type;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXApiImplV10;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Signing in with WeChat from the login screen, through the app's WeChat entry screen. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private StubServer server;
    /**
     * Kept as the controller, not the activity, so close can destroy the screen after each test.
     */
    private ActivityController<LoginActivity> loginScreen;

    @Before
    public void openLogin() {
        server = startServer();
        loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void close() {
        loginScreen.destroy();
        // Resetting the static answers keeps one test's sign-in result from carrying into the
        // next.
        WXApiImplV10.resetStandInAnswers();
        server.stop();
    }

    /** Taps the WeChat button; WeChat answers by starting the app's entry screen, which opens. */
    private void authorizeWithWeChat() {
        click(loginScreen.get(), R.id.login_we);
        open(WXEntryActivity.class, awaitStarted(WXEntryActivity.class));
    }

    @Test
    public void aBoundWeChatUserSignsIn() {
        WXApiImplV10.setStandInSignInAnswer(BaseResp.ErrCode.ERR_OK, "wx_hzshop01");
        authorizeWithWeChat();
        awaitStarted(MainActivity.class);
        assertEquals("U10001", UserBusiness.getUserId());
    }

    @Test
    public void anUnboundWeChatUserBindsAPhoneBySmsAndSignsIn() {
        authorizeWithWeChat();
        Intent binding = awaitStarted(BindingPhoneActivity.class);
        assertEquals("WX", binding.getStringExtra(BindingPhoneActivity.KEY_PARTY_TYPE));
        BindingPhoneActivity bind = open(BindingPhoneActivity.class, binding);

        type(bind, R.id.phoneNumber, "13800000005");
        click(bind, R.id.send);
        String code = await(() -> server.store().smsCode("13800000005"));
        type(bind, R.id.loginPassword, "shop1234");

        // Picks a code that cannot equal the one sent: 111111 when the real code happens to be
        // 000000, otherwise 000000, so the first attempt is always wrong.
        type(bind, R.id.verificationCode, "000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.bindingPhone);
        await(() -> toasted("验证码错误或已失效"));

        // Retrying with the real code on the same screen shows that a failed attempt does not
        // block binding.
        type(bind, R.id.verificationCode, code);
        click(bind, R.id.bindingPhone);
        awaitStarted(MainActivity.class);
        assertEquals("U10005", UserBusiness.getUserId());
        boolean bound = false;
        // Any record counts: |= keeps bound true once one binding joins the WeChat open id to
        // U10005.
        for (JsonElement record : server.store().table("bindings")) {
            bound |= record.getAsJsonObject().get("openId").getAsString().equals(WXApiImplV10.DEFAULT_AUTH_CODE)
                    && record.getAsJsonObject().get("userNo").getAsString().equals("U10005");
        }
        assertTrue(bound);
    }

    @Test
    public void cancellingInWeChatLeavesTheLoginScreen() {
        WXApiImplV10.setStandInSignInAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        authorizeWithWeChat();
        assertTrue(toasted("已取消微信授权"));
        // A cancel must only toast: no next screen is started, and the login screen is not
        // finished.
        assertNull(nextStarted());
        assertFalse(loginScreen.get().isFinishing());
    }
}
