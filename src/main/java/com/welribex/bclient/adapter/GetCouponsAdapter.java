/*
 * Shows a list of coupons in a RecyclerView, with the item count equal to the size of the
 * adapter's own ArrayList. createCouponHolder inflates each row and registers the adapter as that
 * row's single click listener. bindCoupon fills the row and tags the row's root view with its
 * coupon, so onClick can hand that coupon to the listener. Every method that changes the list or
 * the loading flag calls notifyDataSetChanged, so all visible rows rebind after each change.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.b2bclient.network.model.NewCouponInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取优惠券界面的适配器
 */

public class GetCouponsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;
    private boolean loading = false;


     // 优惠券
    private ArrayList<NewCouponInfo.DataBean.CouponInfo> coupons = new ArrayList<>();

    /**
     * May stay null; clicks are then ignored.
     */
    private OnRecyclerViewItemClickListener listener;

    public GetCouponsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reads the current list directly; a position outside 0..size-1 makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public NewCouponInfo.DataBean.CouponInfo getCoupon(int position) {
        return coupons.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCoupon((ViewHolder) holder, position);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. All rows share this
     * adapter as their listener and are told apart only by the tag that bindCoupon sets.
     */
    public GetCouponsAdapter.ViewHolder createCouponHolder(ViewGroup parent, int viewType) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.item_get_coupons_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(viewGroup);
        viewHolder.rootView.setOnClickListener(this);
        return viewHolder;
    }

    public void clear() {
        coupons.clear();
        notifyDataSetChanged();
    }

    public void addCoupon(NewCouponInfo.DataBean.CouponInfo couponInfo) {
        coupons.add(couponInfo);
        notifyDataSetChanged();
    }

    // 设置单个实体类的状态
    public void setCoupon(NewCouponInfo.DataBean.CouponInfo couponInfo, int index) {
        // A negative index, such as a failed lookup, is silently skipped. An index at or past the
        // size still makes ArrayList.set throw.
        if (index >= 0) {
            coupons.set(index, couponInfo);
            notifyDataSetChanged();
        }
    }

    public void bindCoupon(final ViewHolder viewHolder, int position) {

        final NewCouponInfo.DataBean.CouponInfo coupon = coupons.get(position);
        // The two dates are joined around a dash separator, e.g. "A" and "B" give "A —— B".
        viewHolder.couponDate.setText(coupon.getCM_DATE_FROM()+" —— "+coupon.getCM_DATE_TO());
        // For example, a MIN_AMT_NEED of 100 gives "订单满100使用".
        viewHolder.couponLimit.setText("订单满"+coupon.getMIN_AMT_NEED()+"使用");
        // Only "O" and "P" set a name. Any other value clears the name text.
        if (coupon.getCP_PROP().equals("O")){
            viewHolder.couponName.setText("店铺券");
        }else if (coupon.getCP_PROP().equals("P")){
            viewHolder.couponName.setText("平台券");
        }else {
            viewHolder.couponName.setText("");
        }
        // The concatenation turns the value into a String, so setText receives text whatever type
        // the getter returns.
        viewHolder.couponValue.setText(""+coupon.getCP_VALUE());

        // The tag is reset on every bind, so a recycled row reports the coupon it shows now.
        viewHolder.rootView.setTag(coupon);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // v is the row root, and its tag is the coupon set by bindCoupon.
            listener.onItemClick(v, v.getTag());
        }
    }

    // 刷新Adapter中的数据
    public void replaceCoupons(List<NewCouponInfo.DataBean.CouponInfo> coupons) {
        // The elements are copied into the adapter's own list, so later changes to the argument
        // list are not seen. Passing the list from getCoupons empties it, because the clear runs
        // before the copy.
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }


    /**
     * Stores the flag and forces a full rebind.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns the live list, not a copy; edits made through it skip notifyDataSetChanged until
     * another mutator runs.
     */
    public ArrayList<NewCouponInfo.DataBean.CouponInfo> getCoupons() {
        return coupons;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

     /**
      * Finds the four text views by id once per holder, so bindCoupon only sets text.
      */
     class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView couponValue, couponName,couponLimit,couponDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;

            couponValue = (TextView) view.findViewById(R.id.item_get_coupons_value_tv);
            couponName = (TextView) view.findViewById(R.id.item_get_coupons_name_tv);
            couponLimit = (TextView) view.findViewById(R.id.item_get_coupons_limit_tv);
            couponDate = (TextView) view.findViewById(R.id.item_get_coupons_date_tv);
        }
    }
}
