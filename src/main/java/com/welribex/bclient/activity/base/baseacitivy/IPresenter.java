package com.welribex.bclient.activity.base.baseacitivy;

import com.welribex.bclient.activity.base.BaseView;

/**
 * The presenter of a BaseMVPActivity in this package: the same role and API as
 * {@link com.welribex.bclient.activity.base.IPresenter}.
 */
public interface IPresenter<V extends BaseView> extends com.welribex.bclient.activity.base.IPresenter<V> {
}
