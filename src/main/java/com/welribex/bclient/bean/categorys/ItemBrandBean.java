package com.welribex.bclient.bean.categorys;

import com.google.gson.annotations.Expose;

/**
 * 点击左侧，品牌分类   一级/二级 条目
 * @ClassName: ItemBrandBean
 */
public class ItemBrandBean {

    /**
     * The sample entry with id "0" and parentId "0" is the all-search item.
     */
    public String id;//": "0",
    public String name;//": "全部搜索",
    @Expose
    public String firstLetterKey;//": "a",
    public String parentId;//": "0",
    public String urlAddr;//": "aa",
    public String grade;//": "1"
}
