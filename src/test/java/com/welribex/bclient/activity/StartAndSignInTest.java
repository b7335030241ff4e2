/*
 * Exercises the app's entry paths against a StubServer created for each test: the splash's choice
 * between login and main based on the stored LOGIN_flag, sign-in by password or SMS code with its
 * success and refusal paths, and tab switching on the main screen. The sign-in tests go through
 * Screens helpers, then check what sign-in leaves in UserBusiness, SpUtil and App, such as the
 * user id, the stored position and the LegworkInfo fetched after login. The visible helper returns
 * the one fragment currently shown and fails if there is none or more than one.
 */
package com.welribex.bclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.nextStarted;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signIn;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.Screens;
import com.welribex.bclient.activity.cart.CartFragment;
import com.welribex.bclient.activity.category.CategoryFragment;
import com.welribex.bclient.activity.home.HomeIndexFragment;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.bean.LegworkInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.fragment.UserFragment;
import com.welribex.bclient.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The splash, signing in by password or SMS code, and the main screen's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    @Test
    public void withoutTheLoginFlagTheSplashGoesToLogin() {
        // Nothing is stored before this, so the splash takes the no-flag path.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        awaitStarted(LoginActivity.class);
    }

    @Test
    public void theRightPasswordReachesTheMainScreenWithTheHomeTab() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        assertEquals("U10001", UserBusiness.getUserId());
        // The flag is read with default false, so only a stored true passes.
        assertTrue(SpUtil.getBoolean("LOGIN_flag", false));
        // The LegworkInfo is awaited rather than read at once, since it can arrive after the main
        // screen has opened.
        LegworkInfo salesman = await(() -> App.getInstance().getLegworkInfo());
        assertEquals("李明", salesman.getName());
        assertEquals("13900000021", salesman.getPhone());

        // The home tab must be the fragment in the main content container and actually visible,
        // not just added.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.ac_index_fragmentcontent_fl);
        assertTrue(home instanceof HomeIndexFragment);
        assertTrue(home.isVisible());
    }

    @Test
    public void signingInKeepsTheShopsPosition() {
        signIn("hzshop01", "shop1234");
        awaitStarted(MainActivity.class);
        // The position from the sign-in answer is kept by UserBusiness in exactly this string
        // form.
        assertEquals("30.2741,120.1551", UserBusiness.getPosition());
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndStaysOnLogin() {
        LoginActivity login = signIn("hzshop01", "wrong-password");
        // The refusal text is awaited on the login screen itself.
        await(() -> shows(login, "用户名或密码错误"));
        // No next start, an unfinished login screen and no logged-in user together show that the
        // failed sign-in left nothing behind.
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
        assertFalse(UserBusiness.isLoggedIn());
    }

    @Test
    public void aShopUnderReviewIsToldToWaitAndStaysOnLogin() {
        // The password is right here; the refusal comes from the shop's review state.
        LoginActivity login = signIn("hzshop02", "shop1234");
        await(() -> shows(login, "该手机号正在审核中"));
        assertNull(nextStarted());
        assertFalse(UserBusiness.isLoggedIn());
    }

    @Test
    public void aCodeSentBySmsSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The shortcut click comes first, before the SMS fields are filled in and the send button
        // is clicked.
        click(login.findViewById(R.id.ac_login_shortcut));
        ((EditText) login.findViewById(R.id.ac_send_valid_mobile)).setText("13800000001");
        click(login.findViewById(R.id.ac_send_valid_send));
        // The code is read back from the server's store and awaited, because sending it is
        // asynchronous; it is then typed in as a user would.
        String code = await(() -> server.store().smsCode("13800000001"));
        ((EditText) login.findViewById(R.id.ac_send_valid_code)).setText(code);
        click(login.findViewById(R.id.ac_login_submit));
        awaitStarted(MainActivity.class);
        // This mobile number signs in as the same user id as the password account.
        assertEquals("U10001", UserBusiness.getUserId());
    }

    @Test
    public void withTheFlagTheSplashOpensMainWhoseTabsSwitch() {
        // With the flag and an area id stored, the splash opens main directly instead of login.
        SpUtil.putBoolean("LOGIN_flag", true);
        UserBusiness.setUserAreaId("330106");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        MainActivity main = open(MainActivity.class, awaitStarted(MainActivity.class));
        // Logged out: the cart and account tabs ask for login instead of switching.
        click(main.findViewById(R.id.ac_index_shop_car_ly));
        // Each refused tab records a login start, which nextStarted consumes, so the two checks
        // stay in order.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.ac_index_mine_ly));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(main.findViewById(R.id.ac_index_type_ly));
        assertTrue(visible(main) instanceof CategoryFragment);

        // Setting only the user id is enough for the cart and account tabs to switch instead of
        // asking for login.
        UserBusiness.setUserId("U10001");
        click(main.findViewById(R.id.ac_index_shop_car_ly));
        assertTrue(visible(main) instanceof CartFragment);
        click(main.findViewById(R.id.ac_index_mine_ly));
        assertTrue(visible(main) instanceof UserFragment);
        click(main.findViewById(R.id.ac_index_index_ly));
        assertTrue(visible(main) instanceof HomeIndexFragment);
    }

    /**
     * Asserts exactly one visible fragment: a second visible one fails "one tab at a time", none
     * fails the non-null check. Null entries in the fragment list are skipped.
     */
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
