package com.welribex.bclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welribex.b2bclient.network.util.ACache;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.cart.CartFragment;
import com.welribex.bclient.activity.category.CategoryFragment;
import com.welribex.bclient.activity.home.HomeIndexFragment;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.fragment.UserFragment;
import com.welribex.bclient.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import stubserver.StubServer;

/** J1 and J2: the splash, signing in by password or SMS code, and the main screen's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = StubServer.start();
        ACache.get(App.getInstance()).put("host", server.getBaseUrl());
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Lets the main looper run until the condition holds; requests and the splash timer run on other threads. */
    private static <T> T await(Supplier<T> value) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
        return null;
    }

    private static Intent nextStarted() {
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    private static boolean shows(Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A tap; the looper runs after it, as between a person's taps (ButterKnife ignores a second tap until then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LoginActivity signIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ac_login_text_username)).setText(name);
        ((EditText) login.findViewById(R.id.ac_login_text_password)).setText(password);
        click(login.findViewById(R.id.ac_login_submit));
        return login;
    }

    @Test
    public void withoutTheLoginFlagTheSplashGoesToLogin() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = await(StartAndSignInTest::nextStarted);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theRightPasswordReachesTheMainScreenWithTheHomeTab() {
        signIn("hzshop01", "shop1234");
        Intent next = await(StartAndSignInTest::nextStarted);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U10001", UserBusiness.getUserId());
        assertTrue(SpUtil.getBoolean("LOGIN_flag", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.ac_index_fragmentcontent_fl);
        assertTrue(home instanceof HomeIndexFragment);
        assertTrue(home.isVisible());
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndStaysOnLogin() {
        LoginActivity login = signIn("hzshop01", "wrong-password");
        await(() -> shows(login, "用户名或密码错误"));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
        assertFalse(UserBusiness.isLoggedIn());
    }

    @Test
    public void aCodeSentBySmsSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.ac_login_shortcut));
        ((EditText) login.findViewById(R.id.ac_send_valid_mobile)).setText("13800000001");
        click(login.findViewById(R.id.ac_send_valid_send));
        String code = await(() -> server.store().smsCode("13800000001"));
        ((EditText) login.findViewById(R.id.ac_send_valid_code)).setText(code);
        click(login.findViewById(R.id.ac_login_submit));
        Intent next = await(StartAndSignInTest::nextStarted);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U10001", UserBusiness.getUserId());
    }

    @Test
    public void withTheFlagTheSplashOpensMainWhoseTabsSwitch() {
        SpUtil.putBoolean("LOGIN_flag", true);
        UserBusiness.setUserAreaId("330106");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = await(StartAndSignInTest::nextStarted);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Logged out: the cart and account tabs ask for login instead of switching.
        click(main.findViewById(R.id.ac_index_shop_car_ly));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.ac_index_mine_ly));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(main.findViewById(R.id.ac_index_type_ly));
        assertTrue(visible(main) instanceof CategoryFragment);

        UserBusiness.setUserId("U10001");
        click(main.findViewById(R.id.ac_index_shop_car_ly));
        assertTrue(visible(main) instanceof CartFragment);
        click(main.findViewById(R.id.ac_index_mine_ly));
        assertTrue(visible(main) instanceof UserFragment);
        click(main.findViewById(R.id.ac_index_index_ly));
        assertTrue(visible(main) instanceof HomeIndexFragment);
    }

    private static Fragment visible(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        assertNotNull(shown);
        return shown;
    }
}
