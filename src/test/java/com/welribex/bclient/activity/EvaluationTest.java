/*
 * Tests the order review form reached from the finished tab of the order list, against a stub
 * server started for each test. reviewFromTheList leaves the opened list in the orders field and
 * returns the intent for the review screen. Each test can then open it its own way: directly,
 * through a controller it cycles through stop and restart, or after the server is stopped. The
 * saved reviews and the order's review flag and scores are checked in the server's store, and the
 * list is checked again to see that the review button is gone.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.order;
import static com.welribex.bclient.Screens.signIn;
import static com.welribex.bclient.Screens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Reviewing a done order from the order list. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    private StubServer server;
    /**
     * Set by reviewFromTheList and used again after the review closes, to check the list.
     */
    private OrderListActivity orders;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * Signs in, starts the app again from the splash (the main screen then refreshes the profile,
     * whose account name the review form sends), opens the finished orders and taps "review" on
     * the done order SO20007.
     */
    private Intent reviewFromTheList() {
        signIn("hzshop01", "shop1234");
        awaitStarted(MainActivity.class);
        // setup takes the splash through create, start and resume, so it goes on to start the main
        // screen.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        MainActivity main = open(MainActivity.class, awaitStarted(MainActivity.class));
        // Waits until the refreshed profile holds a non-empty account number before going on to
        // the review.
        await(() -> !UserBusiness.getAccountNum().isEmpty());
        click(main, R.id.ac_index_mine_ly);
        click(main, R.id.fr_mine_order);
        orders = open(OrderListActivity.class, awaitStarted(OrderListActivity.class));
        click(orders, R.id.ac_order_list_order_closed);
        // The finished tab loads later, so waiting for SO20007's review button to show also waits
        // for its row.
        await(() -> evaluateButton(orders).isShown());
        click(evaluateButton(orders));
        return awaitStarted(EvaluationActivity.class);
    }

    /** The review button of SO20007's row on the list's current tab. */
    private static View evaluateButton(OrderListActivity orders) {
        // Reuses OrdersTest's lookup of a row by its order number.
        return OrdersTest.row(orders, "SO20007").findViewById(R.id.item_goodslist_evaluate_order);
    }

    private static View goodsRow(EvaluationActivity review) {
        RecyclerView goods = (RecyclerView) review.findViewById(R.id.ry_evaluation_list);
        // Returns the first goods row, or null while the list has no child, so await can poll it.
        return goods.getChildCount() > 0 ? goods.getChildAt(0) : null;
    }

    @Test
    public void theRatingsAndTextAreSavedAndTheOrderShowsAsReviewed() {
        EvaluationActivity review = open(EvaluationActivity.class, reviewFromTheList());
        View row = await(() -> goodsRow(review));
        // Tapping good on the first goods saves its score as "4".
        click(row.findViewById(R.id.cb_goods_good));
        ((EditText) row.findViewById(R.id.ed_item_evaluation)).setText("油品不错，送货及时");
        // Normal speed is saved as "3"; packaging is not touched and is saved as "5".
        click(review, R.id.cb_speed_normal);
        click(review, R.id.tv_evaluation_send);
        await(review::isFinishing);
        // The list that opened the form is told to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());

        JsonObject order = order(20007);
        assertTrue(order.get("reviewed").getAsBoolean());
        assertEquals("3", order.get("speedScore").getAsString());
        assertEquals("5", order.get("packageScore").getAsString());
        JsonObject saved = server.store().table("reviews").get(0).getAsJsonObject();
        assertEquals("G1004", saved.get("stkC").getAsString());
        assertEquals("4", saved.get("score").getAsString());
        assertEquals("油品不错，送货及时", saved.get("content").getAsString());
        // Back on the list, the order no longer offers a review.
        click(orders, R.id.ac_order_list_order_closed);
        // Tapping the tab again reloads it, and the button has to end up hidden.
        await(() -> !evaluateButton(orders).isShown());
    }

    @Test
    public void theRatingAndTextSurviveLeavingTheScreenForAWhile() {
        Intent intent = reviewFromTheList();
        // Built by hand so the test can drive its lifecycle; setup takes it to resumed.
        ActivityController<EvaluationActivity> controller = Robolectric.buildActivity(EvaluationActivity.class, intent).setup();
        EvaluationActivity review = controller.get();
        View row = await(() -> goodsRow(review));
        click(row.findViewById(R.id.cb_goods_good));
        ((EditText) row.findViewById(R.id.ed_item_evaluation)).setText("油品不错");
        // Takes the screen through pause, stop, restart, start and resume without destroying it;
        // the tapped rating and typed text must still be sent.
        controller.pause().stop().restart().start().resume();
        click(review, R.id.tv_evaluation_send);
        await(review::isFinishing);

        JsonObject saved = server.store().table("reviews").get(0).getAsJsonObject();
        assertEquals("4", saved.get("score").getAsString());
        assertEquals("油品不错", saved.get("content").getAsString());
    }

    @Test
    public void eachGoodsOfALongOrderKeepsItsOwnRatingAndTextWhileTheListScrolls() {
        // Adds eleven copies of the first line to the stored order, giving twelve goods, so the
        // form's list has to scroll.
        JsonArray lines = order(20007).getAsJsonArray("lines");
        for (int i = 0; i < 11; i++) {
            lines.add(lines.get(0).deepCopy());
        }
        EvaluationActivity review = open(EvaluationActivity.class, reviewFromTheList());
        RecyclerView goods = (RecyclerView) review.findViewById(R.id.ry_evaluation_list);
        View first = await(() -> goodsRow(review));
        // Poor on the first goods is saved as "2".
        click(first.findViewById(R.id.cb_goods_poor));
        ((EditText) first.findViewById(R.id.ed_item_evaluation)).setText("第一件");
        // Row by row, so the rows scrolled off are used again for the goods further down.
        for (int i = 1; i < 12; i++) {
            int position = i;
            // Scrolls one position at a time and waits for each holder, so rows that leave the
            // screen are bound again to goods further down.
            goods.scrollToPosition(position);
            await(() -> goods.findViewHolderForAdapterPosition(position));
        }
        View last = goods.findViewHolderForAdapterPosition(11).itemView;
        EditText lastText = (EditText) last.findViewById(R.id.ed_item_evaluation);
        // The last row's text starts empty, even if its view was reused from a row that had text.
        assertEquals("", lastText.getText().toString());
        lastText.setText("最后一件");
        click(review, R.id.tv_evaluation_send);
        await(review::isFinishing);

        JsonArray saved = server.store().table("reviews");
        assertEquals(12, saved.size());
        for (int i = 0; i < 12; i++) {
            JsonObject item = saved.get(i).getAsJsonObject();
            // Only the first goods keeps its poor "2"; the other eleven were left at the default
            // and are saved as "5".
            assertEquals(i == 0 ? "2" : "5", item.get("score").getAsString());
            assertEquals(i == 0 ? "第一件" : i == 11 ? "最后一件" : "", item.get("content").getAsString());
        }
    }

    @Test
    public void sendDoesNothingWhileTheFormCouldNotLoad() {
        Intent intent = reviewFromTheList();
        // With the server stopped before the form opens, its data cannot load, and tapping send
        // must not close the screen.
        server.stop();
        EvaluationActivity review = open(EvaluationActivity.class, intent);
        click(review, R.id.tv_evaluation_send);
        assertFalse(review.isFinishing());
    }
}
