/*
 * Binds the fragment's list, goods image and quantity field by view id, and wires four views to
 * its add-to-cart, close-hint, minus and plus handlers. Each click goes through a debouncing
 * listener, so a fast second tap on any bound view is dropped rather than run twice. bind must run
 * before the fragment touches these fields, and unbind later clears them. The click listeners stay
 * attached to the views after unbind.
 */
package com.welribex.bclient.activity.category;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class GoodsCategoryInfoSelectedFragment$$ViewBinder<T extends com.welribex.bclient.activity.category.GoodsCategoryInfoSelectedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout lacks the id, so a
        // renamed or removed view shows up at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.recycle_dialogselectgoods_category, "field 'mRecycleViewCategory'");
        target.mRecycleViewCategory = finder.castView(view, R.id.recycle_dialogselectgoods_category, "field 'mRecycleViewCategory'");
        view = finder.findRequiredView(source, R.id.iv_addgoodsincarsell_pic, "field 'mImgGoodsPic'");
        target.mImgGoodsPic = finder.castView(view, R.id.iv_addgoodsincarsell_pic, "field 'mImgGoodsPic'");
        view = finder.findRequiredView(source, R.id.tvComboNum, "field 'mTvCurrentSelectNum'");
        target.mTvCurrentSelectNum = finder.castView(view, R.id.tvComboNum, "field 'mTvCurrentSelectNum'");
        view = finder.findRequiredView(source, R.id.bt_dialog_addgoodsincarsell_add, "method 'onClickAddToCart'");
        // The listener closes over target, so each click calls the fragment instance bound here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAddToCart();
            }
        });
        view = finder.findRequiredView(source, R.id.view_closehint, "method 'onClickCloseHint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCloseHint();
            }
        });
        view = finder.findRequiredView(source, R.id.imgBtnComboMinus, "method 'onClickSubNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSubNum();
            }
        });
        view = finder.findRequiredView(source, R.id.imgComboBtnAdd, "method 'onClickAddNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAddNum();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are cleared, which drops the fragment's references to the views.
        target.mRecycleViewCategory = null;
        target.mImgGoodsPic = null;
        target.mTvCurrentSelectNum = null;
    }
}
