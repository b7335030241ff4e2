package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;

import com.welribex.bclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J22: the order lists, cancelling, confirming receipt, the detail, buying again, paying. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    @Test
    public void theAccountTabOpensTheOrderLists() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        click(main, R.id.ac_index_mine_ly);
        click(main, R.id.fr_mine_order);
        OrderListActivity orders = open(OrderListActivity.class, awaitStarted(OrderListActivity.class));
        await(() -> shows(orders, "SO20003"));
    }
}
