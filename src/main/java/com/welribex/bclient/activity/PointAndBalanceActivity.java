/*
 * Shows either the point history or the balance history of the current account as a paged list,
 * with the usable amount above it, chosen by the string extra under
 * PurseActivity.EXTRA_BALANCE_POINT_KEY. onCreate binds the views, initView sets the header texts
 * and the list, and loadPage asks for the first page; scrolling near the end advances the page and
 * calls loadPage again. Replies arrive in onBalanceListInfo or onAmountPointInfo, which replace
 * the list on page 1 and append on later pages. The pagination object and the canLoadMore flag are
 * shared by the scroll listener, the reply handlers and onPageLoadFailed.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.AmountPointInfo;
import com.welribex.b2bclient.network.model.BalanceListInfo;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.PointBalanceListAdapter;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointAndBalanceActivity extends BaseActivity {
    /**
     * These two strings are the only values the screen acts on; any other extra leaves the title
     * null, sends no request and fills no summary.
     */
    public static final String TYPE_POINT = "point";//积分类型
    public static final String TYPE_BALANCE = "balance";//余额类型

    @Bind(R.id.ac_point_can_use)
    TextView vCanUse;
    @Bind(R.id.ac_point_can_use_name)
    TextView vCanUseName;
    @Bind(R.id.ac_balance_unit)
    TextView ac_balance_unit;

    @Bind(R.id.tvNodata)
    TextView tvNodata;
    @Bind(R.id.ac_point_rv)
    RecyclerView vRecycle;
    @Bind(R.id.ac_point_balance_type_tv)
    TextView tvType;

    private LinearLayoutManager layoutManager;
    private PointBalanceListAdapter adapter;
    private int lastVisiblePosition, pageOffset;
    /**
     * Starts as a fresh object for the first request and is then replaced by the one each
     * successful reply carries, so after a reply its pageNo is the page just received.
     */
    private PaginationInfo pagination;
    /**
     * Blocks a second page load while one is in flight; the response or failure sets it back to true.
     */
    private boolean canLoadMore = true;
    private String balancePointType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_balance);
        ButterKnife.bind(this);

        // Must exist before loadPage, which reads pageNo and pageSize from it.
        pagination = new PaginationInfo();
        balancePointType = getIntent().getStringExtra(PurseActivity.EXTRA_BALANCE_POINT_KEY);
        // initView runs before the first request so the adapter and header views exist before any
        // reply handler uses them.
        initView();
        loadPage(pagination, balancePointType);
    }

    private void initView() {
        // Title, detail caption, unit label and empty-state look all depend on the type, so they
        // are set once here.
        showDomainConfirmDialog(balancePointType);
        // 设置RecyclerView 布局
        layoutManager = new LinearLayoutManager(this);
        vRecycle.setLayoutManager(layoutManager);
        vRecycle.setHasFixedSize(true);
        // 设置adapter
        adapter = new PointBalanceListAdapter();
        adapter.setType(balancePointType);
        vRecycle.setAdapter(adapter);

        vRecycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 正在滚动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // 自动滚动开始
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = adapter.getItemCount();
                    int pageCount = pagination.getTolalPages();
                    // No further load once the current page equals the total page count. A load
                    // starts only while scrolling down with the last visible row within four of
                    // the end: with 20 rows, reaching position 16 triggers it. canLoadMore is
                    // cleared before the request so later scroll events do nothing until a reply
                    // or failure sets it back.
                    if (pagination.pageNo != pageCount)
                        if (lastVisiblePosition >= itemCount - 4) {
                            if (dy > 0 && canLoadMore) {
                                canLoadMore = false;
                                // pageNo is advanced before the request; onPageLoadFailed undoes
                                // this if the load fails.
                                pagination.toNextPageNo();
                                loadPage(pagination, balancePointType);
                            }
                        }
                }
            }


        });

    }

    private void showDomainConfirmDialog(String pointBalanceType) {
        String title = null;
        // Balance shows the unit label and marks tvNodata selected; point hides the label with
        // INVISIBLE, so it keeps its space, and clears the selection.
        if (TYPE_BALANCE.equals(pointBalanceType)) {
            title = "我的余额";
            tvType.setText("余额明细");
            ac_balance_unit.setVisibility(View.VISIBLE);
            tvNodata.setSelected(true);
        } else if (TYPE_POINT.equals(pointBalanceType)) {
            title = "我的积分";
            tvType.setText("积分明细");
            ac_balance_unit.setVisibility(View.INVISIBLE);
            tvNodata.setSelected(false);
        }
        // title stays null when the type matched neither constant.
        initTitleBar(true, title, false);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The label's selected state follows the same rule as tvNodata: true for balance, false for
     * point.
     */
    private void applyCanUseUi(String type, String balance, String cost) {
        if (TYPE_BALANCE.equals(type)) {
            vCanUseName.setText("我的可用余额  ");
            vCanUseName.setSelected(true);
            vCanUse.setText(balance);
        } else if (TYPE_POINT.equals(type)) {
            vCanUseName.setText("我的可用积分  ");
            vCanUse.setText(balance);
            vCanUseName.setSelected(false);
        }
    }

    /**
     * 加载积分
     */
    void onAmountPointInfo(AmountPointInfo amountPointInfo) {
        // Only code 200 touches the list. Any other code passes getMsg() on and steps back a
        // pending next page.
        int code = amountPointInfo.getCode();
        if (code == 200) {
            // The reply's pagination replaces the local one, so the scroll check then compares
            // against the server's total page count.
            pagination = amountPointInfo.getPagination();
            AmountPointInfo.DataBean amountPointInfoData = amountPointInfo.getData();

            List<AmountPointInfo.DataBean.PointBean> points = amountPointInfoData.getPointBeans();

            // Later pages only append; the empty-state views and the usable points are decided
            // from page 1 alone.
            if (pagination.pageNo > 1) {
                adapter.addItems(points);
            } else {
                if (null != points && points.size() > 0) {
                    tvNodata.setVisibility(View.GONE);
                    vRecycle.setVisibility(View.VISIBLE);
                    adapter.replaceItems(points);
                } else {
                    tvNodata.setVisibility(View.VISIBLE);
                    vRecycle.setVisibility(View.GONE);
                }

                // Numbers are turned into text by concatenation, so a points value of 350 shows as
                // "350".
                applyCanUseUi(TYPE_POINT, amountPointInfoData.points + "",
                        amountPointInfoData.consumptionPoint + "");
            }
            // Re-enables scrolling loads for both first and later pages.
            canLoadMore = true;
        } else {
            T.show(amountPointInfo.getMsg());
            onPageLoadFailed();
        }
    }

    /**
     * 加载余额
     */
    void onBalanceListInfo(BalanceListInfo balanceListInfo) {
        int code = balanceListInfo.getCode();
        // Same flow as the point reply, but with the balance fields and with the header filled
        // before the list.
        if (code == 200) {
            pagination = balanceListInfo.pagination;
            BalanceListInfo.DataBean balanceListInfoData = balanceListInfo.getData();

            List<BalanceListInfo.DataBean.BalanceBean> balances = balanceListInfoData.list;

            // Pages after the first are appended without touching the empty-state views or the
            // usable amount.
            if (pagination.pageNo > 1) {
                adapter.addItems(balances);
            } else {
                applyCanUseUi(TYPE_BALANCE, balanceListInfoData.allAmount + "",
                        balanceListInfoData.consumptionAmoint + "");
                if (null != balances && balances.size() > 0) {
                    tvNodata.setVisibility(View.GONE);
                    vRecycle.setVisibility(View.VISIBLE);
                    adapter.replaceItems(balances);
                } else {
                    tvNodata.setVisibility(View.VISIBLE);
                    vRecycle.setVisibility(View.GONE);
                }

            }

            canLoadMore = true;
        } else {
            T.show(balanceListInfo.getMsg());
            onPageLoadFailed();
        }
    }

    public void loadPage(PaginationInfo pagination, String balancePointType) {
        String type = null;
        // Maps the screen type to the server's type code: "1" for balance, "2" for point,
        // otherwise null.
        if (TYPE_BALANCE.equals(balancePointType))
            type = "1";
        else if (TYPE_POINT.equals(balancePointType))
            type = "2";

        Map<String, String> pageParam = new HashMap<>();
        pageParam.put("pageno", String.valueOf(pagination.pageNo));
        pageParam.put("pagesize", String.valueOf(pagination.pageSize));
        // The request always reports a total count of 0.
        pageParam.put("totalcount", "0");

        Map<String, String> muchParam = new HashMap<>();
        muchParam.put("username", UserBusiness.getAccountNum());
        muchParam.put("type", type);

        // Balance goes through getAmountPointsSummary and point through getAmountPointsDetail; an
        // unknown type sends nothing.
        if (TYPE_BALANCE.equals(balancePointType))
            requestBalance(pageParam, muchParam);
        else if (TYPE_POINT.equals(balancePointType))
            requestPoint(pageParam, muchParam);


    }

    public void requestBalance(Map<String, String> pageParam, Map<String, String> muchParam) {
        // Each request gets its own progress dialog. An error shows the generic server message and
        // steps back a pending page, the same as a non-200 reply.
        RESTApiImpl.getAmountPointsSummary(pageParam, muchParam, PBUtil.createProgressDialog(this))
                .subscribe(result -> onBalanceListInfo(result), throwable -> {
                    T.show(R.string.error_server);
                    onPageLoadFailed();
                });
    }

    public void requestPoint(Map<String, String> pageParam, Map<String, String> muchParam) {
        RESTApiImpl.getAmountPointsDetail(pageParam, muchParam, PBUtil.createProgressDialog(this))
                .subscribe(result -> onAmountPointInfo(result), throwable -> {
                    T.show(R.string.error_server);
                    onPageLoadFailed();
                });
    }

    private void onPageLoadFailed() {
        // Acts only when a next-page load was pending. Example: scrolling moved pageNo from 2 to
        // 3, the request fails, pageNo returns to 2 and loading is re-enabled, so the next scroll
        // asks for page 3 again. A failed first page leaves pageNo alone because canLoadMore is
        // still true.
        if (!canLoadMore) {
            pagination.pageNo--;
            canLoadMore = true;
        }
    }
}
