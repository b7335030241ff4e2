/*
 * Shows the current user's balance history as a paged list, above a summary of available and
 * frozen amounts. onCreate binds the views, sets up the list and its scroll listener, then
 * requests page one. Each request builds paging and account parameters and hands the reply to
 * showBalance, which fills or extends the adapter. Scrolling near the end asks for the next page
 * while the isLoading flag allows it. restorePaging undoes that page step when a request fails.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BalanceListInfo;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.PointBalanceListAdapter;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户明细
 */
public class AccountDetailActvity extends BaseActivity {
    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.tvLeftMoney)
    TextView tvLeftMoney;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.ac_balance_rv)
    RecyclerView mBalanceRv;
    @Bind(R.id.tvNodata)
    TextView tvNodata;
    private PointBalanceListAdapter adapter;
    private int lastVisiblePosition;// 最后一个元素索引
    private boolean isLoading = true;  // 判断是否在加载更多数据
    private LinearLayoutManager layoutManager;
    private PaginationInfo pagination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_actvity);
        ButterKnife.bind(this);
        initBalanceList();
        pagination = new PaginationInfo();
        requestPage(pagination, "balance");
        initTitleBar(true, "账户明细", false);
    }

    private void initBalanceList() {
        layoutManager = new LinearLayoutManager(this);
        mBalanceRv.setLayoutManager(layoutManager);
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mBalanceRv.setHasFixedSize(true);
        adapter = new PointBalanceListAdapter();
        adapter.setType("balance");
        mBalanceRv.setAdapter(adapter);
        mBalanceRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    // Example: with 20 items loaded, a next page is requested once the last
                    // visible index reaches 16 or more while scrolling down.
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int countItem = adapter.getItemCount();
                    // dy>0 表示向下滑动
                    if (pagination.pageNo != pagination.getTolalPages()) {
                        if (lastVisiblePosition >= countItem - 4 && dy > 0) {
                            // True means no page request is pending. It is cleared before each
                            // request and set back once that request completes.
                            if (isLoading) {
                                isLoading = false;
                                pagination.toNextPageNo();
                                requestPage(pagination, "balance");
                            }
                        }
                    }
                }
            }
        });
    }

    void showBalance(BalanceListInfo balanceListInfo) {
        // A non-200 code is handled like a failed request: the page step is undone and the
        // server's message is shown.
        if (balanceListInfo.getCode() == 200) {
            // From here on, pageNo and the page total follow the reply rather than the local
            // counter.
            pagination = balanceListInfo.pagination;
            BalanceListInfo.DataBean demo = balanceListInfo.getData();
            List<BalanceListInfo.DataBean.BalanceBean> list = demo.list;
            // Available balance is allAmount minus consumptionAmoint; for example, 500 and 120
            // give ￥380.
            tvLeftMoney.setText("可用余额：  ￥" + (demo.allAmount - demo.consumptionAmoint) + "\n冻结金额：  ￥" + demo.freezeCashAmount);
            // Later pages are only appended; only page one chooses between the list and the
            // no-data text.
            if (pagination.pageNo > 1) {
                adapter.addItems(list);
            } else {
                if (list != null && list.size() > 0) {
                    tvNodata.setVisibility(View.GONE);
                    mBalanceRv.setVisibility(View.VISIBLE);
                    adapter.replaceItems(list);
                } else {
                    tvNodata.setSelected(true);
                    tvNodata.setVisibility(View.VISIBLE);
                    mBalanceRv.setVisibility(View.GONE);
                }

            }

            // Scroll loading is re-armed only after the page has been applied, so two next-page
            // requests never overlap.
            isLoading = true;
        } else {
            restorePaging();
            T.show(balanceListInfo.getMsg());
        }
    }

    // 加载下一页失败时回退页码，允许再次加载
    private void restorePaging() {
        // Rolls back only when a next-page request was pending, meaning the scroll listener had
        // cleared the flag. Page one is requested with the flag still true, so its failure leaves
        // pageNo unchanged.
        if (!isLoading) {
            pagination.pageNo--;
            isLoading = true;
        }
    }

    public void requestPage(PaginationInfo p, String type) {
        Map<String, String> pagingParams = new HashMap<String, String>();
        pagingParams.put("pageno", String.valueOf(p.pageNo));
        pagingParams.put("pagesize", String.valueOf(p.pageSize));
        pagingParams.put("totalcount", "0");
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", UserBusiness.getAccountNum());
        // Only the exact extra value "1" selects 9001; any other value, or a missing extra,
        // selects 8001.
        boolean wlCard = "1".equals(getIntent().getStringExtra("MY_BALANCE_WL_CARD"));
        if (wlCard) {
            params.put("subaccountType", "9001");
        } else {
            params.put("subaccountType", "8001");
        }
        fetchBalance(pagingParams, params);
    }

    //得到账号余额列表
    public void fetchBalance(Map<String, String> pagingParams, Map<String, String> params) {
        // On failure the error is logged and a toast is shown. A failed next page is rolled
        // back so scrolling can request it again.
        RESTApiImpl.getAmountPoints(pagingParams, params, PBUtil.createProgressDialog(this))
                .subscribe(resultInfo ->
                        showBalance(resultInfo)
                        , throwable -> {
                            // The rollback runs before logging, so a failed next page can be
                            // requested again on the next scroll.
                            restorePaging();
                            L.logError(throwable.getMessage());
                            T.show(R.string.error_server);
                        });
    }

    @OnClick(R.id.title_left_bt)
    public void onClick() {
        // The back button closes this screen.
        finish();
    }
}
