/*
 * Base activity for MVP screens. onCreate sets the subclass layout, binds ButterKnife, locks the
 * screen to portrait, creates the presenter and attaches this activity to it, and then calls
 * initView. The initial data load comes last. onDestroy detaches the presenter and unbinds the
 * views before calling super.onDestroy. Helper methods start other activities, with or without a
 * Bundle or a request code, and hide the soft keyboard.
 */
package com.welribex.bclient.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Description Activity的基类
 */

public abstract class BaseMVPActivity<T extends IPresenter> extends AppCompatActivity implements BaseView {

    protected T presenter;

    /**
     * createPresenter may return null. The activity is then still created, but it has no presenter
     * and onDestroy skips the detach.
     */
    private void initPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            // The activity itself is passed as the presenter's view, because it implements
            // BaseView.
            presenter.attachView(this);
        }
    }

    /**
     * Delegates with a null bundle, so the intent carries no extras.
     */
    public void openActivity(Class<?> activity) {
        openActivity(activity, null);
    }

    /**
     * Delegates with a null bundle. The result returns to this activity's onActivityResult with
     * the given requestCode.
     */
    public void openActivityForResult(Class<?> activity, int requestCode) {
        openActivityForResult(activity, null, requestCode);
    }

    public void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 由子类实现决定具体的布局Id
     *
     * @return 布局Id
     */
    public abstract int getLayoutId();


    /**
     * 初始化View, 在initPresenter之后执行
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 创建数据交互Presenter
     *
     * @return 具体子类对象
     */
    protected abstract T createPresenter();

    public void hideSoftInput() {
        // peekDecorView returns null if the window's decor has not been created yet. In that case
        // there is no window token, and nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because binding looks up views in the
        // layout that is now set.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        //设置屏幕方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initPresenter();
        initView();
        // initData runs only when NetworkUtils.isConnected() returns true. Otherwise the user is asked to
        // check the network connection, and onCreate loads no data.
        if (!NetworkUtils.isConnected()) {
            com.welribex.bclient.utils.T.show("请检查网络是否连接");
        } else {
            initData();
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached before ButterKnife unbinds, so it stops referring to the
        // activity before the views are released.
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
