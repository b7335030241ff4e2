/*
 * Recursive navigation node: each entry may carry childNavigationObjects of the same type, forming
 * a menu tree.
 */
package com.welribex.bclient.bean.categorys;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CategoryLeftMenuBean {
    @Expose
    public String type;//0--品牌,1--按分类，2--按名称
    public String vendorId;//":"ff8080815611c1b40156ce8e401f0134",
    public String name;//":"ehfQ2ZlLWRnw",
    public String id;//":"8276031536",
    public List<CategoryLeftMenuBean> childNavigationObjects;//":[],
    public String parentId;//": "",
    public String href;//": "e9qQYb",
    public String sortNo; //": 518,
    public String b2bAppName;//": "",
    public String urlAddr;//": "CTzFf4",
    public String grade;//": 43

}
