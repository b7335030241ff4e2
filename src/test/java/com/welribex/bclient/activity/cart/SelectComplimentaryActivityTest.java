/*
 * Drives the gift-choice screen through Robolectric with promotions built in memory. It checks the
 * condition hint for repeating and tiered rules, and that confirming with no gift earned leaves
 * the screen open. Each test builds a promotion with promotion(), passes it as the "key" extra
 * through open(), and reads the hint view through hint(). Setup stores a local StubServer's base
 * URL as the cached host before any screen starts, and teardown removes that host before stopping
 * the server.
 */
package com.welribex.bclient.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.util.ACache;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.CartGoodsInfo;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartPomRule;
import com.welribex.bclient.bean.CartPromotionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * The gift-choice screen opened from a cart gift promotion: the hint says what the checked goods
 * have earned and what the next step needs, and confirming with nothing to choose sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectComplimentaryActivityTest {

    private StubServer server;

    @Before
    public void pointAppAtStandIn() {
        // The screen loads its gifts on start; keep that request on the local stand-in.
        server = StubServer.start();
        // This must run before a test builds the screen, because the screen sends its gift request
        // during setup().
        ACache.get(App.getInstance()).put("host", server.getBaseUrl());
    }

    @After
    public void stopStandIn() {
        // The host is removed before the server stops, so the cached entry never names a stopped
        // server between tests.
        ACache.get(App.getInstance()).remove("host");
        server.stop();
    }

    /**
     * Builds a promotion with a single goods line. isSystem "Y" gives repeating rules and "N"
     * gives tiers, as the tests show. rules is a JSON array of rules, qty is the goods' unit
     * quantity, and checked decides whether that quantity counts.
     */
    private static CartGoodsPromotion promotion(String isSystem, String rules, int qty, boolean checked) {
        CartPromotionInfo info = new CartPromotionInfo();
        info.setMasCode("WEBPROMDB");
        info.setIsSystem(isSystem);
        // Gson maps the BASE_QTY and FREE_QTY keys onto CartPomRule, and the parsed array is
        // wrapped because the info takes a List.
        info.setCartPomRules(Arrays.asList(new Gson().fromJson(rules, CartPomRule[].class)));
        CartGoodsInfo goods = new CartGoodsInfo();
        goods.setUomQty(qty);
        CartGoodsPromotion promotion = new CartGoodsPromotion();
        promotion.setPromotionInfo(info);
        promotion.setGoodsInfo(goods);
        promotion.setChecked(checked);
        return promotion;
    }

    private static ActivityController<SelectComplimentaryActivity> open(CartGoodsPromotion promotion) {
        Intent intent = new Intent(App.getInstance(), SelectComplimentaryActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("key", (Parcelable) promotion);
        // setup() runs the lifecycle up to resumed and visible, so the hint is already filled in
        // when the test reads it.
        return Robolectric.buildActivity(SelectComplimentaryActivity.class, intent).setup();
    }

    private static String hint(CartGoodsPromotion promotion) {
        // Each call opens a fresh screen, so the asserts in one test share no state.
        SelectComplimentaryActivity activity = open(promotion).get();
        return ((TextView) activity.findViewById(R.id.complimentary_condition)).getText().toString();
    }

    /**
     * One rule that repeats: every 5 goods give 1 gift.
     */
    private static final String ONE_RULE = "[{\"BASE_QTY\":5,\"FREE_QTY\":1}]";
    /**
     * Two tiers: 5 goods give 1 gift, and 10 goods give 3.
     */
    private static final String TIERS = "[{\"BASE_QTY\":5,\"FREE_QTY\":1},{\"BASE_QTY\":10,\"FREE_QTY\":3}]";

    @Test
    public void repeatingPromotionCountsFullRoundsAndTheNextOne() {
        // With 0 goods only the rule itself is shown. With 3 goods, 2 more reach 5. With 12 goods,
        // two full rounds of 5 are met (10 goods, 2 gifts), and 3 more reach 15 for 3 gifts.
        assertEquals("满5赠1", hint(promotion("Y", ONE_RULE, 0, true)));
        assertEquals("再买2赠1", hint(promotion("Y", ONE_RULE, 3, true)));
        assertEquals("已满足买10赠2,再买3赠3", hint(promotion("Y", ONE_RULE, 12, true)));
        // Unchecked goods count as none.
        assertEquals("满5赠1", hint(promotion("Y", ONE_RULE, 12, false)));
    }

    @Test
    public void tieredPromotionShowsTheTierReachedAndTheNext() {
        // At 3 goods, 2 more reach the first tier. At 7, the tier of 5 is met and 3 more reach the
        // tier of 10. At 12, the top tier is passed, so no next step is shown.
        assertEquals("再买2赠1", hint(promotion("N", TIERS, 3, true)));
        assertEquals("已满足买5赠1,再买3赠3", hint(promotion("N", TIERS, 7, true)));
        assertEquals("已满足买10赠3", hint(promotion("N", TIERS, 12, true)));
    }

    @Test
    public void confirmingWithNoGiftEarnedStaysOnTheScreen() {
        // 3 goods reach no tier, so no gift is earned and there is nothing to choose.
        SelectComplimentaryActivity activity = open(promotion("N", TIERS, 3, true)).get();
        activity.findViewById(R.id.confirm).performClick();
        // The screen says there is nothing to choose and stays open.
        Toast toast = ShadowToast.getLatestToast();
        // The toast's text is read from R.id.message in its view and compared with the app's
        // string resource.
        assertEquals(activity.getString(R.string.alert_no_select_complimentary),
                ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        // The back button finishes the screen, which shows that the confirm tap did not.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
