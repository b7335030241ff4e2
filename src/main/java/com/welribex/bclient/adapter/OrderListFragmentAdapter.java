/*
 * Shows a list of orders as RecyclerView rows and sends taps back to the host. bindViewHolder
 * reads one OrderBean and, with OrderUtils, chooses which labels, rows and buttons are visible.
 * Neighbouring orders that share the same mMasNo are drawn as one group: the time header appears
 * on the first of them and the mAmont total row on the last. Row taps go to itemClickListener with
 * the OrderBean as the tag, cancel and confirm go to statusListener, and pay and evaluate go to
 * payListener. The adapter owns its order list, which changes through the add, clear and replace
 * methods; all but clearOrders call notifyDataSetChanged.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.model.OrderItemInfo;
import com.welribex.b2bclient.network.model.OrdersInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.OrderUtils;
import com.welribex.bclient.utils.String1Utils;
import com.welribex.bclient.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：订单列表adapter<br>
 */
public class OrderListFragmentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Used to inflate rows, build icon views, read dimensions and convert dp to pixels.
     */
    private Context context;
    private List<OrdersInfo.DataBean.OrderBean> orders;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnPayClickListener payListener;
    private OnChangeOrderStatusListener statusListener;
    int mode;

    //-------------------------------------构造方法----------------------------------------------------------------
    public OrderListFragmentAdapter(Context context, int mode) {
        this.context = context;
        orders = new ArrayList<>();
        this.mode = mode;
    }

    // 同一cell中最多显示3张商品图片
    private void addProductIcons(LinearLayout containerView, List<OrderItemInfo> list) {
        // Clears icons left from an earlier binding, because holders are recycled.
        containerView.removeAllViews();
        int count = 0;
        // Adds at most three icons. For a list of 5 items, icons are added at counts 0, 1 and 2,
        // and the break at count 2 ends the loop. An empty list leaves the container empty.
        for (; count < list.size(); count++) {
            ImageView imageView = new ImageView(context);
            // Each icon shows only the placeholder drawable, and the item data is used just to
            // count icons.
            imageView.setImageResource(R.drawable.default_placeholder);
            int w = (int) context.getResources().getDimension(R.dimen.order_list_prod_icon_size);
            int margin = (int) context.getResources().getDimension(R.dimen.order_list_prod_icons_margin);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(layoutParams);
            containerView.addView(imageView);
            if (count >= 2) {
                break;
            }
        }
    }

    //-------------------------------------重写方法----------------------------------------------------------------
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when orders is null.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the OrderBean stored at the end of bindViewHolder.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    //-------------------------------------action方法----------------------------------------------------------------

    void onCancelClick(OrdersInfo.DataBean.OrderBean order, View v) {
        if (statusListener != null) {
            // Sends pkNo as a string together with the fixed status CLOSE. Nothing happens until a
            // status listener is set.
            statusListener.onOrderClosed(String.valueOf(order.pkNo), "CLOSE");
        }
    }

    void onSubmitClick(OrdersInfo.DataBean.OrderBean order, View v) {
        if (statusListener != null) {
            // Uses the same path as cancel, but with the status SUCCESS.
            statusListener.onOrderCompleted(String.valueOf(order.pkNo), "SUCCESS");
        }
    }

    void onPayClick(OrdersInfo.DataBean.OrderBean order, View v) {
        if (payListener != null) {
            payListener.onPay(order);
        }
    }

    void onEvaluateClick(OrdersInfo.DataBean.OrderBean order, View v) {
        // Evaluate shares payListener with pay, so a host must set that one listener to receive
        // both.
        if (payListener != null) {
            payListener.onEvaluate(order);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnChangeOrderStatusListener(OnChangeOrderStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setOnPayClickListener(OnPayClickListener payListener) {
        this.payListener = payListener;
    }

    //-------------------------------------内部类----------------------------------------------------------------

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_goodslist_shop_name)
        TextView vShopName;
        @Bind(R.id.item_goodslist_payment_type)
        TextView vPaymentType;
        @Bind(R.id.item_goodslist_product_icons)
        LinearLayout vProductIcons;
        @Bind(R.id.item_goodslist_product_num)
        TextView vProductNum;
        @Bind(R.id.item_goodslist_order_amount)
        TextView vOrderAmount;
        @Bind(R.id.item_goodslist_cancel_order)
        Button vCancelOrder;
        @Bind(R.id.item_goodslist_submit_order)
        Button vSubmitOrder;
        @Bind(R.id.item_goodslist_pay_order)
        Button vPayOrder;
        @Bind(R.id.item_goodslist_evaluate_order)
        Button vEvaluate;
        @Bind(R.id.item_goodslist_null_view)
        LinearLayout vTopView;
        @Bind(R.id.item_goodslist_order_time)
        TextView vOrderTime;
        @Bind(R.id.item_goodslist_all_order_rl)
        RelativeLayout vAllOrderRl;
        @Bind(R.id.item_goodslist_m_order_amount)
        TextView vMOrderAmount;
        @Bind(R.id.item_goodslist_m_order_privilege)
        TextView vMOrderPrivilege;
        @Bind(R.id.item_goodslist_order_active)
        TextView vOrderActice;
        @Bind(R.id.item_goodslist_bottom_view)
        ImageView vBottomView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    //-------------------------------------action方法----------------------------------------------------------------

    public ViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // and RecyclerView attaches the row itself.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        // All rows share this adapter as their click listener.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindViewHolder(ViewHolder viewHolder, final int position) {
        final OrdersInfo.DataBean.OrderBean order = orders.get(position);
        // 根据订单信息动态设置订单cell中的item和button
        viewHolder.vShopName.setText("订单编号：" + order.masNo);
        viewHolder.vPaymentType.setText(OrderUtils.getOrderStatusText(order.statusFlg, order.payStatus));
        viewHolder.vProductNum.setText(String.format("共%s件商品", order.qty));
        // The amount string is parsed and shown with two decimals, so "12.5" is displayed as
        // ￥12.50.
        viewHolder.vOrderAmount.setText(String.format("￥%1$.2f", Double.valueOf(order.amount)));

        // Tags the icon container with the row position.
        viewHolder.vProductIcons.setTag(position);
        List<OrderItemInfo> goods = order.orderItem;
        addProductIcons(viewHolder.vProductIcons, goods);

        // Hides the time header when the previous order has the same non-empty mMasNo. For mMasNo
        // values A, A, B, the header shows at positions 0 and 2 and is hidden at position 1.
        if (position > 0 && !TextUtils.isEmpty(order.mMasNo) && order.mMasNo.equals(orders.get((position - 1)).mMasNo)) {
            viewHolder.vOrderTime.setVisibility(View.GONE);
            viewHolder.vTopView.setVisibility(View.GONE);
        } else {
            viewHolder.vOrderTime.setVisibility(View.VISIBLE);
            viewHolder.vTopView.setVisibility(View.VISIBLE);
            // Uses the group creation date when present and otherwise falls back to the order's
            // own createDate.
            String createDate = TextUtils.isEmpty(order.mCreageDate) ? order.createDate : order.mCreageDate;
            viewHolder.vOrderTime.setText(String1Utils.formatDate(createDate));
        }
        // Only the value Y shows the lottery notice. An empty value or N hides it.
        if (TextUtils.isEmpty(order.mgtPrizeActive)) {
            viewHolder.vOrderActice.setVisibility(View.GONE);
        } else if (order.mgtPrizeActive.equals("Y")) {
            viewHolder.vOrderActice.setVisibility(View.VISIBLE);
            viewHolder.vOrderActice.setText("在线支付可免费抽奖");
        } else if (order.mgtPrizeActive.equals("N")) {
            viewHolder.vOrderActice.setVisibility(View.GONE);
        }
        // Shows the mAmont total row only on the last order of a group. The row is hidden when the
        // next order shares mMasNo, when the previous order differs, when mMasNo is empty, or at
        // position 0. For A, A, A at positions 0 to 2: position 0 is hidden because it is position
        // 0, position 1 is hidden because the next order matches, and position 2 shows the row.
        if ((position < (orders.size() - 1) && !TextUtils.isEmpty(order.mMasNo) && order.mMasNo.equals(orders.get((position + 1)).mMasNo) ||
                position > 0 && !TextUtils.isEmpty(order.mMasNo) && !order.mMasNo.equals(orders.get(position - 1).mMasNo) ||
                (TextUtils.isEmpty(order.mMasNo) || position == 0))) {
            viewHolder.vAllOrderRl.setVisibility(View.GONE);
        } else {
            viewHolder.vAllOrderRl.setVisibility(View.VISIBLE);
            // A null mAmont is treated as "0", giving ￥0.00.
            viewHolder.vMOrderAmount.setText(String.format("￥%1$.2f", Double.parseDouble(order.mAmont == null ? "0" : order.mAmont)));
        }

        if (OrderUtils.isOrderPendingPayment(order.paymentType, order.statusFlg)) {
            viewHolder.vCancelOrder.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vCancelOrder.setVisibility(View.GONE);
        }

        // When the pay button shows, cancel is placed to its left. Otherwise cancel is aligned to
        // the parent's right edge. Both layouts use 75 by 26 dp with a 10 dp right margin.
        if (OrderUtils.isUnsettledOrder(order.paymentType, order.statusFlg, order.payStatus, order.payNote1)) {
            viewHolder.vPayOrder.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_goodslist_pay_order);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.product_list);
            layoutParams.width = UnitUtils.dip2px(context, 75);
            layoutParams.height = UnitUtils.dip2px(context, 26);
            layoutParams.setMargins(0, 0, UnitUtils.dip2px(context, 10), 0);
            viewHolder.vCancelOrder.setLayoutParams(layoutParams);
        } else {
            viewHolder.vPayOrder.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.product_list);
            layoutParams.width = UnitUtils.dip2px(context, 75);
            layoutParams.height = UnitUtils.dip2px(context, 26);
            layoutParams.setMargins(0, 0, UnitUtils.dip2px(context, 10), 0);
            viewHolder.vCancelOrder.setLayoutParams(layoutParams);
        }
        // 成功且已支付的订单 90天内可评价
        if (order.statusFlg.equals("SUCCESS") && order.payStatus.equals("PAID") && (order.difDay < 90)) {
            viewHolder.vEvaluate.setVisibility(View.VISIBLE);
            // Once both comment flags are Y, the button is hidden even though its text is set to
            // the evaluated label.
            if ("Y".equals(order.commentFlg) && "Y".equals(order.logisticsCommentFlg)) {
                viewHolder.vEvaluate.setText("已评价");
                viewHolder.vEvaluate.setVisibility(View.GONE);
            } else {
                viewHolder.vEvaluate.setText(R.string.order_list_evaluate_order);
                viewHolder.vEvaluate.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.vEvaluate.setVisibility(View.GONE);
        }
        // This check runs after the evaluate logic, so when submit shows it hides evaluate
        // whatever was decided above.
        if (OrderUtils.isPaidAndSettled(order.payStatus, order.statusFlg, order.dismasStatus, Double.valueOf(order.amount), Double.valueOf(order.DIFF_MISC_AMT))) {
            viewHolder.vSubmitOrder.setVisibility(View.VISIBLE);
            viewHolder.vEvaluate.setVisibility(View.GONE);
        } else {
            viewHolder.vSubmitOrder.setVisibility(View.GONE);
        }

        // The lambdas capture this bind's order, and each rebind replaces them so a recycled
        // button never acts on an old order.
        viewHolder.vCancelOrder.setOnClickListener(v -> onCancelClick(order, v));
        viewHolder.vSubmitOrder.setOnClickListener(v -> onSubmitClick(order, v));
        viewHolder.vPayOrder.setOnClickListener(v -> onPayClick(order, v));
        viewHolder.vEvaluate.setOnClickListener(v -> onEvaluateClick(order, v));

        // Tags the row with its order so onClick can pass it on.
        viewHolder.itemView.setTag(order);
    }

    public void addOrders(List<OrdersInfo.DataBean.OrderBean> orders) {
        // Appends to the current list, so earlier pages are kept.
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void addOrder(OrdersInfo.DataBean.OrderBean order) {
        this.orders.add(order);
        notifyDataSetChanged();
    }

    /**
     * Unlike clearAllOrders, this does not notify, so the RecyclerView is not told until a later
     * notify call such as the one in addOrders.
     */
    public void clearOrders() {
        orders.clear();
    }

    public void clearAllOrders() {
        orders.clear();
        notifyDataSetChanged();
    }

    public void replaceOrders(List<OrdersInfo.DataBean.OrderBean> orders) {
        // Copies the items into the adapter's own list instead of keeping the caller's reference.
        this.orders.clear();
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it skip notifyDataSetChanged.
     */
    public List<OrdersInfo.DataBean.OrderBean> getOrders() {
        return orders;
    }

    /**
     * Receives the order's pkNo as a string and the target status, CLOSE or SUCCESS, from the row
     * buttons.
     */
    public interface OnChangeOrderStatusListener {
        void onOrderCompleted(String orderId, String status);

        void onOrderClosed(String orderId, String status);
    }

    /**
     * Receives the whole OrderBean for payment or evaluation.
     */
    public interface OnPayClickListener {
        public void onPay(OrdersInfo.DataBean.OrderBean order);

        public void onEvaluate(OrdersInfo.DataBean.OrderBean order);
    }
}
