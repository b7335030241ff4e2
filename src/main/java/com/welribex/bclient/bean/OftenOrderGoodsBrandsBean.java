/*
 * Holds a brand id, a name and an int grade flag, keyed by the field names.
 */
package com.welribex.bclient.bean;

import java.io.Serializable;

public class OftenOrderGoodsBrandsBean implements Serializable {
    public String id;
    public String name;
    public int grade;   // 0代表正常 1代表等级券品牌  如果为1，name后面无需加上等级券。
}
