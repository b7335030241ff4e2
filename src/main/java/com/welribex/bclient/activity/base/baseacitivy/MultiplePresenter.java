package com.welribex.bclient.activity.base.baseacitivy;

import com.welribex.bclient.activity.base.BaseView;

/**
 * {@link com.welribex.bclient.activity.base.MultiplePresenter} for the screens of this package,
 * which add their presenters several at a time.
 */
public class MultiplePresenter<V extends BaseView> extends com.welribex.bclient.activity.base.MultiplePresenter<V>
        implements IPresenter<V> {

    public MultiplePresenter(V view) {
        super(view);
    }

    /**
     * Adds the presenters and attaches each to the view at once.
     */
    @SafeVarargs
    public final void attachPresenters(com.welribex.bclient.activity.base.IPresenter<V>... toAttach) {
        for (com.welribex.bclient.activity.base.IPresenter<V> presenter : toAttach) {
            addPresenter(presenter);
        }
    }
}
