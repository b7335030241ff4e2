/*
 * Works out how many units a single cart step adds or removes for a good with a daily purchase
 * limit.
 */
package com.welribex.bclient.utils;

/**
 * 商品采购数量工具类
 */
public class GoodsPurchaseQtyUtil {

    /**
     * With a limit above 1 it returns what is left of the limit, for example limit 5 and 2 in cart
     * gives 3. A limit of 1 or less, or a full cart, gives 1.
     */
    public static int computeRemainingQty(int serverRestrictedQtyByDay, int cartRestrictedQtyByDay) {
        if (serverRestrictedQtyByDay > 1) {
            if (cartRestrictedQtyByDay < serverRestrictedQtyByDay) {
                return serverRestrictedQtyByDay - cartRestrictedQtyByDay;
            } else {
                return 1;   // 达到购买限制, 只能买1
            }
        } else {
            return 1;   // 不受限要, 只能买1
        }
    }

    /**
     * Returns a negative delta: the whole limit when the cart holds exactly the limit (limit 5,
     * cart 5 gives -5), otherwise -1.
     */
    public static int computeCancelQty(int serverRestrictedQtyByDay, int cartQty) {
        if (serverRestrictedQtyByDay > 1 && cartQty == serverRestrictedQtyByDay) {
            return -serverRestrictedQtyByDay;
        } else {
            return -1;
        }
    }

}
