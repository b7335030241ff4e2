/*
 * Holds the invalid goods list that Gson reads from STK_LIST, together with its total from
 * TOTAL_QTY.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartLoseGoods {

    /**
     * 失效商品列表
     */
    @SerializedName(value = "STK_LIST")
    private List<CartGoodsInfo> cartGoodsInfos;
    /**
     * 失效商品合计
     */
    @SerializedName(value = "TOTAL_QTY")
    private String count;

    public List<CartGoodsInfo> getCartGoodsInfos() {
        return cartGoodsInfos;
    }

    /**
     * The total stays as the string Gson read, so numeric use needs parsing.
     */
    public String getCount() {
        return count;
    }

    public void setCartGoodsInfos(List<CartGoodsInfo> cartGoodsInfos) {
        this.cartGoodsInfos = cartGoodsInfos;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
