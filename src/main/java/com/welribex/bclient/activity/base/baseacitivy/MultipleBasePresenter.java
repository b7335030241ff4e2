package com.welribex.bclient.activity.base.baseacitivy;

/**
 * MultiplePresenter 中的一个 Presenter，绑定期间持有界面
 */
public abstract class MultipleBasePresenter<V> implements IPresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
