/*
 * Shows a paged coupon list, filtered by a status chosen from the tab position, in a RecyclerView
 * with an empty-state panel. The first time the fragment becomes visible, it reads its position
 * and requests the first page; later visibilities start over with a new pagination object.
 * Scrolling near the end requests the next page. Each reply either appends to or replaces the
 * adapter's items, replaces the shared pagination object and reports a count to the listener. The
 * loadingMore and hasMore flags keep at most one page request in flight and stop paging once the
 * adapter holds the server's total.
 */
package com.welribex.bclient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CouponsInfo;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.CouponRcleViewAdapter;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：        优惠券列表
 */
public class CouponFragment extends BaseFragment {

    public static final String STATUS_PAID = "P";
    public static final String STATUS_UNUSED = "N";
    public static final String STATUS_EXPIRED = "F";
    public static final String STATUS_CANCELLED = "C";
    /**
     * Bundle key under which newInstance stores the tab position that lazyLoad later reads back.
     */
    private static final String ARG_POSITION = "position";
    private int position;
    private LinearLayoutManager layoutManager;
    @Bind(R.id.rcleView_coupon)
    RecyclerView rcleViewCoupon;
    @Bind(R.id.iv_noCoupon)
    TextView tvNoCoupon;
    @Bind(R.id.ll_noCoupon)
    LinearLayout llNoCoupon;
    /**
     * True until the first visible load; setUserVisibleHint uses it to choose between lazyLoad and
     * refreshCoupons.
     */
    private boolean firstLoad = true;
    /**
     * Shared by the scroll listener, loadCoupons and the result handlers, and replaced by the
     * server's copy after each successful reply; it must exist before the list is scrolled.
     */
    private PaginationInfo pagination;
    private CouponRcleViewAdapter adapter;
    //是否有更多
    private boolean hasMore = true;
    //是否正在加载下一页
    private boolean loadingMore = false;
    //最后Item位置索引
    private int lastVisiblePosition;
    private CouponFragmentListener listener;


    /**
     * Stores the position only in the arguments; the field is set from them when lazyLoad runs.
     */
    public static CouponFragment newInstance(int positon) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, positon);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, so the bound fields are null outside the view's lifetime;
        // onCouponsLoaded checks rcleViewCoupon for that.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_coupon, null);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load: the first time through lazyLoad, and afterwards
        // through a full reload with a new pagination.
        if (isVisibleToUser) {
            if (!firstLoad) {
                refreshCoupons(position);
            } else {
                lazyLoad();
            }
        }
    }

    private void loadCoupons(PaginationInfo pagination) {
        Map<String, String> params = new HashMap<>();
        // The status depends on the current position, and the pagination is sent serialized as
        // JSON alongside the status and user id parameters.
        String status = getStatus(position);
        params.put("status", status);
        params.put("userid", UserBusiness.getUserId());
        String mParam = new Gson().toJson(pagination);
        // A progress dialog from the current activity accompanies each request; success goes to
        // onCouponsLoaded and any failure to onLoadError.
        RESTApiImpl.getCouponListA(mParam, params, PBUtil.createProgressDialog(getActivity()))
                .subscribe(result -> onCouponsLoaded(result),
                        error -> onLoadError(error));
    }

    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        rcleViewCoupon.setLayoutManager(layoutManager);
        adapter = new CouponRcleViewAdapter(getActivity(), getStatus(position));
        rcleViewCoupon.setAdapter(adapter);
        rcleViewCoupon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    //从layoutManager中获取最后一个Item位置索引
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    //获取Item总个数
                    int totalItemCount = adapter.getItemCount();
                    //结束加载数据
                    if (totalItemCount == pagination.totalCount) {
                        // Once the adapter holds as many items as the server's total, no more
                        // pages are requested until refreshCoupons resets hasMore.
                        hasMore = false;
                    }
                    L.logWarningLevel("totalItemCount=====" + totalItemCount);
                    L.logWarningLevel("pageNo=====" + pagination.pageNo + "   " +
                            "tolalPages====" + pagination.getTolalPages());
                    //当前是否是最后一页
                    if (pagination.pageNo != pagination.getTolalPages()) {
                        //配置pagination的页码
                        if (lastVisiblePosition >= totalItemCount - 4 && dy > 0 && hasMore && !loadingMore) {
                            // Example: with 20 items loaded, scrolling down until item 16 is the
                            // last visible one gives 16 >= 20 - 4 and starts the next page;
                            // loadingMore then blocks further requests until the reply or error
                            // arrives.
                            loadingMore = true;
                            pagination.toNextPageNo();
                            loadCoupons(pagination);
                        }
                    }
                }
            }
        });
    }

    void onCouponsLoaded(CouponsInfo couponsInfo) {
        // Cleared before the null check, so a reply that arrives after the view is gone still lets
        // later scrolls request pages.
        loadingMore = false;
        if (rcleViewCoupon == null) {
            return;
        }
        // Code 200 carries data. Code 4 shows the plain no-coupon message and reports no count.
        // Any other code shows the server's message, but only on page one, so a list already on
        // screen stays.
        if (couponsInfo.getCode() == 200) {
            pagination = couponsInfo.getPagination();
            listener.onTotalCountChanged(pagination.totalCount);
            List<CouponsInfo.DataBean.CouponBean> coupons = couponsInfo.getData().getCoupons();
            if (coupons != null && coupons.size() > 0) {
                // The flag is set from the current position on each reply, so the adapter matches
                // the tab's status.
                adapter.setFlag(getStatus(position));
                rcleViewCoupon.setAdapter(adapter);
                // Pages after the first are appended; otherwise the old items are cleared first,
                // so a reload replaces the list instead of duplicating it.
                if (pagination.pageNo > 1) {
                    adapter.addCoupons(coupons);
                } else {
                    adapter.clearCoupons();
                    adapter.addCoupons(coupons);
                }
                showCouponList();
            } else {
                // An empty later page leaves the shown list in place; only an empty first page
                // switches to the empty panel.
                if (pagination.pageNo == 1) {
                    showNoCouponMessage(R.string.tv_no_coupon);
                }
                listener.onTotalCountChanged(0);
            }
        } else if (couponsInfo.getCode() == 4) {
            showNoCouponMessage(R.string.tv_no_coupon);
        } else {
            if (pagination.pageNo == 1) {
                showNoCouponView(couponsInfo.getMsg());
            }
            listener.onTotalCountChanged(0);
        }
    }

    public void setListener(CouponFragmentListener listener) {
        this.listener = listener;
    }

    public void showNoCouponView(String errorMsg) {
        rcleViewCoupon.setVisibility(View.GONE);
        llNoCoupon.setVisibility(View.VISIBLE);
        tvNoCoupon.setText(errorMsg);
    }

    void onLoadError(Throwable error) {
        // A failed next page is asked for again on the next scroll.
        if (loadingMore && pagination.pageNo > 1) {
            // Undoes the toNextPageNo that the scroll listener made before the request, but only
            // when the failure was a page load beyond the first.
            pagination.pageNo--;
        }
        // Reset in every case, so the scroll listener can issue a new request.
        loadingMore = false;
        T.show(R.string.error_server);
        listener.onTotalCountChanged(0);
    }

    public void lazyLoad() {
        // The position is read here, before the first request, so later status lookups use this
        // tab's status.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
        }
        pagination = new PaginationInfo();
        if (firstLoad) {
            firstLoad = false;
            loadCoupons(pagination);
        }
    }

    public void refreshCoupons(int positon) {
        // The status comes from the stored position, not from the argument. Resetting hasMore and
        // using a new pagination lets paging start over for the fresh list.
        hasMore = true;
        pagination = new PaginationInfo();
        loadCoupons(pagination);
    }

    public void showCouponList() {
        rcleViewCoupon.setVisibility(View.VISIBLE);
        llNoCoupon.setVisibility(View.GONE);
    }

    public void showNoCouponMessage(int resId) {
        showNoCouponView(getString(resId));
    }

    /**
     * Maps positions 0, 1 and 2 to the paid, unused and expired codes. Any other position returns
     * null, and STATUS_CANCELLED is never returned here.
     */
    public String getStatus(int position) {
        String statusStr = null;
        if (position == 0) {
            statusStr = STATUS_PAID;
        } else if (1 == position) {
            statusStr = STATUS_UNUSED;
        } else if (2 == position) {
            statusStr = STATUS_EXPIRED;
        }
        return statusStr;
    }


    /**
     * Told the server's total on a successful reply. It is told zero after an empty page, a
     * non-200 code other than 4, or a failed request.
     */
    public interface CouponFragmentListener {
        void onTotalCountChanged(int count);
    }
}
