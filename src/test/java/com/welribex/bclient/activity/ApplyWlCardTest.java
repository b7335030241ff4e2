/*
 * Walks the WL card application end to end against a stub server started for each test. It first
 * removes the seeded WL account row, then waits for the apply icon on the account tab to show. It
 * steps through the phone, SMS code, ID and extra-info screens; each one is opened from the intent
 * the screen before it started. It checks the account row the server created before and after the
 * pay password is set. Finally it returns to the main screen, where the icon is gone and the same
 * entry opens the new card's balance.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static com.welribex.bclient.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.bclient.App;
import com.welribex.bclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Applying for the WL card from the account tab, up to setting its pay password. */
@RunWith(RobolectricTestRunner.class)
public class ApplyWlCardTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    private static MainActivity accountTab(MainActivity main) {
        // Taps the bottom tab into the account page and returns the same activity so that calls
        // can chain.
        click(main, R.id.ac_index_mine_ly);
        return main;
    }

    /** Taps the row of the popup window last shown. */
    private static void pickFromPopup(int position) {
        View row = await(() -> {
            // The application's shadow tracks the latest PopupWindow shown; the row is read from
            // that popup's list.
            PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
            RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.pop_open_bank_info_recyclew);
            // Measures and lays out the list by hand at 480 by 2000 pixels so its rows get view
            // holders; until the row at that position is bound, the lambda returns null and await
            // tries again.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
        click(row);
    }

    @Test
    public void opensTheCardAndSetsItsPayPassword() {
        // The same array is read again after the server adds the new account, so its contents are
        // checked as they are at that point.
        JsonArray accounts = server.store().table("wlaccounts");
        synchronized (server.store()) {
            // Removes the first seeded account; the test then waits for the apply icon to become
            // visible.
            accounts.remove(0);
        }
        MainActivity main = accountTab(signInToMain("hzshop01", "shop1234"));
        View applyIcon = main.findViewById(R.id.apply_wl_card_icon);
        await(() -> applyIcon.getVisibility() == View.VISIBLE);

        click(main, R.id.tv_apply_wl_card);
        ApplyWlCardActivity phone = open(ApplyWlCardActivity.class, awaitStarted(ApplyWlCardActivity.class));
        // Waits until the phone field holds the user's mobile before asking for the code.
        await(() -> "13800000001".equals(((TextView) phone.findViewById(R.id.et_apply_wl_card_phone)).getText().toString()));
        click(phone, R.id.btn_apply_wl_card_send_code);

        ApplyWlCardRevPhoneActivity code = open(ApplyWlCardRevPhoneActivity.class,
                awaitStarted(ApplyWlCardRevPhoneActivity.class));
        // The code is read from the server's store for that mobile, where the send request left
        // it.
        type(code, R.id.et_apply_wl_rev_code, await(() -> server.store().smsCode("13800000001")));
        click(code, R.id.btn_apply_wl_card_next);

        ApplyWlCardIdInfoActivity id = open(ApplyWlCardIdInfoActivity.class, awaitStarted(ApplyWlCardIdInfoActivity.class));
        click(id, R.id.et_apply_wl_card_id);
        // Picks the second row of the ID type list; the number typed next goes with that choice.
        pickFromPopup(1);
        type(id, R.id.et_apply_wl_card_id_number, "91330106MA2B0XXX1A");
        click(id, R.id.btn_apply_wl_card_id_next);

        ApplyWlCardExtraInfoActivity extra = open(ApplyWlCardExtraInfoActivity.class,
                awaitStarted(ApplyWlCardExtraInfoActivity.class));
        type(extra, R.id.et_apply_wl_card_extra_name, "王建国");
        type(extra, R.id.et_apply_wl_card_extra_address, "杭州市西湖区文三路100号");
        click(extra, R.id.btn_apply_wl_card_extra_submit);

        ApplyWlCardSuccActivity pass = open(ApplyWlCardSuccActivity.class, awaitStarted(ApplyWlCardSuccActivity.class));
        // Read after submission: the new account row already holds userNo and certNo, while
        // payPassword is still empty.
        JsonObject account = accounts.get(0).getAsJsonObject();
        assertEquals("U10001", account.get("userNo").getAsString());
        assertEquals("91330106MA2B0XXX1A", account.get("certNo").getAsString());
        assertEquals("", account.get("payPassword").getAsString());
        type(pass, R.id.et_apply_wl_card_succ_pass, "246810");
        // A confirmation that differs by one digit keeps the screen open with a mismatch toast.
        type(pass, R.id.et_apply_wl_card_succ_again_pass, "246811");
        click(pass, R.id.btn_apply_wl_card_succ_submit);
        assertTrue(toasted("两次输入的密码不一致！"));
        type(pass, R.id.et_apply_wl_card_succ_again_pass, "246810");
        click(pass, R.id.btn_apply_wl_card_succ_submit);
        // A matching pair sends the password and returns to MainActivity, and the stored row then
        // holds 246810.
        Intent back = awaitStarted(MainActivity.class);
        assertEquals("246810", account.get("payPassword").getAsString());

        MainActivity again = accountTab(open(MainActivity.class, back));
        View icon = again.findViewById(R.id.apply_wl_card_icon);
        // With the account in place the apply icon is hidden, and the same text now leads to the
        // balance screen.
        await(() -> icon.getVisibility() == View.GONE);
        click(again, R.id.tv_apply_wl_card);
        Intent balance = awaitStarted(BalanceActivity.class);
        // ATTACH_ACCOUNT carries the card number the server assigned to the new account.
        assertEquals(account.get("cardNo").getAsString(), balance.getStringExtra("ATTACH_ACCOUNT"));
        BalanceActivity card = open(BalanceActivity.class, balance);
        // A new card starts at a balance of 0.00.
        await(() -> shows(card, "物恋卡余额") && shows(card, "0.00"));
    }
}
