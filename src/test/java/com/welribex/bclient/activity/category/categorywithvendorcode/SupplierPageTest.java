/*
 * Opens supplier V01's category page against a local StubServer after adding a past order with
 * that supplier. It checks the often-ordered section, the category menu, adding to the cart with
 * the badge, and recreation on rotation. The order goes into the server's store before sign-in, so
 * it is present when the page loads. Both tests build the same explicit intent with the vendor
 * code and name extras.
 */
package com.welribex.bclient.activity.category.categorywithvendorcode;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitRow;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.turn;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.ShopCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/** A supplier's page with its often-ordered goods, its categories, the cart badge and the way on to the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SupplierPageTest {

    private StubServer server;

    @Before
    public void signIn() {
        server = startServer();
        // An earlier order with the supplier makes its goods "often ordered".
        synchronized (server.store()) {
            // One order line of 5 × G1006 from V01 for user U10001, written while holding the
            // store's lock.
            server.store().table("orders").add(new JsonParser().parse("{\"orderNo\":\"SO9\",\"userNo\":\"U10001\","
                    + "\"vendorCode\":\"V01\",\"lines\":[{\"stkC\":\"G1006\",\"qty\":5}]}"));
        }
        signInToMain("hzshop01", "shop1234");
    }

    @After
    public void stopStandIn() {
        // Lets the messages the screens showed time out (AppMsg keeps the one showing in a static).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        server.stop();
    }

    @Test
    public void oftenOrderedGoodsGoIntoTheCartAndTheBadgeLeadsToIt() {
        Intent intent = new Intent().putExtra(VendorCateGoryActivity.VENDOR_CODE_KEY, "V01")
                .putExtra(VendorCateGoryActivity.VENDOR_NAME_KEY, "杭州饮品供应商");
        // The component is set by class name in the app's package, so open can build the page from
        // this intent.
        intent.setClassName("com.welribex.bclient", VendorCateGoryActivity.class.getName());
        VendorCateGoryActivity page = open(VendorCateGoryActivity.class, intent);
        View right = page.findViewById(R.id.fl_category_right);
        // The page lists only this supplier's categories, so a category of another supplier must
        // not appear.
        await(() -> shows(page, "常购商品") && shows(page, "酒水饮料") && shows(right, "康师傅冰红茶"));
        assertFalse(shows(page, "粮油副食"));

        click(awaitRow(right, "康师傅冰红茶").findViewById(R.id.img_hotrecommend_add));
        // One tap takes the cart to 5, the quantity of the earlier order line.
        await(() -> server.store().carts().qty("U10001", "G1006") == 5);
        // The badge counts cart lines, so 5 units on one line show as 1.
        await(() -> shows(page.findViewById(R.id.tv_message_count), "1"));
        click(page, R.id.rl_category_cart);
        awaitStarted(ShopCartActivity.class);
    }

    @Test
    public void thePageComesBackWhenThePhoneTurns() {
        Intent intent = new Intent().putExtra(VendorCateGoryActivity.VENDOR_CODE_KEY, "V01")
                .putExtra(VendorCateGoryActivity.VENDOR_NAME_KEY, "杭州饮品供应商");
        intent.setClassName("com.welribex.bclient", VendorCateGoryActivity.class.getName());
        VendorCateGoryActivity page = open(VendorCateGoryActivity.class, intent);
        await(() -> shows(page, "酒水饮料") && shows(page.findViewById(R.id.fl_category_right), "康师傅冰红茶"));

        // turn returns the recreated page, and only that instance is checked afterwards.
        VendorCateGoryActivity turned = turn(page);
        await(() -> shows(turned, "酒水饮料") && shows(turned.findViewById(R.id.fl_category_right), "康师傅冰红茶"));
    }
}
