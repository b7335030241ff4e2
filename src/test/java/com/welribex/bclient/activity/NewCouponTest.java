/*
 * Tests the coupon screen reached from the home list's coupon guide, against a StubServer
 * restarted for each test. claimed counts the store's userCoupons records for user U10001 and one
 * coupon id, so a tap's effect on the server is checked apart from the UI. Dialogs are read
 * through ShadowDialog's latest dialog. The empty-list test edits the coupons table before the
 * screen opens, so the first load already sees it empty.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.rowShowing;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welribex.bclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The coupons on offer, reached from the home guide "领券优惠"; claiming one, and a second claim refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class NewCouponTest {

    /**
     * The server for the current test, whose store tables are read and edited directly.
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

    /**
     * Returns 0 when the user holds no record of the coupon, and counts duplicates, which the
     * second-claim test relies on.
     */
    private int claimed(String couponId) {
        int count = 0;
        // The store is locked while iterating, because the server may write the table while the
        // test reads it.
        synchronized (server.store()) {
            for (JsonElement record : server.store().table("userCoupons")) {
                // A record counts only when both userNo and couponId match.
                if ("U10001".equals(record.getAsJsonObject().get("userNo").getAsString())
                        && couponId.equals(record.getAsJsonObject().get("couponId").getAsString())) {
                    count++;
                }
            }
        }
        return count;
    }

    private NewCouponActivity openFromHome() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        View list = main.findViewById(R.id.list);
        click(await(() -> rowShowing(list, "领券优惠")));
        return open(NewCouponActivity.class, awaitStarted(NewCouponActivity.class));
    }

    @Test
    public void aCouponIsClaimedAndASecondClaimIsRefused() {
        NewCouponActivity coupons = openFromHome();
        View list = coupons.findViewById(R.id.ry_couponlist);
        View row = await(() -> rowShowing(list, "新客专享满100减10"));
        // An unclaimed coupon offers the claim label.
        assertTrue(shows(row, "立即领取"));
        // the one it already holds (limit 1) is shown claimed
        assertTrue(shows(rowShowing(list, "全场满50减5"), "已领完"));

        click(row.findViewById(R.id.rl_couponlist_receivebg));
        // The stored claim is awaited before the dialog, so the dialog check runs after the server
        // has answered.
        await(() -> claimed("CP001") == 1);
        // The await yields the success dialog itself, so the next wait can tell a newer dialog
        // from this one.
        Dialog success = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && shows(latest.getWindow().getDecorView(), "领取成功") ? latest : null;
        });

        // a second tap before the list reloads: the server refuses it
        click(row.findViewById(R.id.rl_couponlist_receivebg));
        await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Requiring a dialog other than success ensures the refusal came from the second tap,
            // not from the first dialog still being the latest.
            return latest != success && shows(latest.getWindow().getDecorView(), "每个账号限领1张");
        });
        // Still exactly one record, so the refused claim stored nothing.
        assertEquals(1, claimed("CP001"));
    }

    @Test
    public void withNothingOnOfferTheEmptyViewShows() {
        synchronized (server.store()) {
            // The table is emptied in place, under the store lock, so the server keeps serving the
            // same array object, now empty.
            JsonArray offers = server.store().table("coupons");
            while (offers.size() > 0) {
                offers.remove(0);
            }
        }
        NewCouponActivity coupons = openFromHome();
        // The list is hidden and the no-data view is shown in its place.
        await(() -> coupons.findViewById(R.id.ry_couponlist).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.ll_nodata).getVisibility());
    }
}
