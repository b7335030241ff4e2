/*
 * Connects the product-spec popup's layout to a StandardWindow. bind looks up each required view
 * by id inside source, casts it and stores it in the matching field of target. It also gives the
 * count label and the minus and plus buttons click listeners that all forward to target.onClick.
 * unbind clears the same fields so the target stops holding views from the layout. bind must run
 * before the window reads any of these fields.
 */
package com.welribex.bclient.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class StandardWindow$$ViewBinder<T extends StandardWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that carries the quoted description if the id is
        // not present in source, so each of these views must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.popup_standard_close, "field 'mClose'");
        target.mClose = finder.castView(view, R.id.popup_standard_close, "field 'mClose'");
        view = finder.findRequiredView(source, R.id.popup_standard_thumbnail, "field 'mThumbnail'");
        target.mThumbnail = finder.castView(view, R.id.popup_standard_thumbnail, "field 'mThumbnail'");
        view = finder.findRequiredView(source, R.id.popup_standard, "field 'mPopupwindow'");
        target.mPopupwindow = finder.castView(view, R.id.popup_standard, "field 'mPopupwindow'");
        view = finder.findRequiredView(source, R.id.popup_standard_group, "field 'mStandardGroup'");
        target.mStandardGroup = finder.castView(view, R.id.popup_standard_group, "field 'mStandardGroup'");
        view = finder.findRequiredView(source, R.id.popup_standard_addcart, "field 'mAddcart'");
        target.mAddcart = finder.castView(view, R.id.popup_standard_addcart, "field 'mAddcart'");
        view = finder.findRequiredView(source, R.id.popup_standard_price, "field 'mPrice'");
        target.mPrice = finder.castView(view, R.id.popup_standard_price, "field 'mPrice'");
        view = finder.findRequiredView(source, R.id.popup_standard_code, "field 'mCode'");
        target.mCode = finder.castView(view, R.id.popup_standard_code, "field 'mCode'");
        // The count label is both stored in a field and used as a click source, so this one lookup
        // serves both and the listener is attached to it.
        view = finder.findRequiredView(source, R.id.view_check_goods_num, "field 'mGoodsNum' and method 'onClick'");
        target.mGoodsNum = finder.castView(view, R.id.view_check_goods_num, "field 'mGoodsNum'");
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a double
        // tap does not step the count twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The minus and plus buttons are not stored in fields; they are looked up only to attach
        // the shared onClick handler.
        view = finder.findRequiredView(source, R.id.view_check_goods_reduce, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.view_check_goods_add, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the eight stored fields are cleared; the listeners stay on the views, which are
        // released together with the layout.
        target.mClose = null;
        target.mThumbnail = null;
        target.mPopupwindow = null;
        target.mStandardGroup = null;
        target.mAddcart = null;
        target.mPrice = null;
        target.mCode = null;
        target.mGoodsNum = null;
    }
}
