/*
 * Groups flash-sale slots into today, tomorrow and after lists, and a list missing from the
 * response stays null.
 */
package com.welribex.bclient.bean;

import java.io.Serializable;
import java.util.List;

public class FlashSaleTitleListBean implements Serializable {
    public List<FlashSaleTitleBean> today;
    public List<FlashSaleTitleBean> tomorrow;
    public List<FlashSaleTitleBean> after;
}
