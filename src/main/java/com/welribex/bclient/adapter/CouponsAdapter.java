/*
 * Lists claimable coupons in a RecyclerView over a list the caller hands in, which the adapter
 * reads but does not change. Each row shows the value, the minimum spend and the scope. A row is
 * colored as claimable only while stock remains and the user is below the per-user maximum. Both
 * the row and its inner coupon layout carry the coupon as their tag and report taps to the one
 * item listener.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.CouponInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, so the caller must notify the adapter after changing this list.
     */
    private List<CouponInfo> coupons;
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;

    public CouponsAdapter(Context context, List<CouponInfo> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int position) {

        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.coupon_item_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(this);

        return viewHolder;
    }

    public void bindCoupon(ViewHolder holder, int position) {
        CouponInfo coupon = coupons.get(position);
        holder.valueText.setText(String.format("%1$.2f", coupon.value));
        // minAmtNeed is joined as it is, with no number formatting.
        holder.useLimitText.setText("满" + coupon.minAmtNeed + "元使用");
        int bgResId = 0;
        // prop must not be null, or equals throws. "P" marks a coupon valid everywhere, and any
        // other value is treated as limited to the merchant in mName.
        if (coupon.prop.equals("P")) {
            holder.platformText.setText("全场通用");
            // Both checks must pass. leftQty 3, gotQty 0 and maxQty 1 give the orange claim state,
            // while gotQty 1 fails the second check and falls to gray.
            if (coupon.leftQty > 0 && coupon.gotQty < coupon.maxQty) {
                holder.couponText.setTextColor(0xFFFF8A00);
                // The drawable is looked up by name at run time. getIdentifier returns 0 when no
                // such resource exists, and setBackgroundResource(0) then clears the background.
                bgResId = context.getResources().getIdentifier("orange_coupons_bg", "drawable",
                        context.getApplicationInfo().packageName);
                holder.getTxt.setText("点\n击\n领\n取");
            }
            else {
                bgResId = context.getResources().getIdentifier("gray_coupons_bg", "drawable",
                        context.getApplicationInfo().packageName);
                holder.couponText.setTextColor(0xFFC5C5C5);
                // This branch is reached only when one of the two checks failed, so one of these
                // labels is always set. Sold-out wins when both apply: leftQty 0 and gotQty 1 with
                // maxQty 1 shows the sold-out label.
                if ( coupon.leftQty <= 0 ) {
                    holder.getTxt.setText("已\n领\n完");
                }
                else if ( coupon.gotQty >= coupon.maxQty ) {
                    holder.getTxt.setText("已\n领\n取");
                }
            }

        }
        else {
            // mName is concatenated directly, so a null merchant name prints as "null".
            holder.platformText.setText("仅限" + coupon.mName + "使用");
            if (coupon.leftQty > 0 && coupon.gotQty < coupon.maxQty) {
                bgResId = context.getResources().getIdentifier("red_coupons_bg", "drawable",
                        context.getApplicationInfo().packageName);
                holder.couponText.setTextColor(0xFFFF5555);
                holder.getTxt.setText("点\n击\n领\n取");
            }
            else {
                bgResId = context.getResources().getIdentifier("gray_coupons_bg", "drawable",
                        context.getApplicationInfo().packageName);
                holder.couponText.setTextColor(0xFFC5C5C5);
                if ( coupon.leftQty <= 0 ) {
                    holder.getTxt.setText("已\n领\n完");
                }
                else if ( coupon.gotQty >= coupon.maxQty ) {
                    holder.getTxt.setText("已\n领\n取");
                }
            }
        }
        // Every branch assigns bgResId, so it stays 0 only when the name lookup found nothing.
        holder.couponsLayout.setBackgroundResource(bgResId);
        // The inner layout gets its own listener and tag, so a tap on it reports the layout view
        // with the same coupon.
        holder.couponsLayout.setOnClickListener(this);

        holder.itemView.setTag(coupon);
        holder.couponsLayout.setTag(coupon);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindCoupon((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick(v,v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView valueText;
        public TextView useLimitText;
        public TextView platformText;
        private TextView couponText;
        public TextView getTxt;
        public RelativeLayout couponsLayout;

        public ViewHolder(View view) {
            super(view);

            valueText = (TextView) view.findViewById(R.id.value_txt);
            useLimitText = (TextView) view.findViewById(R.id.use_limit_txt);
            platformText = (TextView) view.findViewById(R.id.platform_txt);
            getTxt = (TextView) view.findViewById(R.id.get_txt);
            couponsLayout = (RelativeLayout) view.findViewById(R.id.coupons_layout);
            couponText = (TextView) view.findViewById(R.id.coupon_txt);
        }
    }
}
