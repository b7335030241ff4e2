/*
 * Binds a brand row holder's letter-heading and name TextViews to the ids
 * tv_itemallbrand_firstletter and tv_itemallbrand_name, throwing when either id is missing. unbind
 * clears both fields again.
 */
package com.welribex.bclient.activity.category.allbrand;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class AllBrandFragmentAdapter$Holder$$ViewBinder<T extends AllBrandFragmentAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_itemallbrand_firstletter, "field 'mTvFirstLetterView'");
        target.mTvFirstLetterView = finder.castView(view, R.id.tv_itemallbrand_firstletter, "field 'mTvFirstLetterView'");
        view = finder.findRequiredView(source, R.id.tv_itemallbrand_name, "field 'mTvContentView'");
        target.mTvContentView = finder.castView(view, R.id.tv_itemallbrand_name, "field 'mTvContentView'");
    }

    @Override
    public void unbind(T target) {
        target.mTvFirstLetterView = null;
        target.mTvContentView = null;
    }
}
