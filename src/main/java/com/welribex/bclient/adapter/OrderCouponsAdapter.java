/*
 * Shows coupons in a RecyclerView, each row with a name, a validity range, a scope, a
 * minimum-order condition and a face value. The adapter keeps its own list, changed through
 * addCoupon, addCoupons, setCoupon and clearCoupons, and each of these ends with
 * notifyDataSetChanged to rebind the visible rows. createHolder inflates a row and makes the
 * adapter its click handler. bindHolder fills the views and tags the row with its coupon, which
 * onClick passes to the item-click listener if one is set. getCoupons returns the same list the
 * adapter draws from, so a caller that changes it directly must refresh the adapter itself.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.model.CouponsInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponsAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private Context context;
    private ArrayList<CouponsInfo.DataBean.CouponBean> coupons = new ArrayList<>();
    private OnRecyclerViewItemClickListener itemClickListener;
    /**
     * Starts false. setShowUnusable changes it and refreshes all rows, and isShowUnusable reads it
     * back.
     */
    private boolean showUnusable = false;

    public OrderCouponsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Like ArrayList.get, this throws IndexOutOfBoundsException for an index outside 0 to
     * getItemCount() minus one.
     */
    public CouponsInfo.DataBean.CouponBean getCoupon(int index) {
        return coupons.get(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.item_user_couponlist, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.rootView.setOnClickListener(this);
        return holder;
    }

    public void clearCoupons() {
        coupons.clear();
        notifyDataSetChanged();
    }

    public void addCoupon(CouponsInfo.DataBean.CouponBean coupon) {
        coupons.add(coupon);
        notifyDataSetChanged();
    }

    /**
     * A negative index, such as -1 from a failed lookup, is ignored and nothing is refreshed. An
     * index at or past the size still throws from ArrayList.set.
     */
    public void setCoupon(CouponsInfo.DataBean.CouponBean coupon, int index) {
        if (index < 0) {
            return;
        }
        coupons.set(index, coupon);
        notifyDataSetChanged();
    }

    public void bindHolder(ViewHolder holder, int position) {
        CouponsInfo.DataBean.CouponBean coupon = coupons.get(position);
        holder.tvCouponlistType.setText(StringUtils.defaultIfEmpty(coupon.name, ""));
        // dateFrom and dateTo are joined by a hyphen, and an empty value shows as nothing, so a
        // start of A with an empty end displays "A-".
        holder.tvCouponlistUsetime.setText("使用时间: "+String.format("%s-%s",StringUtils.defaultIfEmpty(coupon.dateFrom, ""),StringUtils.defaultIfEmpty(coupon.dateTo, "")));
        holder.tvCouponlistUsearea.setText("使用范围: " + StringUtils.defaultIfEmpty(coupon.cp_prop_var, ""));
        // A null or empty minNeed counts as zero. Otherwise it must be numeric text for
        // parseDouble, and it is shown with two decimals, so "100" shows as 100.00.
        holder.tvCouponlistUsercondition.setText("使用条件: " + String.format("订单满 %1$.2f 元可用", Double.parseDouble(TextUtils.isEmpty(coupon.minNeed)?"0":coupon.minNeed)));
        // The face value is shown with two decimals, so 5 shows as 5.00 and 12.5 as 12.50.
        holder.tvCouponPrice.setText(String.format("%1$.2f", coupon.value));
        // onClick reads this tag, so every bind refreshes it to the row's current coupon.
        holder.rootView.setTag(coupon);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Appends to the end and keeps the coupons already listed, so a fresh load has to call
     * clearCoupons first.
     */
    public void addCoupons(List<CouponsInfo.DataBean.CouponBean> coupons) {
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public void setShowUnusable(boolean showUnusable) {
        this.showUnusable = showUnusable;
        notifyDataSetChanged();
    }

    public boolean isShowUnusable() {
        return showUnusable;
    }

    public ArrayList<CouponsInfo.DataBean.CouponBean> getCoupons() {
        return coupons;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_couponlist_type)
        TextView tvCouponlistType;
        @Bind(R.id.tv_couponlist_usetime)
        TextView tvCouponlistUsetime;
        @Bind(R.id.tv_couponlist_usearea)
        TextView tvCouponlistUsearea;
        @Bind(R.id.tv_couponlist_usercondition)
        TextView tvCouponlistUsercondition;
        @Bind(R.id.img_couponlist_userless)
        ImageView imgCouponlistUserless;
        @Bind(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @Bind(R.id.ll_num)
        LinearLayout llNum;
        @Bind(R.id.rl_couponlist_receivebg)
        RelativeLayout rlCouponlistReceivebg;

        /**
         * Holds itemView. createHolder sets the click listener on it and bindHolder tags it, so
         * the click and the tag meet on the same view.
         */
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

}
