/*
 * Tags a list of home-page content entries with an int type that matches one of the three TYPE_
 * constants.
 */
package com.welribex.bclient.bean;

import com.welribex.b2bclient.network.model.IndexContentInfo;

import java.util.List;

/**
 * 类描述：活动和商品组成的列表
 */
public class GroupContentBean {

    public static int TYPE_ENTRY = 0;
    public static int TYPE_BANNER  = 1;
    public static int TYPE_GOODS = 2;
    /**
     * It stays null until setContentBeens is called, and toString then prints contentBeens=null.
     */
    List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> contentBeens;
    /**
     * It starts at 0, which equals TYPE_ENTRY, so a group that is never given setType reads as an
     * entry group.
     */
    int type ;

    public List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> getContentBeens() {
        return contentBeens;
    }

    public int getType() {
        return type;
    }

    public void setContentBeens(List<IndexContentInfo.DataBean.ShowareaBean.ContentBean> contentBeens) {
        this.contentBeens = contentBeens;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GroupContentBean{" +
                "type=" + type +
                ", contentBeens=" + contentBeens +
                '}';
    }
}
