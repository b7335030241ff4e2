/*
 * Tests three screens reached from the main screen's account tab against the stub server: the
 * points page with its total, history and rules link; the coupon pager, split into unused, used
 * and expired pages; and the gift pager with its waiting and sent pages, whose lists must survive
 * a rotation. Each test signs in through openFromAccountTab and may first reshape the stub store
 * with clearRecords or addCoupon. It then waits on the text that is shown. pageList finds a pager
 * page's fragment by the tag FragmentPagerAdapter gives it and returns the RecyclerView inside,
 * waiting until both the fragment and its view exist.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.clearRecords;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.laidOutShows;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welribex.bclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Points, my coupons and my gifts, each opened from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class PointsCouponsGiftsTest {

    /**
     * The stub backend for each test; its store is both changed before screens open and read
     * afterwards.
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

    /** Signs in, opens the account tab and taps the entry. */
    private static MainActivity openFromAccountTab(int entry) {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        click(main, R.id.ac_index_mine_ly);
        click(main, entry);
        return main;
    }

    /**
     * Builds one coupon record for user U10001 in the shape the userCoupons table holds; minAmount
     * and startDate are fixed, and only the fields passed in differ between coupons.
     */
    private void addCoupon(String id, String name, int amount, String endDate, String state) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", id);
        coupon.addProperty("userNo", "U10001");
        coupon.addProperty("couponId", "CP-" + id);
        coupon.addProperty("name", name);
        coupon.addProperty("amount", amount);
        coupon.addProperty("minAmount", 100);
        coupon.addProperty("startDate", "2024-01-01 00:00:00");
        coupon.addProperty("endDate", endDate);
        coupon.addProperty("vendorName", "");
        coupon.addProperty("state", state);
        // The add runs under the store's monitor, so it can't interleave with other code that
        // locks the same store.
        synchronized (server.store()) {
            server.store().table("userCoupons").add(coupon);
        }
    }

    @Test
    public void pointsShowTheirTotalAndHistoryAndTheRulesPage() {
        openFromAccountTab(R.id.integrate_tv);
        UserIntegralActivty points = open(UserIntegralActivty.class, awaitStarted(UserIntegralActivty.class));
        TextView total = (TextView) points.findViewById(R.id.tv_intergrall_num);
        // The total arrives after the screen starts, so the test waits for its text instead of
        // reading it at once.
        await(() -> "100".equals(total.getText().toString()));
        View page = points.getWindow().getDecorView();
        // Waiting for one history line to be laid out means the list has its rows, so the plain
        // shows checks for the other two lines can run at once.
        await(() -> laidOutShows(page, "积分抵扣订单"));
        assertTrue(shows(page, "+120"));
        assertTrue(shows(page, "-50"));

        click(points, R.id.tv_intergrall_rule);
        Intent rules = awaitStarted(WebActivity.class);
        // The rules page is a web page: the WebActivity intent must carry the server's base URL
        // plus the web app path as its URL extra.
        assertEquals(server.getBaseUrl() + "static/webapp/index.html#/jifenUseShow", rules.getStringExtra(WebActivity.URL));
    }

    @Test
    public void couponsAreListedByState() {
        // The user's existing coupons are removed first, so the tab counts depend only on the four
        // coupons added below.
        clearRecords("userCoupons", "U10001");
        // T1 and T2 are UNUSED and end later, T3 is USED, and T4 is UNUSED but its end date has
        // already passed, which gives the expected counts of two, one and one.
        addCoupon("T1", "全场满100减10", 10, "2099-12-31 23:59:59", "UNUSED");
        addCoupon("T2", "饮品满100减8", 8, "2099-12-31 23:59:59", "UNUSED");
        addCoupon("T3", "粮油满100减5", 5, "2099-12-31 23:59:59", "USED");
        addCoupon("T4", "年货满100减20", 20, "2020-01-31 23:59:59", "UNUSED");
        openFromAccountTab(R.id.coupon_tv);
        CouponActivity coupons = open(CouponActivity.class, awaitStarted(CouponActivity.class));
        View tabs = coupons.getWindow().getDecorView();
        await(() -> shows(tabs, "未使用(2)"));
        RecyclerView usable = pageList(coupons, R.id.vp_coupon, 0, R.id.rcleView_coupon);
        assertTrue(laidOutShows(usable, "全场满100减10"));
        assertTrue(shows(usable, "饮品满100减8"));
        // T4 must be missing from the unused page even though its state is UNUSED.
        assertFalse(shows(usable, "年货满100减20"));

        click(coupons, R.id.tv_coupon_use);
        await(() -> shows(tabs, "已使用(1)"));
        // Pages are addressed by position: 0 for unused, 1 for used and 2 for expired, each
        // holding a list with the same id.
        assertTrue(laidOutShows(pageList(coupons, R.id.vp_coupon, 1, R.id.rcleView_coupon), "粮油满100减5"));

        click(coupons, R.id.tv_coupon_later);
        await(() -> shows(tabs, "已失效(1)"));
        assertTrue(laidOutShows(pageList(coupons, R.id.vp_coupon, 2, R.id.rcleView_coupon), "年货满100减20"));
    }

    @Test
    public void giftsAreListedByStateAndOpenTheirGoods() {
        openFromAccountTab(R.id.fr_mine_gift_rl);
        GiftCheckActivity gifts = open(GiftCheckActivity.class, awaitStarted(GiftCheckActivity.class));
        RecyclerView waiting = pageList(gifts, R.id.ac_gift_list_container, 0, R.id.recycler_view);
        await(() -> laidOutShows(waiting, "农夫山泉饮用天然水"));
        assertTrue(shows(waiting, "未领取"));
        assertFalse(shows(waiting, "康师傅红烧牛肉面"));

        click(gifts, R.id.ac_gift_list_out);
        RecyclerView sent = pageList(gifts, R.id.ac_gift_list_container, 1, R.id.recycler_view);
        await(() -> laidOutShows(sent, "可口可乐"));
        assertTrue(shows(sent, "订单编号：DD202611250001"));

        // The first row on the sent page must open the goods page, with that gift's goods number
        // G1003 as the extra.
        click(sent.getChildAt(0));
        Intent goods = awaitStarted(GoodsDetialsH5Activity.class);
        assertEquals("G1003", goods.getStringExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM));
    }

    @Test
    public void aGiftPageKeepsItsOwnListWhenThePhoneTurns() {
        openFromAccountTab(R.id.fr_mine_gift_rl);
        GiftCheckActivity gifts = open(GiftCheckActivity.class, awaitStarted(GiftCheckActivity.class));
        click(gifts, R.id.ac_gift_list_out);
        await(() -> laidOutShows(pageList(gifts, R.id.ac_gift_list_container, 1, R.id.recycler_view), "可口可乐"));

        // From here on the test checks only the activity that turn returns; its page 1 must still
        // show the sent gift and none of the waiting page's goods.
        GiftCheckActivity turned = turn(gifts);
        RecyclerView sent = pageList(turned, R.id.ac_gift_list_container, 1, R.id.recycler_view);
        await(() -> laidOutShows(sent, "可口可乐"));
        assertFalse(shows(sent, "农夫山泉饮用天然水"));
    }

    @Test
    public void emptyListsSayThereIsNothing() {
        // Both tables are emptied, so both screens must show their empty state: the no-data hint
        // and a zero total for points, and the empty text with a zero count for coupons.
        clearRecords("points", "U10001");
        clearRecords("userCoupons", "U10001");
        MainActivity main = openFromAccountTab(R.id.integrate_tv);
        UserIntegralActivty points = open(UserIntegralActivty.class, awaitStarted(UserIntegralActivty.class));
        View noPoints = points.findViewById(R.id.tv_hint_nodata);
        await(() -> noPoints.getVisibility() == View.VISIBLE);
        await(() -> "0".equals(((TextView) points.findViewById(R.id.tv_intergrall_num)).getText().toString()));

        // The coupon screen is opened from the same main activity that openFromAccountTab
        // returned, without signing in again.
        click(main, R.id.coupon_tv);
        CouponActivity coupons = open(CouponActivity.class, awaitStarted(CouponActivity.class));
        await(() -> shows(coupons, "暂无优惠券"));
        assertTrue(shows(coupons, "未使用(0)"));
    }

    /** The list on a pager's page (FragmentPagerAdapter tags its pages by pager id and position). */
    private static RecyclerView pageList(FragmentActivity activity, int pager, int position, int list) {
        // The fragment may not be attached yet when the page is asked for, and its view comes
        // later still, so each one is awaited; for pager id 7 and position 1 the tag is
        // android:switcher:7:1.
        Fragment page = await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + position));
        return (RecyclerView) await(page::getView).findViewById(list);
    }
}
