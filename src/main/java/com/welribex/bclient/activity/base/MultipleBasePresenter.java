package com.welribex.bclient.activity.base;

/**
 * One presenter of a MultiplePresenter. It keeps the view while attached; isViewAttached() tells
 * callbacks that arrive after detach to drop their result.
 */
public abstract class MultipleBasePresenter<V extends BaseView> implements IPresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        detach();
    }

    /**
     * Drops the view. Safe to call more than once.
     */
    public void detach() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }
}
