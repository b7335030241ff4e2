/*
 * Drives the hot-activities screen end to end under Robolectric, against a StubServer started
 * before each test and stopped after it. openFromHome signs the shop in, waits for hotActionRow to
 * find the home list's hot-action picture, taps it, and builds HotActiveActivity from the intent
 * that the tap started. Each test then taps one activity row and follows it to the
 * single-discount, mixed-discount or web page screen. Assertions read both the views and the
 * server's store, such as the cart line that the plus button creates.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.active.mixdiscount.MixDiscountAcitivity;
import com.welribex.bclient.activity.active.singlediscount.SingleDiscountActivity;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Carts;
import stubserver.StubServer;

/** The hot activities from the home page, a discount offer's goods and adding one, a mixed discount's tiers, a lottery page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class HotActiveTest {

    /**
     * A fresh server for each test; tests also read its store directly to check what a tap changed
     * on the server side.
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

    /** The home page's "hot action" row: the picture after the guides, outside banners and marquee. */
    private static View hotActionRow(ViewGroup list) {
        // Flips to true at the first child holding R.id.name, the guide row, so image children
        // above it, such as banners, never qualify.
        boolean afterGuides = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.name) != null) {
                afterGuides = true;
            } else if (afterGuides && child.findViewById(R.id.marquee_view) == null && child.findViewById(R.id.img) != null) {
                // Returns the image inside the row rather than the row itself, so the click lands
                // on the picture.
                return child.findViewById(R.id.img);
            }
        }
        // Null while no child matches, for example before the home list has loaded, which is the
        // value handed back to await.
        return null;
    }

    private HotActiveActivity openFromHome() {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        ViewGroup list = (ViewGroup) main.findViewById(R.id.list);
        click(await(() -> hotActionRow(list)));
        // The activity is built from the intent the tap started, so it receives exactly the extras
        // the home page sent.
        return open(HotActiveActivity.class, awaitStarted(HotActiveActivity.class));
    }

    @Test
    public void aDiscountOfferListsItsGoodsAndThePlusButtonBuysUnderThePromotion() {
        HotActiveActivity hot = openFromHome();
        RecyclerView actives = ((NormalPushAndLoadMoreLayout) hot.findViewById(R.id.ry_main_hotactive)).getRecycleView();
        View offer = await(() -> rowShowing(actives, "农夫山泉单品打折"));
        assertTrue(shows(actives, "幸运大转盘"));
        // The ended discount offer is seeded but must not be listed.
        assertNull(rowShowing(actives, "已结束的调和油打折"));
        // Only the lottery shows a badge of free draws.
        assertEquals(View.GONE, offer.findViewById(R.id.img_coner_flag).getVisibility());
        assertEquals(View.VISIBLE, rowShowing(actives, "幸运大转盘").findViewById(R.id.img_coner_flag).getVisibility());

        click(offer);
        Intent started = awaitStarted(SingleDiscountActivity.class);
        SingleDiscountActivity discount = open(SingleDiscountActivity.class, started);
        RecyclerView goods = (RecyclerView) discount.findViewById(R.id.ry_active_list);
        View water = await(() -> rowShowing(goods, "农夫山泉饮用天然水"));
        // The goods row shows its promotion price.
        assertTrue(shows(water, "28.8"));

        click(water.findViewById(R.id.img_flashsale_add));
        await(() -> {
            // The cart line is keyed by user, goods and two further ids; a quantity of exactly 1
            // shows that one tap added one unit.
            Carts.Line line = server.store().carts().line("U10001", "G1001", "P001", "P001-1");
            return line != null && line.qty == 1;
        });
        // The row is looked up again instead of reusing water, since a list refresh may bind the
        // goods to a different view.
        await(() -> "1".equals(((TextView) rowShowing(goods, "农夫山泉饮用天然水")
                .findViewById(R.id.tv_flashsale_num)).getText().toString()));
    }

    @Test
    public void aMixedDiscountHintsItsFirstTierWhileNothingIsBought() {
        HotActiveActivity hot = openFromHome();
        RecyclerView actives = ((NormalPushAndLoadMoreLayout) hot.findViewById(R.id.ry_main_hotactive)).getRecycleView();
        click(await(() -> rowShowing(actives, "粮油副食混搭打折")));
        MixDiscountAcitivity mix = open(MixDiscountAcitivity.class, awaitStarted(MixDiscountAcitivity.class));
        // With nothing in the cart, the bottom notice names the first tier: 9.5 percent off from 2
        // items.
        await(() -> shows(mix.findViewById(R.id.tv_active_bottom_notice), "满2件打9.5折"));
    }

    @Test
    public void aLotteryOpensItsPageOnTheConfiguredHost() {
        HotActiveActivity hot = openFromHome();
        RecyclerView actives = ((NormalPushAndLoadMoreLayout) hot.findViewById(R.id.ry_main_hotactive)).getRecycleView();
        click(await(() -> rowShowing(actives, "幸运大转盘")));
        WebHotActivity page = open(WebHotActivity.class, awaitStarted(WebHotActivity.class));
        // The page's web view is looked for under the decor view, and the lambda returns null
        // until a BridgeWebView is attached.
        WebView web = await(() -> findWebView(page.getWindow().getDecorView()));
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must begin with the server's own base URL, then the page path and the
        // signed-in user, so the host comes from configuration.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "resources/activity/index.html#/zhuanpan?userNo=U10001"));
        // The prize id is checked with contains, so its position in the URL does not matter.
        assertTrue(url, url.contains("prizeId=P005"));
    }

    /** The page's bridge web view under the view, or null. */
    static WebView findWebView(View view) {
        // Depth-first search in child order, so the first BridgeWebView found wins; plain WebViews
        // that are not bridge views are passed over.
        if (view instanceof BridgeWebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing below the view is a BridgeWebView.
        return null;
    }
}
