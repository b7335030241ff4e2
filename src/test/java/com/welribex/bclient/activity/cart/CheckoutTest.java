/*
 * Robolectric tests drive the cart tab, the settlement screen and the pay screen against a stub
 * server started for each test. They check both what the screens show and what the server's store
 * records. Helpers seed the store with coupons, cart lines and WL card accounts, walk from sign-in
 * through the cart to settlement and payment, and read back cart lines and the last order. Results
 * passed between activities are handed back by hand with receiveResult. Pay toggles and SDK
 * answers are static settings that the teardown puts back.
 */
package com.welribex.bclient.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.laidOutShows;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.rowShowing;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welribex.bclient.R;
import com.welribex.bclient.Screens;
import com.welribex.bclient.activity.AgriculturalPayWebActivity;
import com.welribex.bclient.activity.EditAddressActivity;
import com.welribex.bclient.activity.GiftPaymentActivity;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.activity.OrderListActivity;
import com.welribex.bclient.activity.PayActivity;
import com.welribex.bclient.activity.PayMentActivity;
import com.welribex.bclient.activity.PaySuccessActivity;
import com.welribex.bclient.activity.SettlementActivity;
import com.welribex.bclient.activity.active.ActiveCommons;
import com.welribex.bclient.activity.active.singlegift.SingleGiftActivity;
import com.welribex.bclient.activity.ShopCardPayActivity;
import com.welribex.bclient.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Carts;
import stubserver.PayEndpoints;
import stubserver.StubServer;

/** The cart tab, checking out, and paying by WL card or a pay SDK. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * The stub server for the current test; every helper seeds or reads its store.
     */
    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        // A fresh server before each test, so each test begins with its own store.
        server = startServer();
    }

    @After
    public void stopStandIn() {
        // These toggles and SDK answers are static, so they are put back here for the next test:
        // WL card and gateway payments refused, the Alipay task answering 6001 and UnionPay
        // answering cancel.
        PayEndpoints.letWlCardPay(false);
        PayEndpoints.letGatewaysPay(false);
        PayTask.setStandInResult("6001", "用户中途取消");
        UPPayAssistEx.setStandInPayResult("cancel");
        // Stopped only after the static settings are reset.
        server.stop();
    }

    /** A coupon of hzshop01's (the userCoupons table): 5.00 off from 50.00. */
    private void giveCoupon() {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", "UC9001");
        coupon.addProperty("userNo", "U10001");
        coupon.addProperty("couponId", "CP004");
        coupon.addProperty("name", "全场满50减5");
        coupon.addProperty("amount", 5);
        coupon.addProperty("minAmount", 50);
        coupon.addProperty("endDate", "2030-12-31 23:59:59");
        coupon.addProperty("vendorCode", "");
        coupon.addProperty("state", "UNUSED");
        // Appends under the store's lock, the same lock the other seeding steps in this class
        // take.
        synchronized (server.store()) {
            server.store().table("userCoupons").add(coupon);
        }
    }

    private void addToCart(String stkC, int qty) {
        // Adds a line for U10001, the account hzshop01 signs in to; the two trailing nulls leave
        // empty the two keys that the gift test's promotion line fills with P007 and P007-1.
        server.store().carts().add("U10001", stkC, qty, null, null);
    }

    /** Signs in as hzshop01 and opens the cart tab of the main screen. */
    private MainActivity openCartTab() {
        // Every user-number lookup in this class uses U10001, which belongs to this sign-in.
        MainActivity main = signInToMain("hzshop01", "shop1234");
        click(main.findViewById(R.id.ac_index_shop_car_ly));
        return main;
    }

    /** The cart row that shows the goods name, once the cart shows it. */
    private static View cartRow(Activity activity, String name) {
        return row(activity, R.id.fr_cart_list, name);
    }

    /** The row of the list that shows the text, once the list shows it. */
    private static View row(Activity activity, int listId, String text) {
        // Waits until the text is laid out somewhere on the screen, then searches only the list's
        // direct children. Text that shows outside the list reaches the AssertionError below.
        await(() -> laidOutShows(activity, text));
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Builds a fresh snapshot of qty and checked, so it does not follow later changes; tests call
     * it again after each action. Returns null when U10001 has no line for the code, and the first
     * line wins when several share it.
     */
    private JsonObject line(String stkC) {
        for (Carts.Line line : server.store().carts().lines("U10001")) {
            if (line.stkC.equals(stkC)) {
                JsonObject found = new JsonObject();
                found.addProperty("qty", line.qty);
                found.addProperty("checked", line.checked);
                return found;
            }
        }
        return null;
    }

    /**
     * Walks the whole orders table and keeps the last row, or null on an empty table. Gson's
     * getAsJsonObject returns the stored object itself, so a test holding it later sees the
     * server's edits, such as paid and state.
     */
    private JsonObject lastOrder() {
        JsonElement last = null;
        for (JsonElement order : server.store().table("orders")) {
            last = order;
        }
        return last == null ? null : last.getAsJsonObject();
    }

    /**
     * Reuses the last U10001 row and creates one only when none exists, so a second call updates
     * the same object. The returned object is the live store entry, so its balance shows the
     * server's debits.
     */
    private JsonObject giveWlCard(double balance) {
        synchronized (server.store()) {
            JsonObject card = null;
            for (JsonElement element : server.store().table("wlaccounts")) {
                if ("U10001".equals(element.getAsJsonObject().get("userNo").getAsString())) {
                    card = element.getAsJsonObject();
                }
            }
            if (card == null) {
                card = new JsonObject();
                card.addProperty("userNo", "U10001");
                card.addProperty("cardNo", "6230000000000001");
                card.addProperty("mobile", "13800000001");
                server.store().table("wlaccounts").add(card);
            }
            // Set on both paths, so a repeat call resets the state, password and balance.
            card.addProperty("state", "OPEN");
            card.addProperty("payPassword", "123456");
            card.addProperty("balance", balance);
            return card;
        }
    }

    /** Cart tab → 结算 → the settlement screen with the server's confirm-order answer. */
    private SettlementActivity settle(MainActivity main) {
        // The total label appears once the cart has loaded; only then is 结算 tapped and the started
        // settlement screen opened.
        await(() -> laidOutShows(main, "合计"));
        click(main.findViewById(R.id.fr_cart_settle));
        return open(SettlementActivity.class, awaitStarted(SettlementActivity.class));
    }

    /** Settles 2 boxes of G1001 with the coupon preselected: 57.60 less 5.00. */
    private SettlementActivity settleWithCoupon() {
        giveCoupon();
        addToCart("G1001", 2);
        SettlementActivity settlement = settle(openCartTab());
        // Awaiting the paid amount proves that the confirm-order answer arrived with the coupon
        // applied before the caller acts.
        await(() -> shows(settlement, "实付款:￥52.60"));
        return settlement;
    }

    /** Places an online order for 2 boxes of G1001 (57.60 less the 5.00 coupon) and opens the pay screen. */
    private PayActivity placeOnlineOrder() {
        SettlementActivity settlement = settleWithCoupon();
        click(settlement.findViewById(R.id.ac_settlement_submit_bt));
        Intent toPay = awaitStarted(PayActivity.class);
        // The preselected coupon counts in the amount handed on, not only in the label.
        assertEquals("52.60", toPay.getStringExtra("paymoney"));
        return open(PayActivity.class, toPay);
    }

    /** Ticks the pay channel whose row carries the tag (1 UnionPay … 4 WL card) and pays. */
    private static void payWith(PayActivity pay, int tag) {
        // Ticks every row whose checkbox tag equals the one asked for; the tag must be an Integer
        // or the cast throws. The pay button is tapped whatever got ticked, and callers then await
        // that channel's screen, toast or alert.
        LinearLayout types = (LinearLayout) pay.findViewById(R.id.ac_order_success_select_paytpeyNew_ly);
        for (int i = 0; i < types.getChildCount(); i++) {
            CheckBox box = (CheckBox) types.getChildAt(i).findViewById(R.id.ac_order_success_payNew_cb);
            if ((int) box.getTag() == tag) {
                click(box);
            }
        }
        click(pay.findViewById(R.id.ac_order_success_payonline_bt));
    }

    /** Pays through UnionPay and hands the cashier's answer back to the pay screen. */
    private static void payWithUnionPay(PayActivity pay) {
        payWith(pay, 1);
        // The test runner does not deliver activity results, so the cashier screen is opened here
        // and its result code and intent are passed to the pay screen's onActivityResult. Its
        // answer is the one set on UPPayAssistEx.
        Intent cashier = awaitStarted(com.unionpay.uppay.PayActivity.class);
        Activity answer = open(com.unionpay.uppay.PayActivity.class, cashier);
        shadowOf(pay).receiveResult(cashier, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
    }

    private static String lastAlert() {
        // Null until some alert dialog has been shown; otherwise the text of the latest one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void theCartListsByVendorAndItsTotalFollowsTheServer() {
        // The four lines belong to two vendors, and the list groups them under vendor headers.
        addToCart("G1001", 2);
        addToCart("G1003", 1);
        addToCart("G1002", 1);
        addToCart("G1004", 1);
        MainActivity main = openCartTab();
        // All four lines start checked at 155.20; each step below then moves the total by one
        // line's amount.
        await(() -> laidOutShows(main, "合计：￥155.20"));
        assertTrue(laidOutShows(main, "杭州饮品供应商"));
        assertTrue(laidOutShows(main, "浙江粮油副食"));
        assertTrue(laidOutShows(main, "金龙鱼调和油"));

        // Unchecking G1002 takes off 52.00 (155.20 → 103.20), and the server records the line as
        // unchecked.
        click(cartRow(main, "康师傅红烧牛肉面").findViewById(R.id.check));
        await(() -> laidOutShows(main, "合计：￥103.20"));
        assertFalse(line("G1002").get("checked").getAsBoolean());

        // One more G1001 at 28.80 a box gives 132.00 and a server quantity of 3.
        click(cartRow(main, "农夫山泉").findViewById(R.id.add));
        await(() -> laidOutShows(main, "合计：￥132.00"));
        assertEquals(3, line("G1001").get("qty").getAsInt());

        // A long press asks for confirmation in the cart_confirm dialog. Confirming deletes G1003
        // from the server cart and takes off 45.60 (132.00 → 86.40).
        cartRow(main, "可口可乐").findViewById(R.id.item).performLongClick();
        DialogFragment confirm = (DialogFragment) await(() -> main.getFragmentManager().findFragmentByTag("cart_confirm"));
        click(confirm.getDialog().findViewById(R.id.common_dialog_confirm));
        await(() -> laidOutShows(main, "合计：￥86.40"));
        assertNull(line("G1003"));

        // Check-all ticks G1002 again and adds its 52.00 back: 86.40 → 138.40.
        click(main.findViewById(R.id.fr_cart_check_all));
        await(() -> laidOutShows(main, "合计：￥138.40"));
        assertTrue(line("G1002").get("checked").getAsBoolean());
    }

    @Test
    public void anEmptyCartShowsItsEmptyViewAndLowStockIsRefused() {
        MainActivity main = openCartTab();
        await(() -> shows(main, "购物车为空"));

        // Five boxes sit in the cart while the catalogue stock is set to 3, so the line already
        // exceeds stock.
        addToCart("G1003", 5);
        server.store().catalog().goods("G1003").addProperty("stock", 3);
        // Leaving the tab and coming back makes the cart reload and show the line added after it
        // first opened.
        click(main.findViewById(R.id.ac_index_index_ly));
        click(main.findViewById(R.id.ac_index_shop_car_ly));
        // A further add is refused with a low-stock toast, and the server quantity stays at 5.
        click(cartRow(main, "可口可乐").findViewById(R.id.add));
        await(() -> toasted("库存不足"));
        assertEquals(5, line("G1003").get("qty").getAsInt());

        // Settling with a line over stock opens the cart_stocks dialog instead of settlement; the
        // null from nextStarted shows that no screen was started.
        click(main.findViewById(R.id.fr_cart_settle));
        await(() -> main.getFragmentManager().findFragmentByTag("cart_stocks") instanceof CommodityStocksDialogFragment);
        assertNull(Screens.nextStarted());
    }

    @Test
    public void giftsChosenForAPromotionGoWithTheOrder() {
        // Five taps of an offer's plus button buy enough to earn a gift.
        MainActivity main = signInToMain("hzshop01", "shop1234");
        ActiveCommons.openSingleGift(main, "P007");
        SingleGiftActivity offer = open(SingleGiftActivity.class, awaitStarted(SingleGiftActivity.class));
        for (int i = 1; i <= 5; i++) {
            // qty copies i because the lambda needs an effectively final value. Each pass waits
            // for the server's P007 line to reach exactly that count, so the five taps never
            // overlap.
            int qty = i;
            click(await(() -> rowShowing(offer.findViewById(R.id.ry_active_list), "康师傅红烧牛肉面")).findViewById(R.id.img_flashsale_add));
            await(() -> server.store().carts().line("U10001", "G1002", "P007", "P007-1") != null
                    && server.store().carts().line("U10001", "G1002", "P007", "P007-1").qty == qty);
        }
        click(main.findViewById(R.id.ac_index_shop_car_ly));
        // The row's gift prompt opens the chooser. One G1003 is added and confirmed there, and the
        // server keeps it in cartGifts.
        click(cartRow(main, "康师傅红烧牛肉面").findViewById(R.id.select_complimentary_alert));
        SelectComplimentaryActivity select = open(SelectComplimentaryActivity.class, awaitStarted(SelectComplimentaryActivity.class));
        click(row(select, R.id.list, "可口可乐").findViewById(R.id.add));
        click(select.findViewById(R.id.confirm));
        await(select::isFinishing);
        JsonObject chosen = server.store().table("cartGifts").get(0).getAsJsonObject();
        assertEquals("G1003", chosen.get("stkC").getAsString());
        assertEquals(1, chosen.get("qty").getAsInt());

        SettlementActivity settlement = settle(main);
        // The gift section becomes visible once the confirm-order answer carries the chosen gift.
        await(() -> settlement.findViewById(R.id.gift_payment_linearlayout).getVisibility() == View.VISIBLE);
        // The goods and the gifts of the order open on their own screens.
        click(settlement.findViewById(R.id.ac_settlement_shopconut_tv));
        assertTrue(laidOutShows(open(CommodityListActivity.class, awaitStarted(CommodityListActivity.class)), "康师傅红烧牛肉面"));
        click(settlement.findViewById(R.id.gift_payment_layout));
        assertTrue(laidOutShows(open(GiftPaymentActivity.class, awaitStarted(GiftPaymentActivity.class)), "可口可乐"));
        click(settlement.findViewById(R.id.ac_settlement_submit_bt));
        awaitStarted(PayActivity.class);
        // The gift becomes the order's second line at price 0, so it adds nothing to the 260
        // total. One unit leaves G1003's stock, and cartGifts is emptied.
        JsonObject gift = lastOrder().getAsJsonArray("lines").get(1).getAsJsonObject();
        assertEquals("G1003", gift.get("stkC").getAsString());
        assertEquals(0, gift.get("price").getAsDouble(), 0.001);
        assertEquals(260, lastOrder().get("total").getAsDouble(), 0.001);
        assertEquals(4, server.store().catalog().stock("G1003"));
        assertEquals(0, server.store().table("cartGifts").size());
    }

    @Test
    public void anOrderPlacedWithoutTheCouponIsNotReducedByIt() {
        SettlementActivity settlement = settleWithCoupon();
        // Choosing the picker's other button drops the coupon, so the amount goes back to the full
        // 57.60.
        click(settlement.findViewById(R.id.ac_settlement_coupons_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_selfconllects));
        assertTrue(shows(settlement, "实付款:￥57.60"));

        // The order and the amount handed to the pay screen carry no coupon.
        click(settlement.findViewById(R.id.ac_settlement_submit_bt));
        assertEquals("57.60", awaitStarted(PayActivity.class).getStringExtra("paymoney"));
        assertEquals(0, lastOrder().get("couponAmount").getAsDouble(), 0.001);
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderAndEmptiesTheBoughtLines() {
        giveCoupon();
        // 1000 points for U10001 let settlement offer a points deduction.
        JsonObject points = new JsonObject();
        points.addProperty("userNo", "U10001");
        points.addProperty("amount", 1000);
        points.addProperty("reason", "订单完成奖励");
        points.addProperty("time", "2026-12-01 10:00:00");
        synchronized (server.store()) {
            server.store().table("points").add(points);
        }
        addToCart("G1001", 2);
        addToCart("G1002", 1);
        MainActivity main = openCartTab();
        // Unchecking G1002 leaves two G1001 boxes at 57.60; the unchecked line must outlast the
        // order.
        click(cartRow(main, "康师傅红烧牛肉面").findViewById(R.id.check));
        await(() -> laidOutShows(main, "合计：￥57.60"));
        SettlementActivity settlement = settle(main);
        await(() -> shows(settlement, "王店长"));
        await(() -> shows(settlement, "实付款:￥52.60"));
        // Points cover at most a tenth of what is left, in hundreds: 500 points, 5.00.
        await(() -> shows(settlement, "可用500积分，抵扣5.00元"));
        // Ticking points takes the offered 5.00 off 52.60, giving 47.60.
        click(settlement.findViewById(R.id.ac_settlement_point_check));
        assertTrue(shows(settlement, "实付款:￥47.60"));

        // The pay-method screen returns its choice as a result, handed back by hand; picking
        // offline switches settlement to cash on delivery.
        click(settlement.findViewById(R.id.ac_settlement_pay_ment));
        Intent asked = awaitStarted(PayMentActivity.class);
        PayMentActivity payment = open(PayMentActivity.class, asked);
        click(payment.findViewById(R.id.radio_pay_offline));
        click(payment.findViewById(R.id.choose));
        shadowOf(settlement).receiveResult(asked, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertTrue(shows(settlement, "货到付款"));

        // Cash on delivery skips the pay screen and goes straight to success with the order
        // already DOING. total keeps the gross 57.60, while couponAmount and pointsAmount each
        // record 5.00 (57.60 − 5.00 − 5.00 = 47.60).
        click(settlement.findViewById(R.id.ac_settlement_submit_bt));
        PaySuccessActivity done = open(PaySuccessActivity.class, awaitStarted(PaySuccessActivity.class));
        JsonObject order = lastOrder();
        assertTrue(shows(done, order.get("orderNo").getAsString()));
        assertEquals("COD", order.get("payType").getAsString());
        assertEquals("DOING", order.get("state").getAsString());
        assertEquals(57.6, order.get("total").getAsDouble(), 0.001);
        assertEquals(5, order.get("couponAmount").getAsDouble(), 0.001);
        assertEquals(500, order.get("points").getAsInt());
        assertEquals(5, order.get("pointsAmount").getAsDouble(), 0.001);
        // The spend is appended as the last points row, with a negative amount.
        JsonObject spent = server.store().table("points").get(server.store().table("points").size() - 1).getAsJsonObject();
        assertEquals(-500, spent.get("amount").getAsInt());
        assertEquals("王店长", order.get("receiverName").getAsString());
        // Only the bought G1001 line leaves the cart, and its stock reads 118 afterwards.
        assertNull(line("G1001"));
        assertNotNull(line("G1002"));
        assertEquals(118, server.store().catalog().stock("G1001"));
    }

    @Test
    public void anAddressChangedAtCheckoutIsCheckedAndSavedByTheServer() {
        synchronized (server.store()) {
            // Filled only when empty, giving a province → city → district chain by parentId; the
            // saved areaName below joins the three names.
            if (server.store().table("areas").size() == 0) {
                server.store().table("areas").add(new JsonParser().parse(
                        "{\"id\": 330000, \"name\": \"浙江省\", \"parentId\": 0, \"level\": 1}"));
                server.store().table("areas").add(new JsonParser().parse(
                        "{\"id\": 330100, \"name\": \"杭州市\", \"parentId\": 330000, \"level\": 2}"));
                server.store().table("areas").add(new JsonParser().parse(
                        "{\"id\": 330106, \"name\": \"西湖区\", \"parentId\": 330100, \"level\": 3}"));
            }
        }
        addToCart("G1002", 1);
        SettlementActivity settlement = settle(openCartTab());
        await(() -> shows(settlement, "王店长"));
        click(settlement.findViewById(R.id.ac_settlement_addresslayout_ly));
        Intent asked = awaitStarted(EditAddressActivity.class);
        EditAddressActivity edit = open(EditAddressActivity.class, asked);
        // The edit screen opens prefilled with the current address.
        assertEquals("文三路100号", ((EditText) edit.findViewById(R.id.ac_edit_address_detail_ed)).getText().toString());

        ((EditText) edit.findViewById(R.id.ac_edit_address_phone_ed)).setText("1380000");
        click(edit.findViewById(R.id.ac_edit_address_save_bt));
        await(() -> toasted("手机号码格式不正确"));
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.ac_edit_address_phone_ed)).setText("13900000009");
        ((EditText) edit.findViewById(R.id.ac_edit_address_name_ed)).setText("王副店长");
        click(edit.findViewById(R.id.ac_edit_address_save_bt));
        await(edit::isFinishing);
        JsonObject saved = server.store().table("addresses").get(0).getAsJsonObject();
        assertEquals("王副店长", saved.get("name").getAsString());
        assertEquals("13900000009", saved.get("mobile").getAsString());
        assertEquals("浙江省杭州市西湖区", saved.get("areaName").getAsString());

        // The result goes back without an intent; settlement reloads and shows the new receiver
        // name.
        shadowOf(settlement).receiveResult(asked, shadowOf(edit).getResultCode(), null);
        await(() -> shows(settlement, "王副店长"));
    }

    @Test
    public void anOnlineOrderPaidByWlCardIsPaidInTheStore() {
        // A card holding 500.00, with WL card payment enabled, can pay the 52.60 order.
        JsonObject account = giveWlCard(500);
        PayEndpoints.letWlCardPay(true);
        // A claimable reward coupon for paid orders, so the success screen can offer it in the
        // coupondialog popup.
        JsonObject reward = new JsonObject();
        reward.addProperty("couponId", "CP9001");
        reward.addProperty("name", "下单满50返5元券");
        reward.addProperty("amount", 5);
        reward.addProperty("minAmount", 50);
        reward.addProperty("endDate", "2030-12-31 23:59:59");
        reward.addProperty("vendorCode", "");
        synchronized (server.store()) {
            server.store().table("coupons").add(reward);
        }
        PayActivity pay = placeOnlineOrder();
        JsonObject order = lastOrder();
        // A placed order waits as WAIT_PAY, and the pay screen shows the card balance.
        assertEquals("WAIT_PAY", order.get("state").getAsString());
        assertTrue(shows(pay, "余额:500.00元"));

        // Tag 4 is the WL card. Its screen takes the password giveWlCard set.
        payWith(pay, 4);
        ShopCardPayActivity card = open(ShopCardPayActivity.class, awaitStarted(ShopCardPayActivity.class));
        ((EditText) card.findViewById(R.id.et_shop_card_password)).setText("123456");
        click(card.findViewById(R.id.bt_shop_card_btn));
        PaySuccessActivity done = open(PaySuccessActivity.class, awaitStarted(PaySuccessActivity.class));
        // The paid order lets the shop claim a coupon: the popup says so.
        await(() -> done.getFragmentManager().findFragmentByTag("coupondialog") != null);

        // order and account are live store objects, so they show the server's updates: paid, DOING
        // and 500.00 − 52.60 = 447.40.
        assertTrue(order.get("paid").getAsBoolean());
        assertEquals("DOING", order.get("state").getAsString());
        assertEquals(447.40, account.get("balance").getAsDouble(), 0.001);
        // The channel paid by is kept on the shop's account.
        JsonObject channel = await(() -> server.store().table("payChannels").size() == 0 ? null
                : server.store().table("payChannels").get(0).getAsJsonObject());
        assertEquals("U10001", channel.get("userNo").getAsString());
        await(() -> "300100000".equals(channel.get("channelId").getAsString()));
    }

    @Test
    public void theWlCardRefusesAWrongPasswordAShortBalanceAndStaysUnpaidWithoutTheBank() {
        // WL card payment stays disabled here, so even the right password ends in the
        // bank-not-done alert.
        JsonObject account = giveWlCard(500);
        PayActivity pay = placeOnlineOrder();
        JsonObject order = lastOrder();
        payWith(pay, 4);
        ShopCardPayActivity card = open(ShopCardPayActivity.class, awaitStarted(ShopCardPayActivity.class));
        EditText password = (EditText) card.findViewById(R.id.et_shop_card_password);

        // A wrong password is answered with an alert, and nothing is debited.
        password.setText("654321");
        click(card.findViewById(R.id.bt_shop_card_btn));
        await(() -> "支付密码错误".equals(lastAlert()));

        password.setText("123456");
        click(card.findViewById(R.id.bt_shop_card_btn));
        await(() -> lastAlert().startsWith("银行未完成扣款"));

        // 20.00 is below the 52.60 owed, so payment is refused. giveWlCard updates the same row,
        // so account reads the unchanged 20.00 afterwards.
        giveWlCard(20);
        click(card.findViewById(R.id.bt_shop_card_btn));
        await(() -> lastAlert().startsWith("物恋卡余额不足"));

        assertFalse(order.get("paid").getAsBoolean());
        assertEquals("WAIT_PAY", order.get("state").getAsString());
        assertEquals(20, account.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void paySdksThatAnswerCancelledLeaveTheOrderUnpaid() {
        // Gateways stay refusing, so each channel below fails or is cancelled and the order must
        // remain unpaid and WAIT_PAY.
        PayActivity pay = placeOnlineOrder();
        JsonObject order = lastOrder();
        payWithUnionPay(pay);
        await(() -> "您取消了支付！".equals(lastAlert()));
        // Kept so that the next wait can tell the WeChat alert apart, since both alerts carry the
        // same message.
        AlertDialog unionPayAnswer = ShadowAlertDialog.getLatestAlertDialog();

        // WeChat answers through the app's own callback screen, which broadcasts to PayActivity.
        payWith(pay, 2);
        open(WXPayEntryActivity.class, awaitStarted(WXPayEntryActivity.class));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != unionPayAnswer && "您取消了支付！".equals(lastAlert()));

        // Alipay's cashier answers 6001 (cancelled); the ABC bank app is not installed; the CSII
        // paygate page gets the bank form.
        payWith(pay, 3);
        await(() -> toasted("支付失败"));
        payWith(pay, 5);
        await(() -> toasted("没安装农行掌银，或已安装农行掌银版本不支持"));
        payWith(pay, 7);
        Intent paygate = awaitStarted(AgriculturalPayWebActivity.class);
        // The form posted to the paygate page starts with a fixed prefix followed by this order's
        // number.
        assertTrue(paygate.getStringExtra("postData").startsWith("TransId=IPER&Plain=MerSeqNo%3D" + order.get("orderNo").getAsString()));

        assertFalse(order.get("paid").getAsBoolean());
        assertEquals("WAIT_PAY", order.get("state").getAsString());
    }

    @Test
    public void anAlipayAnswerOfPaidCountsOnlyOnceTheServerConfirmsIt() {
        PayActivity pay = placeOnlineOrder();
        JsonObject order = lastOrder();
        // 9000 from the Alipay task is not enough on its own: while gateways refuse, the server
        // reports the order unpaid, a toast says so and no screen starts.
        PayTask.setStandInResult("9000", "");
        payWith(pay, 3);
        await(() -> toasted("订单尚未支付"));
        assertFalse(order.get("paid").getAsBoolean());
        assertNull(Screens.nextStarted());

        // Once gateways confirm, tapping pay again with the channel still ticked reaches success.
        // The success screen's button then opens the order list.
        PayEndpoints.letGatewaysPay(true);
        click(pay.findViewById(R.id.ac_order_success_payonline_bt));
        PaySuccessActivity done = open(PaySuccessActivity.class, awaitStarted(PaySuccessActivity.class));
        assertTrue(order.get("paid").getAsBoolean());
        assertEquals("ALIPAY", order.get("payChannel").getAsString());
        click(done.findViewById(R.id.ac_pay_success_payonline_bt));
        awaitStarted(OrderListActivity.class);
    }

    @Test
    public void aUnionPayAnswerOfPaidIsVerifiedByTheServer() {
        // Both are set before the order is placed. paid is awaited because the server's
        // verification can land after the success screen starts.
        PayEndpoints.letGatewaysPay(true);
        UPPayAssistEx.setStandInPayResult("success");
        PayActivity pay = placeOnlineOrder();
        JsonObject order = lastOrder();
        payWithUnionPay(pay);
        awaitStarted(PaySuccessActivity.class);
        await(() -> order.get("paid").getAsBoolean());
        assertEquals("UNIONPAY", order.get("payChannel").getAsString());
    }
}
