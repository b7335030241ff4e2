package com.welribex.bclient.bean;

/**
 * Tag carried by EventBusInfo. Receivers switch on it to decide what data holds.
 */
public enum EventBusType {
    CHANGEACCOUNT,    //切换账号
    CHANGEFRAGMENT,   //切换主frag 0 ，1,2
    UPDATE_HEADER,    //更新个人头像
    WITHDRAWSUCCESS,  //提现成功，刷新可用余额数据
    CHATNUMBER,  //聊天消息
    ALIOOSKEY,//更换了账号传递key
    SCROLL_UP,//滑动到顶部
    SCROLL_DOWN,//滑动到底部
    SCROLL_MID,//滑动到中间
    REFRESHCATNUM,//刷新购物车数量（门店商品列表页面）
    GETUSErCARTQTY,//获取购物车数量（首页，分类列表页）
    THIRD_PART_LOGIN,//第三方登录刷新UI
    HOMEINDEXWEB,//首页刷新
    REFRESHH5CARTNUM,//h5刷新
    ORDERLISTTOHOME,//首页刷新订单列表
    REFRESHACTIVELIST, //刷新购物车活动
}
