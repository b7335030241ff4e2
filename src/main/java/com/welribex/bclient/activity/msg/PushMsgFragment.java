/*
 * Shows locally stored push messages in a swipeable, pull-to-refresh list and reacts to taps,
 * swipes and a broadcast. onCreateView builds the refresh layout, wires the RecyclerView and
 * adapter, registers the receiver and runs a first refresh. Each load path (refresh, load more,
 * broadcast) sets the shared refreshing flag and then calls loadMessages, which reads a page of
 * rows from DbMessage by offset. A tap marks the message read in memory and in the database and
 * opens a screen chosen by the message type; the right-side swipe menu deletes the row from both
 * the database and the list.
 */
package com.welribex.bclient.activity.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.WebActivity;
import com.welribex.bclient.activity.WebHotActivity;
import com.welribex.bclient.activity.active.ActiveCommons;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.activity.promotions.FlashSaleActivity;
import com.welribex.bclient.bean.message.MessageBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.core.db.DbMessage;
import com.welribex.bclient.utils.UnitUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PushMsgFragment extends SupportBaseFragment implements NormalPushAndLoadMoreLayout.ILoadOrRefreshListener {
    /**
     * The Recycler view.
     */
    SwipeMenuRecyclerView recyclerView;
    /**
     * The Adapter.
     */
    PushMsgCenterAdapter adapter;
    /**
     * Wrapper that supplies the RecyclerView and the refresh and load-more callbacks; it is
     * created in onCreateView and the other members use it.
     */
    NormalPushAndLoadMoreLayout layout;
    /**
     * The Db message.
     */
    DbMessage dbMessage;
    /**
     * Held so the same instance can be unregistered on re-registration and in onDestroy.
     */
    MyBroadCastReciver receiver;

    /**
     * Tells loadMessages whether to replace the list from offset 0 (true) or append after the
     * loaded rows (false); every caller sets it right before loading.
     */
    boolean refreshing = true;

    /**
     * New instance push msg fragment.
     *
     * @return the push msg fragment
     */
    public static PushMsgFragment newInstance() {
        return new PushMsgFragment();
    }

    /**
     * Unregisters any earlier receiver first, so that creating the view again does not leave two
     * receivers reacting to the same broadcast.
     */
    private void registerReceiver2() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new MyBroadCastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jpush.recpushmsg");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Creates DbMessage lazily on the first load. The offset is the current list size when
     * appending: with 20 rows shown, load more asks getMessagesPage(20), while a refresh asks for
     * page 0. An empty or null page only reports 0 to the layout and leaves the shown list
     * unchanged. A non-empty one reports its size, then replaces or extends the list and clears
     * the flag.
     */
    private void loadMessages() {
        if (dbMessage == null) {
            dbMessage = new DbMessage(getActivity());
        }
        int size = adapter.getMessages().size();
        List<MessageBean> list = dbMessage.getMessagesPage(refreshing ? 0 : size);
        if (list == null || list.size() == 0) {
            layout.handleLoadResult(refreshing, 0);
        } else {
            layout.handleLoadResult(refreshing, list.size());
            if (refreshing) {
                adapter.setData(list);
            } else {
                adapter.addAll(list);
            }
            refreshing = false;
        }
    }

    private void setupRefresh() {
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
        layout.setRefreAndLoadListener(this);
    }

    private void setupRecycler() {
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts from an empty list; the adapter keeps this list as its backing store, and setData
        // clears and refills it.
        adapter = new PushMsgCenterAdapter(getActivity(), new ArrayList<MessageBean>());

        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onMessageClick(view, position);
            }
        });
        // The adapter is attached only after the swipe menu creator and the click listeners are in
        // place.
        recyclerView.setAdapter(adapter);
    }

    /**
     * On message click.
     *
     * @param view     the view
     * @param position the position
     */
    void onMessageClick(View view, int position) {
        // The message's read state is updated in memory and in the database, and the row is
        // redrawn before any navigation, so the read state changes even if opening a screen throws
        // below.
        MessageBean bean = adapter.getHeaderOffset(position);
        bean.isReaded = 1;
        dbMessage.markAsRead(bean.pkNo);
        adapter.notifyItemChanged(position);
        try {
            String title = bean.actionName;
            int actionId = bean.type;
            String targetId = bean.extra;
            // Current time in whole seconds, passed as timeCurrent to the game pages.
            long endTime = System.currentTimeMillis() / 1000;
            // Types 1 and 2 build a page URL from the base URL plus the user id, area id, account
            // number, the extra field as prizeId, and the time; 3 opens FlashSaleActivity; 4 to 7
            // pass extra to ActiveCommons. Any other type opens bean.url with the action name as
            // title when that URL is non-empty, and does nothing otherwise.
            if (actionId == 1) {//转盘游戏
                String urlTemplate = new StringBuffer(ApplicationUtil.getBaseUrl()).append(
                        "resources/activity/index.html#/zhuanpan?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s").toString();
                String url = String.format(urlTemplate, UserBusiness.getUserId(), UserBusiness.getUserAreaId(),
                                           UserBusiness.getAccountNum(), targetId, String.valueOf(endTime));
                WebHotActivity.startWebHot(getActivity(), url);
            } else if (actionId == 2) {//翻牌游戏
                String urlTemplate = new StringBuffer(ApplicationUtil.getBaseUrl()).append(
                        "resources/activity/index.html#/fanpai?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s")
                                                                          .toString();
                String url = String.format(urlTemplate, UserBusiness.getUserId(), UserBusiness.getUserAreaId(),
                                           UserBusiness.getAccountNum(), targetId, String.valueOf(endTime));
                WebHotActivity.startWebHot(getActivity(), url);
            } else if (actionId == 3) {//特价专场
                Intent intent = new Intent(getContext(), FlashSaleActivity.class);
                getContext().startActivity(intent);
            } else if (4 == actionId) {
                ActiveCommons.openSingleGift(getActivity(), targetId);
            } else if (5 == actionId) {
                ActiveCommons.openMixGift(getActivity(), targetId);
            } else if (6 == actionId) {
                ActiveCommons.openSingleDiscount(getActivity(), targetId);
            } else if (7 == actionId) {
                ActiveCommons.openMixDiscount(getActivity(), targetId);
            } else if (!TextUtils.isEmpty(bean.url)) {
                WebActivity.startWeb(getActivity(), bean.url, bean.actionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The Menu creator.
     */
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            createSwipeMenu(leftMenu, rightMenu, position);
        }
    };

    /**
     * On swipe menu click.
     *
     * @param bridge the bridge
     */
    void onSwipeMenuClick(SwipeMenuBridge bridge) {
        // The menu is closed first. The key is read for either direction, before the row is
        // removed, because the position no longer points at that message once it is deleted.
        bridge.closeMenu();
        final int direction = bridge.getDirection(); // 左侧还是右侧菜单.
        final int adapterPosition = bridge.getAdapterPosition();  // 菜单所在的Item在Adapter中的position.
        String key = adapter.getHeaderOffset(adapterPosition).pkNo;
        // Only the right-side menu deletes: the row leaves the database, then the adapter's
        // backing list, and notifyItemRemoved lets the list animate just that row.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {//delete the pos
            dbMessage.deleteMessage(key);
            adapter.getMessages().remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
        }
    }

    /**
     * Create swipe menu.
     *
     * @param leftMenu  the left menu
     * @param rightMenu the right menu
     * @param position  the position
     */
    void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // The item width comes from a dimension resource run through UnitUtils.convertPx; the text
        // size comes from 20 run through UnitUtils.convertDp.
        int width = getResources().getDimensionPixelOffset(R.dimen.DIMEN_50_0PX);
        width = UnitUtils.convertPx(getActivity(), width);
        int textSize = UnitUtils.convertDp(getActivity(), 20.0F);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackgroundColor(Color.parseColor("#ff7847"))
                .setImage(R.mipmap.ic_standard_close).setTextColor(Color.WHITE).setTextSize(textSize)
                .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        // The delete item is added only to the right menu, which matches the RIGHT_DIRECTION check
        // in onSwipeMenuClick.
        rightMenu.addMenuItem(deleteItem);
    }

    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge bridge) {
            onSwipeMenuClick(bridge);
        }
    };

    @Override
    public void onLoadMore() {
        // Appends the next page after the rows already shown.
        refreshing = false;
        loadMessages();
    }

    /**
     * Create item decoration recycler view . item decoration.
     *
     * @return the recycler view . item decoration
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {


            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets the spacing on its left, top and right with none at the bottom, so
                // the gap between two rows comes from the lower row's top offset.
                int spacing = getResources().getDimensionPixelOffset(R.dimen.DIMEN_30_0PX);
                outRect.set(spacing, spacing, spacing, 0);
            }
        };
    }

    /**
     * Reload messages.
     */
    public void reloadMessages() {
        // Restarts from offset 0; the broadcast receiver uses this.
        refreshing = true;
        loadMessages();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        loadMessages();
    }

    class MyBroadCastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the action "com.jpush.recpushmsg" reloads the list from the first
            // page.
            reloadMessages();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must exist before getRecycleView. setupRecycler must run before onRefresh,
        // because loadMessages reads the adapter and the layout.
        layout = new NormalPushAndLoadMoreLayout(getActivity());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = layout.getRecycleView();
        recyclerView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        setupRecycler();
        registerReceiver2();
        setupRefresh();
        // Fills the list from the database for the first time as a refresh.
        onRefresh();
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerReceiver2 attached to the activity, so broadcasts
        // stop reaching this fragment.
        getActivity().unregisterReceiver(receiver);
    }
}
