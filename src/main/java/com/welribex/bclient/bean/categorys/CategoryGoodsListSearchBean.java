/*
 * Holds one goods entry on a category listing, filled by JSON mapping on the public field names.
 * The trailing comments show sample values.
 */
package com.welribex.bclient.bean.categorys;

/**
 * 点击首页分类产类页面商品
 * @ClassName: CategoryGoodsListSearchBean
 */
public class CategoryGoodsListSearchBean {


        public String cartId;//": "_ff8080815611c1b40156cef65d5c0b4f",
        public String name;// "xmiAU8YaAD4Uea3WXw4SbF",
        public String id;// "9931681163",
        public String goodsNameExtend;// "TSnuH0gsGXXl",
        public String model;// "69ooLLUllcSsi",
        public String netPrice;//": "222.62",
        public String uom;//": "kg",
        public String urlAddr;//": "jLi",
        /**
         * Quantities are ints, so a missing JSON value leaves them 0, while missing strings stay
         * null.
         */
        public int purchaseQty;//": 80,
        public int actualQty;//": 94,
        public int cartQty;//": 9

}
