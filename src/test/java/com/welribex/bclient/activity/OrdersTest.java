/*
 * Tests the order list screen opened from the account tab, where row finds an order by its number
 * on the pager's current page, and the detail and pay screens reached from a row. Each action is
 * checked in the store through order(pkNo), in toasts through toasted, and in the rows the list
 * reloads. Store edits are made under the store lock because the server reads it on its own
 * thread. The server is restarted for each test, so an order closed in one test is open again in
 * the next.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.openFromAccountTab;
import static com.welribex.bclient.Screens.order;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.OrderSuccInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The order lists by state, cancelling, confirming receipt, the detail with buy-again, and paying. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The server for the current test; its store holds the seeded orders and carts.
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

    /** Signs in, opens the account tab and taps "my orders". */
    private OrderListActivity openOrders() {
        // Signs in, then taps the orders entry on the account tab and opens the screen that entry
        // started.
        return openFromAccountTab(R.id.fr_mine_order, OrderListActivity.class);
    }

    /** The list row, on the pager's current page, that shows the order number (scrolled to). */
    static View row(OrderListActivity orders, String orderNo) {
        // The whole search runs inside await, so it is retried while pages and lists are still
        // loading.
        return await(() -> {
            ViewPager pager = (ViewPager) orders.findViewById(R.id.ac_order_list_container);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // The pager keeps neighbouring pages as children in no fixed order, so the current
                // page is the one whose left edge equals currentItem times width: item 2 with
                // width 360 sits at 720.
                if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                    RecyclerView list = (RecyclerView) page.findViewById(R.id.fr_order_recycler_view);
                    // A hidden list yields no rows; each position is scrolled to, then measured
                    // and laid out at once, so its view holder exists before it is looked up.
                    for (int position = 0; list.isShown() && position < list.getAdapter().getItemCount(); position++) {
                        list.scrollToPosition(position);
                        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                        // Matched on the labelled order-number text.
                        if (holder != null && shows(holder.itemView, "订单编号：" + orderNo)) {
                            return holder.itemView;
                        }
                    }
                }
            }
            return null;
        });
    }

    @Test
    public void cancellingAnOrderInProgressClosesIt() {
        OrderListActivity orders = openOrders();
        View row = row(orders, "SO20003");
        assertTrue(shows(row, "待发货"));
        click(row.findViewById(R.id.item_goodslist_cancel_order));
        // The store shows the order closed before the list is checked.
        await(() -> "CLOSED".equals(order(20003).get("state").getAsString()));
        // The list reloads without it; the closed tab shows it as closed.
        await(() -> !shows(orders, "SO20003"));
        click(orders, R.id.ac_order_list_order_closed);
        // The closed tab lists it with the closed status.
        assertTrue(shows(row(orders, "SO20003"), "交易关闭"));
    }

    @Test
    public void aTabOpenedAgainAfterThePagerDroppedItsViewStillReloads() {
        OrderListActivity orders = openOrders();
        // Finding the row first ensures the doing tab has loaded before switching away.
        row(orders, "SO20003");
        // The closed tab is three pages away, so the pager drops the doing tab's view.
        click(orders, R.id.ac_order_list_order_closed);
        // Coming back recreates the doing tab's view; the cancel below must reload that new view.
        click(orders, R.id.ac_order_list_order_doing);
        click(row(orders, "SO20003").findViewById(R.id.item_goodslist_cancel_order));
        await(() -> "CLOSED".equals(order(20003).get("state").getAsString()));
        await(() -> !shows(orders, "SO20003"));
        // No server-error toast, so the recreated tab's reload succeeded.
        assertFalse(toasted(orders.getString(R.string.error_server)));
    }

    @Test
    public void anOrderTheWarehouseHasPickedCannotBeCancelled() {
        OrderListActivity orders = openOrders();
        click(row(orders, "SO20004").findViewById(R.id.item_goodslist_cancel_order));
        // The server refuses the cancel with a toast, and the order stays in the doing state and
        // in the list.
        await(() -> toasted("订单已出库，不能取消"));
        assertEquals("DOING", order(20004).get("state").getAsString());
        assertTrue(shows(row(orders, "SO20004"), "待发货"));
    }

    @Test
    public void confirmingReceiptOpensTheOrderForReview() {
        OrderListActivity orders = openOrders();
        click(orders, R.id.ac_order_list_order_all);
        View row = row(orders, "SO20006");
        // Before receipt is confirmed the review button is hidden; afterwards the store marks it
        // confirmed, review shows and confirm hides.
        assertEquals(View.GONE, row.findViewById(R.id.item_goodslist_evaluate_order).getVisibility());
        click(row.findViewById(R.id.item_goodslist_submit_order));
        await(() -> toasted("确认收货成功"));
        assertTrue(order(20006).get("receiptConfirmed").getAsBoolean());
        await(() -> row(orders, "SO20006").findViewById(R.id.item_goodslist_evaluate_order).isShown());
        assertFalse(row(orders, "SO20006").findViewById(R.id.item_goodslist_submit_order).isShown());
    }

    @Test
    public void theDetailShowsTheOrderAndBuysItsLinesAgain() {
        OrderListActivity orders = openOrders();
        click(row(orders, "SO20003"));
        Intent intent = awaitStarted(OrderDetailsActivity.class);
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, intent);
        await(() -> shows(detail, "金龙鱼调和油 5L"));
        assertTrue(shows(detail, "康师傅红烧牛肉面 袋装*24"));
        assertTrue(shows(detail, "订单状态：待发货"));
        assertTrue(shows(detail, "浙江省杭州市西湖区文三路100号"));
        assertTrue(shows(detail, "货到付款"));

        View goods = detail.findViewById(R.id.ac_details_goods_container);
        // Taps add-to-cart on the first goods line; the cart quantity of G1002 becoming 1 shows
        // which goods that line holds.
        click(((ViewGroup) goods).getChildAt(0).findViewById(R.id.item_order_add_cart));
        await(() -> server.store().carts().qty("U10001", "G1002") == 1);
        // Cancelling from the detail: the list is told to reload.
        click(detail, R.id.ac_details_cancel_order);
        // Cancelling from the detail closes the order in the store and changes the status text on
        // the same screen.
        await(() -> shows(detail, "订单状态：交易关闭"));
        assertEquals("CLOSED", order(20003).get("state").getAsString());
    }

    @Test
    public void payingAWaitingOrderIsCheckedFirstThenOpensThePayScreen() {
        OrderListActivity orders = openOrders();
        click(orders, R.id.ac_order_list_order_waiting);
        View row = row(orders, "SO20002");
        click(row.findViewById(R.id.item_goodslist_pay_order));
        Intent pay = awaitStarted(PayActivity.class);
        // The pay screen gets the amount as the string 52.0, the online pay type, and an order
        // info with both the order number and pkNo.
        assertEquals("52.0", pay.getStringExtra("paymoney"));
        assertEquals("在线支付", pay.getStringExtra("payType"));
        assertEquals("unsend", pay.getStringExtra("paysuccess"));
        OrderSuccInfo info = (OrderSuccInfo) pay.getSerializableExtra("info");
        assertEquals("SO20002", info.orderno);
        assertEquals(20002, info.R_PK_NO);
        assertNotNull(info.getPayTypeList());

        // An order the server has since closed is refused before paying.
        synchronized (server.store()) {
            // The order is closed behind the list's back; paying checks with the server first, and
            // the refusal toast shows no pay screen opens.
            order(20001).addProperty("state", "CLOSED");
        }
        click(row(orders, "SO20001").findViewById(R.id.item_goodslist_pay_order));
        await(() -> toasted("订单已作废，请重新下单"));
    }

    @Test
    public void payingFromTheDetailIsCheckedFirstThenOpensThePayScreen() {
        OrderListActivity orders = openOrders();
        click(orders, R.id.ac_order_list_order_waiting);
        click(row(orders, "SO20001"));
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, awaitStarted(OrderDetailsActivity.class));
        await(() -> shows(detail, "订单状态：待支付"));
        // The detail shows the order's delivery time slot.
        assertTrue(shows(detail, "上午送货"));
        click(detail, R.id.ac_details_pay_order);
        Intent pay = awaitStarted(PayActivity.class);
        assertEquals("103.2", pay.getStringExtra("paymoney"));
        // Paying from the detail passes the same order pkNo to the pay screen as paying from the
        // list does.
        assertEquals(20001, ((OrderSuccInfo) pay.getSerializableExtra("info")).R_PK_NO);
    }
}
