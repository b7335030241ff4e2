/*
 * Fills the eight view fields of OrderCouponsAdapter.ViewHolder from the coupon row's views when
 * ButterKnife.bind runs in the holder's constructor, and sets them back to null in unbind. Each
 * field is found by id with findRequiredView, which fails if the inflated layout has no view with
 * that id. The view is then cast to the field's declared type, so a view of another class under
 * that id also fails at bind time. The string passed with each lookup names the field in that
 * error message.
 */
package com.welribex.bclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class OrderCouponsAdapter$ViewHolder$$ViewBinder<T extends OrderCouponsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_couponlist_type, "field 'tvCouponlistType'");
        target.tvCouponlistType = finder.castView(view, R.id.tv_couponlist_type, "field 'tvCouponlistType'");
        view = finder.findRequiredView(source, R.id.tv_couponlist_usetime, "field 'tvCouponlistUsetime'");
        target.tvCouponlistUsetime = finder.castView(view, R.id.tv_couponlist_usetime, "field 'tvCouponlistUsetime'");
        view = finder.findRequiredView(source, R.id.tv_couponlist_usearea, "field 'tvCouponlistUsearea'");
        target.tvCouponlistUsearea = finder.castView(view, R.id.tv_couponlist_usearea, "field 'tvCouponlistUsearea'");
        view = finder.findRequiredView(source, R.id.tv_couponlist_usercondition, "field 'tvCouponlistUsercondition'");
        target.tvCouponlistUsercondition = finder.castView(view, R.id.tv_couponlist_usercondition, "field 'tvCouponlistUsercondition'");
        view = finder.findRequiredView(source, R.id.img_couponlist_userless, "field 'imgCouponlistUserless'");
        target.imgCouponlistUserless = finder.castView(view, R.id.img_couponlist_userless, "field 'imgCouponlistUserless'");
        view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'tvCouponPrice'");
        target.tvCouponPrice = finder.castView(view, R.id.tv_coupon_price, "field 'tvCouponPrice'");
        view = finder.findRequiredView(source, R.id.ll_num, "field 'llNum'");
        target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'");
        view = finder.findRequiredView(source, R.id.rl_couponlist_receivebg, "field 'rlCouponlistReceivebg'");
        target.rlCouponlistReceivebg = finder.castView(view, R.id.rl_couponlist_receivebg, "field 'rlCouponlistReceivebg'");
    }

    @Override
    public void unbind(T target) {
        // Once these fields are cleared, any use of them before the next bind sees null.
        target.tvCouponlistType = null;
        target.tvCouponlistUsetime = null;
        target.tvCouponlistUsearea = null;
        target.tvCouponlistUsercondition = null;
        target.imgCouponlistUserless = null;
        target.tvCouponPrice = null;
        target.llNum = null;
        target.rlCouponlistReceivebg = null;
    }
}
