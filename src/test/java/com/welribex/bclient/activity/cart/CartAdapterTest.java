/*
 * Tests CartAdapter's child rows through the click listener it reports to: a Recorder turns each
 * check or minus callback into a string in calls, and the tests compare the latest one. The cart
 * is built from JSON by CartPresenter with a recording view, as the cart screen gets it, so the
 * adapter sees rows already grouped under promotion headers. Each child view is built from the
 * adapter for one row of vendor group 0 and clicked in place, with no real list layout.
 */
package com.welribex.bclient.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.CartCommodityStocks;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartResult;
import com.welribex.bclient.bean.ConfirmOrderInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart rows as the cart screen shows them: which goods a check click asks the server to change
 * (must-buy members and combos go together) and when a minus click is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CartAdapterTest {

    /**
     * A WEBPROMHA promotion with a single tier from 5 pieces, discount number 9 and promotion
     * price 9; the match header shows this tier once it is reached.
     */
    private static final String MATCH = "{\"MAS_CODE\":\"WEBPROMHA\",\"MAS_PK_NO\":\"H1\",\"LEFT_MAX_QTY\":50,"
            + "\"WEBPROM_RULE\":[{\"BASE_QTY\":5,\"DISC_NUM\":\"9\",\"PROM_PRICE\":9}]}";
    /**
     * A combo with kit price 30 and kit quantity 2.
     */
    private static final String COMBO = "{\"MAS_CODE\":\"WEBPROMC\",\"MAS_PK_NO\":\"C1\",\"KIT_PRICE\":30,\"KIT_UOM_QTY\":2}";

    /** Rows after grouping: 0 plain 11, 1 match header, 2 must-buy 31, 3 member 32, 4 member 33,
     * 5 combo header, 6 combo 41, 7 combo 42. */
    private static final String CART = "{\"carts\":[{\"VENDOR_MAP\":{\"VENDOR_NAME\":\"一号供应商\",\"IS_ONLINE_PAY\":\"1\"},\"CART_LIST\":["
            + row(null, "\"PK_NO\":\"11\",\"UOM_QTY\":3,\"PURCHASE_QTY\":3,\"CHECKED\":\"Y\"")
            + "," + row(MATCH, "\"PK_NO\":\"31\",\"UOM_QTY\":2,\"BUY_FLG\":\"Y\",\"BUY_QTY\":2,\"CHECKED\":\"Y\"")
            + "," + row(MATCH, "\"PK_NO\":\"32\",\"UOM_QTY\":1,\"CHECKED\":\"N\"")
            + "," + row(MATCH, "\"PK_NO\":\"33\",\"UOM_QTY\":4,\"CHECKED\":\"Y\"")
            + "," + row(COMBO, "\"PK_NO\":\"41\",\"UOM_QTY\":1,\"CHECKED\":\"Y\"")
            + "," + row(COMBO, "\"PK_NO\":\"42\",\"UOM_QTY\":1,\"CHECKED\":\"Y\"")
            + "]}]}";

    /**
     * Wraps one goods object, adding the promotion map when one is given; every row gets NET_PRICE
     * 10 and ATP_QTY 100.
     */
    private static String row(String prom, String goods) {
        return "{" + (prom == null ? "" : "\"PROM_MAP\":" + prom + ",")
                + "\"STK_LIST\":{" + goods + ",\"NET_PRICE\":10,\"ATP_QTY\":100}}";
    }

    private CartAdapter adapter;
    private ExpandableListView listView;
    /**
     * Callbacks in the order Recorder got them, e.g. "check 32,31 true" or "decrease 33".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new ExpandableListView(activity);
        adapter = new CartAdapter();
        // Clicks on child views reach the Recorder through this listener, and so end up in calls.
        adapter.setOnClickListener(new Recorder());

        // The cart reaches the adapter the way the cart screen gets it: from the presenter.
        CartPresenterTest.RecordingView view = new CartPresenterTest.RecordingView();
        CartPresenter presenter = new CartPresenter(view);
        presenter.attachView(activity);
        CommonResult result = new CommonResult();
        result.setCode(200);
        result.setData(new JSONObject(CART));
        // The presenter groups the rows and hands the result to the recording view, whose cart
        // then goes to the adapter.
        presenter.handleCartResult(result);
        adapter.setCartResult(view.cart);
        listView.setAdapter(adapter);
        // Group 0's header view is built before any child, in the order a list would draw them.
        adapter.getGroupView(0, true, null, listView);
    }

    private View child(int position) {
        // Only child 7, the last combo member, is passed as the last child of the group.
        return adapter.getChildView(0, position, position == 7, null, listView);
    }

    @Test
    public void checkingAMemberOfAMatchGroupAlsoAsksForItsMustBuyGoods() {
        // Unchecked member 32 is sent together with must-buy 31 and asks for true.
        child(3).findViewById(R.id.check).performClick();
        assertEquals("check 32,31 true", last());

        // Checked member 33 and plain 11 go alone and ask for false, the opposite of their current
        // state.
        child(4).findViewById(R.id.check).performClick();
        assertEquals("check 33 false", last());

        child(0).findViewById(R.id.check).performClick();
        assertEquals("check 11 false", last());
    }

    @Test
    public void checkedMustBuyGoodsCannotBeUncheckedAlone() {
        int before = calls.size();
        // Must-buy 31 is checked, so the click is refused and no callback is added.
        child(2).findViewById(R.id.check).performClick();
        assertEquals(before, calls.size());
    }

    @Test
    public void aComboIsCheckedAsAWhole() {
        // The combo header click names both members 41 and 42 and asks for false, since both start
        // checked.
        child(5).findViewById(R.id.check).performClick();
        assertEquals("check 41,42 false", last());
    }

    @Test
    public void minusStopsAtTheMinimumPurchaseAndTheMustBuyCount() {
        // Plain goods at their minimum purchase of 3: refused.
        child(0).findViewById(R.id.del).performClick();
        // Must-buy member at its must-buy count of 2: refused.
        child(2).findViewById(R.id.del).performClick();
        assertTrue(calls.isEmpty());
        // A member above both limits goes down.
        child(4).findViewById(R.id.del).performClick();
        assertEquals("decrease 33", last());
    }

    @Test
    public void matchHeaderShowsTheTierReachedByTheCheckedMembers() {
        // Checked members hold 2 + 4 = 6 pieces, past the only 5-piece tier.
        TextView alert = child(1).findViewById(R.id.action_alert);
        assertEquals("已满5件，已享9折", alert.getText().toString());
    }

    private String last() {
        // Fails with a clear message instead of an index error when no callback came.
        assertTrue("no callback", !calls.isEmpty());
        return calls.get(calls.size() - 1);
    }

    /**
     * Records only child-check and minus callbacks; all other listener methods do nothing, so the
     * tests cannot observe them.
     */
    private class Recorder implements CartAdapter.OnClickListener {
        @Override public void onAllCheckChanged(boolean isChecked) { }
        @Override public void onVendorCheckChanged(int groupPosition, String vendorId, boolean isChecked) { }
        @Override public void onChildCheckChanged(int group, int child, String goodsIds, boolean isChecked) {
            calls.add("check " + goodsIds + " " + isChecked);
        }
        @Override public void onClearLoseGoods() { }
        @Override public void onLimitedTimeClick() { }
        @Override public void onQuantityClick(CartGoodsPromotion item) { }
        @Override public void onIncreaseClick(CartGoodsPromotion item) { }
        @Override public void onActionClick(CartGoodsPromotion item) { }
        @Override public void onPromotionClick(CartGoodsPromotion item) { }
        @Override public void onDecreaseClick(CartGoodsPromotion item) {
            calls.add("decrease " + item.getGoodsInfo().getPkNo());
        }
        @Override public void onMustBuyClick(CartGoodsPromotion item) { }
        @Override public void onGoodsClick(CartGoodsPromotion cartGoodsPromotion) { }
        @Override public void onGoodsLongPress(View view, CartGoodsPromotion cartGoodsPromotion) { }
    }
}
