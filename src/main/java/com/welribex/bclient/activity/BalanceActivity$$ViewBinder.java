/*
 * Binds the balance screen's views into fields of a BalanceActivity and forwards clicks on five of
 * them to its handler methods; unbind clears those fields again. bind looks up each view by
 * resource id in the given source through the finder and casts it to the field's type. Where a
 * handler exists, bind also attaches a debouncing listener that calls back into the same target.
 * Every lookup is required, so bind must run after the target's layout is in place; unbind leaves
 * the listeners on the views.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for each view that needs both a field and a listener, so the
        // listener goes on the same object that was stored in the field.
        View view;
        // The description string names the field and the method; ButterKnife puts it in the error
        // raised when the id is missing or the cast fails, so it must match the names below.
        view = (View) finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onFinish'");
        target.titleLeftBt = (ImageButton) finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
        // Debouncing ignores clicks that arrive in rapid succession, so one quick double tap calls
        // onFinish only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onFinish(v);
                    }
                });
        // Views with no handler are found and cast in one expression and get no listener.
        target.titleTextTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'"), R.id.title_text_tv, "field 'titleTextTv'");
        target.titleRightBt = (Button) finder.castView((View) finder.findRequiredView(source, R.id.title_right_bt, "field 'titleRightBt'"), R.id.title_right_bt, "field 'titleRightBt'");
        target.mBalanceCanUseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_balance_can_use_name, "field 'mBalanceCanUseName'"), R.id.ac_balance_can_use_name, "field 'mBalanceCanUseName'");
        target.mBalanceCanUse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_balance_can_use, "field 'mBalanceCanUse'"), R.id.ac_balance_can_use, "field 'mBalanceCanUse'");
        // Each of these three rows gets both a field and a handler; the handlers start another
        // screen or a network request, and debouncing keeps one tap from starting two.
        view = (View) finder.findRequiredView(source, R.id.ac_balance_account_item, "field 'mBalanceAccountItem' and method 'onStartAccountActvity'");
        target.mBalanceAccountItem = (RelativeLayout) finder.castView(view, R.id.ac_balance_account_item, "field 'mBalanceAccountItem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onStartAccountActvity(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ac_balance_bank_card_item, "field 'mBalanceBankCardItem' and method 'onStartBankCardActvity'");
        target.mBalanceBankCardItem = (RelativeLayout) finder.castView(view, R.id.ac_balance_bank_card_item, "field 'mBalanceBankCardItem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onStartBankCardActvity(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ac_balance_withdraw_item, "field 'mBalanceWithdrawItem' and method 'onStartWithDrawActvity'");
        target.mBalanceWithdrawItem = (RelativeLayout) finder.castView(view, R.id.ac_balance_withdraw_item, "field 'mBalanceWithdrawItem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onStartWithDrawActvity(v);
                    }
                });
        target.mBalanceRefresh = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ac_balance_refresh, "field 'mBalanceRefresh'"), R.id.ac_balance_refresh, "field 'mBalanceRefresh'");
        // This layout is the refresh control; the activity disables it in balance mode, and a
        // disabled view does not deliver the click to this listener.
        view = (View) finder.findRequiredView(source, R.id.ac_balance_linear, "field 'mLinearLayoutRefresh' and method 'onBanlanceRefresh'");
        target.mLinearLayoutRefresh = (LinearLayout) finder.castView(view, R.id.ac_balance_linear, "field 'mLinearLayoutRefresh'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onBanlanceRefresh(v);
                    }
                });
    }

    /**
     * Nulls every bound field in the same order as bind, so the target no longer holds its views;
     * the click listeners stay on the views and still reference the target.
     */
    @Override
    public void unbind(T target) {
        target.titleLeftBt = null;
        target.titleTextTv = null;
        target.titleRightBt = null;
        target.mBalanceCanUseName = null;
        target.mBalanceCanUse = null;
        target.mBalanceAccountItem = null;
        target.mBalanceBankCardItem = null;
        target.mBalanceWithdrawItem = null;
        target.mBalanceRefresh = null;
        target.mLinearLayoutRefresh = null;
    }
}
