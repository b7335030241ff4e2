/*
 * Drives the partner sign-in through Robolectric against a StubServer: each test opens the login
 * screen, switches to Login19kActivity, submits an account and password, then follows the app to
 * the home screen, to phone binding, or to an error toast. The binding test reads the server store
 * directly to check what was written before the app's dialog is confirmed. A new server starts
 * before every test and stops after it, so data the binding test writes does not reach the other
 * tests.
 */
package com.welribex.bclient.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitDialog;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static com.welribex.bclient.Screens.type;

import android.app.Dialog;
import android.content.Intent;

import com.welribex.bclient.R;
import com.welribex.bclient.dialog.CommonAlertDialog;
import com.welribex.bclient.activity.CompleteDataRebaseActivity;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.business.UserBusiness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.User;

/** Signing in with a 19k partner account (Login19kActivity and ThirdPartLoginPresenter). */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * Shared first steps. It returns the partner screen while it is still open, so the
     * wrong-password test can check that it did not finish; callers then wait for whatever screen
     * or toast the submit leads to.
     */
    private Login19kActivity loginWith19k(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_19k);
        Login19kActivity partner = open(Login19kActivity.class, awaitStarted(Login19kActivity.class));
        type(partner, R.id.account, account);
        type(partner, R.id.password, password);
        click(partner, R.id.login);
        return partner;
    }

    @Test
    public void aBound19kAccountSignsItsShopIn() {
        loginWith19k("19k_xihu", "k19pass1");
        awaitStarted(MainActivity.class);
        assertEquals("U10001", UserBusiness.getUserId());
    }

    @Test
    public void anUnbound19kShopBindsANewPhoneAndCompletesItsProfileFromThe19kShop() {
        loginWith19k("19k_yuhang", "k19pass2");
        Intent binding = awaitStarted(BindingPhoneActivity.class);
        // This party type marks the bind as coming from the partner login; the WeChat test expects
        // "WX" at the same point.
        assertEquals("19KE", binding.getStringExtra(BindingPhoneActivity.KEY_PARTY_TYPE));
        BindingPhoneActivity bind = open(BindingPhoneActivity.class, binding);
        type(bind, R.id.phoneNumber, "13900000009");
        click(bind, R.id.send);
        // The code is read from the server's store, so no fixed code is needed; the await lets the
        // send request finish before the code is looked up.
        type(bind, R.id.verificationCode, await(() -> server.store().smsCode("13900000009")));
        type(bind, R.id.loginPassword, "yh123456");
        click(bind, R.id.bindingPhone);

        Dialog ask = awaitDialog(CommonAlertDialog.class);
        // Checked while the dialog is still open: the account already exists as incomplete and
        // holds the password typed at binding.
        User user = server.store().findUserByMobile("13900000009");
        assertEquals("INCOMPLETE", user.status);
        assertEquals("yh123456", user.password);
        click(ask.findViewById(R.id.tv_commondialog_confirm));
        CompleteDataRebaseActivity profile = open(CompleteDataRebaseActivity.class, awaitStarted(CompleteDataRebaseActivity.class));
        assertTrue(shows(profile, "余杭良渚副食店"));
        assertTrue(shows(profile, "浙江省杭州市余杭区良渚路8号"));
    }

    @Test
    public void aWrong19kPasswordIsRefused() {
        Login19kActivity partner = loginWith19k("19k_xihu", "wrong-pass");
        await(() -> toasted("19客账号或密码错误"));
        assertFalse(partner.isFinishing());
    }
}
