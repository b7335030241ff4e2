/*
 * Connects OrderDetailsActivity to its inflated layout. bind looks up each view by resource id,
 * casts it to the type of the matching activity field and stores it there. It also wires the
 * cancel, submit and pay buttons to the activity's click handlers. unbind undoes only the field
 * assignments by setting every bound field back to null. bind must run after the activity's
 * content view is set, because every lookup goes through the finder against that source; the
 * activity reaches it through ButterKnife.bind in onCreate.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

/**
 * The type parameter lets the same binder fill fields on OrderDetailsActivity or a subclass. The
 * fields it writes are package-private in the activity, which is why this class sits in the same
 * package.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required: findRequiredView throws when the layout lacks it, and the quoted
   * description names the field and, for buttons, the handler method. A renamed or deleted id
   * therefore fails at bind time instead of leaving a null field. The single view variable is
   * reused for every lookup, so each setOnClickListener must come directly after the lookup of its
   * own button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_details_cancel_order, "field 'mCancelOrder' and method 'cancelOrderOnClick'");
    // castView casts to the field's declared type; a layout element of another type makes it throw
    // with the field description rather than failing later with a bare ClassCastException.
    target.mCancelOrder = finder.castView(view, R.id.ac_details_cancel_order, "field 'mCancelOrder'");
    // A DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap on cancel does not send two status updates. The listener
    // calls the handler on the captured final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOrderOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_details_submit_order, "field 'mSubmitOrder' and method 'submitOrderOnclick'");
    target.mSubmitOrder = finder.castView(view, R.id.ac_details_submit_order, "field 'mSubmitOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitOrderOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_details_pay_order, "field 'mPayOrder' and method 'payOrderClick'");
    target.mPayOrder = finder.castView(view, R.id.ac_details_pay_order, "field 'mPayOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payOrderClick(p0);
      }
    });
    // From here on only fields are bound. These text views and row layouts get no listeners; the
    // activity fills them, or shows and hides them, once the order details arrive.
    view = finder.findRequiredView(source, R.id.ac_details_order_id, "field 'mOrderId'");
    target.mOrderId = finder.castView(view, R.id.ac_details_order_id, "field 'mOrderId'");
    view = finder.findRequiredView(source, R.id.ac_details_order_total_money, "field 'mOrderTotalMoney'");
    target.mOrderTotalMoney = finder.castView(view, R.id.ac_details_order_total_money, "field 'mOrderTotalMoney'");
    view = finder.findRequiredView(source, R.id.ac_details_discount_amount, "field 'mDiscountAmount'");
    target.mDiscountAmount = finder.castView(view, R.id.ac_details_discount_amount, "field 'mDiscountAmount'");
    view = finder.findRequiredView(source, R.id.ac_details_discount_amount_ll, "field 'mDiscountAmountLl'");
    target.mDiscountAmountLl = finder.castView(view, R.id.ac_details_discount_amount_ll, "field 'mDiscountAmountLl'");
    view = finder.findRequiredView(source, R.id.ac_details_integral_amount, "field 'mIntegralAmount'");
    target.mIntegralAmount = finder.castView(view, R.id.ac_details_integral_amount, "field 'mIntegralAmount'");
    view = finder.findRequiredView(source, R.id.ac_details_integral_amount_ll, "field 'mIntegralAmountLl'");
    target.mIntegralAmountLl = finder.castView(view, R.id.ac_details_integral_amount_ll, "field 'mIntegralAmountLl'");
    view = finder.findRequiredView(source, R.id.ac_details_freight_amount, "field 'mFreightAmount'");
    target.mFreightAmount = finder.castView(view, R.id.ac_details_freight_amount, "field 'mFreightAmount'");
    view = finder.findRequiredView(source, R.id.ac_details_freight_amount_ll, "field 'mFreightAmountLl'");
    target.mFreightAmountLl = finder.castView(view, R.id.ac_details_freight_amount_ll, "field 'mFreightAmountLl'");
    view = finder.findRequiredView(source, R.id.ac_details_already_balance_ll, "field 'mBalanceLl'");
    target.mBalanceLl = finder.castView(view, R.id.ac_details_already_balance_ll, "field 'mBalanceLl'");
    view = finder.findRequiredView(source, R.id.ac_details_already_balance_money, "field 'mBalanceMoney'");
    target.mBalanceMoney = finder.castView(view, R.id.ac_details_already_balance_money, "field 'mBalanceMoney'");
    view = finder.findRequiredView(source, R.id.ac_details_already_pay_money, "field 'mAlreadyPayMoney'");
    target.mAlreadyPayMoney = finder.castView(view, R.id.ac_details_already_pay_money, "field 'mAlreadyPayMoney'");
    view = finder.findRequiredView(source, R.id.ac_details_already_pay_money_ll, "field 'mAlreadyPayMoneyLl'");
    target.mAlreadyPayMoneyLl = finder.castView(view, R.id.ac_details_already_pay_money_ll, "field 'mAlreadyPayMoneyLl'");
    view = finder.findRequiredView(source, R.id.ac_details_pay_money, "field 'mPayMoney'");
    target.mPayMoney = finder.castView(view, R.id.ac_details_pay_money, "field 'mPayMoney'");
    view = finder.findRequiredView(source, R.id.ac_details_pay_money_ll, "field 'mPayMoneyLl'");
    target.mPayMoneyLl = finder.castView(view, R.id.ac_details_pay_money_ll, "field 'mPayMoneyLl'");
    view = finder.findRequiredView(source, R.id.ac_details_consignee, "field 'mConsignee'");
    target.mConsignee = finder.castView(view, R.id.ac_details_consignee, "field 'mConsignee'");
    view = finder.findRequiredView(source, R.id.ac_details_mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.ac_details_mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.ac_details_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.ac_details_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.ac_details_order_notification_mobile, "field 'mOrderNotificationMobile'");
    target.mOrderNotificationMobile = finder.castView(view, R.id.ac_details_order_notification_mobile, "field 'mOrderNotificationMobile'");
    view = finder.findRequiredView(source, R.id.ac_details_pay_way, "field 'mPayWay'");
    target.mPayWay = finder.castView(view, R.id.ac_details_pay_way, "field 'mPayWay'");
    view = finder.findRequiredView(source, R.id.ac_details_remark_info, "field 'mRemarkInfo'");
    target.mRemarkInfo = finder.castView(view, R.id.ac_details_remark_info, "field 'mRemarkInfo'");
    view = finder.findRequiredView(source, R.id.ac_details_order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.ac_details_order_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.ac_details_no_logistics, "field 'mNoLogistics'");
    target.mNoLogistics = finder.castView(view, R.id.ac_details_no_logistics, "field 'mNoLogistics'");
    view = finder.findRequiredView(source, R.id.ac_details_linear_remark_info, "field 'mLinearRemarkInfo'");
    target.mLinearRemarkInfo = finder.castView(view, R.id.ac_details_linear_remark_info, "field 'mLinearRemarkInfo'");
    // Both RecyclerViews are bound here, but their layout managers and adapters are attached later
    // by the activity's initRecyclerViews.
    view = finder.findRequiredView(source, R.id.ac_details_goods_list, "field 'mGoodsList'");
    target.mGoodsList = finder.castView(view, R.id.ac_details_goods_list, "field 'mGoodsList'");
    view = finder.findRequiredView(source, R.id.ac_details_recycle_logistics, "field 'mLogisticsInfo'");
    target.mLogisticsInfo = finder.castView(view, R.id.ac_details_recycle_logistics, "field 'mLogisticsInfo'");
    // The bottom button bar and the goods container come last. The activity toggles the bar's
    // visibility and appends hand-inflated item rows to the container.
    view = finder.findRequiredView(source, R.id.ac_order_detail_bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.ac_order_detail_bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.ac_details_goods_container, "field 'goodsContainer'");
    target.goodsContainer = finder.castView(view, R.id.ac_details_goods_container, "field 'goodsContainer'");
  }

  /**
   * Clears the same 30 fields that bind set, so the activity no longer refers to those views. The
   * click listeners set in bind stay attached to the button views themselves.
   */
  @Override public void unbind(T target) {
    target.mCancelOrder = null;
    target.mSubmitOrder = null;
    target.mPayOrder = null;
    target.mOrderId = null;
    target.mOrderTotalMoney = null;
    target.mDiscountAmount = null;
    target.mDiscountAmountLl = null;
    target.mIntegralAmount = null;
    target.mIntegralAmountLl = null;
    target.mFreightAmount = null;
    target.mFreightAmountLl = null;
    target.mBalanceLl = null;
    target.mBalanceMoney = null;
    target.mAlreadyPayMoney = null;
    target.mAlreadyPayMoneyLl = null;
    target.mPayMoney = null;
    target.mPayMoneyLl = null;
    target.mConsignee = null;
    target.mMobile = null;
    target.mAddress = null;
    target.mOrderNotificationMobile = null;
    target.mPayWay = null;
    target.mRemarkInfo = null;
    target.mOrderStatus = null;
    target.mNoLogistics = null;
    target.mLinearRemarkInfo = null;
    target.mGoodsList = null;
    target.mLogisticsInfo = null;
    target.bottomLayout = null;
    target.goodsContainer = null;
  }
}
