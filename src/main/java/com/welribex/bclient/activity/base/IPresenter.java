package com.welribex.bclient.activity.base;

/**
 * Presenter driven by BaseMVPActivity: attachView after createPresenter in onCreate, detachView in
 * onDestroy.
 */
public interface IPresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
