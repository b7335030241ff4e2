package com.welribex.bclient.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The cart's promotion hints: tiered rules read from the cart JSON, texts from the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class CartPromotionRuleTest {

    private static final String RULES = "[{\"BASE_QTY\":5,\"DISC_NUM\":\"9.5\",\"PROM_PRICE\":9.5,\"FREE_QTY\":1},"
            + "{\"BASE_QTY\":10,\"DISC_NUM\":\"9\",\"PROM_PRICE\":9.0,\"FREE_QTY\":3}]";

    private CartGoodsPromotion group(int checkedQty, int uncheckedQty) {
        CartPromotionInfo info = new CartPromotionInfo();
        info.setCartPomRules(Arrays.asList(new Gson().fromJson(RULES, CartPomRule[].class)));
        CartGoodsPromotion header = new CartGoodsPromotion();
        header.setPromotionInfo(info);
        header.setByPromotionGroup(Arrays.asList(member(checkedQty, true), member(uncheckedQty, false)));
        return header;
    }

    private CartGoodsPromotion member(int qty, boolean checked) {
        CartGoodsInfo goods = new CartGoodsInfo();
        goods.setUomQty(qty);
        CartGoodsPromotion member = new CartGoodsPromotion();
        member.setGoodsInfo(goods);
        member.setChecked(checked);
        return member;
    }

    @Test
    public void discountHintCountsOnlyCheckedGoodsAndWalksTheTiers() {
        CartGoodsInfo goods = new CartGoodsInfo();
        assertEquals("满5件享9.5折", goods.getDiscountActionAlert(group(0, 4)));
        assertEquals("再买2件享9.5折", goods.getDiscountActionAlert(group(3, 4)));
        assertEquals("已满5件享9.5折，再买3件享9折", goods.getDiscountActionAlert(group(7, 4)));
        assertEquals("已满10件，已享9折", goods.getDiscountActionAlert(group(12, 0)));
    }

    @Test
    public void tierPriceFollowsTheQuantityInTheCart() {
        CartGoodsInfo goods = new CartGoodsInfo();
        goods.setNetPrice(10);
        CartPromotionInfo info = group(0, 0).getPromotionInfo();
        goods.setUomQty(3);
        assertEquals("10.00", goods.getDiscountPrice(info.getCartPomRules()));
        goods.setUomQty(7);
        assertEquals("9.50", goods.getDiscountPrice(info.getCartPomRules()));
        goods.setUomQty(12);
        assertEquals("9.00", goods.getDiscountPrice(info.getCartPomRules()));
    }

    @Test
    public void giftHintWalksTheTiersOfCheckedGoods() {
        CartGoodsInfo goods = new CartGoodsInfo();
        assertEquals("满5件送1件", goods.getPresentationActionAlert(group(0, 4)));
        assertEquals("再买2件送1件", goods.getPresentationActionAlert(group(3, 4)));
        assertEquals("已满5件送1件，再买3件送3件", goods.getPresentationActionAlert(group(7, 4)));
        assertEquals("已满10件，已送3件", goods.getPresentationActionAlert(group(12, 0)));
    }

    @Test
    public void repeatingGiftHintUsesMultiplesOfTheFirstRule() {
        CartGoodsInfo goods = new CartGoodsInfo();
        CartGoodsPromotion none = group(0, 9);
        none.getPromotionInfo().setIsSystem("Y");
        assertEquals("满5件送1件", goods.getPresentationActionAlert(none));
        CartGoodsPromotion short3 = group(3, 9);
        short3.getPromotionInfo().setIsSystem("Y");
        assertEquals("再买2件送1件", goods.getPresentationActionAlert(short3));
        // 12 checked pieces are two rounds of 5: 2 gifts now, 3 more pieces for the third.
        CartGoodsPromotion twelve = group(12, 9);
        twelve.getPromotionInfo().setIsSystem("Y");
        assertEquals("已满10件送2件，再买3件送3件", goods.getPresentationActionAlert(twelve));
    }
}
