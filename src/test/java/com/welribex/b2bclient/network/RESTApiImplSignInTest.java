/*
 * Robolectric tests of RESTApiImpl's sign-in and sign-up calls, each returning an rx Observable,
 * against a StubServer whose base URL is stored under the ACache "host" key before each test and
 * removed after it. await subscribes the way the screens do and keeps idling the main looper until
 * the Observable completes or fails, with a ten-second limit. The parameter maps are built by
 * small helpers, and SMS codes are read straight from the server's store, since nothing is sent to
 * a phone.
 */
package com.welribex.b2bclient.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welribex.b2bclient.network.bean.NewCommentResutlBean;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.UserInfo;
import com.welribex.b2bclient.network.util.ACache;
import com.welribex.bclient.App;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import stubserver.StubServer;

/**
 * Signing in and up through RESTApiImpl against the stand-in backend, which the app reaches through
 * its own "host" setting (ACache "host", as BaseActivity's host picker stores it).
 */
@RunWith(RobolectricTestRunner.class)
public class RESTApiImplSignInTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = StubServer.start();
        // The app finds the backend under this key, so it must be stored before any RESTApiImpl
        // call.
        ACache.get(App.getInstance()).put("host", server.getBaseUrl());
    }

    @After
    public void stopStandIn() {
        // Removing the key keeps later tests from reaching the stopped server.
        ACache.get(App.getInstance()).remove("host");
        server.stop();
    }

    /**
     * Subscribes as the screens do and lets the main looper run until the answer is delivered
     * there.
     */
    private static <T> T await(Observable<T> observable) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        // onNext keeps only the latest value, errors are kept for the loop below, and completion
        // sets the flag.
        observable.subscribe(value::set, error::set, () -> done.set(true));
        long deadline = System.currentTimeMillis() + 10_000;
        // Stops on completion or on an error, whichever comes first.
        while (!done.get() && error.get() == null) {
            if (System.currentTimeMillis() > deadline) {
                fail("no answer from the stand-in backend");
            }
            // Answers are delivered on the main looper, so it has to run for the subscriber to see
            // them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the interruption is not lost.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
        if (error.get() != null) {
            // A failed request becomes an assertion error with the original cause attached.
            throw new AssertionError("request failed", error.get());
        }
        // The last value emitted, or null if the Observable completed without emitting.
        return value.get();
    }

    private static Map<String, String> passwordLogin(String name, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", password);
        params.put("appVersion", "3.8.5");
        return params;
    }

    private static Map<String, String> mobile(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        return params;
    }

    @Test
    public void loginWithTheRightPasswordGivesTheUserNumberAndAccount() throws JSONException {
        CommonResult result = await(RESTApiImpl.login(passwordLogin("hzshop01", "shop1234"), null));

        // CommonResult carries the code as a number, while NewCommentResutlBean below compares it
        // as the string "200".
        assertEquals(200, result.getCode());
        assertEquals("U10001", result.getData().getString("userNo"));
        assertEquals("hzshop01", result.getData().getString("userName"));
    }

    @Test
    public void loginWithAWrongPasswordIsRefusedWithTheMessageTheScreenShows() {
        CommonResult result = await(RESTApiImpl.login(passwordLogin("hzshop01", "wrong-pass"), null));

        assertEquals(400, result.getCode());
        assertEquals("用户名或密码错误", result.getMsg());
    }

    @Test
    public void registeredUserInfoIsReadBack() throws JSONException {
        String phone = "13912345678";
        NewCommentResutlBean sent = await(RESTApiImpl.sendAppMobileCodeResult(mobile(phone), null));
        assertEquals("200", sent.getCode());

        Map<String, String> registration = mobile(phone);
        registration.put("password", "newpass1");
        // The code is read from the server's store, because the test has no other way to see the
        // SMS.
        registration.put("mobileValidateCode", server.store().smsCode(phone));
        CommonResult registered = await(RESTApiImpl.register(registration, null));
        assertEquals(200, registered.getCode());
        String userNo = registered.getData().getString("userNo");

        UserInfo info = await(RESTApiImpl.getUserInfo(phone, null));
        assertEquals(200, info.getCode());
        assertEquals(userNo, info.getData().getUserNo());
        assertEquals(phone, info.getData().getUserName());
        assertEquals(phone, info.getData().getBundingMobile());
    }

    @Test
    public void registrationNeedsTheSentCodeAndAnUnusedNumber() {
        Map<String, String> withoutCode = mobile("13912340000");
        withoutCode.put("password", "newpass1");
        // No code was ever requested for this number, so any code is refused.
        withoutCode.put("mobileValidateCode", "000000");
        CommonResult refused = await(RESTApiImpl.register(withoutCode, null));
        assertEquals(400, refused.getCode());
        assertEquals("验证码错误或已失效", refused.getMsg());

        // Requests a real code for a number that already belongs to a user, so the refusal below
        // can only come from the duplicate check.
        await(RESTApiImpl.sendAppMobileCode(mobile("13800000001"), null));
        Map<String, String> taken = mobile("13800000001");
        taken.put("password", "newpass1");
        taken.put("mobileValidateCode", server.store().smsCode("13800000001"));
        CommonResult duplicate = await(RESTApiImpl.register(taken, null));
        assertEquals(400, duplicate.getCode());
        assertEquals("该手机号已注册", duplicate.getMsg());
    }

    @Test
    public void smsCodeLoginUsesTheSentCodeOnce() throws JSONException {
        String phone = "13800000001";
        assertEquals("200", await(RESTApiImpl.sendAppMobileCodeResult(mobile(phone), null)).getCode());
        String code = server.store().smsCode(phone);
        assertNotNull(code);

        Map<String, String> check = mobile(phone);
        check.put("validcode", code);
        // Checking the code does not use it up, because the login right after still succeeds with
        // it.
        assertEquals(200, await(RESTApiImpl.validateAppMobileCode(check, null)).getCode());

        Map<String, String> login = mobile(phone);
        login.put("mobileValidateCode", code);
        CommonResult result = await(RESTApiImpl.loginByValidate(login, null));
        assertEquals(200, result.getCode());
        // The same user number as hzshop01's password login, so this phone number belongs to that
        // account.
        assertEquals("U10001", result.getData().getString("userNo"));

        // Logging in uses the code up, and the repeated login with it is refused.
        assertNull(server.store().smsCode(phone));
        assertEquals(400, await(RESTApiImpl.loginByValidate(login, null)).getCode());
    }

    @Test
    public void anUnknownUserHasNoInfo() {
        UserInfo info = await(RESTApiImpl.getUserInfo("nobody", null));

        assertEquals(400, info.getCode());
        // An unknown user gets a 400 with no data object rather than an empty one.
        assertNull(info.getData());
    }
}
