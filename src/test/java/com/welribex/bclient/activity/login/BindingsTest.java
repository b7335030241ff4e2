/*
 * Signs in, opens the account tab's bindings list, and checks unbinding and binding again for the
 * two third-party types against the bindings table of a local StubServer. The list screen is kept
 * as an ActivityController, so backOnList can pause and resume it to make it reload after another
 * screen finishes. rowOf waits until a party's row shows the wanted state. Teardown destroys the
 * list, clears the sign-in answer set on WXApiImplV10, and then stops the server.
 */
package com.welribex.bclient.activity.login;

import static org.junit.Assert.assertTrue;
import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.row;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.type;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXApiImplV10;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The account tab's third-party bindings: unbinding, and binding 19k and WeChat again. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private StubServer server;
    private ActivityController<BindingListActivity> listScreen;

    @Before
    public void openBindings() {
        server = startServer();
        MainActivity main = signInToMain("hzshop01", "shop1234");
        click(main, R.id.ac_index_mine_ly);
        click(main, R.id.fr_third_part_login);
        // The list's intent comes from the tap, but the screen is built through a controller kept
        // in a field so it can be paused, resumed and destroyed.
        listScreen = Robolectric.buildActivity(BindingListActivity.class, awaitStarted(BindingListActivity.class)).setup();
    }

    @After
    public void close() {
        listScreen.destroy();
        // Cleared so a sign-in answer set in one test does not reach the next.
        WXApiImplV10.resetStandInAnswers();
        server.stop();
    }

    /** The row of the party once it shows the state. */
    private View rowOf(String party, String state) {
        return await(() -> {
            View row = row(listScreen.get().findViewById(R.id.list), party);
            // Returns null until the row exists and shows the state, which keeps await retrying.
            return row != null && shows(row, state) ? row : null;
        });
    }

    /** Back on the list after another screen: it reloads on resume. */
    private void backOnList() {
        // Pausing and then resuming makes the list reload, as it does on return from another
        // screen.
        listScreen.pause().resume();
    }

    private void unbind(String party) {
        // A bound row shows the unbind label, and tapping it opens the unbind screen.
        click(rowOf(party, "解绑"));
        UnBindingActivity unbinding = open(UnBindingActivity.class, awaitStarted(UnBindingActivity.class));
        click(unbinding, R.id.relieve);
        // The list is reloaded only after the unbind screen has finished.
        await(unbinding::isFinishing);
        backOnList();
        rowOf(party, "未绑定");
    }

    private boolean bound(String thirdType, String openId) {
        // True when a record matches the user, type and open id. A record missing any of these
        // fields throws.
        for (JsonElement record : server.store().table("bindings")) {
            if (record.getAsJsonObject().get("userNo").getAsString().equals("U10001")
                    && record.getAsJsonObject().get("thirdType").getAsString().equals(thirdType)
                    && record.getAsJsonObject().get("openId").getAsString().equals(openId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void a19kAccountIsUnboundAndBoundAgain() {
        // Waits until the list has loaded with the WX row bound.
        rowOf("微信", "解绑");
        unbind("19客");
        assertTrue(!bound("19KE", "19k_xihu"));

        click(rowOf("19客", "未绑定"));
        Intent login = awaitStarted(Login19kActivity.class);
        Login19kActivity partner = open(Login19kActivity.class, login);
        // The open id stored for the 19KE type is the account name typed here, as the later
        // bound() check shows.
        type(partner, R.id.account, "19k_xihu");
        type(partner, R.id.password, "k19pass1");
        click(partner, R.id.login);
        await(partner::isFinishing);
        backOnList();
        rowOf("19客", "解绑");
        assertTrue(bound("19KE", "19k_xihu"));
    }

    @Test
    public void aWeChatAccountIsBoundThroughWeChat() {
        unbind("微信");
        // Set before the tap, so the WX entry screen receives ERR_OK with this open id.
        WXApiImplV10.setStandInSignInAnswer(BaseResp.ErrCode.ERR_OK, "wx_new_phone");
        click(rowOf("微信", "未绑定"));
        // Building the entry screen handles that answer, after which the WX row shows as bound
        // again.
        open(WXEntryActivity.class, awaitStarted(WXEntryActivity.class));
        rowOf("微信", "解绑");
        assertTrue(bound("WX", "wx_new_phone"));
    }
}
