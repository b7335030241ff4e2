/*
 * On bind, stores the order-goods screen's ExpandableListView in the activity's exListView field;
 * on unbind, sets it back to null.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class ShoppingOrderGoodsActivity$$ViewBinder<T extends ShoppingOrderGoodsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.exListView = finder.castView((View) finder.findRequiredView(source, R.id.exListView, "field 'exListView'"), R.id.exListView, "field 'exListView'");
    }

    @Override
    public void unbind(T target) {
        target.exListView = null;
    }
}
