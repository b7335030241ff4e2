package com.welribex.bclient.activity.base.baseacitivy;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * MVP 界面基类：设置布局、绑定控件、创建 Presenter，然后依次调用 init 和 initData
 */
public abstract class BaseMVPActivity<P extends IPresenter> extends AppCompatActivity {

    protected P presenter;

    /**
     * 布局 Id
     */
    public abstract int getContentView();

    protected abstract P creatPresenter();

    /**
     * 初始化界面，在 Presenter 创建之后
     */
    protected abstract void init();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getContentView());
        ButterKnife.bind(this);
        presenter = creatPresenter();
        init();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }
}
