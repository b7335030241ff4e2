/*
 * Covers SearchActivity and the ReGoodsListActivity it starts, signed in against a StubServer.
 * setUp reaches the search screen from the category tab and waits for a hot word, so every test
 * starts with loaded data; the shared search field holds that screen. Result lists are opened
 * either from the screen's own Intent or from one built in the test. They are checked by their
 * rows, their extras, the server's cart and their adapters. stopStandIn lets queued messages
 * expire before the server stops.
 */
package com.welribex.bclient.activity.searchresult;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitRow;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.deliver;
import static com.welribex.bclient.Screens.nextStarted;
import static com.welribex.bclient.Screens.open;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/** Search with hot words, suggestions and history, then the result list, its paging and its cart entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    private StubServer server;
    /**
     * The search screen opened in setUp; tests type in it, click its tabs and recreate it.
     */
    private SearchActivity search;

    @Before
    public void openSearchFromTheCategoryTab() {
        server = startServer();
        // A phone is in touch mode, where showing a screen moves no focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = signInToMain("hzshop01", "shop1234");
        click(main, R.id.ac_index_type_ly);
        click(main, R.id.iv_category_headtitle_search);
        search = open(SearchActivity.class, awaitStarted(SearchActivity.class));
        // Waits for a hot word, so the screen's first data has arrived before any test acts.
        await(() -> shows(search, "饮用天然水"));
    }

    @After
    public void stopStandIn() {
        // Lets the messages the screens showed time out (AppMsg keeps the one showing in a static).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        server.stop();
    }

    /** Enter typed in the box, which has the focus (Robolectric's activity names the focused view). */
    private static void enter(EditText box) {
        box.requestFocus();
        shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aTypedKeywordFindsGoodsThatGoIntoTheCart() {
        EditText box = (EditText) search.findViewById(R.id.ac_goodslist_search_et);
        box.setText("农夫");
        // A partial word only shows suggestions in ac_goodslist_recyclew; Enter on the full word
        // is what starts the result list.
        await(() -> shows(search.findViewById(R.id.ac_goodslist_recyclew), "农夫山泉饮用天然水 1.5L*12瓶"));
        box.setText("农夫山泉");
        enter(box);
        Intent results = awaitStarted(ReGoodsListActivity.class);
        // The typed keyword reaches the result list as the "keyword" extra.
        assertEquals("农夫山泉", results.getStringExtra("keyword"));

        ReGoodsListActivity list = open(ReGoodsListActivity.class, results);
        View rows = list.findViewById(R.id.rcleViewChoose);
        await(() -> shows(rows, "农夫山泉饮用天然水 550ml*24瓶") && shows(rows, "农夫山泉饮用天然水 1.5L*12瓶"));
        // No cola row may appear, so the results are filtered by the keyword.
        assertFalse(shows(rows, "可口可乐"));

        click(awaitRow(rows, "农夫山泉饮用天然水 1.5L*12瓶").findViewById(R.id.img_searchlinear_add));
        // Tapping plus adds one piece of G1005 to the server's cart for the signed-in user.
        await(() -> server.store().carts().qty("U10001", "G1005") == 1);
        await(() -> shows(awaitRow(rows, "农夫山泉饮用天然水 1.5L*12瓶").findViewById(R.id.tv_searchlinear_num), "1"));
        click(awaitRow(rows, "农夫山泉饮用天然水 1.5L*12瓶").findViewById(R.id.tv_searchlinear_num));
        // The quantity dialog is found by its fragment tag. Entering 7 replaces the quantity,
        // taking the cart from 1 to 7 rather than 8.
        DialogFragment count = await(() -> (DialogFragment) list.getFragmentManager().findFragmentByTag("searchresultDialog"));
        ((EditText) count.getView().findViewById(R.id.dialog_buycount_searchresult_ed)).setText("7");
        click(count.getView().findViewById(R.id.dialog_buycount_ok_bt));
        await(() -> server.store().carts().qty("U10001", "G1005") == 7);
        // The list's badge reads 1 while the line holds 7 pieces.
        await(() -> shows(list.findViewById(R.id.tv_message_count), "1"));

        // The word went into the history the search screen shows on return.
        search.recreate();
        await(() -> shows(search.findViewById(R.id.ac_goodslist_history_ll), "农夫山泉"));
    }

    @Test
    public void everyHotWordFindsGoods() {
        ViewGroup chips = (ViewGroup) search.findViewById(R.id.ac_goodslist_hot_ll);
        // The test expects exactly four hot words from the server. Each chip opens its own result
        // list, which must show at least one row.
        assertEquals(4, chips.getChildCount());
        for (int i = 0; i < chips.getChildCount(); i++) {
            click(chips.getChildAt(i));
            ReGoodsListActivity list = open(ReGoodsListActivity.class, awaitStarted(ReGoodsListActivity.class));
            await(() -> ((RecyclerView) list.findViewById(R.id.rcleViewChoose)).getChildCount() > 0);
        }
    }

    @Test
    public void aBrandFromTheBrandTabListsItsGoods() {
        click(search, R.id.tv_search_brand);
        // The hot brands show on the first visit, once they have come.
        await(() -> search.findViewById(R.id.ll_hotbrand).getVisibility() == View.VISIBLE);
        RecyclerView brands = (RecyclerView) search.findViewById(R.id.ry_hotbrand);
        await(() -> brands.getChildCount() == 3);
        // Index 1, the second of the three brands, is the one whose id is B02.
        click(brands.getChildAt(1));
        Intent fromRow = awaitStarted(ReGoodsListActivity.class);
        assertEquals("B02", fromRow.getStringExtra("brandcId"));
        ReGoodsListActivity list = open(ReGoodsListActivity.class, fromRow);
        View rows = list.findViewById(R.id.rcleViewChoose);
        await(() -> shows(rows, "康师傅红烧牛肉面") && shows(rows, "康师傅冰红茶"));
        assertFalse(shows(rows, "农夫山泉"));

        EditText box = (EditText) search.findViewById(R.id.ac_goodslist_search_et);
        box.setText("康师");
        // A suggestion that names a brand starts the list by brand id with typeNum 1, unlike the
        // keyword lists below, which use typeNum 0.
        click(awaitRow(search.findViewById(R.id.ac_goodslist_recyclew), "康师傅"));
        Intent fromWord = awaitStarted(ReGoodsListActivity.class);
        assertEquals("B02", fromWord.getStringExtra("brandcId"));
        assertEquals(1, fromWord.getIntExtra("typeNum", -1));
    }

    @Test
    public void aListHandedAnotherSearchShowsOnlyItsGoods() {
        ReGoodsListActivity list = open(ReGoodsListActivity.class,
                new Intent(search, ReGoodsListActivity.class).putExtra("keyword", "可乐").putExtra("typeNum", 0));
        View rows = list.findViewById(R.id.rcleViewChoose);
        await(() -> shows(rows, "可口可乐 330ml*24听"));

        // deliver hands the open list a new Intent; the brand search must replace the keyword
        // results, not add to them.
        deliver(list, new Intent(search, ReGoodsListActivity.class).putExtra("typeNum", 1).putExtra("brandcId", "B02"));
        await(() -> shows(rows, "康师傅红烧牛肉面"));
        assertFalse(shows(rows, "可口可乐"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndOneWithoutHitsShowsTheEmptyView() {
        EditText box = (EditText) search.findViewById(R.id.ac_goodslist_search_et);
        // An empty box is rejected before any screen starts, while a keyword with no hits still
        // opens the list, which then shows its no-data view.
        enter(box);
        assertTrue(toasted("关键字不能为空"));
        assertNull(nextStarted());

        box.setText("榴莲");
        enter(box);
        ReGoodsListActivity list = open(ReGoodsListActivity.class, awaitStarted(ReGoodsListActivity.class));
        await(() -> list.findViewById(R.id.rl_resultlist_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLoginWhileResultsShowReloadsThemWithoutDoubles() {
        ReGoodsListActivity list = open(ReGoodsListActivity.class,
                new Intent(search, ReGoodsListActivity.class).putExtra("keyword", "农夫山泉").putExtra("typeNum", 0));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rcleViewChoose);
        await(() -> shows(rows, "农夫山泉饮用天然水 1.5L*12瓶"));
        RecyclerView.Adapter shown = rows.getAdapter();

        // The login broadcast makes the list reload, and the reload is detected by a new adapter
        // instance.
        list.sendBroadcast(new Intent("com.welribex.app.action.login"));
        await(() -> rows.getAdapter() != shown);
        ResultAdapter reloaded = (ResultAdapter) rows.getAdapter();
        Set<String> ids = new HashSet<>();
        // Set.add returns false on a repeated id, so any duplicate row fails the test; the count
        // must also match the list shown before the login.
        for (int i = 0; i < reloaded.getItemCount(); i++) {
            assertTrue(ids.add(reloaded.getItem(i).getId()));
        }
        assertEquals(shown.getItemCount(), reloaded.getItemCount());
    }

    @Test
    public void aNewSearchLoadsMoreAfterTheLastOneReachedItsEnd() {
        ReGoodsListActivity list = open(ReGoodsListActivity.class,
                new Intent(search, ReGoodsListActivity.class).putExtra("keyword", "可乐").putExtra("typeNum", 0));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rcleViewChoose);
        await(() -> shows(rows, "可口可乐 330ml*24听"));
        SmartRefreshLayout more = (SmartRefreshLayout) list.findViewById(R.id.smartrefresh_layout);
        RecyclerView.Adapter firstPage = rows.getAdapter();
        // autoLoadmore must return true here, and the next page arrives as a new adapter.
        assertTrue(more.autoLoadmore());
        await(() -> rows.getAdapter() != firstPage);

        // Focus first: the box takes the shown keyword when it gains focus.
        EditText box = (EditText) list.findViewById(R.id.ac_search_contenet_ed);
        box.requestFocus();
        box.setText("农夫山泉");
        enter(box);
        await(() -> shows(rows, "农夫山泉饮用天然水 1.5L*12瓶"));
        // After the new keyword, loading more must start again even though paging ran for the
        // previous keyword.
        assertTrue(more.autoLoadmore());
    }
}
