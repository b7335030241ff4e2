/*
 * Binds AllBrandFragment's side bar field to the view with id qsbv_allbrand and its refresh-list
 * field to the view with id allbrand_recycleview. findRequiredView throws when either id is
 * missing, and castView casts each view to its field's type.
 */
package com.welribex.bclient.activity.category.allbrand;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.view.quickslidebar.QuickSideBarView;

public class AllBrandFragment$$ViewBinder<T extends AllBrandFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.qsbv_allbrand, "field 'mQuickSideBarView'");
        target.mQuickSideBarView = finder.castView(view, R.id.qsbv_allbrand, "field 'mQuickSideBarView'");
        view = finder.findRequiredView(source, R.id.allbrand_recycleview, "field 'mPushAndLoadLayout'");
        target.mPushAndLoadLayout = finder.castView(view, R.id.allbrand_recycleview, "field 'mPushAndLoadLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields stops the fragment from holding on to the views after unbind.
        target.mQuickSideBarView = null;
        target.mPushAndLoadLayout = null;
    }
}
