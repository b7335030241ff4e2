/*
 * Shows the user's point total and a paged list of point records, and loads more pages as the list
 * is pulled up. onCreate binds the views, sets up the list and a scroll listener, then starts the
 * first page request and the total request. Results arrive in handleListResult, handleListError or
 * handleTotalResult. These callbacks share pageIndex, firstLoad, integralList and the recorded
 * scroll position. Each successful page is appended to integralList, and a new adapter is built
 * over the whole list at the last recorded scroll position.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.model.CommonResultString;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.bean.IntegralPointBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.AndroidBarUtils;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分页面
 */
public class UserIntegralActivty extends SupportBaseActivity {

    @Bind(R.id.ry_mineintegral)
    NormalPushAndLoadMoreLayout mLayout;
    @Bind(R.id.title_bar)
    RelativeLayout mTitleBar;
    @Bind(R.id.tv_intergrall_rule)
    TextView mTvIntergrallRule;
    @Bind(R.id.tv_intergrall_num)
    TextView tv_intergrall_num;//积分总数

    /**
     * A 1-based page number sent to the server. onLoadMore raises it before each request, and the
     * failure paths lower it again.
     */
    private int pageIndex = 1;
    /**
     * handleListResult checks page length against its own literal 10, not against this field.
     */
    private int pageSize = 10;
    RecyclerView recyclerView;
    private BaseRVAdapter adapter;
    private BaseRVAdapter secondaryAdapter;

    /**
     * Written by recordScrollState and applied in setupAdapter each time the adapter is replaced.
     */
    private int scrollOffset = 0; // 动态计算重要变量——第一个可见item距Top的偏移
    private int scrollPosition = 0; // 第一个可见item的position
    /**
     * While true, list requests show a progress dialog. It is cleared only after a page is parsed,
     * so a failed first load keeps the dialog for the retry.
     */
    private boolean firstLoad = true;
    /**
     * Holds every record loaded so far, in page order. The adapter reads it directly by position.
     */
    private List<IntegralPointBean> integralList = new ArrayList<IntegralPointBean>();


    /**
     * 动态纪录浏览位置的方法
     */
    private void recordScrollState() {
        // Reads the first attached child. Its top can be negative when that item is partly
        // scrolled off the screen.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当前展示的第一个item
        View itemView = layoutManager.getChildAt(0);
        // With no attached children the previously recorded position is kept.
        if (itemView != null) {
            // 获取item距顶部的距离
            scrollOffset = itemView.getTop();
            // 获取当前item的position
            scrollPosition = layoutManager.getPosition(itemView);
        }
    }

    /**
     * 获取积分总数
     */
    private void loadIntegralTotal() {
        // The total is requested separately from the list, under its own progress dialog. An error
        // only shows a toast and leaves the total text unchanged.
        RESTApiImpl.getTotalIntegral(UserBusiness.getUserId(), UserBusiness.getAccountNum(), PBUtil.createProgressDialog(this))
                .subscribe(
                        o -> handleTotalResult(o),
                        o -> T.show(R.string.error_server));
    }

    /**
     * 获取积分记录
     */
    private void loadIntegralList() {
        // pageIndex and pageSize are sent as strings. The dialog argument is null once a page has
        // loaded, so load-more requests show no dialog.
        RESTApiImpl.getIntegral(UserBusiness.getUserId(),
                String.valueOf(pageIndex),
                String.valueOf(pageSize),
                UserBusiness.getAccountNum(),
                firstLoad?PBUtil.createProgressDialog(this):null)
                .subscribe(
                        o -> handleListResult(o),
                        o -> handleListError(o));
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Queues the recorded position and offset, so the replacement adapter built below is laid
        // out where the user was viewing instead of at item 0.
        layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        adapter = new BaseRVAdapter(this, integralList) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_integrallist_item;
            }

            @Override
            public void convert(BaseViewHolder holder, final int position) {
                // Hides the centre image when a record has the same date text as the one above it,
                // so only the first record of each date shows it. For example, dates A, A, B show
                // it at positions 0 and 2.
                if(position!=0&&integralList.get(position).getDateDesc().equals(integralList.get(position-1).getDateDesc())) {
                    holder.getImageView(R.id.img_center).setVisibility(View.GONE);
                }else{
                    holder.getImageView(R.id.img_center).setVisibility(View.VISIBLE);
                }
                // Positive amounts go on the left with a '+' prefix. Zero and negative amounts go
                // on the right as given, so -50 shows as -50 and 0 shows as 0.
                if(integralList.get(position).getPoint()>0){
                    //获取积分时,积分细则显示在左边
                    holder.findView(R.id.rl_integral_left).setVisibility(View.VISIBLE);
                    holder.findView(R.id.rl_integral_right).setVisibility(View.GONE);
                    holder.setText2(R.id.tv_integrallist_get, integralList.get(position).getDateTimeDesc());

                    // The type label is cleared when typeDesc is empty.
                    if(TextUtils.isEmpty(integralList.get(position).getTypeDesc())){
                        holder.setText2(R.id.tv_integrallist_get_tv,"");
                        holder.setText2(R.id.tv_integrallist_get_num,"+"+integralList.get(position).getPoint());
                    }else {
                        // Three trailing spaces pad the type text.
                        holder.setText2(R.id.tv_integrallist_get_tv,integralList.get(position).getTypeDesc()+"   ");
                        holder.setText2(R.id.tv_integrallist_get_num,"+"+integralList.get(position).getPoint());
                    }
                }else{
                    //使用积分时,积分细则显示在右边
                    holder.findView(R.id.rl_integral_left).setVisibility(View.GONE);
                    holder.findView(R.id.rl_integral_right).setVisibility(View.VISIBLE);
                    holder.setText2(R.id.tv_integrallist_pay, integralList.get(position).getDateTimeDesc());
                    if(TextUtils.isEmpty(integralList.get(position).getTypeDesc())){
                        holder.setText2(R.id.tv_integrallist_pay_tv,"");
                        holder.setText2(R.id.tv_integrallist_pay_num,""+integralList.get(position).getPoint());
                    }else {
                        holder.setText2(R.id.tv_integrallist_pay_tv,integralList.get(position).getTypeDesc()+"   ");
                        holder.setText2(R.id.tv_integrallist_pay_num,""+integralList.get(position).getPoint());
                    }
                }

            }
        };
        recyclerView.setAdapter(adapter);

    }

    /**
     * 加载列表数据成功
     */
    void handleListResult(CommonResultArray result) {
        // A 200 reply with no array leaves the list and pageIndex unchanged and only updates the
        // load state.
        if (result.code == 200) {
            if (result.jsonArray == null) {
                mLayout.showLoadState(false, false);
                return;
            }
        List<IntegralPointBean> getCategoryNames = JSONUtils.fromJsonList(result.jsonArray.toString(), new TypeToken<ArrayList<IntegralPointBean>>() {
            });
            firstLoad = false;
            // The second argument is false when fewer than 10 records arrive and true otherwise.
            // For example, 7 records give false and 10 give true.
            mLayout.showLoadState(false, getCategoryNames.size() < 10 ? false : true);
            integralList.addAll(getCategoryNames);
            // Rebuilds the adapter over the whole, now longer, list instead of notifying the
            // existing adapter.
            setupAdapter();
        } else {
            mLayout.hideNoData();
            // onLoadMore raised pageIndex before the request, so a rejected page is stepped back
            // to be requested again. A rejected first page leaves nothing shown, so the empty
            // state appears.
            if (pageIndex>1) {
                pageIndex--;
            } else {
                mLayout.showNoData();
            }
        }
    }

    /**
     * 获取积分总数
     */
    void handleTotalResult(CommonResultString result) {
        // Non-200 replies are ignored, so the total view keeps whatever it showed before.
        if (result.getCode() == 200) {
            tv_intergrall_num.setText(result.getData());
        }
    }

    /**
     * 加载列表数据失败
     */
    void handleListError(Throwable e) {
        // Unlike a rejected reply, a transport failure never shows the empty state, even on page
        // 1. A later page is stepped back so the next load-more requests it again.
        T.show(R.string.error_server);
        mLayout.hideNoData();
        if (pageIndex>1) {
            pageIndex--;
        }
    }

    @OnClick({R.id.ib_intergral_left,R.id.tv_intergrall_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_intergral_left://返回按钮
                finish();
                break;
            // The rules page opens in WebActivity at a URL made by appending a fixed path to the
            // configured server URL.
            case R.id.tv_intergrall_rule://查看积分使用规则
                //查看积分使用规则
                WebActivity.startWebWithOptions(UserIntegralActivty.this,
                        new StringBuffer(ApplicationUtil.getServerUrl()).append("static/webapp/index.html#/jifenUseShow").toString(), "使用说明",
                        "N", "version");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userintergral);
        // Binding must come before any use of mTitleBar, mLayout or the other bound fields below.
        ButterKnife.bind(this);
        AndroidBarUtils.setTransparentStatusBar(this);
        AndroidBarUtils.setStatusBarDark(this, true);
        AndroidBarUtils.setTitleBarPadding(this, mTitleBar);
        // The list is taken from mLayout rather than bound by id, so it is only available after
        // the bind above.
        recyclerView = mLayout.getRecycleView();
        // 设置可以上拉加载
        mLayout.setEnableLoadMore(true);
        //关闭请求刷新
        mLayout.setEnableRefresh(false);
        //设置纵向布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 设置监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 记录浏览位置
                if (recyclerView.getLayoutManager() != null) {
                    // Saves the position on every scroll state change, including when scrolling
                    // stops, so setupAdapter can restore it after the next page.
                    recordScrollState();
                }
            }
        });
        mLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            // Refresh is turned off above, so this callback is left empty.
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {
                // Advances the page before the request. handleListResult and handleListError undo
                // the step if the page is not delivered.
                pageIndex = pageIndex + 1;
                loadIntegralList();
            }
        });
        // The list and total requests start together and complete independently. On first open
        // each shows its own progress dialog.
        loadIntegralList();
        loadIntegralTotal();
    }
}
