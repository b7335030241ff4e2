/*
 * Base activity that fixes the startup order for every page and supplies shared request, view and
 * title helpers. onCreate first prepares the window, the activity-stack entry and a non-null
 * extras bundle. It then calls initView, posts a UiTask, checks the network, and calls initHeader,
 * initData and initListener, so subclasses can count on views existing before titles and listeners
 * are set. postRequest builds the full URL and sends through HttpUtils, tagging each request with
 * logTag. Back presses, the cancel button and onDestroy later cancel by that tag.
 */
package com.velrorio.pay.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrorio.pay.R;
import com.velrorio.pay.app.config.ApiConfig;
import com.velrorio.pay.ui.thread.UIHandler;
import com.velrorio.pay.ui.util.statusbar.StatusBarUtils;
import com.velrorio.pay.utils.ActivityStack;
import com.velrorio.pay.utils.NetworkUtils2;
import com.velrorio.pay.utils.ui.ViewUtils2;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.HttpUtils;
import com.mr.http.util.IRequestListener;
import com.mr.http.util.LogManager;
import com.mr.http.util.ToastUtils;

import java.util.Map;

/**
 * 自定义Activity页面
 * 或一些公共方法
 */
public abstract class CommonBaseActivity extends FragmentActivity implements IRequestListener {

    /**
     * Static, so a single main-looper handler is shared by every page, and all UiTask posts go to
     * it.
     */
    protected static UIHandler uiHandler = new UIHandler(Looper.getMainLooper());

    /**
     * The simple class name serves as the log tag and also as the tag that groups this page's
     * requests for cancelAll.
     */
    protected final String logTag = getClass().getSimpleName();

    /** 上下文 **/
    public Context context = null;
    /** 传递的意图  **/
    protected Intent intent = null;
    /** 从1个页面到另一个页面时进行数据传递 **/
    public Bundle extras = null;
    protected String pendingMessage = null;

    /**
     * 初始化
     */
    private void initWindow(){
        //关闭自带的bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this;
        ActivityStack.getInstance().push(this);
        intent = getIntent();

        extras = intent.getExtras();
        StatusBarUtils.setColor(context, R.color.main_header_bg_color);
        // An empty bundle lets subclasses call extras.getString without null checks, and the
        // missing keys then return null.
        if (extras == null) {
            extras = new Bundle();
        }
    }

    /**
     * 检查网络是否可用
     */
    private void checkNetwork() {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils.show(context, "请检查网络");
        }
    }

    /**
     * 向主线程Handler投递任务
     */
    private void postUiTask() {
        // Called from onCreate and again from each onResume, so a fresh launch posts two UiTasks.
        uiHandler.postTask(new UiTask(this));
    }

    /**
     * 对View的强制类型转换
     */
    public <T extends View> T findView(int id) {
        // The return type is inferred at the call site, so asking for the wrong view type fails
        // there with ClassCastException.
        return ViewUtils2.findView( this, id);
    }
    /**
     * 初始化标题栏，需要子类实现
     */
    protected abstract void initHeader();
    /**
     * 初始化视图，需要子类实现
     */
    protected abstract void initView(Bundle savedInstanceState);
    /**
     * 消息处理，需要子类实现
     */
    protected abstract void handleMessage(Message msg);

    /**
     * 设置标题为字符串
     *
     * @param text
     */
    protected void setTitle(String text) {
        ((TextView) findViewById(R.id.title_content)).setText(text);
    }

    /**
     * POST请求
     *
     * @param url
     * @param params
     */
    public void postRequest(String url, Map<String, String> params) {
        // Changes the caller's map, so every request carries _version.
        params.put("_version", ApiConfig.version);
        // For example, url "QuickCrdPay" becomes baseUrl + "QuickCrdPay" + urlSuffix, and the
        // short name is also passed to HttpUtils separately.
        String url2 = ApiConfig.baseUrl + url + ApiConfig.urlSuffix;
        // When offline, nothing is sent and the request ends as an error, so a disabled button is
        // enabled again.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            // 只记录参数名，不记录参数值
            Log.d(url + " sdk", params.keySet().toString());
            HttpUtils.post(this, url, this, params, url2, logTag);
        } else {
            ToastUtils.show(context, getResources().getString(R.string.no_internet));
            // Reports the short url as verifyType with a null error, so subclass error handlers
            // must accept a null error.
            onRequestError(url, null, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * 子类初始化数据，需要子类实现
     */
    protected abstract void initData();

    /**
     * 设置标题为字符串资源
     *
     * @param text
     */
    protected void setTitleRes(int text) {
        ((TextView) findViewById(R.id.title_content)).setText(text);
    }

    /**
     * 注册监听，需要子类实现
     */
    protected abstract void initListener();
    /**
     * 返回主界面按钮的事件注册
     */
    public void initBackButton() {
        // Pages whose layout lacks the back view simply get no cancel handler.
        if (findViewById(R.id.action_bar_back) != null) {
            findViewById(R.id.action_bar_back).setOnClickListener(new CancelClickListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then cancels the toast and this page's pending
        // requests.
        super.onBackPressed();
        ToastUtils.cancel();
        LogManager.info(logTag,"取消请求");
        MR_ApplicationController.cancelAll(logTag);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow must run before initView because requestWindowFeature has to be called before
        // setContentView adds content.
        initWindow();
        initView(savedInstanceState);
        postUiTask();
        //测试网络是否可用
        checkNetwork();
        // initHeader follows initView so setTitle can find title_content, initData reads the
        // extras prepared by initWindow, and initListener attaches to views made in initView.
        initHeader();
        initData();
        initListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
        // Cancels every request still tagged with this page's logTag once the page is destroyed.
        MR_ApplicationController.cancelAll(logTag);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //测试网络是否可用
        checkNetwork();
        //发送UI线程
        postUiTask();
    }
}
