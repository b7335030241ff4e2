/*
 * Attaches the label holder's single img field to the view with id img under a source, failing if
 * that view is missing or of the wrong type, and sets it back to null on unbind.
 */
package com.welribex.bclient.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class HotProductsLabelAdapter$RecyclerViewItemHolder$$ViewBinder<T extends HotProductsLabelAdapter.RecyclerViewItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
    }

    @Override
    public void unbind(T target) {
        target.img = null;
    }
}
