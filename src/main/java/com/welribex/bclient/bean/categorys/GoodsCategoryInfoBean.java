/*
 * Flat holder for one goods list item. specValueIdList carries the item's spec value ids as a
 * string array.
 */
package com.welribex.bclient.bean.categorys;

/**
 * 分类-商品分类-商品列表项
 */
public class GoodsCategoryInfoBean {
    public String id;
    public String name;
    public String nameExtend;
    public String netprice;
    public String listprice;
    public String stkC;
    public String resalableFlg;
    public String modle;
    public String pluc;
    public String imgUrl;
    public String allUom;
    public String[] specValueIdList;

}
