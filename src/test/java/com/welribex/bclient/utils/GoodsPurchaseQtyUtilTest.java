package com.welribex.bclient.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How much one tap on + or - changes the cart quantity of a goods item with a daily purchase limit. */
public class GoodsPurchaseQtyUtilTest {

    @Test
    public void addingFillsUpToTheDailyLimitThenAddsOneAtATime() {
        // limit 5, 3 in the cart: the remaining 2 are added at once
        assertEquals(2, GoodsPurchaseQtyUtil.computeRemainingQty(5, 3));
        assertEquals(5, GoodsPurchaseQtyUtil.computeRemainingQty(5, 0));
        // limit reached or passed: one at a time
        assertEquals(1, GoodsPurchaseQtyUtil.computeRemainingQty(5, 5));
        assertEquals(1, GoodsPurchaseQtyUtil.computeRemainingQty(5, 8));
        // no limit (0) or a limit of 1: one at a time
        assertEquals(1, GoodsPurchaseQtyUtil.computeRemainingQty(0, 0));
        assertEquals(1, GoodsPurchaseQtyUtil.computeRemainingQty(1, 0));
    }

    @Test
    public void removingTakesTheWholeLimitOnlyWhenTheCartHoldsExactlyTheLimit() {
        assertEquals(-5, GoodsPurchaseQtyUtil.computeCancelQty(5, 5));
        assertEquals(-1, GoodsPurchaseQtyUtil.computeCancelQty(5, 6));
        assertEquals(-1, GoodsPurchaseQtyUtil.computeCancelQty(5, 4));
        assertEquals(-1, GoodsPurchaseQtyUtil.computeCancelQty(1, 1));
        assertEquals(-1, GoodsPurchaseQtyUtil.computeCancelQty(0, 3));
    }
}
