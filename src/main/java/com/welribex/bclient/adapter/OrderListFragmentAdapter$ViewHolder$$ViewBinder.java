/*
 * Connects the sixteen views of an OrderListFragmentAdapter row to the matching fields of its
 * holder. bind handles each field the same way: it finds the view by its resource id, casts it to
 * the field's declared type, and assigns it. unbind sets all sixteen fields back to null. Each
 * lookup is tied to both a layout id and a field name, so renaming a field or an id in the row
 * layout means changing the matching pair here and in the holder's annotations.
 */
package com.welribex.bclient.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class OrderListFragmentAdapter$ViewHolder$$ViewBinder<T extends OrderListFragmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local variable is reused for every lookup, holding each found view only until
        // it is cast and stored.
        View view;
        // findRequiredView fails if the id is missing from the row layout. The quoted field name
        // appears in that failure so the broken binding can be found.
        view = finder.findRequiredView(source, R.id.item_goodslist_shop_name, "field 'vShopName'");
        // castView converts the found view to the field's declared type, here a TextView. A layout
        // widget of a different type makes this step fail rather than storing a wrong view.
        target.vShopName = finder.castView(view, R.id.item_goodslist_shop_name, "field 'vShopName'");
        view = finder.findRequiredView(source, R.id.item_goodslist_payment_type, "field 'vPaymentType'");
        target.vPaymentType = finder.castView(view, R.id.item_goodslist_payment_type, "field 'vPaymentType'");
        // The product icon container is bound as a LinearLayout, and the adapter fills it with
        // image views on every bind.
        view = finder.findRequiredView(source, R.id.item_goodslist_product_icons, "field 'vProductIcons'");
        target.vProductIcons = finder.castView(view, R.id.item_goodslist_product_icons, "field 'vProductIcons'");
        view = finder.findRequiredView(source, R.id.item_goodslist_product_num, "field 'vProductNum'");
        target.vProductNum = finder.castView(view, R.id.item_goodslist_product_num, "field 'vProductNum'");
        view = finder.findRequiredView(source, R.id.item_goodslist_order_amount, "field 'vOrderAmount'");
        target.vOrderAmount = finder.castView(view, R.id.item_goodslist_order_amount, "field 'vOrderAmount'");
        view = finder.findRequiredView(source, R.id.item_goodslist_cancel_order, "field 'vCancelOrder'");
        target.vCancelOrder = finder.castView(view, R.id.item_goodslist_cancel_order, "field 'vCancelOrder'");
        view = finder.findRequiredView(source, R.id.item_goodslist_submit_order, "field 'vSubmitOrder'");
        target.vSubmitOrder = finder.castView(view, R.id.item_goodslist_submit_order, "field 'vSubmitOrder'");
        view = finder.findRequiredView(source, R.id.item_goodslist_pay_order, "field 'vPayOrder'");
        target.vPayOrder = finder.castView(view, R.id.item_goodslist_pay_order, "field 'vPayOrder'");
        view = finder.findRequiredView(source, R.id.item_goodslist_evaluate_order, "field 'vEvaluate'");
        target.vEvaluate = finder.castView(view, R.id.item_goodslist_evaluate_order, "field 'vEvaluate'");
        // The field vTopView is bound to the item_goodslist_null_view id, and this pairing of
        // field and id must be kept as it stands.
        view = finder.findRequiredView(source, R.id.item_goodslist_null_view, "field 'vTopView'");
        target.vTopView = finder.castView(view, R.id.item_goodslist_null_view, "field 'vTopView'");
        view = finder.findRequiredView(source, R.id.item_goodslist_order_time, "field 'vOrderTime'");
        target.vOrderTime = finder.castView(view, R.id.item_goodslist_order_time, "field 'vOrderTime'");
        view = finder.findRequiredView(source, R.id.item_goodslist_all_order_rl, "field 'vAllOrderRl'");
        target.vAllOrderRl = finder.castView(view, R.id.item_goodslist_all_order_rl, "field 'vAllOrderRl'");
        view = finder.findRequiredView(source, R.id.item_goodslist_m_order_amount, "field 'vMOrderAmount'");
        target.vMOrderAmount = finder.castView(view, R.id.item_goodslist_m_order_amount, "field 'vMOrderAmount'");
        view = finder.findRequiredView(source, R.id.item_goodslist_m_order_privilege, "field 'vMOrderPrivilege'");
        target.vMOrderPrivilege = finder.castView(view, R.id.item_goodslist_m_order_privilege, "field 'vMOrderPrivilege'");
        // The field name vOrderActice is used as it stands, and it must match the holder's
        // declared field.
        view = finder.findRequiredView(source, R.id.item_goodslist_order_active, "field 'vOrderActice'");
        target.vOrderActice = finder.castView(view, R.id.item_goodslist_order_active, "field 'vOrderActice'");
        // The last binding pairs the item_goodslist_bottom_view id with an ImageView field.
        view = finder.findRequiredView(source, R.id.item_goodslist_bottom_view, "field 'vBottomView'");
        target.vBottomView = finder.castView(view, R.id.item_goodslist_bottom_view, "field 'vBottomView'");
    }

    /**
     * Drops all sixteen view references so the holder no longer keeps the row's views reachable.
     * Every field assigned in bind has a matching line here, and any new binding needs one in both
     * places.
     */
    @Override
    public void unbind(T target) {
        target.vShopName = null;
        target.vPaymentType = null;
        target.vProductIcons = null;
        target.vProductNum = null;
        target.vOrderAmount = null;
        target.vCancelOrder = null;
        target.vSubmitOrder = null;
        target.vPayOrder = null;
        target.vEvaluate = null;
        target.vTopView = null;
        target.vOrderTime = null;
        target.vAllOrderRl = null;
        target.vMOrderAmount = null;
        target.vMOrderPrivilege = null;
        target.vOrderActice = null;
        target.vBottomView = null;
    }
}
