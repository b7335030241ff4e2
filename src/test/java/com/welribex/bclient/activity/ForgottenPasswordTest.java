/*
 * Tests the password reset reached from the login screen's forgot-password link, with a stub
 * server started before each test and stopped after it. openReset types a mobile and asks for a
 * code, and the test reads that code from the server's store. One test checks that a right code
 * changes the stored password, so that only the new one signs in. The other checks that an empty
 * or wrong code leaves the password as it was.
 */
package com.welribex.bclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signIn;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.type;

import android.os.Looper;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.business.UserBusiness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** A new login password by SMS code, from the login screen's "forgot password". */
@RunWith(RobolectricTestRunner.class)
public class ForgottenPasswordTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    private MobileVolidateActivity openReset(String mobile) {
        // Builds and sets up a fresh login screen each time; its link opens the reset screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ac_login_forgetpasswrod);
        MobileVolidateActivity reset = open(MobileVolidateActivity.class, awaitStarted(MobileVolidateActivity.class));
        type(reset, R.id.ac_send_valid_mobile, mobile);
        // Asking for the code makes the server store one for this mobile, which the tests read
        // back.
        click(reset, R.id.ac_send_valid_send);
        return reset;
    }

    @Test
    public void aCodeBySmsSetsANewPasswordThatThenSignsIn() {
        MobileVolidateActivity reset = openReset("13800000001");
        String code = await(() -> server.store().smsCode("13800000001"));
        type(reset, R.id.ac_send_valid_code, code);
        type(reset, R.id.ed_resetpwd_pwd, "newpass99");
        click(reset, R.id.ac_send_valid_login);
        // Waits on the store rather than on the screen: the new password counts once the server
        // holds it.
        await(() -> "newpass99".equals(server.store().findUser("hzshop01").password));
        // the screen closes a moment after the answer; its message stays up for its time
        await(() -> {
            // Moves the main looper's clock on by 100 ms on each try so the delayed close can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return reset.isFinishing();
        });
        // Five more seconds let the message's display time run out before signing in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        LoginActivity old = signIn("hzshop01", "shop1234");
        // The old password is refused with the wrong-credentials message.
        await(() -> shows(old, "用户名或密码错误"));
        signIn("hzshop01", "newpass99");
        awaitStarted(MainActivity.class);
        // The signed-in user is the one whose password was reset.
        assertEquals("U10001", UserBusiness.getUserId());
    }

    @Test
    public void anEmptyOrWrongCodeChangesNothing() {
        MobileVolidateActivity reset = openReset("13800000001");
        String code = await(() -> server.store().smsCode("13800000001"));
        type(reset, R.id.ed_resetpwd_pwd, "newpass99");
        // With no code typed, the submit button stays disabled even though a password is filled
        // in.
        assertFalse(reset.findViewById(R.id.ac_send_valid_login).isEnabled());

        // Types a code sure to differ from the one sent: 000000, or 111111 if 000000 was the real
        // code.
        type(reset, R.id.ac_send_valid_code, "000000".equals(code) ? "111111" : "000000");
        click(reset, R.id.ac_send_valid_login);
        await(() -> shows(reset, "验证码错误或已失效"));
        assertFalse(reset.isFinishing());
        // The stored password keeps its seeded value.
        assertEquals("shop1234", server.store().findUser("hzshop01").password);
    }
}
