/*
 * Tests the account-security screens reached from the account tab, each driven as the seeded shop
 * "hzshop01" against a StubServer started before each test and stopped after it. A test taps
 * through the screens with the Screens helpers and checks two things: what the app shows (toasts,
 * started screens, list texts) and what the server's store holds afterwards (passwords, pay
 * password, mobile, avatar, address-change requests). SMS codes are read straight from the store,
 * so a test can type the code the server issued. The address tests share helpers that open the
 * request list, withdraw its rejected request and open its editor.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.awaitToast;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.row;
import static com.welribex.bclient.Screens.nextStarted;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.openFromAccountTab;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signIn;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static com.welribex.bclient.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.ChangePasswordByOldActivity;
import com.welribex.bclient.activity.login.ForgetPayPassActivity;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.business.UserBusiness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** Account security from the account tab: login and pay passwords, the bound mobile. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * Assigned anew before each test, so every test starts from the server's seeded data.
     */
    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Signs in, opens the account tab and taps "安全设置"; waits for the bound mobile to show. */
    private UserSafeActivity openSafe() {
        UserSafeActivity safe = openFromAccountTab(R.id.fr_mine_safe, UserSafeActivity.class);
        // The masked number appears only once the user-info response has been shown, so later taps
        // act on a loaded screen.
        await(() -> shows(safe, "138****0001"));
        return safe;
    }

    private JsonObject wlAccount() {
        synchronized (server.store()) {
            // Locks the store as the Screens helpers do, since the server's request threads change
            // it too. The object returned is the live record, so later reads see updates.
            return server.store().table("wlaccounts").get(0).getAsJsonObject();
        }
    }

    /** Sends the SMS code on a screen, then types what the phone received (or a wrong code). */
    private void sendAndTypeCode(Activity screen, int send, int input, String mobile, boolean right) {
        click(screen, send);
        // Polls until the store holds a code for the mobile, which means the send request reached
        // the server.
        String code = await(() -> server.store().smsCode(mobile));
        // Prefixing "x" makes the typed code differ from the issued one, whatever that code is.
        type(screen, input, right ? code : "x" + code);
    }

    @Test
    public void changesTheLoginPasswordWithTheOldOne() {
        UserSafeActivity safe = openSafe();
        click(safe, R.id.ac_safe_change_password_img_rl);
        ChangePasswordByOldActivity change = open(ChangePasswordByOldActivity.class,
                awaitStarted(ChangePasswordByOldActivity.class));

        type(change, R.id.ac_change_old_password, "wrong123");
        type(change, R.id.ac_change_password, "newpass88");
        type(change, R.id.ac_change_password_agin, "newpass89");
        click(change, R.id.ac_change_change);
        // The mismatch is caught on the screen before any request, so the toast is already there
        // without waiting.
        assertTrue(toasted("两次密码输入不一致"));

        type(change, R.id.ac_change_password_agin, "newpass88");
        click(change, R.id.ac_change_change);
        awaitToast("原密码错误");
        // The server rejected the wrong old password and left the stored one unchanged.
        assertEquals("shop1234", server.store().findUser("hzshop01").password);

        type(change, R.id.ac_change_old_password, "shop1234");
        click(change, R.id.ac_change_change);
        awaitStarted(LoginActivity.class);
        assertEquals("newpass88", server.store().findUser("hzshop01").password);

        signIn("hzshop01", "shop1234");
        // The login's progress dialog closing marks the response as handled; since no screen was
        // started, the old password is refused.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
        signIn("hzshop01", "newpass88");
        awaitStarted(MainActivity.class);
    }

    @Test
    public void changesThePayPasswordAndResetsItBySms() {
        UserSafeActivity safe = openSafe();
        click(safe, R.id.ac_safe_change_pay_password_img_rl);
        ChangePayPassActivity change = open(ChangePayPassActivity.class, awaitStarted(ChangePayPassActivity.class));
        type(change, R.id.ac_change_pay_old_password, "111111");
        type(change, R.id.ac_change_pay_password, "654321");
        type(change, R.id.ac_change_pay_password_agin, "654321");
        click(change, R.id.ac_change_pay_change);
        // "111111" is not the seeded pay password, so the server refuses the change.
        awaitToast("原密码输入错误！");
        type(change, R.id.ac_change_pay_old_password, "123456");
        click(change, R.id.ac_change_pay_change);
        // The screen finishes only after a successful change, which makes it the signal to check
        // the store.
        await(change::isFinishing);
        assertEquals("654321", wlAccount().get("payPassword").getAsString());

        click(safe, R.id.ac_safe_forget_pay_password_img_rl);
        ForgetPayPassActivity forget = open(ForgetPayPassActivity.class, awaitStarted(ForgetPayPassActivity.class));
        await(() -> shows(forget, "138****0001"));
        sendAndTypeCode(forget, R.id.tv_forget_pay_pass_send_code, R.id.et_forget_pay_pass_input_code,
                "13800000001", false);
        click(forget, R.id.btn_forget_pay_pass_next);
        // The wrong code is rejected by the server with its generic error toast, and the flow
        // stays on this screen.
        awaitToast(forget.getString(R.string.error_server));
        assertNull(nextStarted());

        // The store still holds the code from the earlier send, so typing it now passes without
        // sending again.
        type(forget, R.id.et_forget_pay_pass_input_code, server.store().smsCode("13800000001"));
        click(forget, R.id.btn_forget_pay_pass_next);
        ResetPayPassActivity reset = open(ResetPayPassActivity.class, awaitStarted(ResetPayPassActivity.class));
        type(reset, R.id.et_reset_pay_new_pass, "778899");
        type(reset, R.id.et_reset_pay_new_pass_again, "778899");
        click(reset, R.id.btn_reset_pay_pass);
        awaitStarted(MainActivity.class);
        assertEquals("778899", wlAccount().get("payPassword").getAsString());
    }

    @Test
    public void changesTheBoundMobileAfterCheckingTheOldOne() {
        UserSafeActivity safe = openSafe();
        click(safe, R.id.ac_safe_binding_mobile_img_rl);
        // Changing the bound mobile reuses the pay-password reset screen to verify the old number
        // first.
        ForgetPayPassActivity check = open(ForgetPayPassActivity.class, awaitStarted(ForgetPayPassActivity.class));
        await(() -> shows(check, "138****0001"));
        sendAndTypeCode(check, R.id.tv_forget_pay_pass_send_code, R.id.et_forget_pay_pass_input_code,
                "13800000001", true);
        click(check, R.id.btn_forget_pay_pass_next);

        BundingMobileActivity bind = open(BundingMobileActivity.class, awaitStarted(BundingMobileActivity.class));
        type(bind, R.id.ac_send_valid_mobile, "13900000011");
        // The new number gets its own code, read from the store under that number.
        sendAndTypeCode(bind, R.id.ac_send_valid_send, R.id.ac_send_valid_code, "13900000011", true);
        click(bind, R.id.ac_send_valid_login);
        awaitStarted(MainActivity.class);
        assertEquals("13900000011", server.store().findUser("hzshop01").mobile);
    }

    /** 安全设置 → 修改地址, with the seeded rejected request withdrawn (its state back to "新建"). */
    private AddressListActivity withdrawnRequests() {
        UserSafeActivity safe = openSafe();
        click(safe, R.id.ac_safe_update_address_img_rl);
        AddressListActivity list = open(AddressListActivity.class, awaitStarted(AddressListActivity.class));
        await(() -> shows(list, "驳回"));
        // On a rejected request, the row's submit button withdraws it; the list then shows it as
        // "新建".
        click(request(list).findViewById(R.id.item_addresslist_submit_bt));
        await(() -> shows(list, "新建"));
        return list;
    }

    private static ApplyUpdateAddressActivity editFirst(AddressListActivity list) {
        click(request(list).findViewById(R.id.item_addresslist_edit_bt));
        return open(ApplyUpdateAddressActivity.class, awaitStarted(ApplyUpdateAddressActivity.class));
    }

    /** The address-change requests from 安全设置 → 修改地址: withdraw a rejected one, edit it, submit it. */
    @Test
    public void editsAndSubmitsAnAddressChange() {
        AddressListActivity list = withdrawnRequests();
        ApplyUpdateAddressActivity edit = editFirst(list);
        assertTrue(shows(edit, "浙江省杭州市拱墅区"));
        // An empty detail address is refused on the screen with a toast, before any request.
        type(edit, R.id.ac_applyaddress_detail_ed, "");
        click(edit, R.id.ac_applyaddress_save_bt);
        assertTrue(toasted(edit.getString(R.string.ads_toast_address)));
        type(edit, R.id.ac_applyaddress_detail_ed, "文三路99号2幢101室");
        click(edit, R.id.ac_applyaddress_save_bt);
        await(edit::isFinishing);
        assertEquals("文三路99号2幢101室", addressChange().get("address").getAsString());

        // The same button now submits the withdrawn request; the store marks it "S" and the row
        // offers "撤回".
        click(request(list).findViewById(R.id.item_addresslist_submit_bt));
        await(() -> "S".equals(addressChange().get("status").getAsString()));
        await(() -> shows(list, "撤回"));
    }

    /** The area of a change that has none yet is picked from the areas the sign-in stored (AreaActivity). */
    @Test
    public void picksTheAreaOfAnAddressChangeFromTheStoredAreas() {
        // Clearing the stored full address before the list loads leaves the editor without an
        // area, so an area has to be picked. This must happen before withdrawnRequests opens the
        // screens.
        addressChange().addProperty("fullAddress", "");
        ApplyUpdateAddressActivity edit = editFirst(withdrawnRequests());

        click(edit, R.id.ac_applyaddress_area_layout_rl);
        Intent asked = awaitStarted(AreaActivity.class);
        AreaActivity areas = open(AreaActivity.class, asked);
        // Waiting for a city row makes sure the area lists have loaded before a district is
        // tapped.
        await(() -> row(areas.findViewById(R.id.city_list), "宁波市"));
        click(await(() -> row(areas.findViewById(R.id.country_list), "西湖区")));
        // Robolectric does not pass results between screens by itself, so the picker's result code
        // and intent are handed to the editor here.
        shadowOf(edit).receiveResult(asked, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertTrue(shows(edit, "浙江省杭州市西湖区"));
        click(edit, R.id.ac_applyaddress_save_bt);
        await(edit::isFinishing);
        assertEquals("330106", addressChange().get("destAreaId").getAsString());
    }

    private JsonObject addressChange() {
        synchronized (server.store()) {
            return server.store().table("addressChanges").get(0).getAsJsonObject();
        }
    }

    /** The first row of the request list, laid out. */
    private static View request(AddressListActivity list) {
        return await(() -> {
            RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
            // A fixed size lets the RecyclerView lay out and bind rows. Before the adapter has
            // data there is no holder at position 0, so await tries again.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 2000);
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
            return holder == null ? null : holder.itemView;
        });
    }

    @Test
    public void uploadsTheAvatarAndKeepsItsUrl() throws Exception {
        UserSafeActivity safe = openSafe();
        File photo = new File(safe.getCacheDir(), "head.png");
        // A small file in the cache directory serves as the photo the gallery returns.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        click(safe, R.id.rvHead);
        // Tapping the avatar opens a popup menu; it is awaited because it may show after the
        // looper has run.
        PopupWindow menu = await(() -> shadowOf(App.getInstance()).getLatestPopupWindow());
        click(menu.getContentView().findViewById(R.id.photo_to_photo));
        Intent pick = shadowOf(safe).getNextStartedActivityForResult().intent;
        // Answers the gallery pick with the file's Uri, as a picker app would.
        shadowOf(safe).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String url = await(() -> {
            String head = server.store().findUser("hzshop01").headImg;
            return head.isEmpty() ? null : head;
        });
        // The app keeps the uploaded image's url once the server has stored it; the test waits for
        // both to match.
        await(() -> url.equals(UserBusiness.getUserImg()));
    }
}
