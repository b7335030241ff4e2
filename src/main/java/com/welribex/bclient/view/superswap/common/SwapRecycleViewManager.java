/*
 * Installs a pull-to-refresh header and a push-to-load-more footer on a SuperSwipeRefreshLayout.
 * It switches their prompt text, arrow and spinner as the layout reports pull state, and forwards
 * refresh and load-more events to an OnRecycleViewListener when one is set. setRefreshLayout must
 * come first, since the other methods that touch the layout or header dereference it, and footer
 * views exist only after setHasLoadMore(true). The externally set flags releaseToRefresh,
 * hasLoadMore and noMoreData decide whether gestures proceed or are cancelled.
 */
package com.welribex.bclient.view.superswap.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.view.superswap.SuperSwipeRefreshLayout;

public class SwapRecycleViewManager {

    Context context;
    SuperSwipeRefreshLayout refreshLayout;

    private ImageView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerText;
    private ImageView footerArrow;
    private ProgressBar footerProgress;
    private TextView footerText;

    OnRecycleViewListener listener;
    /**
     * Read when a load-more event fires: true shows the end-of-list message instead of calling
     * onLoadMore.
     */
    public boolean noMoreData;
    /**
     * False by default; while false, every header pull-state change stops refreshing instead of
     * updating the prompt.
     */
    boolean releaseToRefresh;

    private boolean hasLoadMore;

    public SwapRecycleViewManager(Context context) {
        this.context = context;
    }

    /**
     * Inflated without a parent and handed to the layout through setFooterView; rebuilding it
     * replaces the footer field references.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerArrow = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerText = (TextView) footerView.findViewById(R.id.footer_text_view);

        footerProgress.setVisibility(View.GONE);
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(R.drawable.down_arrow);
        footerText.setText("上拉加载更多...");

        return footerView;
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.layout_head, null);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pb_view);
        headerText = (TextView) headerView.findViewById(R.id.text_view);
        headerText.setText("下拉刷新");
        headerArrow = (ImageView) headerView.findViewById(R.id.image_view);
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setImageResource(R.drawable.down_arrow);
        headerProgress.setVisibility(View.GONE);

        return headerView;
    }

    /**
     * Both branches end the load-more state. Footer widgets are only touched while hasLoadMore is
     * true, since they stay null until a footer is created.
     */
    public void resetFooter() {
        if (!hasLoadMore) {
            refreshLayout.setLoadMore(false);
        } else {
            footerArrow.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            refreshLayout.setLoadMore(false);
        }
    }

    public void setRefreshLayout(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        this.refreshLayout.setHeaderView(createHeaderView());
        this.refreshLayout.setTargetScrollWithLayout(true);

        this.refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner replaces the arrow before the listener is notified, so the header
                // shows progress even with no listener.
                headerText.setText("正在刷新");
                headerArrow.setVisibility(View.GONE);
                headerProgress.setVisibility(View.VISIBLE);
                if (listener != null) listener.onRefresh();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullStateChanged(boolean pullDown) {
                if (!releaseToRefresh) {
                    stopRefresh();
                    return;
                }
                // pullDown true shows the release prompt with the arrow flipped 180°; false
                // restores the pull prompt at 0°.
                headerText.setText(pullDown ? "松开刷新" : "下拉刷新");
                headerArrow.setVisibility(View.VISIBLE);
                headerArrow.setRotation(pullDown ? 180 : 0);
            }
        });

        this.refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Without load-more enabled, the gesture is cancelled at once and the listener is
                // never told.
                if (!hasLoadMore) {
                    SwapRecycleViewManager.this.refreshLayout.setLoadMore(false);
                    return;
                }
                if (!noMoreData) {
                    footerText.setText("正在加载...");
                    footerArrow.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.VISIBLE);
                    if (listener != null) listener.onLoadMore();
                } else {
                    footerText.setText("已经到底了!");
                    footerArrow.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                    // The end message stays for 1000 ms, then resetFooter restores the arrow and
                    // ends the load-more state; the listener is not called.
                    footerArrow.getHandler().postDelayed(() -> resetFooterState(), 1000);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullStateChanged(boolean pullDown) {
                if (!hasLoadMore) {
                    SwapRecycleViewManager.this.refreshLayout.setLoadMore(false);
                    return;
                }
                footerText.setText(pullDown ? "松开加载" : "上拉加载");
                footerArrow.setVisibility(View.VISIBLE);
                // Footer rotation is the reverse of the header's: 0° when pullDown is true, 180°
                // otherwise.
                footerArrow.setRotation(pullDown ? 0 : 180);
            }

            void resetFooterState() {
                resetFooter();
            }
        });
    }

    public void setListener(OnRecycleViewListener listener) {
        this.listener = listener;
    }

    public void setReleaseToRefresh(boolean releaseToRefresh) {
        this.releaseToRefresh = releaseToRefresh;
    }

    /**
     * Also called from the header pull-state listener whenever releaseToRefresh is false.
     */
    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
        headerProgress.setVisibility(View.GONE);
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        // Each true call inflates a fresh footer; false removes it, after which load-more gestures
        // are cancelled in the listeners.
        if (hasLoadMore) {
            refreshLayout.setFooterView(createFooterView());
        } else {
            refreshLayout.removeFooterView();
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public interface OnRecycleViewListener {

        void onRefresh();

        void onLoadMore();
    }
}
