/*
 * Signs in against a local StubServer, then follows the home list's new-arrivals and often-ordered
 * entries to their screens. It adds goods with their plus buttons and checks the server's cart and
 * the badge. home() waits for the new-arrivals entry, so both tests start from a loaded home list.
 * The often-ordered test adds an order to the store before sign-in. It then checks that a refresh
 * brings in cart changes made outside the screen without growing the list.
 */
package com.welribex.bclient.activity.home;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.rowShowing;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.activity.oftenorder.OftenOrderGoodsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** New arrivals and often-ordered goods from the home guides, with adding to the cart and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class NewAndOftenGoodsTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    private MainActivity home() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        await(() -> rowShowing(main.findViewById(R.id.list), "新品速递"));
        return main;
    }

    @Test
    public void newArrivalsListNewestFirstAndThePlusButtonAddsOne() {
        MainActivity main = home();
        click(rowShowing(main.findViewById(R.id.list), "新品速递"));
        // awaitStarted returns the intent the home screen fired, and open builds the screen from
        // it.
        IndexNewGoodsActivity arrivals = open(IndexNewGoodsActivity.class, awaitStarted(IndexNewGoodsActivity.class));
        RecyclerView list = (RecyclerView) arrivals.findViewById(R.id.recyclerview);
        await(() -> rowShowing(list, "可口可乐"));
        // The first child is the top row, which must be the newest item.
        assertTrue(shows(list.getChildAt(0), "可口可乐"));

        click(rowShowing(list, "农夫山泉").findViewById(R.id.img_searchgrid_add));
        // From an empty line, one plus tap makes 1.
        await(() -> server.store().carts().qty("U10001", "G1001") == 1);
        TextView badge = (TextView) arrivals.findViewById(R.id.tv_message_count);
        await(() -> "1".equals(badge.getText().toString()));
    }

    @Test
    public void oftenOrderedGoodsComeFromTheShopsOrdersAndARefreshShowsTheCart() {
        // One past order line of 2 × G1002 for user U10001, which makes the noodles often ordered.
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "T-OFTEN");
        order.addProperty("userNo", "U10001");
        JsonArray lines = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("stkC", "G1002");
        line.addProperty("qty", 2);
        lines.add(line);
        order.add("lines", lines);
        synchronized (server.store()) {
            server.store().table("orders").add(order);
        }
        MainActivity main = home();
        click(rowShowing(main.findViewById(R.id.list), "常购清单"));
        OftenOrderGoodsActivity often = open(OftenOrderGoodsActivity.class, awaitStarted(OftenOrderGoodsActivity.class));
        RecyclerView list = (RecyclerView) often.findViewById(R.id.ry_oftenorder_list);
        View noodles = await(() -> rowShowing(list, "康师傅红烧牛肉面"));
        // Taken before the refresh, to compare the row count after it.
        int rows = list.getAdapter().getItemCount();

        click(noodles.findViewById(R.id.img_searchlinear_add));
        // One tap adds 1 here, although the order line was for 2.
        await(() -> server.store().carts().qty("U10001", "G1002") == 1);

        // two more put in the cart elsewhere; pulling down reloads the first page with them
        server.store().carts().add("U10001", "G1002", 2, "", "");
        ((SmartRefreshLayout) often.findViewById(R.id.ry_oftenorder_refresh)).autoRefresh();
        await(() -> "3".equals(((TextView) rowShowing(list, "康师傅红烧牛肉面")
                .findViewById(R.id.tv_searchlinear_num)).getText().toString()));
        // An equal count shows the refresh replaced the first page instead of adding another.
        assertEquals(rows, list.getAdapter().getItemCount());
    }
}
