/*
 * Opens individual screens directly, each built from an Intent carrying the extras its callers
 * pass, mostly after signing the seeded shop hzshop01 in through LoginActivity. Records are seeded
 * into the StubServer's store tables with clearRecords and addRecord before a screen loads.
 * Results are then checked on screen, in store tables such as carts, userCoupons, payCharges,
 * orders, reviews and uploads, and in what UserBusiness holds. The server is started before each
 * test and stopped after it, so store edits do not carry over between tests.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.awaitToast;
import static com.welribex.bclient.Screens.clearRecords;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.listRow;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.row;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.turn;
import static com.welribex.bclient.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.easeui.domain.MessageUser;
import com.welribex.b2bclient.network.model.OrdersInfo;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.GoodsAssess;
import com.welribex.bclient.bean.OrderSuccInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.library_chat.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import stubserver.StubServer;
import stubserver.User;

/**
 * The screens of other versions of the app, each started with the extras its callers
 * pass, showing what the stand-in serves from its store.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * The server for the current test; its store is both seeded and inspected.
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

    private static Intent intent(Class<?> screen) {
        // Targets the screen from the application context; tests add the caller's extras with
        // putExtra.
        return new Intent(App.getInstance(), screen);
    }

    /** Signs the seeded shop in through the old login screen, which these screens' callers use. */
    private static LoginActivity signInAsShop(String password) {
        // Returns right after the submit tap without waiting, so the wrong-password test can
        // inspect the screen while it stays open.
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.ac_login_text_username, "hzshop01");
        type(login, R.id.ac_login_text_password, password);
        click(login, R.id.ac_login_submit);
        return login;
    }

    private static void signInAsShop() {
        // The login screen finishes once sign-in succeeds; waiting for that makes the next
        // screen's requests run as the signed-in shop.
        await(signInAsShop("shop1234")::isFinishing);
    }

    private void addRecord(String table, String json) {
        // Appends the parsed record to the end of the named table, holding the store lock that the
        // server writes under.
        synchronized (server.store()) {
            server.store().table(table).add(new JsonParser().parse(json));
        }
    }

    @Test
    public void theDeliveryPointListsShowTheShopsAcceptedAndPendingPoints() {
        signInAsShop();
        DistributionListActivity points = open(DistributionListActivity.class, intent(DistributionListActivity.class));
        // Both the accepted delivery point and the pending one are listed.
        await(() -> shows(points, "文三路配送点") && shows(points, "古墩路配送点"));
    }

    @Test
    public void nearbyDeliveryPointsAreSearchedByNameAndDistance() {
        signInAsShop();
        // The position is stored as a "latitude,longitude" string before the screen opens, so the
        // nearby search uses it; a point not returned near it must stay absent.
        UserBusiness.setPosition("30.2779,120.1372");
        AddDistributionListActivity nearby = open(AddDistributionListActivity.class, intent(AddDistributionListActivity.class));
        View list = nearby.findViewById(R.id.ac_dis_recycler_view);
        await(() -> row(list, "古墩路配送点"));
        assertNull(row(list, "新街口配送点"));

        type(nearby, R.id.ac_search_contenet_ed, "文二");
        click(nearby, R.id.ac_search_bt);
        // Waiting for the non-matching row to vanish confirms that the search reload finished
        // before the tap.
        await(() -> row(list, "古墩路配送点") == null);
        click(row(list, "文二路配送点").findViewById(R.id.item_dis_ok));
        // Choosing a point starts AddDistributionActivity with that point's code in the lmcode
        // extra.
        assertEquals("LMC03", awaitStarted(AddDistributionActivity.class).getStringExtra("lmcode"));
    }

    @Test
    public void theShopsPositionIsThePointTappedOnTheMap() {
        signInAsShop();
        OnLineMapActivity map = open(OnLineMapActivity.class, intent(OnLineMapActivity.class));
        View mapView = map.findViewById(R.id.bmapView);
        long now = SystemClock.uptimeMillis();
        float x = mapView.getWidth() / 2f;
        float y = mapView.getHeight() / 2f;
        // A down and an up at the map's centre with the same timestamps make a tap; the screen
        // then shows the tapped coordinates.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> shows(map, "北纬39.914935，东经116.403119"));
        click(map, R.id.ac_online_ac_send_bt);
        await(map::isFinishing);
        // The store is read after the screen finishes, so the send has reached the server;
        // coordinates are compared within 1e-6.
        User shop = server.store().findUser("U10001");
        assertEquals(39.914935, shop.latitude, 1e-6);
        assertEquals(116.403119, shop.longitude, 1e-6);
    }

    @Test
    public void theOldPurseShowsTheSubAccountBalanceAndThePoints() {
        // Existing rows are cleared so only the seeded ones count: points of 300 and -120 total
        // 180, and a balance of 1234.5 is shown with two decimals.
        clearRecords("subaccounts", "U10001");
        clearRecords("points", "U10001");
        addRecord("subaccounts", "{\"userNo\": \"U10001\", \"balance\": 1234.5, \"frozen\": 0}");
        addRecord("points", "{\"userNo\": \"U10001\", \"amount\": 300, \"reason\": \"签到\", \"time\": \"2026-12-01 09:00:00\"}");
        addRecord("points", "{\"userNo\": \"U10001\", \"amount\": -120, \"reason\": \"抵扣\", \"time\": \"2026-12-02 09:00:00\"}");
        signInAsShop();
        PurseActivity purse = open(PurseActivity.class, intent(PurseActivity.class));
        await(() -> shows(purse, "￥1234.50"));
        assertTrue(shows(purse, "180"));
    }

    @Test
    public void theOldPointsDetailListsTheShopsPointRows() {
        clearRecords("points", "U10001");
        addRecord("points", "{\"userNo\": \"U10001\", \"amount\": 300, \"reason\": \"签到\", \"time\": \"2026-12-01 09:00:00\"}");
        addRecord("points", "{\"userNo\": \"U10001\", \"amount\": -120, \"reason\": \"抵扣\", \"time\": \"2026-12-02 09:00:00\"}");
        signInAsShop();
        PointAndBalanceActivity points = open(PointAndBalanceActivity.class, intent(PointAndBalanceActivity.class)
                .putExtra(PurseActivity.EXTRA_BALANCE_POINT_KEY, PointAndBalanceActivity.TYPE_POINT));
        View list = points.findViewById(R.id.ac_point_rv);
        // Each row shows its amount with a sign and a space, and the header shows the 180 total.
        assertTrue(shows(await(() -> row(list, "抵扣")), "- 120"));
        assertTrue(shows(row(list, "签到"), "+ 300"));
        assertTrue(shows(points, "180"));
    }

    @Test
    public void theOldLoginSignsTheShopInAndCloses() {
        LoginActivity login = signInAsShop("shop1234");
        await(login::isFinishing);
        assertEquals("U10001", UserBusiness.getUserId());
        assertEquals("hzshop01", UserBusiness.getAccountNum());
        assertEquals("杭州西湖便利店", UserBusiness.getUserName());
        assertEquals("330106", UserBusiness.getUserAreaId());
        // The stored position is the "latitude,longitude" string for the shop.
        assertEquals("30.2741,120.1551", UserBusiness.getPosition());
    }

    @Test
    public void theOldSmsLoginKeepsTheAccountTheOldScreensSend() {
        LoginByMobileActivity login = open(LoginByMobileActivity.class, intent(LoginByMobileActivity.class));
        type(login, R.id.ac_send_valid_mobile, "13800000001");
        click(login, R.id.ac_send_valid_send);
        // The code is read from the store once the send request has created it, standing in for
        // the SMS.
        type(login, R.id.ac_send_valid_code, await(() -> server.store().smsCode("13800000001")));
        click(login, R.id.ac_send_valid_login);
        await(login::isFinishing);
        assertEquals("hzshop01", UserBusiness.getAccountNum());
        assertEquals("杭州西湖便利店", UserBusiness.getUserName());
    }

    @Test
    public void theOldLoginShowsTheRefusalOfAWrongPassword() {
        LoginActivity login = signInAsShop("nope");
        await(() -> ShadowToast.getLatestToast() != null
                && shows(ShadowToast.getLatestToast().getView(), "用户名或密码错误"));
        // A refused login leaves the screen open and nobody signed in.
        assertTrue(!login.isFinishing());
        assertTrue(!UserBusiness.isLoggedIn());
    }

    @Test
    public void theOldGoodsListFindsCatalogueGoodsByKeyword() {
        // This screen is opened without signing in; the keyword extra drives the search, and goods
        // not matching it stay absent.
        GoodsListActivityBak list = open(GoodsListActivityBak.class,
                intent(GoodsListActivityBak.class).putExtra("keyword", "可乐"));
        await(() -> shows(list, "可口可乐 330ml*24听"));
        assertTrue(!shows(list, "农夫山泉"));
    }

    @Test
    public void theFlashSaleTabsListTheirOwnSalesAndBuyingAddsACartLineWithinTheShopsLimit() {
        signInAsShop();
        ShoppingSpreeActivity spree = open(ShoppingSpreeActivity.class, intent(ShoppingSpreeActivity.class));
        // The first tab's list holds the running sales only.
        View running = spree.firstFragment.getView().findViewById(R.id.recyclerview);
        View water = await(() -> row(running, "农夫山泉饮用天然水 550ml*24瓶"));
        assertNull(row(running, "金龙鱼调和油 5L"));
        // The shop already has 4 units of the line, so one tap brings it to the limit of 5 and a
        // second tap is refused, leaving 5.
        server.store().carts().add("U10001", "G1001", 4, "8001", "800101");
        click(water.findViewById(R.id.shoping_spree_btn));
        await(() -> server.store().carts().line("U10001", "G1001", "8001", "800101").qty == 5);
        awaitToast("加入购物车成功");
        click(water.findViewById(R.id.shoping_spree_btn));
        awaitToast("每人限购5箱");
        assertEquals(5, server.store().carts().line("U10001", "G1001", "8001", "800101").qty);

        ((ViewPager) spree.findViewById(R.id.viewPager)).setCurrentItem(2);
        View tomorrow = spree.thirdFragment.getView().findViewById(R.id.recyclerview);
        await(() -> row(tomorrow, "金龙鱼调和油 5L"));
        assertNull(row(tomorrow, "农夫山泉饮用天然水 550ml*24瓶"));
    }

    @Test
    public void aFlashSaleTabKeepsItsOwnSalesWhenThePhoneTurns() {
        signInAsShop();
        ShoppingSpreeActivity spree = open(ShoppingSpreeActivity.class, intent(ShoppingSpreeActivity.class));
        ((ViewPager) spree.findViewById(R.id.viewPager)).setCurrentItem(2);
        await(() -> row(spree.thirdFragment.getView().findViewById(R.id.recyclerview), "金龙鱼调和油 5L"));

        // After turn recreates the activity, the tab is found by the tag FragmentPagerAdapter
        // gives its pages, "android:switcher:" plus the pager id and the position.
        ShoppingSpreeActivity turned = turn(spree);
        Fragment page = await(() -> turned.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2"));
        // The restored page's view is created after the fragment itself, so it is awaited
        // separately.
        View tomorrow = await(page::getView).findViewById(R.id.recyclerview);
        await(() -> row(tomorrow, "金龙鱼调和油 5L"));
        assertNull(row(tomorrow, "农夫山泉饮用天然水 550ml*24瓶"));
    }

    @Test
    public void aCouponClaimedOnThePromotionPageIsStoredForTheShop() {
        // The user's claims are cleared, so the new claim is the last record in the table.
        clearRecords("userCoupons", "U10001");
        signInAsShop();
        SalesListActivity sales = open(SalesListActivity.class, intent(SalesListActivity.class));
        View list = sales.findViewById(R.id.recyclerview);
        // Each promotion row holds a nested coupon strip; the tap goes to the coupon inside that
        // strip.
        View strip = await(() -> row(list, "满100.0元使用")).findViewById(R.id.coupons_recycle);
        click(row(strip, "满100.0元使用"));
        // The claimed label is drawn one character per line, hence the newlines.
        await(() -> server.store().table("userCoupons").size() > 0
                && row(row(list, "满100.0元使用").findViewById(R.id.coupons_recycle), "已\n领\n取") != null);
        // The last record is the claim the tap just made.
        JsonObject claim = server.store().table("userCoupons").get(server.store().table("userCoupons").size() - 1).getAsJsonObject();
        assertEquals("U10001", claim.get("userNo").getAsString());
        assertEquals("CP001", claim.get("couponId").getAsString());
    }

    @Test
    public void theOldOrderPlacedScreenShowsTheOrderItWasGiven() {
        // Only the order number is set; the amount extra 45.6 is shown as 45.60.
        OrderSuccInfo order = new OrderSuccInfo();
        order.orderno = "O20261216001";
        ShoppingOrderSuccActivity placed = open(ShoppingOrderSuccActivity.class,
                intent(ShoppingOrderSuccActivity.class).putExtra("info", order)
                        .putExtra("payType", "货到付款").putExtra("paymoney", "45.6"));
        assertTrue(shows(placed, "下单成功"));
        assertTrue(shows(placed, "O20261216001"));
        assertTrue(shows(placed, "45.60"));
    }

    @Test
    public void theOldPayScreensAlipayChargeLeavesTheOrderUnpaid() {
        signInAsShop();
        // The order carries two enabled pay channels as the server would send them, and the online
        // pay button charges through the first one.
        OrderSuccInfo order = new Gson().fromJson("{\"orderno\": \"SO20001\", \"payTypeList\": ["
                + "{\"CHANNEL_ID\": \"300103000\", \"CHANNEL_NAME\": \"支付宝\", \"PAYCHANNEL_NO\": \"P300103000\", \"IS_ENABLE\": \"Y\", \"IS_GREY\": \"N\"},"
                + "{\"CHANNEL_ID\": \"300101000\", \"CHANNEL_NAME\": \"银联\", \"PAYCHANNEL_NO\": \"P300101000\", \"IS_ENABLE\": \"Y\", \"IS_GREY\": \"N\"}]}",
                OrderSuccInfo.class);
        ShoppingOrderSuccActivity placed = open(ShoppingOrderSuccActivity.class, intent(ShoppingOrderSuccActivity.class)
                .putExtra("info", order).putExtra("payType", "在线支付").putExtra("paymoney", "103.2"));
        click(placed, R.id.ac_order_success_payonline_bt);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The charge is recorded first in payCharges, and the order stays unpaid after the failure
        // toast.
        JsonObject charge = server.store().table("payCharges").get(0).getAsJsonObject();
        assertEquals("SO20001", charge.get("orderNo").getAsString());
        assertEquals("ALIPAY", charge.get("channel").getAsString());
        JsonObject stored = server.store().table("orders").get(0).getAsJsonObject();
        assertEquals("SO20001", stored.get("orderNo").getAsString());
        assertFalse(stored.get("paid").getAsBoolean());
    }

    @Test
    public void theOldReviewSavesTheGoodsAndTheWholeOrdersScoreAndText() {
        // A finished order with one line is seeded so the single-goods review can refer to it by
        // order and item ids.
        addRecord("orders", "{\"orderNo\": \"P9001\", \"pkNo\": \"P9001\", \"userNo\": \"U10001\", \"state\": \"DONE\","
                + " \"lines\": [{\"stkC\": \"G1001\", \"name\": \"农夫山泉饮用天然水 550ml*24瓶\", \"price\": 28.8, \"qty\": 2, \"unit\": \"箱\"}]}");
        signInAsShop();
        GoodsAssess goods = new GoodsAssess();
        goods.goodsId = "G1001";
        goods.OrderId = "P9001";
        goods.OrderItemId = "P900101";
        SingleAssessActivity assess = open(SingleAssessActivity.class,
                intent(SingleAssessActivity.class).putExtra("data", goods));
        type(assess, R.id.ac_singleassee_message_ed, "送货快，包装好");
        ((RatingBar) assess.findViewById(R.id.ac_singleassess_star_rt)).setRating(4);
        click(assess, R.id.ac_singleassess_button);
        await(assess::isFinishing);
        JsonObject review = server.store().table("reviews").get(0).getAsJsonObject();
        assertEquals("P900101", review.get("itemNo").getAsString());
        // The score is stored as the string form of the 4-star rating.
        assertEquals("4", review.get("score").getAsString());
        assertEquals("送货快，包装好", review.get("content").getAsString());

        // The whole-order review is keyed by pkNo only, so it is stored with an empty itemNo.
        OrdersInfo.DataBean.OrderBean done = new OrdersInfo.DataBean.OrderBean();
        done.pkNo = 20006;
        AssessActivity whole = open(AssessActivity.class, intent(AssessActivity.class).putExtra("data", done));
        reviewWholeOrder(whole);
        // Waits for the second review record; the first is the single-goods review above.
        JsonObject order = await(() -> server.store().table("reviews").size() > 1
                ? server.store().table("reviews").get(1).getAsJsonObject() : null);
        assertEquals("20006", order.get("pkNo").getAsString());
        assertEquals("", order.get("itemNo").getAsString());
        assertEquals("5", order.get("score").getAsString());
        assertEquals("整单满意", order.get("content").getAsString());
        // A second whole-order review is refused with a toast, and the table keeps its 2 records.
        reviewWholeOrder(whole);
        awaitToast("该订单已评价");
        assertEquals(2, server.store().table("reviews").size());
    }

    /** Fills in the whole-order row, the last of the old review's list, and taps its button. */
    private static void reviewWholeOrder(AssessActivity assess) {
        // Waits until the order's goods are bound, so the last, whole-order row and its fields
        // exist before typing.
        await(() -> row(assess.findViewById(R.id.ac_assess_recyview_rv), "康师傅红烧牛肉面 袋装*24"));
        type(assess, R.id.item_assess_message_ed, "整单满意");
        ((RatingBar) assess.findViewById(R.id.item_assess_allstartnum)).setRating(5);
        click(assess, R.id.item_assess_allassess_bt);
    }

    @Test
    public void theOldChatListNamesTheShopsVendorAndOpensItsChat() {
        signInAsShop();
        MessageActivity chats = open(MessageActivity.class, intent(MessageActivity.class));
        // The test reaches into the fragment's conversation list view directly, then clicks the
        // row by its list position.
        ListView list = chats.conversationListFragment.conversationListView;
        View vendor = await(() -> listRow(list, "杭州饮品供应商"));
        assertTrue(listRow(list, "wlw_sys_tz") != null);
        list.performItemClick(vendor, list.getPositionForView(vendor), 0);
        Intent chat = awaitStarted(ChatActivity.class);
        assertEquals("V01", chat.getStringExtra("userId"));
        // The chat intent carries the vendor's id and a MessageUser with its name.
        assertEquals("杭州饮品供应商", ((MessageUser) chat.getSerializableExtra("userInfo")).name);
    }

    @Test
    public void theOldAvatarPickerUploadsThePickedPhotoAndSavesItAsTheAvatar() throws Exception {
        signInAsShop();
        SelectPicPopupWindowActivity picker = open(SelectPicPopupWindowActivity.class,
                intent(SelectPicPopupWindowActivity.class));
        click(picker, R.id.photo_to_photo);
        PhotoSelectActivity gallery = open(PhotoSelectActivity.class, awaitStarted(PhotoSelectActivity.class));
        File photo = new File(gallery.getCacheDir(), "head.png");
        // A 4-byte file is written to the cache to serve as the picked photo; its length is what
        // the upload record must report.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The gallery's pending pick request is answered with RESULT_OK and the file's URI, as the
        // system picker would.
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(picker::isFinishing);
        JsonObject upload = server.store().table("uploads").get(0).getAsJsonObject();
        assertEquals(4, upload.get("size").getAsInt());
        String key = upload.get("key").getAsString();
        // The upload key becomes the user's headImg in the store, and UserBusiness holds the image
        // host prefix followed by the key.
        assertEquals(key, server.store().findUser("U10001").headImg);
        assertEquals("http://images.example/" + key, UserBusiness.getUserImg());
    }
}
