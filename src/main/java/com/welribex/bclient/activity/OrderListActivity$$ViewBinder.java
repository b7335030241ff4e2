/*
 * Wires OrderListActivity's layout to its fields and click handlers. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the target. The four tab
 * labels also get a debouncing listener that forwards taps to orderDoing, orderAll, orderClosed or
 * oderWaiting. unbind clears the same six fields. bind has to run after the layout is set, because
 * every lookup is required.
 */
package com.welribex.bclient.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;
import com.welribex.bclient.view.Indicator;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each of the four listener classes holds the activity and forwards doClick to one tab
     * handler. The DebouncingOnClickListener base ignores further clicks on any debounced view
     * until a runnable posted to the view's queue re-enables them, so a quick double tap runs the
     * handler once.
     */
    class OrderDoingClickListener extends DebouncingOnClickListener {
        final OrderListActivity target;

        OrderDoingClickListener(OrderListActivity orderListActivity) {
            this.target = orderListActivity;
        }

        public void doClick(View p0) {
            this.target.orderDoing(p0);
        }
    }

    class OrderAllClickListener extends DebouncingOnClickListener {
        final OrderListActivity target;

        OrderAllClickListener(OrderListActivity orderListActivity) {
            this.target = orderListActivity;
        }

        public void doClick(View p0) {
            this.target.orderAll(p0);
        }
    }

    class OrderClosedClickListener extends DebouncingOnClickListener {
        final OrderListActivity target;

        OrderClosedClickListener(OrderListActivity orderListActivity) {
            this.target = orderListActivity;
        }

        public void doClick(View p0) {
            this.target.orderClosed(p0);
        }
    }

    class OrderWaitingClickListener extends DebouncingOnClickListener {
        final OrderListActivity target;

        OrderWaitingClickListener(OrderListActivity orderListActivity) {
            this.target = orderListActivity;
        }

        public void doClick(View p0) {
            this.target.oderWaiting(p0);
        }
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the description string in its message when the id is absent.
        // castView fails the same way when the view is not the field's type, so a layout mismatch
        // shows up at bind time.
        target.mIndicator = (Indicator) finder.castView((View) finder.findRequiredView(source, R.id.ac_order_list_indicator, "field 'mIndicator'"), R.id.ac_order_list_indicator, "field 'mIndicator'");
        // The same view object serves both the field and the listener, so each tab label is looked
        // up only once.
        View view = (View) finder.findRequiredView(source, R.id.ac_order_list_order_doing, "field 'mOrderDoing' and method 'orderDoing'");
        target.mOrderDoing = (TextView) finder.castView(view, R.id.ac_order_list_order_doing, "field 'mOrderDoing'");
        view.setOnClickListener(new OrderDoingClickListener(target));
        view = (View) finder.findRequiredView(source, R.id.ac_order_list_order_all, "field 'mOrderAll' and method 'orderAll'");
        target.mOrderAll = (TextView) finder.castView(view, R.id.ac_order_list_order_all, "field 'mOrderAll'");
        view.setOnClickListener(new OrderAllClickListener(target));
        view = (View) finder.findRequiredView(source, R.id.ac_order_list_order_closed, "field 'mOrderClosed' and method 'orderClosed'");
        target.mOrderClosed = (TextView) finder.castView(view, R.id.ac_order_list_order_closed, "field 'mOrderClosed'");
        view.setOnClickListener(new OrderClosedClickListener(target));
        view = (View) finder.findRequiredView(source, R.id.ac_order_list_order_waiting, "field 'mOrderWaiting' and method 'oderWaiting'");
        target.mOrderWaiting = (TextView) finder.castView(view, R.id.ac_order_list_order_waiting, "field 'mOrderWaiting'");
        view.setOnClickListener(new OrderWaitingClickListener(target));
        target.mContainer = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.ac_order_list_container, "field 'mContainer'"), R.id.ac_order_list_container, "field 'mContainer'");
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay attached to their views.
     */
    public void unbind(T target) {
        target.mIndicator = null;
        target.mOrderDoing = null;
        target.mOrderAll = null;
        target.mOrderClosed = null;
        target.mOrderWaiting = null;
        target.mContainer = null;
    }
}
