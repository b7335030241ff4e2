/*
 * Adapts an OrderListActivity to View.OnClickListener: lambdaFactory$ stores the activity in
 * arg$1, and each click is forwarded to its onBackClicked.
 */
package com.welribex.bclient.activity;

import android.view.View;

final class OrderListActivity$$Lambda$1 implements View.OnClickListener {
    private final OrderListActivity arg$1;

    private OrderListActivity$$Lambda$1(OrderListActivity orderListActivity) {
        this.arg$1 = orderListActivity;
    }

    public static View.OnClickListener lambdaFactory$(OrderListActivity orderListActivity) {
        return new OrderListActivity$$Lambda$1(orderListActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onBackClicked(view);
    }
}
