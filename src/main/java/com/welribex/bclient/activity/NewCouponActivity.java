/*
 * Lists the user's coupons and lets the user claim them. onCreate binds the views, then
 * loadCoupons sends the user id, name and area to the coupon list request with a progress dialog.
 * On success the returned list replaces the field and a new adapter is built. On an error code or
 * failure the empty view is shown instead. Tapping a claimable coupon sends its id to the claim
 * request, and confirming the success dialog reloads the list.
 */
package com.welribex.bclient.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResultString;
import com.welribex.b2bclient.network.model.CouponListBean;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.CommonAlertDialog;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.String1Utils;
import com.welribex.bclient.utils.T;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCouponActivity extends SupportBaseActivity {

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.ry_couponlist)
    RecyclerView ryCouponlist;
    @Bind(R.id.ll_nodata)
    LinearLayout llNodata;
    private BaseRVAdapter adapter;
    /**
     * The adapter's convert reads this field each time a row binds; onCouponsLoaded replaces it
     * with the server's list rather than filling it.
     */
    private List<CouponListBean.DataBean> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couponlist);
        ButterKnife.bind(this);
        loadCoupons();
        titleTextTv.setText("领券优惠");
    }

    private void loadCoupons () {
        Map<String, String> options = new HashMap();
        options.put("id", UserBusiness.getUserId());
        options.put("userName", UserBusiness.getUserName());
        options.put("areaId", UserBusiness.getUserAreaId());

        // Empties the list the current adapter was built from; a successful load then assigns a
        // new list instead of adding to this one.
        coupons.clear();
        RESTApiImpl.fetchCouponList(options, PBUtil.createProgressDialog(this))
                .subscribe(uiResult->onCouponsLoaded(uiResult),
                        e->onLoadFailed(e));
    }

    void onCouponsLoaded (CouponListBean result) {
        // Code 200 is the success case; any other code hides the list and shows the server's
        // message.
        if (result.getCode() == 200) {
            coupons = result.getData();
            // An empty list shows the empty view, but the adapter is still rebuilt below.
            if (coupons.size() > 0) {
                ryCouponlist.setVisibility(View.VISIBLE);
                llNodata.setVisibility(View.GONE);
            } else {
                ryCouponlist.setVisibility(View.GONE);
                llNodata.setVisibility(View.VISIBLE);
            }
            setupCouponList();
        } else {
            ryCouponlist.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
            T.show(result.getMsg());
        }
    }

    void onLoadFailed (Throwable e) {
        ryCouponlist.setVisibility(View.GONE);
        llNodata.setVisibility(View.VISIBLE);
        T.show(R.string.error_server);
    }

    private void setupCouponList () {
        ryCouponlist.setLayoutManager(new LinearLayoutManager(NewCouponActivity.this,
                LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on each successful load. convert reads the activity's coupons
        // field at bind time, so rows reflect the list from the latest load.
        adapter = new BaseRVAdapter(NewCouponActivity.this, coupons) {
            @Override
            public int getItemLayoutId(int position) {
                return R.layout.item_couponlist;
            }

            @Override
            public void convert(BaseViewHolder holder, int position) {
                holder.setText2(R.id.tv_couponlist_type, coupons.get(position).getName());
                // Begin and end times are each turned into strings, formatted by formatDate and
                // joined with a hyphen.
                holder.setText2(R.id.tv_couponlist_usetime, "使用时间: " + String1Utils
                        .formatDate(String.valueOf(coupons.get(position).getBeginTime()))
                        + "-" + String1Utils
                        .formatDate(String.valueOf(coupons.get(position).getEndTime())));
                // Kind COUPONPLATFORM marks a coupon that is valid on any item on the platform;
                // any other kind shows the vendor name as the scope.
                if (coupons.get(position).getKind().equals("COUPONPLATFORM")) {
                    holder.setText2(R.id.tv_couponlist_usearea, "使用范围: 平台内任意商品");
                } else {
                    holder.setText2(R.id.tv_couponlist_usearea, "使用范围: "
                            + coupons.get(position).getVendorName() + "内任意商品");
                }
                holder.setText2(R.id.tv_couponlist_usercondition, "使用条件: 满"
                        + coupons.get(position).getRequirementBonus() + "元即可使用");
                holder.setText2(R.id.tv_coupon_list,
                        coupons.get(position).getBonus() + "");
                RelativeLayout bgRL = (RelativeLayout) holder.findView(R.id.rl_couponlist_receivebg);
                // A coupon counts as used up when the receive count equals the per-account limit
                // or stock is zero. For example, receiveQTY 1 with a limit of 1 gets the gray
                // used-up label.
                if (coupons.get(position).getReceiveQTY() == coupons.get(position).getConstraintAccountQTY()
                        || coupons.get(position).getStockQTY() == 0) {
                    holder.setText2(R.id.tv_couponlist_receive, "已领完");
                    bgRL.setBackgroundResource(R.mipmap.bg_couponlist_right_gray);
                } else {
                    holder.setText2(R.id.tv_couponlist_receive, "立即领取");
                    bgRL.setBackgroundResource(R.mipmap.bg_couponlist_right_red);
                }

                // The listener keeps the position from this bind, so it acts on the coupon that
                // sat at that index when the row was bound.
                holder.findView(R.id.rl_couponlist_receivebg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // only claimable while the per-account limit is not reached and stock remains
                        if (coupons.get(position).getReceiveQTY() != coupons.get(position).getConstraintAccountQTY()
                                && coupons.get(position).getStockQTY() != 0) {
                                receiveCoupon(coupons.get(position).getId());
                        }
                    }
                });
            }
        };
        ryCouponlist.setAdapter(adapter);
    }

    /**
     * Records an analytics event, then sends the claim with the same user fields as loadCoupons
     * plus the coupon id; a failure only shows the server error toast.
     */
    private void receiveCoupon (String couponId) {
        MobclickAgent.onEvent(NewCouponActivity.this, "lingquyouhui");
        Map<String, String> options = new HashMap();
        options.put("id", UserBusiness.getUserId());
        options.put("userName", UserBusiness.getUserName());
        options.put("areaId", UserBusiness.getUserAreaId());
        options.put("couponId", couponId);

        RESTApiImpl.receiveCoupon(options, PBUtil.createProgressDialog(this))
                .subscribe(uiResult->showReceiveResult(uiResult),
                        e->T.show(R.string.error_server));
    }

    /**
     * Both outcomes show the server's data text in a dialog with one confirm button. Only a 200
     * result reloads the list when confirmed, which refreshes counts and claim states.
     */
    void showReceiveResult (CommonResultString result) {
        if (result.getCode() == 200) {
            new CommonAlertDialog(this, R.style.dialog, result.getData(), "确认",
                    new CommonAlertDialog.OnCancleListener() {
                @Override
                public void onConfirm(Dialog dialog, boolean agree) {
                    dialog.dismiss();
                    loadCoupons();
                }
            }).show();
        } else {
            new CommonAlertDialog(this, R.style.dialog, result.getData(), "确认",
                    new CommonAlertDialog.OnCancleListener() {
                        @Override
                        public void onConfirm(Dialog dialog, boolean agree) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * The back button handler, wired up through the view binder; it closes this screen.
     */
    @OnClick(R.id.title_left_bt)
    public void onViewClicked() {
        finish();
    }
}
