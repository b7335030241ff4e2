/*
 * Shows a user's coupons as rows in a RecyclerView, backed by a list that callers fill with
 * addCoupons and empty with clearCoupons. onCreateViewHolder inflates a row and makes the adapter
 * its click listener. onBindViewHolder fills the row's texts from the coupon at that position,
 * styles it through applyStatus and stores the coupon as the row's tag. A tap then hands that
 * tagged coupon, not its position, to the registered item listener. The constructor and setFlag
 * store flag, but no shown method reads it.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.b2bclient.network.model.CouponsInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponRcleViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private Context context;
    private String flag;
    /**
     * Starts empty and changes only through addAll and clear, so positions stay stable between
     * those calls.
     */
    private ArrayList<CouponsInfo.DataBean.CouponBean> mList;
    private OnRecyclerViewItemClickListener itemClickListener;
    public CouponRcleViewAdapter(Context context , String flag) {
        this.context = context;
        this.flag = flag;
        mList = new ArrayList<CouponsInfo.DataBean.CouponBean>();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int position) {

        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_user_couponlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // One listener object serves every row, and onClick tells rows apart by the tag that
        // bindCoupon sets.
        viewHolder.itemView.setOnClickListener(this);

        return viewHolder;
    }

    public void clearCoupons() {
        mList.clear();

        notifyDataSetChanged();
    }

    public void bindCoupon(ViewHolder holder, int position) {

        CouponsInfo.DataBean.CouponBean couponList = mList.get(position);
        // A null or empty field becomes empty text, which also blanks whatever a recycled row
        // showed before.
        holder.typeText.setText(StringUtils.defaultIfEmpty(couponList.name,""));
        // Joins the two dates with a hyphen, so an empty dateTo leaves a trailing hyphen and an
        // empty dateFrom leaves a leading one.
        holder.useTimeText.setText("使用时间: " + String.format("%s-%s",StringUtils.defaultIfEmpty(couponList.dateFrom,""),StringUtils.defaultIfEmpty(couponList.dateTo,"")));
        holder.useAreaText.setText("使用范围: " + StringUtils.defaultIfEmpty(couponList.cp_prop_var,""));
        // A null or empty minNeed is treated as 0 and prints as 0.00, and "50" prints as 50.00.
        // Text that is not a number makes parseDouble throw NumberFormatException.
        holder.useConditionText.setText("使用条件: " + String.format("订单满 %1$.2f 元可用",Double.parseDouble(TextUtils.isEmpty(couponList.minNeed) ? "0" : couponList.minNeed) ));
        // Rounds to two decimals, so 5.5 shows as 5.50.
        holder.priceText.setText(String.format("%1$.2f", couponList.value));
        applyStatus(couponList.status,holder );
        // This tag is the object onClick later passes to the item listener.
        holder.itemView.setTag(couponList);

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setFlag(String flag) {
        this.flag = flag;

    }

    /**
     * Styles the item by coupon status: "P" is highlighted in red,
     * "N", "F" and "C" are gray, and only "C" shows the icon.
     */
    public void applyStatus(String status,ViewHolder holder) {
        // Calling equals on the literal means a null status just matches no branch. A status
        // outside these four leaves the row's selection, background and icon as the recycled view
        // last had them.
        if (("P").equals(status)) {
            holder.itemView.setSelected(true);
            holder.receiveBg.setBackgroundResource(R.mipmap.bg_couponlist_right_red);
            holder.lessIcon.setVisibility(View.GONE);
        } else if (("N").equals(status)){
            holder.itemView.setSelected(false);
            holder.receiveBg.setBackgroundResource(R.mipmap.bg_couponlist_right_gray);
            holder.lessIcon.setVisibility(View.GONE);

        } else if (("F").equals(status)) {
            holder.itemView.setSelected(false);
            holder.receiveBg.setBackgroundResource(R.mipmap.bg_couponlist_right_gray);
            holder.lessIcon.setVisibility(View.GONE);

        }else if(("C").equals(status)){
            holder.itemView.setSelected(false);
            holder.receiveBg.setBackgroundResource(R.mipmap.bg_couponlist_right_gray);
            holder.lessIcon.setVisibility(View.VISIBLE);
        }
    }

    public void addCoupons( List<CouponsInfo.DataBean.CouponBean> couponLists) {

        // Appends rather than replaces, so clearCoupons must come first to show a fresh list.
        // Every row is then refreshed.
        mList.addAll(couponLists);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindCoupon((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {

        if (itemClickListener != null) {
            // The second argument is the CouponBean bound to this row, or null for a row that has
            // not been bound yet.
            itemClickListener.onItemClick(v,v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed as the position argument, which inflateViewHolder does not use, so
        // every row gets the same layout.
        return inflateViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

       TextView typeText, useTimeText, useAreaText, useConditionText;
       TextView priceText;
       RelativeLayout receiveBg;
       ImageView lessIcon;

        public ViewHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.tv_couponlist_type);
            useTimeText = (TextView) view.findViewById(R.id.tv_couponlist_usetime);
            useAreaText = (TextView) view.findViewById(R.id.tv_couponlist_usearea);
            useConditionText = (TextView) view.findViewById(R.id.tv_couponlist_usercondition);
            lessIcon = (ImageView) view.findViewById(R.id.img_couponlist_userless);
            priceText = (TextView) view.findViewById(R.id.tv_coupon_price);
            receiveBg = (RelativeLayout) view.findViewById(R.id.rl_couponlist_receivebg);

        }
    }


}
