/*
 * Shared string constants for the promotion screens, plus static helpers that start those screens.
 * The constants cover promotion states, request method names, promotion type codes and the extra
 * key for the promotion id. openGoodsDetail opens one item's detail page. Each open helper for a
 * promotion screen builds an explicit Intent for its screen, puts the promotion id under
 * PROMOTION_ID_KEY and starts it from the given context.
 */
package com.welribex.bclient.activity.active;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.active.mixdiscount.MixDiscountAcitivity;
import com.welribex.bclient.activity.active.mixgift.MixGiftActivity;
import com.welribex.bclient.activity.active.singlediscount.SingleDiscountActivity;
import com.welribex.bclient.activity.active.singlegift.SingleGiftActivity;

public class ActiveCommons {
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_IN_PROCESS = "inProcess";
    public static final String STATUS_END = "end";
    public static final String STATUS_SOLD_OUT = "soldOut";

    /**
     * SingleGiftAdapter compares its request method against MIX_DISCOUNT_GOODS_METHOD and
     * SINGLE_PROMOTION_GOODS_METHOD to decide whether rows show list price or promotion price.
     */
    public static final String SINGLE_DISCOUNT_GOODS_METHOD = "getSingleDiscountPromotionsGoods";
    public static final String SINGLE_PROMOTION_GOODS_METHOD = "getSinglePromotionsGoods";
    public static final String MIX_PROMOTION_GOODS_METHOD = "getMixPromotionsGoods";
    public static final String MIX_DISCOUNT_GOODS_METHOD = "getMixDiscountPromotionsGoods";//获取混合促销优惠商品

    public static final String PROM_TYPE_LUCKY_WHEEL = "LUCKY_WHEEL"; //幸运转盘
    public static final String PROM_TYPE_LUCKY_FLOP = "LUCKY_FLOP";
    public static final String WEB_PROMO_DISCOUNT_A = "WEBPROMDA";
    public static final String WEB_PROMO_DISCOUNT_B = "WEBPROMDB";
    public static final String WEB_PROMO_HOT_B = "WEBPROMHB";
    public static final String WEB_PROMO_HOT_A = "WEBPROMHA";
    public static final String WEB_PROMO_DISCOUNT = "WEBPROMD";

    /**
     * Extra key under which each open helper below stores the promotion id.
     */
    public static final String PROMOTION_ID_KEY = "promotionIdFLG"; //传参


    /**
     * Needs an Activity rather than a Context; the shop count extra is always the string "1", and
     * the shop number and both key numbers are passed through unchanged.
     */
    public static void openGoodsDetail(Activity activity, String shopNum, String itemPkNo, String masPKNo) {
        Intent intent = new Intent(activity, GoodsDetialsH5Activity.class);
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, "1");
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, shopNum);
        intent.putExtra(GoodsDetialsH5Activity.KEY_ITEM_PK_NO, itemPkNo);
        intent.putExtra(GoodsDetialsH5Activity.KEY_MAS_PK_NO, masPKNo);
        activity.startActivity(intent);
    }

    /**
     * openSingleGift, openSingleDiscount, openMixGift and openMixDiscount differ only in the
     * activity class they target.
     */
    public static void openSingleGift(Context context, String promotionId) {
        Intent intent = new Intent(context, SingleGiftActivity.class);
        intent.putExtra(PROMOTION_ID_KEY, promotionId);
        context.startActivity(intent);
    }

    public static void openSingleDiscount(Context context, String promotionId) {
        Intent intent = new Intent(context, SingleDiscountActivity.class);
        intent.putExtra(PROMOTION_ID_KEY, promotionId);
        context.startActivity(intent);
    }

    public static void openMixGift(Context context, String promotionId) {
        Intent intent = new Intent(context, MixGiftActivity.class);
        intent.putExtra(PROMOTION_ID_KEY, promotionId);
        context.startActivity(intent);
    }

    public static void openMixDiscount(Context context, String promotionId) {
        Intent intent = new Intent(context, MixDiscountAcitivity.class);
        intent.putExtra(PROMOTION_ID_KEY, promotionId);
        context.startActivity(intent);
    }

}
