/*
 * Checks the flash-sale screen against a StubServer. Signed in, the screen is reached from the
 * home list's guide row and lists the current slot's goods with their price and sold-out state.
 * Adding goods writes a cart line on the server and shows the count on the row. Signed out, the
 * screen is opened straight from an Intent, and the add button leads to login instead.
 */
package com.welribex.bclient.activity.promotions;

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

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Carts;
import stubserver.StubServer;

/** The flash sale from the home guide "限时抢购": today's slot, its goods, adding one; login required. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class FlashSaleTest {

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
    public void todaysSlotListsItsGoodsAndThePlusButtonBuysOneAtTheSalePrice() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        click(await(() -> rowShowing(main.findViewById(R.id.list), "限时抢购")));
        FlashSaleActivity sale = open(FlashSaleActivity.class, awaitStarted(FlashSaleActivity.class));

        View list = sale.findViewById(R.id.ry_flashsale);
        View noodles = await(() -> rowShowing(list, "康师傅红烧牛肉面"));
        assertTrue(shows(noodles, "45.0"));
        assertTrue(shows(rowShowing(list, "可口可乐"), "已售罄"));
        assertTrue(shows(sale, "今天"));

        click(noodles.findViewById(R.id.img_flashsale_add));
        await(() -> {
            // The cart line is keyed by user, goods and the two flash-sale ids, so only the
            // quantity on the flash-sale line is checked.
            Carts.Line line = server.store().carts().line("U10001", "G1002", "FS01", "FS01-1");
            return line != null && line.qty == 1;
        });
        // The row is looked up again instead of reusing noodles, since the list may rebind its
        // rows after the update.
        await(() -> "1".equals(((TextView) rowShowing(list, "康师傅红烧牛肉面")
                .findViewById(R.id.tv_flashsale_num)).getText().toString()));
    }

    @Test
    public void loggedOutAddingToTheCartAsksForLogin() {
        FlashSaleActivity sale = open(FlashSaleActivity.class, new Intent(App.getInstance(), FlashSaleActivity.class));
        View list = sale.findViewById(R.id.ry_flashsale);
        View noodles = await(() -> rowShowing(list, "康师傅红烧牛肉面"));
        click(noodles.findViewById(R.id.img_flashsale_add));
        awaitStarted(LoginActivity.class);
        // No cart line is written for the account the signed-in test uses.
        assertEquals(0, server.store().carts().count("U10001"));
    }
}
