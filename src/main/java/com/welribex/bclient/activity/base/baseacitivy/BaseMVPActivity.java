package com.welribex.bclient.activity.base.baseacitivy;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the MVP screens of this package: sets the layout, binds the views, creates the presenter,
 * then calls init and initData.
 */
public abstract class BaseMVPActivity<P extends IPresenter> extends AppCompatActivity {

    protected P presenter;

    /**
     * The layout id.
     */
    public abstract int getContentView();

    protected abstract P creatPresenter();

    /**
     * Sets up the views, after the presenter is created.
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
