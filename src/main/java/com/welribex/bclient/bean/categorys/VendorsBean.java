package com.welribex.bclient.bean.categorys;

/**
 * 点击左侧，品牌分类   供应商条目
 * @ClassName: VendorsBean
 */
public class VendorsBean {

    /**
     * Kept as a string although the sample value is numeric.
     */
    public String id;// 228,
    public String name;
    public String code;
    public String headImg;//": null,
    public String mobile;//": null
}
