/*
 * Tests a scanned barcode and the H5 goods page against the stub server. Before each test the app
 * is put in touch mode and signed in; after it, the main looper runs on six seconds before the
 * server stops. Scan results are built as the scanner's result intent by scanned and handed
 * straight to a fragment's or activity's own result callback, the latter through deliver. The
 * goods page is driven by calling its bridge handlers with pageCalls, after which the test checks
 * which screen starts and what the stub store's cart holds.
 */
package com.welribex.bclient.activity;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.find;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.pageCalls;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.category.CategoryFragment;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

import stubserver.StubServer;

/** A scanned barcode to the goods and the cart; the H5 goods page, its bridge, reviews and combos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScanAndDetailTest {

    private StubServer server;
    /**
     * The main screen after sign-in, shared by each test's steps.
     */
    private MainActivity main;

    @Before
    public void signIn() {
        server = startServer();
        // A phone is in touch mode, where showing a screen moves no focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        main = signInToMain("hzshop01", "shop1234");
    }

    @After
    public void stopStandIn() {
        // Lets the messages the screens showed time out (AppMsg keeps the one showing in a static).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        server.stop();
    }

    /** What the scanner hands back (zxing's result intent). */
    private static Intent scanned(String code) {
        return new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", code);
    }

    /** The camera is a device: the scan result goes to the screen's own result callback. */
    private static void deliver(Activity screen, int requestCode, Intent data) throws Exception {
        // onActivityResult is protected on Activity, so it is looked up there and made accessible;
        // invoking it runs the screen's own override.
        Method callback = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        callback.setAccessible(true);
        callback.invoke(screen, requestCode, Activity.RESULT_OK, data);
        // Idling afterwards runs the work that the callback posts before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedBarcodeFindsTheGoodsWhoseTypedCountGoesIntoTheCart() throws Exception {
        click(main, R.id.ac_index_type_ly);
        CategoryFragment category = null;
        // The fragments of the main screen are searched for the category page; the last
        // CategoryFragment found is kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryFragment) {
                category = fragment instanceof CategoryFragment ? (CategoryFragment) fragment : null;
            }
        }
        // The scan result goes straight to the fragment's callback with request code 101, and it
        // must start the result list with the code as its keyword.
        category.onActivityResult(101, Activity.RESULT_OK, scanned("6954767410173"));
        Intent results = awaitStarted(ReGoodsListActivity.class);
        assertEquals("6954767410173", results.getStringExtra("keyword"));
        ReGoodsListActivity list = open(ReGoodsListActivity.class, results);
        await(() -> shows(list.findViewById(R.id.rcleViewChoose), "可口可乐 330ml*24听"));

        // A scan inside the result list opens the goods found for the code.
        deliver(list, 1, scanned("6954767410173"));
        ScanCodeActivity scan = open(ScanCodeActivity.class, awaitStarted(ScanCodeActivity.class));
        View rows = scan.findViewById(R.id.ac_scan_recyclerview);
        await(() -> shows(rows, "可口可乐 330ml*24听"));
        click(rows.findViewById(R.id.item_searchresult_buycount));
        Dialog count = ShadowDialog.getLatestDialog();
        EditText typed = (EditText) count.findViewById(R.id.dialog_buycount_buycount_ed);
        // Six is typed first and must be refused with the numoutofstock toast; three is then
        // accepted and shown in the row.
        typed.setText("6");
        click(count.findViewById(R.id.dialog_buycount_ok_bt));
        assertTrue(toasted(scan.getString(R.string.numoutofstock)));
        typed.setText("3");
        click(count.findViewById(R.id.dialog_buycount_ok_bt));
        assertTrue(shows(rows, "3"));
        click(rows.findViewById(R.id.item_searchresult_addshopcar_ib));
        // The cart in the stub store must then hold three of G1003 for the user.
        await(() -> server.store().carts().qty("U10001", "G1003") == 3);

        // A code that matches no goods ends in the not-found toast.
        deliver(list, 1, scanned("0000000000000"));
        await(() -> toasted("没有找到该条码对应的商品"));
    }

    /** The add button of the opened combo (shown under its last goods). */
    private static View comboAddButton(View list) {
        // Returns the first row's add button that has a listener; null lets the caller's await
        // keep trying until one has been bound.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View button = rows.getChildAt(i).findViewById(R.id.item_combo_addcart);
            if (button != null && button.hasOnClickListeners()) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void theGoodsPageComesFromTheHostAndItsHandlersOpenReviewsCombosAndCart() throws Exception {
        Intent intent = new Intent(main, GoodsDetialsH5Activity.class).putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, "G1001");
        GoodsDetialsH5Activity detail = open(GoodsDetialsH5Activity.class, intent);
        WebView page = (WebView) detail.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page must be loaded from the server's base URL with the goods number as its stkc
        // parameter.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "resources/productDetailNew201903/index.html?"));
        assertTrue(url, url.contains("stkc=G1001"));

        // The goAppraise handler, called with an empty JSON object, must start the reviews screen.
        pageCalls(page, "goAppraise", "{}");
        Intent reviews = awaitStarted(GoodsCommentActivity.class);
        GoodsCommentActivity comments = open(GoodsCommentActivity.class, reviews);
        await(() -> shows(comments, "送货快，水质好") && shows(comments, "有两瓶漏水"));
        click(comments, R.id.comment_bad);
        ViewPager pages = (ViewPager) comments.findViewById(R.id.container);
        View bad = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
        // After the bad-reviews tab is tapped, the view of the pager's current page must show only
        // the bad review and neither of the other two.
        await(() -> shows(bad, "有两瓶漏水") && !shows(bad, "送货快，水质好") && !shows(bad, "包装一般"));

        // The combo list is taken from the stub catalog for G1001 and wrapped under CLIST as the
        // handler's argument.
        String combos = server.store().catalog().comboList("G1001").toString();
        pageCalls(page, "packageActivities", "{\"CLIST\":" + combos + "}");
        ComboActivity combo = open(ComboActivity.class, awaitStarted(ComboActivity.class));
        await(() -> shows(combo, "饮水套餐：农夫山泉+可口可乐"));
        click(await(() -> comboAddButton(combo.findViewById(R.id.combo_expLl))));
        // The added combo shows up in the stub cart as a line found by user, goods and two further
        // ids.
        await(() -> server.store().carts().line("U10001", "G1001", "M301", "I3011") != null);

        // The toastMsg handler shows the msg field as a toast, and goToCart must start the cart
        // screen.
        pageCalls(page, "toastMsg", "{\"msg\":\"加入购物车成功\"}");
        assertTrue(toasted("加入购物车成功"));
        pageCalls(page, "goToCart", "{}");
        awaitStarted(ShopCartActivity.class);
    }
}
