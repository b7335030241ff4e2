/*
 * Binds BankCardActivity's views for ButterKnife: bind() stores the card RecyclerView in mCardList
 * and wires the title bar's left button to onClick(), and unbind() clears mCardList.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mCardList = finder.castView(finder.findRequiredView(source, R.id.ac_bank_card_recycle_view, "field 'mCardList'"), R.id.ac_bank_card_recycle_view, "field 'mCardList'");
        view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onClick'");
        // The debouncing listener ignores repeat clicks until the main looper re-enables it, so a
        // fast double tap calls onClick() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mCardList = null;
    }
}
