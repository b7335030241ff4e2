/*
 * ButterKnife binder for the PopBottomMenu adapter's ViewHolder: bind finds R.id.tvItem in the row
 * view and stores it in tvItem, and unbind clears that reference.
 */
package com.welribex.bclient.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class PopBottomMenu$PopBottomMenuAdapter$ViewHolder$$ViewBinder<T extends PopBottomMenu.PopBottomMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, with the field name in its message, when the row layout has no
        // such id.
        target.tvItem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvItem, "field 'tvItem'"), R.id.tvItem, "field 'tvItem'");
    }

    @Override
    public void unbind(T target) {
        target.tvItem = null;
    }
}
