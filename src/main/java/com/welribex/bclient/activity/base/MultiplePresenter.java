package com.welribex.bclient.activity.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the presenters of one screen and attaches/detaches them together with the screen's view.
 */
public class MultiplePresenter<V extends BaseView> implements IPresenter<V> {

    private V view;
    private final List<IPresenter<V>> presenters = new ArrayList<>();

    public MultiplePresenter(V view) {
        this.view = view;
    }

    /**
     * Adds a presenter and attaches it to this holder's view at once.
     */
    public void addPresenter(IPresenter<V> presenter) {
        presenters.add(presenter);
        if (view != null) {
            presenter.attachView(view);
        }
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        for (IPresenter<V> presenter : presenters) {
            presenter.attachView(view);
        }
    }

    @Override
    public void detachView() {
        for (IPresenter<V> presenter : presenters) {
            presenter.detachView();
        }
        view = null;
    }
}
