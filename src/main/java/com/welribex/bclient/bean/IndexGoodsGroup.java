package com.welribex.bclient.bean;

public class IndexGoodsGroup {
    public int type;//0 非组合  ，1组合，2 左 ，3 右 ，4下
    public IndexGoods goods;
    /**
     * goodsTwo stays null unless assigned, so check it before reading.
     */
    public IndexGoods goodsTwo;

}
