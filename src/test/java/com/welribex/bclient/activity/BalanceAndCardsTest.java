/*
 * Covers the balance screen of a seeded sub-account: its history, withdrawal by SMS code, binding
 * and unbinding bank cards, and the prompt to bind a mobile first. Each test reaches the balance
 * through the account tab with openBalance, then opens later screens from the intents they start.
 * Rows of RecyclerViews, both in screens and in popups, are found by laying each list out by hand.
 * Results are checked in the stub server's store, which is started for each test, and in the
 * screens' text.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.awaitToast;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.openFromAccountTab;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static com.welribex.bclient.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The balance with its history, withdrawal by SMS code, and the bank cards. */
@RunWith(RobolectricTestRunner.class)
public class BalanceAndCardsTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Signs in, opens the account tab and taps the balance; waits for it to show. */
    private UserOverageActivty openBalance() {
        UserOverageActivty overage = openFromAccountTab(R.id.balance_tv, UserOverageActivty.class);
        // The seeded balance text confirms the screen has its data before a test acts on it.
        await(() -> shows(overage, "¥1168.50"));
        return overage;
    }

    /** The list's row at the position, laid out. */
    private static View row(Activity screen, int listId, int position) {
        // Measures and lays out the list at a fixed 480 by 2000 so its view holders exist; it
        // returns null until the row at that position is bound, and await tries again.
        return await(() -> {
            RecyclerView list = (RecyclerView) screen.findViewById(listId);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** Taps a row of the popup window shown after the one given (null: any). */
    private static PopupWindow pickFromPopup(PopupWindow after, int position) {
        // A one-element array lets the lambda pass the popup it found out to the caller, since the
        // lambda itself returns only the row.
        PopupWindow[] shown = new PopupWindow[1];
        View row = await(() -> {
            shown[0] = shadowOf(App.getInstance()).getLatestPopupWindow();
            // Rejects a missing popup, the one passed as after, or one already dismissed, so a
            // second pick waits for the popup the next tap opens instead of reusing the first.
            if (shown[0] == null || shown[0] == after || !shown[0].isShowing()) {
                return null;
            }
            RecyclerView list = (RecyclerView) shown[0].getContentView().findViewById(R.id.pop_open_bank_info_recyclew);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
        click(row);
        // Returned so the caller can pass it as after on its next pick.
        return shown[0];
    }

    private double balance() {
        synchronized (server.store()) {
            // Reads the first sub-account's balance under the store's lock; the withdrawal checks
            // compare it to within one thousandth.
            return server.store().table("subaccounts").get(0).getAsJsonObject().get("balance").getAsDouble();
        }
    }

    @Test
    public void withdrawsFromTheBalanceByCode() {
        UserOverageActivty overage = openBalance();
        // +368.50 is a row of the seeded history, so waiting for it means the history has loaded.
        await(() -> shows(overage, "+368.50"));

        click(overage, R.id.btn_overage_tixian);
        WithdrawActivity withdraw = open(WithdrawActivity.class, awaitStarted(WithdrawActivity.class));
        await(() -> shows(withdraw, "账户余额:1168.50元"));
        assertTrue(shows(withdraw, "尾号6788储蓄卡"));
        // 1200 exceeds the 1168.50 available, so submitting stops at the limit toast.
        type(withdraw, R.id.ac_withdraw_attached_et, "1200");
        type(withdraw, R.id.ac_withdraw_valid_et, "000000");
        click(withdraw, R.id.ac_withdraw_sure_btn);
        assertTrue(toasted("超出可提现金额"));

        click(withdraw, R.id.ac_withdraw_bank_choose_rl);
        CardChooseActivity choose = open(CardChooseActivity.class, awaitStarted(CardChooseActivity.class));
        // Picks the first card in the chooser, and the chooser then closes.
        click(row(choose, R.id.ac_card_choose_recycleview, 0));
        await(choose::isFinishing);

        click(withdraw, R.id.ac_withdraw_valid_send);
        // Asking for a code makes the server store one for the user's mobile, and the test reads
        // it back from there.
        String code = await(() -> server.store().smsCode("13800000001"));
        type(withdraw, R.id.ac_withdraw_attached_et, "200");
        // The x prefix makes the code wrong while the real one is kept for the next try.
        type(withdraw, R.id.ac_withdraw_valid_et, "x" + code);
        click(withdraw, R.id.ac_withdraw_sure_btn);
        awaitToast("验证码错误或已失效");
        // The rejected code moves no money: the stored balance is still 1268.50.
        assertEquals(1268.50, balance(), 0.001);

        type(withdraw, R.id.ac_withdraw_valid_et, code);
        click(withdraw, R.id.ac_withdraw_sure_btn);
        await(withdraw::isFinishing);
        // A correct code withdraws 200, so 1268.50 - 200 leaves 1068.50 in the store.
        assertEquals(1068.50, balance(), 0.001);

        // Back on the balance screen the history loads anew: the four rows and the withdrawal, none twice.
        RecyclerView history = ((NormalPushAndLoadMoreLayout) overage.findViewById(R.id.ry_mineintegral)).getRecycleView();
        // Before the resume, the history still holds the four rows loaded at the start.
        assertEquals(4, history.getAdapter().getItemCount());
        // Resumes the balance screen the way returning to it would, which reloads its history and
        // balance.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(overage);
        // Five rows means the list was replaced rather than appended to, and the shown balance
        // drops by 200, from 1168.50 to 968.50.
        await(() -> history.getAdapter().getItemCount() == 5 && shows(overage, "¥968.50"));
    }

    @Test
    public void addsAndUnbindsABankCard() {
        UserOverageActivty overage = openBalance();
        click(overage, R.id.tv_overage_rule);
        BankCardActivity cards = open(BankCardActivity.class, awaitStarted(BankCardActivity.class));
        await(() -> shows(cards, "中国工商银行"));

        // Row 1 opens the add-card screen, after the one seeded card at row 0.
        click(row(cards, R.id.ac_bank_card_recycle_view, 1));
        AddCardActvity add = open(AddCardActvity.class, awaitStarted(AddCardActvity.class));
        type(add, R.id.ac_add_card_orner_name_et, "王建国");
        type(add, R.id.ac_add_card_bank_number, "6228480012345678011");
        click(add, R.id.ac_add_card_bank_next_btn);
        // The number ending in 011 is refused, while the same number ending in 010 goes through
        // below.
        awaitToast("银行卡号无效，请核对后重新输入");

        type(add, R.id.ac_add_card_bank_number, "6228480012345678010");
        click(add, R.id.ac_add_card_bank_next_btn);
        AddCardInfoActivity info = open(AddCardInfoActivity.class, awaitStarted(AddCardInfoActivity.class));
        // For a card number it recognises, the screen fills in the bank, so bind can be tapped at
        // once.
        assertTrue(shows(info, "中国农业银行"));
        click(info, R.id.ac_add_card_bank_info_bind_btn);
        await(info::isFinishing);
        JsonArray stored = server.store().table("bankcards");
        // The one seeded card plus the card just added.
        assertEquals(2, stored.size());
        JsonObject added = stored.get(1).getAsJsonObject();
        assertEquals("6228480012345678010", added.get("cardNo").getAsString());
        assertEquals("中国农业银行杭州西湖支行", added.get("subBankName").getAsString());

        click(row(cards, R.id.ac_bank_card_recycle_view, 0));
        CardDetailActivity detail = open(CardDetailActivity.class, awaitStarted(CardDetailActivity.class));
        // The seeded card shows masked, with its first six and last four digits visible.
        assertTrue(shows(detail, "622202 **** 6788"));
        click(detail, R.id.ac_card_detail_unbind_btn);
        await(detail::isFinishing);
        // Unbinding removes the seeded card and leaves only the one just added.
        assertEquals(1, server.store().table("bankcards").size());
    }

    @Test
    public void asksForAMobileBeforeWithdrawing() {
        // With the user's mobile emptied, tapping withdraw brings up the bind-mobile dialog
        // instead of the withdraw screen.
        server.store().findUser("hzshop01").mobile = "";
        UserOverageActivty overage = openBalance();
        click(overage, R.id.btn_overage_tixian);
        click(await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Waits for a dialog that is showing, then taps its bind view, which leads to the
            // mobile binding screen.
            return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_bind_tv);
        }));
        awaitStarted(BundingMobileActivity.class);
    }

    @Test
    public void picksTheBankAndBranchOfACardItDoesNotKnow() {
        UserOverageActivty overage = openBalance();
        click(overage, R.id.tv_overage_rule);
        BankCardActivity cards = open(BankCardActivity.class, awaitStarted(BankCardActivity.class));
        click(row(cards, R.id.ac_bank_card_recycle_view, 1));
        AddCardActvity add = open(AddCardActvity.class, awaitStarted(AddCardActvity.class));
        type(add, R.id.ac_add_card_orner_name_et, "王建国");
        // The app does not recognise this card number, so the info screen asks for the bank type
        // and branch by hand.
        type(add, R.id.ac_add_card_bank_number, "6258091234567894");
        click(add, R.id.ac_add_card_bank_next_btn);

        AddCardInfoActivity info = open(AddCardInfoActivity.class, awaitStarted(AddCardInfoActivity.class));
        click(info, R.id.et_select_card_category);
        // Picks the third bank type; the popup is kept so the branch pick can tell the next popup
        // apart from it.
        PopupWindow types = pickFromPopup(null, 2);
        assertTrue(shows(info, "中国建设银行"));
        type(info, R.id.ac_add_card_info_search_et, "西湖");
        click(info, R.id.ac_add_card_bank_info_search_btn);
        // After the branch search for the typed term, picks the first result from the new popup.
        pickFromPopup(types, 0);
        assertTrue(shows(info, "中国建设银行杭州西湖支行"));
        click(info, R.id.ac_add_card_bank_info_bind_btn);
        await(info::isFinishing);
        JsonObject added = server.store().table("bankcards").get(1).getAsJsonObject();
        // The stored bank type is the code of the bank picked from the popup.
        assertEquals("105100", added.get("bankType").getAsString());
        assertEquals("中国建设银行杭州西湖支行", added.get("subBankName").getAsString());
    }
}
