package com.welribex.bclient.bean.categorys;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 分类-商品分类
 */
public class GoodsCategoryBean {

    /**
     "specId": "JDCJNE65WAHZWHSH",
     "specName": "颜色",
     "specValueList": [{

             "specValueId": "81307r3",
             "specValueName": "红色",
             "specName": "颜色",
             "specId": "JDCJNE65WAHZWHSH"
             }]
     */

    public String specId;
    public String specName;
    public List<SpecValue> specValueList;

    public class SpecValue{
        /**
         "specValueId": "5J9J4T78KWCSFFPC",
         "specValueName": "彩色",
         "specName": "颜色",
         "specId": "18PACEXUKJJ9FGS09"
         */
        public String specValueId;
        public String specValueName;
        public String specName;
        public String specId;


        /**
         * type starts at -1 until set. mLineNum starts at 0, below its stated minimum of 1, until
         * a row is assigned.
         */
        @Expose
        public int type = -1;

        @Expose
        public int mLineNum; // 属于第几行（>=1）
    }

}
