/*
 * Shows a paged list of messages inside a pull-to-refresh, load-more layout built in code.
 * onCreateView builds the layout, wires the RecyclerView and adapter, then calls onRefresh for
 * page 1. The fields page and isRefreshing are shared between the request and its callbacks: a
 * refresh resets to page 1 and replaces the list, a load-more moves to the next page and appends,
 * and a failed load-more steps page back. Tapping a message marks it read locally and on the
 * server and, for two prize codes, opens a web page with the user's details in the URL.
 */
package com.welribex.bclient.activity.msg;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.WebHotActivity;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.bean.message.MessageBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgFragment extends SupportBaseFragment implements BaseRVAdapter.OnItemClickListener, NormalPushAndLoadMoreLayout.ILoadOrRefreshListener {

    NormalPushAndLoadMoreLayout loadMoreLayout;
    RecyclerView recyclerView;
    MsgCenterAdapter adapter;

    /**
     * 1-based page number sent with each request; raised before a load-more request and reset to 1
     * on refresh.
     */
    int page = 1;
    /**
     * Chooses between replacing the list (refresh) and appending to it (load-more) when results
     * arrive.
     */
    boolean isRefreshing;

    public static SystemMsgFragment newInstance() {
        SystemMsgFragment fragment = new SystemMsgFragment();
        return fragment;
    }

    /**
     * Needs loadMoreLayout and recyclerView already assigned, which onCreateView does before
     * calling it.
     */
    private void initView() {
        loadMoreLayout.setEnableLoadMore(true);
        loadMoreLayout.setEnableRefresh(true);
        loadMoreLayout.setRefreAndLoadListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(createItemDecoration());
        adapter = new MsgCenterAdapter(getActivity(), new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the current page with the page size from the App instance; results go to
     * onMessagesLoaded, failures to onLoadError.
     */
    private void requestMessages() {
        RESTApiImpl.getMessageList(String.valueOf(page), String.valueOf(App.getInstance().pageSize),
                UserBusiness.getUserId(),
                UserBusiness.getAccountNum(),
                PBUtil.createProgressDialog(getActivity()))
                .subscribe(this::onMessagesLoaded, this::onLoadError);
    }

    @Override
    public void onItemClick(int position) {
        MessageBean bean = (MessageBean) adapter.getItem(position);
        // The row is marked read and redrawn before the server replies and is left read even if
        // the update fails.
        bean.isReaded = 1;
        adapter.notifyItemChanged(position);
        //标记为已读
        RESTApiImpl.updateNoticeStatus(bean.pkNo,
                PBUtil.createProgressDialog(getActivity()))
                .subscribe(response -> {
                    // A non-200 reply shows its message only when one is present; otherwise it is
                    // ignored.
                    if (response.getCode() != 200) {
                        if (TextUtils.isEmpty(response.getMsg()))
                            return;
                        T.show(response.getMsg());
                    }
                }, o -> T.show(R.string.error_net));
        //跳转抽奖页面
        if (!TextUtils.isEmpty(bean.prizeCode)) {
            // Seconds since the epoch, passed in the URL as timeCurrent.
            long currentTime = System.currentTimeMillis() / 1000;
            String url;
            String appUrl = ApplicationUtil.getBaseUrl();
            // Only these two codes open a page; any other non-empty prizeCode only marks the item
            // read.
            if (bean.prizeCode.equals("LUCKY_WHEEL")) {//抽奖
                // The %s slots are filled in order with userNo, areaId, userName, prizeId and
                // timeCurrent after the app's base URL.
                url = String.format(new StringBuffer(appUrl).append("resources/activity/index.html#/zhuanpan?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s").toString(),
                        UserBusiness.getUserId(),
                        UserBusiness.getUserAreaId(),
                        UserBusiness.getUserName(),
                        bean.prizeId,
                        String.valueOf(currentTime));
                WebHotActivity.startWebHot(getActivity(), url);
            } else if (bean.prizeCode.equals("LUCKY_FLOP")) {//翻牌
                url = String.format(new StringBuffer(appUrl).append("resources/activity/index.html#/fanpai?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s").toString(),
                        UserBusiness.getUserId(),
                        UserBusiness.getUserAreaId(),
                        UserBusiness.getUserName(),
                        bean.prizeId,
                        String.valueOf(currentTime));
                WebHotActivity.startWebHot(getActivity(), url);
            }
        }
    }

    /**
     * A non-200 reply still reaches parsing when it has a jsonArray: for example code 500 with an
     * array shows its message and is then parsed like a success, while code 204 or a missing array
     * shows the empty state.
     */
    void onMessagesLoaded(CommonResultArray response) {
        if (response != null) {
            if (response.code != 200) {
                if (!TextUtils.isEmpty(response.msg))
                    T.show(response.msg);
            }
        }
        if (response == null || response.code == 204 || response.jsonArray == null) {
            loadMoreLayout.showNoData();
            return;
        }
        try {
            List<MessageBean> array = JSONUtils.fromJsonList(response.jsonArray.toString(), new TypeToken<List<MessageBean>>() {
            });
            // The item count is passed to the layout, presumably so it can stop loading more once
            // a page comes back empty; the adapter is updated only when items arrived.
            if (array == null || array.size() == 0) {
                loadMoreLayout.handleLoadResult(isRefreshing, 0);
            } else {
                loadMoreLayout.handleLoadResult(isRefreshing, array.size());
                if (isRefreshing)
                    adapter.setData(array);
                else
                    adapter.addAll(array);
            }
        } catch (Exception e) {
            // A parse failure only stops the loading indicator; the list stays as it was.
            loadMoreLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        page++;
        requestMessages();
    }

    void onLoadError(Throwable e) {
        // Only a load-more rolls back, since a refresh already sits on page 1: failing to load
        // page 3 returns page to 2 so the next attempt asks for page 3 again.
        if (!isRefreshing)
            page--;
        loadMoreLayout.finishRefresh();
        T.show(R.string.error_net);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 30px gap on the left, top and right of every item, and none below it.
                int itemSpace = getResources().getDimensionPixelOffset(R.dimen.DIMEN_30_0PX);
                outRect.set(itemSpace, itemSpace, itemSpace, 0);
            }
        };
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        page = 1;
        requestMessages();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is created in code, without inflating a layout, and the RecyclerView comes
        // from it.
        loadMoreLayout = new NormalPushAndLoadMoreLayout(getActivity());
        loadMoreLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerView = loadMoreLayout.getRecycleView();
        recyclerView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        initView();
        // Each time the view is created, the list loads page 1 again.
        onRefresh();
        return loadMoreLayout;
    }

}
