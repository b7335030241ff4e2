package com.welribex.bclient.activity.base.baseacitivy;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个界面的多个 Presenter，随界面一起绑定、解绑
 */
public class MultiplePresenter<V> implements IPresenter<V> {

    private V view;
    private final List<IPresenter> presenters = new ArrayList<>();

    public MultiplePresenter(V view) {
        this.view = view;
    }

    /**
     * 加入 Presenter 并立即绑定到界面
     */
    @SuppressWarnings("unchecked")
    public void attachPresenters(IPresenter... toAttach) {
        for (IPresenter presenter : toAttach) {
            presenters.add(presenter);
            presenter.attachView(view);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(V view) {
        this.view = view;
        for (IPresenter presenter : presenters) {
            presenter.attachView(view);
        }
    }

    @Override
    public void detachView() {
        for (IPresenter presenter : presenters) {
            presenter.detachView();
        }
        view = null;
    }
}
