/*
 * Feeds CartPresenter hand-built CommonResult answers and records what it passes to a CartView,
 * checking how the cart JSON is grouped, what the checked goods cost, and how each confirm-order
 * code is answered. RecordingView keeps the last value of each view call in a field for the tests
 * to read, and CartAdapterTest reuses it. The test registers itself with the default EventBus
 * around each test to capture EventBusInfo posts such as the cart badge refresh. The presenter is
 * attached to a Robolectric activity before each test; one test detaches it to check that later
 * answers are dropped.
 */
package com.welribex.bclient.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.bean.CartCommodityStocks;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartResult;
import com.welribex.bclient.bean.ConfirmOrderInfo;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart presenter's rules: what the server's cart answer turns into, what the checked goods
 * cost, and which screen reaction each confirm-order code leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class CartPresenterTest {

    /** A cart as the server sends it: plain goods, a combo (WEBPROMC), a single discount (WEBPROMDA),
     * a second-item discount group (WEBPROMHA) and one invalid item. */
    private static final String CART = "{\"carts\":[{\"VENDOR_MAP\":{},\"CART_LIST\":["
            + goods("11", 2.5, 4, "Y", null)
            + "," + goods("12", 100, 1, "N", null)
            + "," + goods("21", 20, 1, "Y", "{\"MAS_CODE\":\"WEBPROMC\",\"MAS_PK_NO\":\"C1\",\"KIT_PRICE\":30,\"KIT_UOM_QTY\":2}")
            + "," + goods("31", 10, 7, "Y", "{\"MAS_CODE\":\"WEBPROMDA\",\"MAS_PK_NO\":\"D1\",\"WEBPROM_RULE\":"
            + "[{\"BASE_QTY\":5,\"PROM_PRICE\":9.5},{\"BASE_QTY\":10,\"PROM_PRICE\":9}]}")
            + "," + goods("22", 20, 1, "Y", "{\"MAS_CODE\":\"WEBPROMC\",\"MAS_PK_NO\":\"C1\",\"KIT_PRICE\":30,\"KIT_UOM_QTY\":2}")
            + "," + goods("41", 10, 3, "Y", "{\"MAS_CODE\":\"WEBPROMHA\",\"MAS_PK_NO\":\"H1\",\"WEBPROM_RULE\":[{\"BASE_QTY\":5,\"PROM_PRICE\":8}]}")
            + "," + goods("42", 12, 3, "Y", "{\"MAS_CODE\":\"WEBPROMHA\",\"MAS_PK_NO\":\"H1\",\"WEBPROM_RULE\":[{\"BASE_QTY\":5,\"PROM_PRICE\":8}]}")
            + "]}],\"invalidCarts\":{\"STK_LIST\":[{\"PK_NO\":\"99\",\"NET_PRICE\":50,\"UOM_QTY\":1,\"CHECKED\":\"Y\"}]}}";

    /**
     * Builds one cart row: the promotion map if one is given, then STK_LIST with the given fields
     * and ATP_QTY 100; the price is written the way Java prints a double, so 100 becomes 100.0.
     */
    private static String goods(String pkNo, double price, int qty, String checked, String prom) {
        return "{" + (prom == null ? "" : "\"PROM_MAP\":" + prom + ",")
                + "\"STK_LIST\":{\"PK_NO\":\"" + pkNo + "\",\"NET_PRICE\":" + price + ",\"UOM_QTY\":" + qty
                + ",\"ATP_QTY\":100,\"CHECKED\":\"" + checked + "\"}}";
    }

    private RecordingView view;
    private CartPresenter presenter;
    /**
     * Every EventBusInfo posted while this test is registered, in order; tests read the last one.
     */
    private final List<EventBusInfo> events = new ArrayList<>();

    @Before
    public void setUp() {
        view = new RecordingView();
        presenter = new CartPresenter(view);
        presenter.attachView(Robolectric.buildActivity(Activity.class).setup().get());
        // Registering lets onEvent receive posts; the matching unregister in tearDown stops the
        // default bus from keeping earlier test instances and feeding them events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusInfo info) {
        events.add(info);
    }

    /**
     * A null data string leaves the data null rather than turning it into empty JSON.
     */
    private static CommonResult result(int code, String msg, String data) throws Exception {
        CommonResult result = new CommonResult();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data == null ? null : new JSONObject(data));
        return result;
    }

    /**
     * Loads the standard CART with code 200 and fails at once if the view got no cart.
     */
    private CartResult loadCart() throws Exception {
        presenter.handleCartResult(result(200, "", CART));
        assertNotNull(view.cart);
        return view.cart;
    }

    @Test
    public void cartAnswerIsGroupedPlainGoodsFirstThenEachPromotionUnderItsHeader() throws Exception {
        CartResult cart = loadCart();
        // The invalid goods become their own vendor at the end.
        assertEquals(2, cart.getCartVendors().size());
        assertTrue(cart.getCartVendors().get(1).isLoseGoods());

        List<CartGoodsPromotion> rows = cart.getCartVendors().get(0).getCartGoodsPromotions();
        List<String> order = new ArrayList<>();
        for (CartGoodsPromotion row : rows) {
            order.add((row.isGroupHeader() ? "H" : "") + row.getGoodsInfo().getPkNo());
        }
        // 11, 12 plain and 31 (single discount) keep their place; the combo and the
        // second-item group follow, each as a header then its members, in first-seen order.
        assertEquals("[11, 12, 31, H21, 21, 22, H41, 41, 42]", order.toString());
        // Rows 0 and 1 keep the CHECKED values Y and N from the answer.
        assertTrue(rows.get(0).isChecked());
        assertFalse(rows.get(1).isChecked());
        // Row 8, the last member of the H1 group, ends its activity group; row 7 does not.
        assertTrue(rows.get(8).isLastObjInActivityGroup());
        assertFalse(rows.get(7).isLastObjInActivityGroup());
        // Goods ids follow the grouped row order rather than the server's order, with headers not
        // repeated and invalid goods 99 left out.
        assertEquals("11,12,31,21,22,41,42", cart.getAllCartVendorIds());
    }

    @Test
    public void aRowUnderAPromotionWithoutItsOwnGroupStaysInTheCart() throws Exception {
        // WEBPROMB has no group of its own here, so 51 stays a plain row after 11 with no header.
        presenter.handleCartResult(result(200, "", "{\"carts\":[{\"VENDOR_MAP\":{},\"CART_LIST\":["
                + goods("11", 2.5, 4, "Y", null)
                + "," + goods("51", 8, 2, "Y", "{\"MAS_CODE\":\"WEBPROMB\",\"MAS_PK_NO\":\"B1\"}")
                + "]}]}"));
        List<CartGoodsPromotion> rows = view.cart.getCartVendors().get(0).getCartGoodsPromotions();
        assertEquals(2, rows.size());
        assertFalse(rows.get(1).isGroupHeader());
        assertEquals("11,51", view.cart.getAllCartVendorIds());
    }

    @Test
    public void totalCountsCheckedGoodsWithTheirPromotionPrices() throws Exception {
        CartResult cart = loadCart();
        // 2.5 x 4 = 10; unchecked 12 adds nothing; combo header 30 x 2 = 60 (members not again);
        // single discount 7 pieces reach the 5-piece tier: 9.5 x 7 = 66.5; second-item group holds
        // 6 pieces, over its 5-piece rule: 8 x 3 + 8 x 3 = 48; invalid goods add nothing.
        assertEquals(184.5, presenter.calculateTotalPrice(cart), 1e-9);

        // Unchecking the combo header drops the whole combo.
        for (CartGoodsPromotion row : cart.getCartVendors().get(0).getCartGoodsPromotions()) {
            if (row.isGroupHeader() && "C1".equals(row.getPromotionInfo().getMasPkNo())) {
                row.setChecked(false);
            }
        }
        // Dropping the combo takes out its 60: 184.5 - 60 = 124.5.
        assertEquals(124.5, presenter.calculateTotalPrice(cart), 1e-9);
    }

    @Test
    public void secondItemGroupBelowItsRuleKeepsNetPrices() throws Exception {
        CartResult cart = loadCart();
        List<CartGoodsPromotion> rows = cart.getCartVendors().get(0).getCartGoodsPromotions();
        // Unchecking member 42 leaves 3 pieces in the group, below the 5-piece rule, so member 41
        // is charged at its net price 10 x 3 and 42 adds nothing.
        rows.get(8).setChecked(false);
        // 10 for plain 11, 60 for the combo, 66.5 for the single discount and 30 for member 41 at
        // net price.
        assertEquals(10 + 60 + 66.5 + 30, presenter.calculateTotalPrice(cart), 1e-9);
    }

    @Test
    public void confirmOrderAnswersLeadToTheirScreens() throws Exception {
        String oneVendor = "{\"carts\":[{\"VENDOR_MAP\":{\"IS_ONLINE_PAY\":\"1\"},\"CART_LIST\":[]}]}";
        // A single vendor means a single pay way, so the plain confirm screen is shown and the
        // ignoreFreeFlg passed in is carried through to it.
        presenter.handleConfirmOrderResult("N", result(200, "", oneVendor));
        assertNotNull(view.confirm);
        assertEquals("N", view.confirm.ignoreFreeFlg);
        assertNull(view.multiPay);

        String twoPayWays = "{\"carts\":[{\"VENDOR_MAP\":{\"IS_ONLINE_PAY\":\"1\"},\"CART_LIST\":[]},"
                + "{\"VENDOR_MAP\":{\"IS_ONLINE_PAY\":\"2\"},\"CART_LIST\":[]}]}";
        // Vendors with IS_ONLINE_PAY 1 and 2 lead to the multi-pay-way confirm instead, again
        // carrying the flag.
        presenter.handleConfirmOrderResult("Y", result(200, "", twoPayWays));
        assertNotNull(view.multiPay);
        assertEquals("Y", view.multiPay.ignoreFreeFlg);

        // Code 301 shows the message as a warning and posts a badge refresh.
        presenter.handleConfirmOrderResult("N", result(301, "价格已变动", "{}"));
        assertEquals("价格已变动", view.warning);
        assertEquals(EventBusType.REFRESHCATNUM, events.get(events.size() - 1).getType());

        presenter.handleConfirmOrderResult("N", result(401, "库存不足",
                "{\"STOCK_LOW_STK_LIST\":[{},{}]}"));
        // Code 401 hands on the STOCK_LOW_STK_LIST entries, here two empty ones.
        assertEquals(2, view.lowStock.size());

        // Code 402 opens the unpaid dialog, 501 a stock alert with the message, 502 only hides
        // loading, and 500 shows the message as an error; each check reads its own field, so
        // earlier values do not get in the way.
        presenter.handleConfirmOrderResult("N", result(402, "", "{}"));
        assertTrue(view.unpaid);
        presenter.handleConfirmOrderResult("N", result(501, "库存告急", "{}"));
        assertEquals("库存告急", view.stockAlert);
        presenter.handleConfirmOrderResult("N", result(502, "", "{}"));
        assertTrue(view.loadingHidden);
        presenter.handleConfirmOrderResult("N", result(500, "系统错误", "{}"));
        assertEquals("系统错误", view.error);
    }

    @Test
    public void answersAfterDetachReachNoScreen() throws Exception {
        // After detachView each kind of answer is ignored, so none of the recorded view fields
        // change.
        presenter.detachView();
        assertFalse(presenter.isViewAttached());
        presenter.handleCartResult(result(200, "", CART));
        presenter.handleConfirmOrderResult("N", result(402, "", "{}"));
        presenter.handleGoodsQuantityResult(null, "1", result(500, "失败", null));
        assertNull(view.cart);
        assertFalse(view.unpaid);
        assertNull(view.error);
    }

    @Test
    public void quantityAndCheckAnswersEchoTheRowAndRefreshTheBadge() throws Exception {
        CartGoodsPromotion row = new CartGoodsPromotion();
        presenter.handleGoodsQuantityResult(row, "-1", result(200, "", "{}"));
        // A 200 quantity answer echoes the quantity text to the view and posts a badge refresh.
        assertEquals("-1", view.qty);
        assertEquals(EventBusType.REFRESHCATNUM, events.get(events.size() - 1).getType());

        presenter.handleItemCheckedResult(2, 3, result(200, "", "{}"));
        // A 200 check answer echoes its group and child as "2/3".
        assertEquals("2/3", view.checkedRow);
        presenter.handleItemCheckedResult(4, 5, result(500, "不可选", "{}"));
        // A failed check answer leaves the last echoed row unchanged and shows the message as an
        // error instead.
        assertEquals("2/3", view.checkedRow);
        assertEquals("不可选", view.error);
    }

    /**
     * Keeps the last argument of each view call in a package-private field for assertions; calls
     * with nothing worth keeping have empty bodies.
     */
    static class RecordingView implements CartContract.CartView {
        CartResult cart;
        String error;
        String warning;
        String stockAlert;
        String qty;
        String checkedRow;
        List<CartCommodityStocks> lowStock;
        ConfirmOrderInfo confirm;
        ConfirmOrderInfo multiPay;
        boolean unpaid;
        boolean loadingHidden;

        @Override public void showCart(CartResult result) { cart = result; }
        @Override public void showError(String msg) { error = msg; }
        @Override public void showLowStockList(List<CartCommodityStocks> list) { lowStock = list; }
        @Override public void showConfirmOrder(ConfirmOrderInfo result) { confirm = result; }
        @Override public void showMultiPayWayConfirm(ConfirmOrderInfo result) { multiPay = result; }
        @Override public void showWarning(String s) { warning = s; }
        @Override public void onGoodsDeleted(List<CartGoodsPromotion> list, int pos) { }
        @Override public void onGoodsQuantityUpdated(CartGoodsPromotion promotion, String q) { qty = q; }
        @Override public void onItemCheckedUpdated(int position, int sub) { checkedRow = position + "/" + sub; }
        @Override public void showUnpaidDialog() { unpaid = true; }
        @Override public void showStockAlert(String s) { stockAlert = s; }
        @Override public void hideLoading() { loadingHidden = true; }
        @Override public void showLoading() { }
    }
}
