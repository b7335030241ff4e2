/*
 * Tests CartGoodsInfo.getSelectComplimentaryCount on promotions built in memory, with no server or
 * screen. Every promotion uses the same two tiers: 5 pieces give 1 gift and 10 pieces give 3. Each
 * case varies the promotion code, the repeat flag and which goods are checked.
 */
package com.welribex.bclient.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How many gifts a gift promotion lets the customer choose, from the goods checked in the cart. */
@RunWith(RobolectricTestRunner.class)
public class CartGiftRuleTest {

    /**
     * Parsed by Gson into CartPomRule objects, in ascending BASE_QTY order.
     */
    private static final String TIERS = "[{\"BASE_QTY\":5,\"FREE_QTY\":1},{\"BASE_QTY\":10,\"FREE_QTY\":3}]";

    /**
     * Builds a promotion whose own goods have ownQty and ownChecked, adds one checked group member
     * for each checkedMemberQty, and always adds one unchecked member of 50. Any count that took
     * the unchecked member in would therefore reach the top tier.
     */
    private static CartGoodsPromotion promotion(String masCode, String isSystem, int ownQty, boolean ownChecked,
                                                int... checkedMemberQty) {
        CartPromotionInfo info = new CartPromotionInfo();
        info.setMasCode(masCode);
        info.setIsSystem(isSystem);
        info.setCartPomRules(Arrays.asList(new Gson().fromJson(TIERS, CartPomRule[].class)));
        CartGoodsPromotion promotion = new CartGoodsPromotion();
        promotion.setPromotionInfo(info);
        promotion.setGoodsInfo(goods(ownQty));
        promotion.setChecked(ownChecked);
        List<CartGoodsPromotion> members = new ArrayList<>();
        for (int qty : checkedMemberQty) {
            CartGoodsPromotion member = new CartGoodsPromotion();
            member.setGoodsInfo(goods(qty));
            member.setChecked(true);
            members.add(member);
        }
        CartGoodsPromotion unchecked = new CartGoodsPromotion();
        unchecked.setGoodsInfo(goods(50));
        members.add(unchecked);
        promotion.setByPromotionGroup(members);
        return promotion;
    }

    private static CartGoodsInfo goods(int qty) {
        CartGoodsInfo goods = new CartGoodsInfo();
        goods.setUomQty(qty);
        return goods;
    }

    @Test
    public void singleGiftPromotionCountsOnlyItsOwnCheckedGoods() {
        // The receiver is an empty CartGoodsInfo; the count comes from the promotion passed in.
        CartGoodsInfo any = new CartGoodsInfo();
        assertEquals(0, any.getSelectComplimentaryCount(promotion("WEBPROMDB", "N", 4, true)));
        // 7 pieces pass the 5-piece tier but not the 10-piece one, giving 1.
        assertEquals(1, any.getSelectComplimentaryCount(promotion("WEBPROMDB", "N", 7, true)));
        assertEquals(3, any.getSelectComplimentaryCount(promotion("WEBPROMDB", "N", 10, true)));
        // Unchecked goods give no gifts, whatever their quantity.
        assertEquals(0, any.getSelectComplimentaryCount(promotion("WEBPROMDB", "N", 10, false)));
    }

    @Test
    public void groupGiftPromotionSumsItsCheckedMembers() {
        CartGoodsInfo any = new CartGoodsInfo();
        // 4 + 3 checked pieces reach the 5-piece tier; the unchecked member's 50 do not count.
        assertEquals(1, any.getSelectComplimentaryCount(promotion("WEBPROMHB", "N", 0, false, 4, 3)));
        // 6 + 6 = 12 checked pieces reach the 10-piece tier, giving 3.
        assertEquals(3, any.getSelectComplimentaryCount(promotion("WEBPROMHB", "N", 0, false, 6, 6)));
    }

    @Test
    public void repeatingPromotionGivesTheFirstRuleOncePerFullRound() {
        CartGoodsInfo any = new CartGoodsInfo();
        assertEquals(0, any.getSelectComplimentaryCount(promotion("WEBPROMDB", "Y", 4, true)));
        // With isSystem Y the first tier repeats. 14 pieces hold two full rounds of 5, giving 2
        // gifts rather than the 10-piece tier's 3; 8 + 7 = 15 gives three rounds and 3 gifts.
        assertEquals(2, any.getSelectComplimentaryCount(promotion("WEBPROMDB", "Y", 14, true)));
        assertEquals(3, any.getSelectComplimentaryCount(promotion("WEBPROMHB", "Y", 0, false, 8, 7)));
    }
}
