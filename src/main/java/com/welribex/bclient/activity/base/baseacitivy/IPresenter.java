package com.welribex.bclient.activity.base.baseacitivy;

/**
 * Presenter 接口：界面创建后绑定，销毁时解绑
 */
public interface IPresenter<V> {

    void attachView(V view);

    void detachView();
}
