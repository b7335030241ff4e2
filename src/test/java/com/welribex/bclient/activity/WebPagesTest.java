/*
 * Checks the app's two web screens against a StubServer created for each test: the URL each one
 * loads and every JavaScript bridge handler the page can call. The newcomer guide is reached from
 * a main-screen list row after sign-in, while the lottery page is opened directly with its URL in
 * an extra. Each handler call goes through Screens.pageCalls, after which the test reads the next
 * started intent, the latest toast or dialog, or whether the page is finishing. Calls that start a
 * screen each consume one recorded intent, so asserts must follow the calls in the same order.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.pageCalls;
import static com.welribex.bclient.Screens.rowShowing;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/** Web pages load from the configured host, and each bridge handler the page calls reaches its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class WebPagesTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    private static WebView webOf(Activity activity) {
        // The WebView can appear after the activity starts, so the search of the decor view
        // through HotActiveTest.findWebView is repeated by await until it finds one.
        return await(() -> HotActiveTest.findWebView(activity.getWindow().getDecorView()));
    }

    private static void assertStarted(Class<? extends Activity> expected) {
        // Consumes the next recorded start intent and compares its target by class name.
        Intent next = Screens.nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theNewcomerGuideLoadsFromTheHostAndItsBridgeReachesEachScreen() throws Exception {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        // The guide row is clicked only once the home list has loaded and shows it.
        click(await(() -> rowShowing(main.findViewById(R.id.list), "新手攻略")));
        WebActivity page = open(WebActivity.class, awaitStarted(WebActivity.class));
        WebView web = webOf(page);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL carries a time value that changes with every load, so only the prefix up to it
        // and the version suffix are compared.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "static/webapp/index.html#/steps?&time="));
        assertTrue(url, url.endsWith("&version=1015"));

        pageCalls(web, "goYouhj", "{}");
        assertStarted(CouponActivity.class);
        pageCalls(web, "goZengpin", "{}");
        assertStarted(GiftCheckActivity.class);
        // Only STK_C turns up as the shopNum extra on the detail screen; the other keys are passed
        // the way the page sends them.
        pageCalls(web, "goGoodsDetailController", "{\"STK_C\":\"G1001\",\"ITEM_PK_NO\":\"P001-1\",\"MAS_PK_NO\":\"P001\"}");
        Intent detail = Screens.nextStarted();
        assertEquals(GoodsDetialsH5Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G1001", detail.getStringExtra("shopNum"));
        // The net-price detail handler needs only STK_C to fill shopNum.
        pageCalls(web, "goNetPriceGoodsDetailController", "{\"STK_C\":\"G1003\"}");
        assertEquals("G1003", Screens.nextStarted().getStringExtra("shopNum"));
        pageCalls(web, "goToCart", "{}");
        assertStarted(ShopCartActivity.class);
        // getCaller takes the number from the data key and opens a dial action with it.
        pageCalls(web, "getCaller", "{\"data\":\"057188888888\"}");
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188888888", dial.getDataString());
        pageCalls(web, "toastMsg", "{\"msg\":\"已加入购物车\"}");
        assertTrue(Screens.shows(ShadowToast.getLatestToast().getView(), "已加入购物车"));
        // loadingTip with load 1 shows a loading dialog and with load 0 hides it; both checks read
        // the latest dialog, so no other dialog may open in between.
        pageCalls(web, "loadingTip", "{\"load\":\"1\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pageCalls(web, "loadingTip", "{\"load\":\"0\"}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // navBack finishes the web screen.
        pageCalls(web, "navBack", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLotteryPagesBridgeOpensCouponsAndGifts() throws Exception {
        // The URL extra is passed without the version; the screen appends it before loading, as
        // the exact match below shows.
        WebHotActivity page = open(WebHotActivity.class, new Intent(App.getInstance(), WebHotActivity.class)
                .putExtra(WebHotActivity.URL, server.getBaseUrl() + "resources/activity/index.html#/fanpai?userNo=U10001"));
        WebView web = webOf(page);
        assertEquals(server.getBaseUrl() + "resources/activity/index.html#/fanpai?userNo=U10001&version=1015",
                shadowOf(web).getLastLoadedUrl());
        pageCalls(web, "goYouhj", "{}");
        assertStarted(CouponActivity.class);
        pageCalls(web, "goZengpin", "{}");
        assertStarted(GiftCheckActivity.class);
    }
}
