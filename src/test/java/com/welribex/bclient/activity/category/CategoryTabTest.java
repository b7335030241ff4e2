/*
 * Signs into the main screen against a local StubServer and opens the category tab. It drives the
 * tab's hot goods, left menu, brand and supplier panes, and the count and spec dialogs, checking
 * each change against user U10001's cart in the server's store. Setup waits in showTab until both
 * a menu group and a hot item have loaded, so every test starts from a filled tab. Dialogs are
 * found by tag on the activity's framework FragmentManager. After a rotation, main is reassigned
 * and showTab runs again, because tab still holds a view of the destroyed activity.
 */
package com.welribex.bclient.activity.category;

import static com.welribex.bclient.Screens.await;
import static com.welribex.bclient.Screens.awaitRow;
import static com.welribex.bclient.Screens.awaitStarted;
import static com.welribex.bclient.Screens.click;
import static com.welribex.bclient.Screens.find;
import static com.welribex.bclient.Screens.shows;
import static com.welribex.bclient.Screens.signInToMain;
import static com.welribex.bclient.Screens.startServer;
import static com.welribex.bclient.Screens.toasted;
import static com.welribex.bclient.Screens.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.activity.category.categorywithvendorcode.VendorCateGoryActivity;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/** The category tab, its panes, and the quantity and spec dialogs adding to the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CategoryTabTest {

    private StubServer server;
    private MainActivity main;
    private View tab;

    @Before
    public void openCategoryTab() {
        server = startServer();
        main = signInToMain("hzshop01", "shop1234");
        showTab();
    }

    /** Taps the category tab and waits for its menu and hot goods. */
    private void showTab() {
        // The fragment is looked up after the tap, and the last CategoryFragment in the list is
        // kept. If none is found, getView() below fails with a NullPointerException.
        click(main, R.id.ac_index_type_ly);
        Fragment category = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryFragment) {
                category = fragment;
            }
        }
        tab = category.getView();
        // Both the menu (a group name) and the hot list (a product) must have loaded, because
        // tests tap either one right away.
        await(() -> shows(tab, "酒水饮料") && shows(tab, "农夫山泉饮用天然水 550ml*24瓶"));
    }

    @After
    public void stopStandIn() {
        // Lets the messages the screens showed time out (AppMsg keeps the one showing in a static).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        server.stop();
    }

    private int cartQty(String stkC) {
        // Reads the quantity straight from the server's cart, so asserts check what was stored
        // rather than what the screen shows.
        return server.store().carts().qty("U10001", stkC);
    }

    /** A tap on a group of the left menu, which expands it. */
    private void expand(String name) {
        // Expands every group whose name equals the given one. It then idles the main looper so
        // work posted by the expansion runs before the test goes on.
        ExpandableListView menu = tab.findViewById(R.id.el_category_leftmenu);
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            if (name.equals(menu.getExpandableListAdapter().getGroup(i))) {
                menu.expandGroup(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends DialogFragment> T dialog(String tag) {
        // await retries the lookup until a fragment is attached under that tag. The cast is
        // unchecked, so a wrong type fails only where the caller uses the result.
        return (T) await(() -> main.getFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void hotGoodsAddByPlusByTypedCountAndBySpecDialog() {
        assertTrue(shows(tab, "粮油副食"));
        assertTrue(shows(tab, "康师傅红烧牛肉面"));
        // One plus tap adds one unit, taking the empty cart line to 1.
        click(awaitRow(tab, "农夫山泉饮用天然水 550ml*24瓶").findViewById(R.id.img_hotrecommend_add));
        await(() -> cartQty("G1001") == 1);

        click(awaitRow(tab, "农夫山泉饮用天然水 550ml*24瓶").findViewById(R.id.tv_hotrecommend_num));
        DialogFragment count = dialog("showInput");
        ((EditText) count.getView().findViewById(R.id.dialog_buycount_searchresult_ed)).setText("4");
        // Typing 4 sets the line to 4 rather than adding it to the 1 already there (1 + 4), as the
        // next await shows.
        click(count.getView().findViewById(R.id.dialog_buycount_ok_bt));
        await(() -> cartQty("G1001") == 4);
        // The row's count follows the server's answer.
        await(() -> shows(awaitRow(tab, "农夫山泉饮用天然水 550ml*24瓶"), "4"));

        // The spec dialog lists the goods' variants; the other size goes in with the count typed.
        click(awaitRow(tab, "农夫山泉饮用天然水 550ml*24瓶").findViewById(R.id.tv_hotrecommend_shopcart));
        DialogFragment specs = dialog("addGoodsCart");
        View specView = specs.getView();
        await(() -> shows(specView, "1.5L*12"));
        // Picking the other variant changes the dialog's details. The wait for that variant's code
        // to appear makes sure the switch is done before a count is typed.
        click(find(specView, "1.5L*12"));
        await(() -> shows(specView, "6921168500956"));
        ((EditText) specView.findViewById(R.id.tvComboNum)).setText("2");
        click(specView.findViewById(R.id.bt_dialog_addgoodsincarsell_add));
        // The other variant is its own cart line, G1005, and G1001 keeps its 4.
        await(() -> cartQty("G1005") == 2);
        assertEquals(4, cartQty("G1001"));
    }

    @Test
    public void theMenuAndAnOpenCountDialogComeBackWhenThePhoneTurns() {
        click(awaitRow(tab, "可口可乐 330ml*24听").findViewById(R.id.tv_hotrecommend_num));
        // The dialog must be open before the turn, so the test checks that it is restored.
        dialog("showInput");
        // turn recreates the activity and returns the new one. Views and fragments from the old
        // one are no longer used.
        main = turn(main);
        DialogFragment count = dialog("showInput");
        ((EditText) count.getView().findViewById(R.id.dialog_buycount_searchresult_ed)).setText("5");
        // 5 is accepted here, as in the stock test below, so the restored dialog still runs its
        // count check.
        assertTrue(count.getView().findViewById(R.id.dialog_buycount_ok_bt).isEnabled());
        // Finds the tab again on the recreated activity and waits for its menu and hot goods.
        showTab();
    }

    @Test
    public void aCountOverTheStockDisablesConfirmAndTheServerRefusesMore() {
        View cola = awaitRow(tab, "可口可乐 330ml*24听");
        click(cola.findViewById(R.id.tv_hotrecommend_num));
        DialogFragment count = dialog("showInput");
        View ok = count.getView().findViewById(R.id.dialog_buycount_ok_bt);
        ((EditText) count.getView().findViewById(R.id.dialog_buycount_searchresult_ed)).setText("6");
        // 6 disables confirm and 5 enables it, so this item's limit lies at 5.
        assertFalse(ok.isEnabled());
        ((EditText) count.getView().findViewById(R.id.dialog_buycount_searchresult_ed)).setText("5");
        assertTrue(ok.isEnabled());
        click(ok);
        // Confirming 5 takes the empty line to 5.
        await(() -> cartQty("G1003") == 5);

        // The spec dialog has no stock check of its own: the server's refusal is shown.
        click(awaitRow(tab, "可口可乐 330ml*24听").findViewById(R.id.tv_hotrecommend_shopcart));
        DialogFragment specs = dialog("addGoodsCart");
        await(() -> shows(specs.getView(), "6954767410173"));
        // Any further add would pass the 5 reached above, so the server refuses it and the line
        // stays at 5.
        click(specs.getView().findViewById(R.id.bt_dialog_addgoodsincarsell_add));
        await(() -> toasted("库存不足"));
        assertEquals(5, cartQty("G1003"));
    }

    @Test
    public void aCategoryListsItsGoodsNarrowedByBrand() {
        expand("粮油副食");
        // Goods of both brands show before narrowing, so the later absence comes from the brand
        // choice.
        await(() -> shows(tab, "金龙鱼调和油 5L") && shows(tab, "康师傅红烧牛肉面"));
        // The header's brand tab narrows the list to one brand; it lists brands once the
        // category's brands have come from the server.
        View head = tab.findViewById(R.id.ry_category_goodshead);
        // The tap is repeated inside the retry until the header lists the brand. find returns
        // nothing before then, which keeps await waiting.
        await(() -> {
            click(tab.findViewById(R.id.tv_category_common_brand));
            return find(head, "金龙鱼");
        });
        click(awaitRow(head, "金龙鱼"));
        await(() -> !shows(tab, "康师傅红烧牛肉面"));
        assertTrue(shows(tab, "金龙鱼调和油 5L"));
        click(awaitRow(tab, "金龙鱼调和油 5L").findViewById(R.id.tv_hotrecommend_shopcart));
        // The server refuses this product's add, and the refusal is shown as a message.
        await(() -> toasted("库存不足"));
    }

    @Test
    public void brandsAndSuppliersOpenTheirGoods() {
        // The click goes to the label's parent view, which holds the tab.
        click((View) find(tab, "全部品牌").getParent());
        click(awaitRow(tab.findViewById(R.id.fl_category_right_allbrand), "可口可乐"));
        Intent brand = awaitStarted(ReGoodsListActivity.class);
        // The brand row starts the goods list with the brand's id and typeNum 1.
        assertEquals("B03", brand.getStringExtra("brandcId"));
        assertEquals(1, brand.getIntExtra("typeNum", 0));

        click((View) find(tab, "供应商").getParent());
        click(awaitRow(tab.findViewById(R.id.fl_category_right_supplier), "浙江粮油副食"));
        Intent vendor = awaitStarted(VendorCateGoryActivity.class);
        // The supplier row passes its vendor code under VENDOR_CODE_KEY.
        assertEquals("V02", vendor.getStringExtra(VendorCateGoryActivity.VENDOR_CODE_KEY));
    }
}
