/*
 * Initialises the shared libraries once per process in onCreate and holds app-wide state that
 * screens read through the static instance. That state includes a weakly held list of open
 * activities that exit() closes together.
 */
package com.welribex.bclient;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velrorio.pay.app.application.ApplicationController;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.bean.LegworkInfo;
import com.welribex.bclient.utils.GlideImageLoader;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化各模块，记录打开的界面，保存全局的搜索类型、分页大小等
 */
public class App extends Application {

    /**
     * Null until onCreate runs; set once per process and never cleared.
     */
    private static App instance;

    /** 列表每页条数 */
    public int pageSize = 20;

    /** 当前供应商编码 */
    public String vendorCode;

    /** 搜索类型：0 商品，1 品牌，4 供应商 */
    private int searchType;

    private LegworkInfo legworkInfo;

    /** 微信登录、支付 */
    public IWXAPI wxApi;

    /**
     * Weak references let finished activities be collected while still listed; entries are removed
     * only in exit().
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initialiser below, so code they trigger that calls getInstance()
        // gets this object.
        instance = this;
        // Installs the default bus with the index. EventBus throws if a default instance already
        // exists, so this must come before any EventBus.getDefault() call.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        L.initLogger();
        SDKInitializer.initialize(this);
        ApplicationController.init(this);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        GalleryFinal.init(new CoreConfig.Builder(this, new GlideImageLoader(), ThemeConfig.DEFAULT).build());
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public LegworkInfo getLegworkInfo() {
        return legworkInfo;
    }

    public void setLegworkInfo(LegworkInfo legworkInfo) {
        this.legworkInfo = legworkInfo;
    }

    public void addActivity(WeakReference<Activity> activity) {
        activities.add(activity);
    }

    /**
     * 关闭记录的所有界面
     */
    public void exit() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
