/*
 * Holds one recommended goods item for the home page, mapped from JSON by field name. Prices
 * arrive as strings and quantities as ints that default to 0 when absent. Promotion types and
 * names come as string lists.
 */
package com.welribex.bclient.bean.categorys;

import java.util.List;

/**
 * 首页热门推荐商品
 * @ClassName: HotRecommendGoodsBean
 */
public class HotRecommendGoodsBean {


        public String cartId;//: "_ff8080815611c1b40156cef65d5c0b4f",
        public String imgUrl;
        public String name;// "MZ17200系列电脑已上市",
        public String goodsNameExtend;//null,
        public String id;// 7456665579,
        public String model;// null,
        public String resalableFlg;//": "N",
        public List<String> promotionTypes;//": ["21"],
        public String stkC; // "4150124596",
        public String netPrice; //34606.2,
        public String uom;// "台",
        public String urlAddr ; //null,
        public String discNum ; //null,
        public int actualQty ; //603,
        public int purchaseQty ;// 99,
        public int cartQty ; //3
        public String listPrice ;//34140.00
     /**
      * No sample value is paired with promotionNames, and it stays null if the key is missing.
      */
     public List<String> promotionNames;

}
