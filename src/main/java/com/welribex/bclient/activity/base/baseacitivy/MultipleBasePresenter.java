package com.welribex.bclient.activity.base.baseacitivy;

import com.welribex.bclient.activity.base.BaseView;

/**
 * {@link com.welribex.bclient.activity.base.MultipleBasePresenter} for the presenters of this
 * package, which read the attached view as {@code view}.
 */
public abstract class MultipleBasePresenter<V extends BaseView>
        extends com.welribex.bclient.activity.base.MultipleBasePresenter<V> implements IPresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        super.attachView(view);
        this.view = view;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }
}
