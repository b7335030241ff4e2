/*
 * Callback that receives the cart record number after an item is added.
 */
package com.welribex.bclient.business;

/**
 * 购物车数量回调接口
 */
public interface ChangeShopNum {
    public void onCartNumber(String cartPkNo);
}
