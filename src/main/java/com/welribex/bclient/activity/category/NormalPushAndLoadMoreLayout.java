/*
 * Wraps a swipe-to-refresh layout, a swipe-menu RecyclerView and a no-data hint (an image or a
 * text) that all come from one inflated layout, and sends pull-refresh and load-more events to a
 * single ILoadOrRefreshListener. The flag loadMoreEnabled records which gesture started the
 * current load: onRefresh sets it true and the load-more callback sets it false. Callers report
 * results through handleLoadResult or showLoadState, which stop the spinner, pass the state to the
 * list's footer and show the hint only after a load that was not a load-more. Refresh and
 * load-more must each be switched on with setEnableRefresh and setEnableLoadMore before their
 * gestures reach the listener.
 */
package com.welribex.bclient.activity.category;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 普通的下拉刷新与上拉加载列表
 */
public class NormalPushAndLoadMoreLayout extends RelativeLayout {

    SwipeRefreshLayout refreshLayout;
    SwipeMenuRecyclerView recycleView;
    TextView noDataTextView;

    ImageView noDataImageView;

    /**
     * -1 means no image was set, so showLoadState falls back to the text hint.
     */
    int noDataImgRes = -1;
    String noDataText;

    /**
     * 当前加载是否由下拉刷新触发（上拉加载时为 false）
     */
    boolean loadMoreEnabled = true;
    /**
     * 决定是否支持下拉刷新
     */
    boolean refreshEnabled = true;

    private ILoadOrRefreshListener refreshListener;

    /**
     * Clears loadMoreEnabled before forwarding, so the result of a load-more never shows the
     * no-data hint and lets the footer show its end text; nothing happens when no listener is set.
     */
    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (refreshListener != null) {
                loadMoreEnabled = false;
                refreshListener.onLoadMore();
            }
        }
    };


    public NormalPushAndLoadMoreLayout(Context context) {
        this(context, null);
    }

    public NormalPushAndLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalPushAndLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // Inflated into this view itself, so the four ids below are looked up among its children;
        // later methods use these views without null checks.
        inflate(context, R.layout.layout_common_swapmenurecycle, this);
        recycleView = (SwipeMenuRecyclerView) findViewById(R.id.recycleview_common);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recycleview_common_swiperefreshlayout);

        noDataTextView = (TextView) findViewById(R.id.tv_hint_nodata);
        noDataImageView = (ImageView) findViewById(R.id.iv_hint_nodata);
    }

    /**
     * 为 recycleView 添加 loadMore footer view 并添加加载更多监听
     */
    public void addLoadMoreView() {
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(getContext());
        recycleView.addFooterView(loadMoreView);
        recycleView.setLoadMoreView(loadMoreView);
        recycleView.setLoadMoreListener(loadMoreListener);
    }

    /**
     * Picks the flags for showLoadState from the page size in App.getInstance().pageSize. Trace
     * with pageSize 20: resultCount 0 gives (isNoData, false); resultCount 5 with refresh on and
     * isNoData false gives (true, false), and with refresh off gives (false, false); resultCount
     * 20 or more gives (false, true), so the list expects another page.
     */
    public void handleLoadResult(boolean isNoData, int resultCount) {
        if (resultCount == 0) {
            if (isNoData) {
                showLoadState(true, false);
            } else {
                showLoadState(false, false);
            }
        } else if (resultCount < App.getInstance().pageSize) {
            if (refreshEnabled) {
                showLoadState(!isNoData || resultCount == 0, false);
            } else {
                showLoadState(resultCount == 0, false);
            }
        } else {
            showLoadState(false, true);
        }
    }

    /**
     * @param isNoData 是否为空数据
     * @param hasMore  是否有更多数据
     */
    public void showLoadState(boolean isNoData, boolean hasMore) {
        refreshLayout.setRefreshing(false);
        recycleView.loadMoreFinish(isNoData, hasMore);

        // Both hints are hidden first, so each call leaves at most one of them visible and any
        // earlier hint goes away once data arrives.
        noDataImageView.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.GONE);

        // 如果为空数据并且没有更多数据，则显示无数据提示
        if (isNoData && !hasMore && loadMoreEnabled) {
            if (noDataImgRes != -1) {
                noDataImageView.setVisibility(View.VISIBLE);
                noDataImageView.setImageResource(noDataImgRes);
            } else {
                noDataTextView.setVisibility(View.VISIBLE);
                // An empty or unset noDataText keeps whatever text the layout already had.
                if (!TextUtils.isEmpty(noDataText)) {
                    noDataTextView.setText(noDataText);
                }
            }

        }
    }

    public void hideNoData() {
        refreshLayout.setRefreshing(false);
        noDataImageView.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.GONE);
    }

    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
        // showLoadState(false, false) also hides both hints and tells the footer there is no more
        // data.
        showLoadState(false, false);
    }

    public void showNoData() {
        showLoadState(true, false);
    }

    void onRefresh() {
        if (refreshListener != null) {
            loadMoreEnabled = true;
            refreshListener.onRefresh();
        }
    }

    public SwipeMenuRecyclerView getRecycleView() {
        return recycleView;
    }

    public ILoadOrRefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * Only true has an effect: each true call builds and adds a new footer and marks the list as
     * having more, while false leaves the list untouched.
     */
    public void setEnableLoadMore(boolean enableRefresh) {
        if (enableRefresh) {
            this.addLoadMoreView();
            recycleView.loadMoreFinish(false, true);
        }
    }

    public void setEnableRefresh(boolean enableRefresh) {
        if (enableRefresh) {
            // The listener is attached only when enabling; when disabling, setEnabled(false) below
            // is what stops the gesture.
            refreshLayout.setColorScheme(android.R.color.holo_orange_light);
            refreshLayout.setOnRefreshListener(NormalPushAndLoadMoreLayout.this::onRefresh);
        }
        this.refreshEnabled = enableRefresh;
        refreshLayout.setEnabled(enableRefresh);
    }

    public void setNoDataImg(int imgRes) {
        this.noDataImgRes = imgRes;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setRefreAndLoadListener(ILoadOrRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }


    /**
     * Footer handed to the list as its load-more view, which the list then drives through the
     * LoadMoreView callbacks; it starts GONE until the first callback arrives.
     */
    final class DefineLoadMoreView extends LinearLayout implements View.OnClickListener, SwipeMenuRecyclerView.LoadMoreView {

        private ProgressBar progressBar;
        private TextView textView;
        private SwipeMenuRecyclerView.LoadMoreListener listener;

        public DefineLoadMoreView(Context context) {
            super(context);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setGravity(Gravity.CENTER);
            this.setVisibility(GONE);

            inflate(context, R.layout.layout_footer, this);

            progressBar = (ProgressBar) findViewById(R.id.footer_pb_view);
            textView = (TextView) findViewById(R.id.footer_text_view);

            this.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the listener the list passed to onWaitToLoadMore, so clicks do nothing until
            // the list has entered that waiting state.
            if (listener != null) listener.onLoadMore();
        }

        @Override
        public void onLoadError(int errorCode, String errorMessage) {
            this.setVisibility(VISIBLE);

            progressBar.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setText(errorMessage);
        }

        @Override
        public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
            // loadMoreEnabled is the outer layout's flag. After a refresh, or while more pages
            // exist, the footer stays INVISIBLE and keeps its space. Only a finished load-more
            // with no more data shows the end text, which depends on dataEmpty.
            if (hasMore || loadMoreEnabled) {
                this.setVisibility(INVISIBLE);
            } else {
                this.setVisibility(VISIBLE);

                if (dataEmpty) {
                    progressBar.setVisibility(GONE);
                    textView.setVisibility(VISIBLE);
                    textView.setText("已经到底了");
                } else {
                    progressBar.setVisibility(GONE);
                    textView.setVisibility(VISIBLE);
                    textView.setText("没有更多数据啦");
                }
            }
        }

        @Override
        public void onLoading() {
            this.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            textView.setVisibility(VISIBLE);
            textView.setText("正在努力加载...");
        }

        @Override
        public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
            this.listener = loadMoreListener;

            this.setVisibility(VISIBLE);

            progressBar.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setText("点我加载更多");
        }

    }


    /**
     * Callback for the two gestures; onRefresh is reached only after setEnableRefresh(true), and
     * onLoadMore only after a load-more footer was added.
     */
    public interface ILoadOrRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

}
