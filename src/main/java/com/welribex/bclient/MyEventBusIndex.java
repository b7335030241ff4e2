/*
 * Gives EventBus a prebuilt table of which classes subscribe to which events, so it can find
 * subscriber methods by name instead of scanning each class. The static block fills one map, keyed
 * by subscriber class, once when the class loads. After that, getSubscriberInfo only reads the
 * map. Each entry lists method names together with the type of their event parameter.
 */
package com.welribex.bclient;

import com.welribex.b2bclient.network.dialog.UpdateModel;
import com.welribex.bclient.bean.EventBusInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * The map is keyed by exact class, so each class has one entry, and a later putIndex for the
     * same class would replace the earlier one. It is written only in the static block.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to go on to the superclass after this entry, so inherited
        // subscriber methods, such as the one listed for BaseActivity, can still be found.
        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.searchresult.ReGoodsListActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ChangeAccount", EventBusInfo.class),
        }));

        // The name strings must match the real method names and parameter types in each class,
        // because EventBus finds the methods by name. Renaming ChangeAccount in a listed class
        // without editing this table makes registration of that class fail.
        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.fragment.CategoryFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ChangeAccount", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.category.categorywithvendorcode.VendorCateGoryActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeFragmentEvent", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.oftenorder.OftenOrderGoodsActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ChangeInCartNums", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.category.hotrecommend.HotRecommendFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ChangeAccount", EventBusInfo.class),
        }));

        // This method subscribes to the raw List type, so the element type of a posted list plays
        // no part in matching.
        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.AddCardInfoActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", List.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.home.IndexNewGoodsActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ChangeAccount", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.MainActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeFragmentEvent", EventBusInfo.class),
        }));

        // A class may list several methods. Here both take EventBusInfo, so one posted
        // EventBusInfo is delivered to both of them.
        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.UserSafeActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWithDrawResult", EventBusInfo.class),
            new SubscriberMethodInfo("onUpdateHeader", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.BaseActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckUpdateEvent", UpdateModel.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.OrderListActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getPaysuccessStatus", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.BalanceActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWithDrawResult", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.category.common.CommonExpandMenuFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ChangeAccount", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.GoodsDetialsH5Activity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeFragmentEvent", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.fragment.UserFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWithDrawResult", EventBusInfo.class),
            new SubscriberMethodInfo("onUpdateHeader", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.fragment.ShoppingCartFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeMeaageNumEvent", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.home.HomeIndexFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ChangeAccount", EventBusInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.login.LoginActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("thirdPartLoginSucced", EventBusInfo.class),
        }));

        // The application class is indexed too, and it receives plain String events.
        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.App.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getHXInfoById", String.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welribex.bclient.activity.category.categorywithvendorcode.VendorCateGoryGoodsFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ChangeAccount", EventBusInfo.class),
        }));

    }

    /**
     * Stores each entry under the class it describes, so lookups need no other key.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the entry for exactly this class, or null when the class is not indexed, which tells
     * EventBus that this index has nothing for it.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
