/*
 * Shows a list of hot promotional activities fetched from the server and lets the user narrow it
 * by activity type and by vendor through a popup. onResume loads the list, fills the fixed type
 * entries and loads the vendors; onActivesLoaded parses the reply and rebuilds the RecyclerView
 * adapter. The title-bar filter button opens a CommonPopupWindow whose views are wired in
 * getChildView. Item taps there record selections keyed by position, and confirm turns them into
 * comma-joined filter strings before reloading the list. onStop drops selections, filters and type
 * entries, so each return to the screen starts unfiltered.
 */
package com.welribex.bclient.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.active.ActiveCommons;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.adapter.ActiveListAdapter;
import com.welribex.bclient.bean.HotActiveTypeBean;
import com.welribex.bclient.bean.HotActiveVendorsBean;
import com.welribex.bclient.bean.HotActiviteBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.RyHelper;
import com.welribex.bclient.utils.ScreenUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.AutoFlowLayout;
import com.welribex.bclient.view.CommonPopupWindow;
import com.welribex.bclient.view.FlowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HotActiveActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {
    @Bind(R.id.ry_main_hotactive)
    NormalPushAndLoadMoreLayout mLayout;
    @Bind(R.id.rl_hotactive_title)
    RelativeLayout rl_hotactive_title; // 标题栏
    @Bind(R.id.tv_overage_rule)
            TextView tv_overage_rule;
    @Bind(R.id.rl_resultlist_nodata)    // 没数据布局
            RelativeLayout rlNoData;
    RecyclerView recyclerView;
    // 适配器
    private ActiveListAdapter adapter;
    /**
     * Replaced by a freshly parsed list on each successful load, so the adapter has to be rebuilt
     * against it rather than notified.
     */
    private List<HotActiviteBean> hotActives = new ArrayList<>();
    private List<HotActiveVendorsBean> vendors = new ArrayList<>();
    private List<HotActiveTypeBean> activeTypes = new ArrayList<>();
    private CommonPopupWindow popupWindow;
    // 已选活动类型
    private Map<Integer, String> selectedTypeIds = new HashMap<>();
    // 供应商
    private Map<Integer, String> selectedVendorIds = new HashMap<>();
    private LayoutInflater inflater;
    private RyHelper ryHelper = new RyHelper();
    /**
     * spaceWidth receives RyHelper's top offset and spaceHeight its first position; both are
     * passed to restorePosition with spaceHeight first.
     */
    private int spaceWidth = 0;
    private int spaceHeight = 0;
    /**
     * Comma-joined ids built by applyFilters and sent with every list request; an empty string
     * means no filter.
     */
    private String typeFilter = "";
    private String vendorFilter = "";

    private void initViews() {
        recyclerView = mLayout.getRecycleView();
        // Refresh and load-more are turned off, so the list changes only through onResume and
        // confirmed filters.
        mLayout.setEnableLoadMore(false);
        mLayout.setEnableRefresh(false);
        mLayout.setBackgroundColor(getResources().getColor(R.color.red_ff0844));
        inflater = LayoutInflater.from(this);
    }

    @OnClick({R.id.ib_overage_left, R.id.tv_overage_rule})
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ib_overage_left:
                finish();
                break;
            case R.id.tv_overage_rule:
                // A new popup is built only when none is showing, so a second tap while it is open
                // does nothing.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    int[] location = new int[2];
                    rl_hotactive_title.getLocationOnScreen(location);
                    int top = location[1];
                    // The popup fills the space from the title bar's top to the bottom of the
                    // screen; for example, a 1920 px screen with the title at y = 72 gives a
                    // height of 1848.
                    int height = ScreenUtil.getInstance(this).getScreenHeight() - top;
                    popupWindow = new CommonPopupWindow.Builder(this)
                            .setView(R.layout.popupwindow_selection)
                            .setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT, height)
                            .setViewOnclickListener(this)
                            .setOutsideTouchable(true)
                            .create();
                    // Above API 23 the popup is placed explicitly just under the title bar (top
                    // plus title height); older versions anchor it as a drop-down of the title
                    // bar.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        popupWindow.showAtLocation(rl_hotactive_title, Gravity.NO_GRAVITY, 0, top + rl_hotactive_title.getHeight());
                    } else {
                        popupWindow.showAsDropDown(rl_hotactive_title);
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotactive);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Runs on every return to the screen, so the list and vendors are fetched again each time,
     * while initActiveTypes rebuilds its entries only after onStop has cleared them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 加载活动列表
        loadActives();
        // 初始化活动类型
        initActiveTypes();
        //加载供应商信息
        loadVendors();
    }

    /**
     * 加载活动
     */
    private void loadActives() {
        // Sends the current typeFilter and vendorFilter together with the user's id, name and area
        // id; a progress dialog is passed along with the request.
        RESTApiImpl.getHotActives(UserBusiness.getUserId(), UserBusiness.getUserName(), UserBusiness.getUserAreaId(), typeFilter, vendorFilter, PBUtil.createProgressDialog(this))
                .subscribe(result -> onActivesLoaded(result), error -> T.show(R.string.error_server));
    }

    /**
     * 活动加载结果，展示到界面上
     */
    void onActivesLoaded(CommonResultArray result) {
        if (result.code == 200) {
            hotActives.clear();
            // On success the old entries are cleared first, so a reply without a jsonArray leaves
            // the list empty and shows the no-data layout.
            if (result.jsonArray != null) {
                hotActives = JSONUtils.fromJsonList(result.jsonArray.toString(), new TypeToken<ArrayList<HotActiviteBean>>() {
                });
                // Must follow the parse, because hotActives now points at a new list and only a
                // new adapter is built on it.
                initRecyclerView();
            }
            if (hotActives.size() == 0) {
                mLayout.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            } else {
                rlNoData.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Any non-200 code empties the list and rebuilds the adapter on it, so entries from an
            // earlier load are no longer shown.
            hotActives.clear();
            initRecyclerView();
            mLayout.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化活动类型
     */
    private void initActiveTypes() {
        // Keeps the entries, and the checked flags on them, across resumes until onStop clears the
        // list.
        if (!activeTypes.isEmpty()) {
            return;
        }
        HotActiveTypeBean lottery = new HotActiveTypeBean();
        // One entry carries both lottery codes, so selecting it filters for wheel and flop
        // activities together.
        lottery.setId("LUCKY_WHEEL,LUCKY_FLOP");
        lottery.setName("抽奖");
        activeTypes.add(lottery);

        HotActiveTypeBean hotActive1 = new HotActiveTypeBean();
        hotActive1.setId("WEBPROMDA");
        hotActive1.setName("单品打折");
        activeTypes.add(hotActive1);

        HotActiveTypeBean hotActive4 = new HotActiveTypeBean();
        hotActive4.setId("WEBPROMHA");
        hotActive4.setName(" 混搭打折");
        activeTypes.add(hotActive4);

        HotActiveTypeBean hotActive2 = new HotActiveTypeBean();
        hotActive2.setId("WEBPROMDB");
        hotActive2.setName("单品买赠");
        activeTypes.add(hotActive2);

        HotActiveTypeBean hotActive3 = new HotActiveTypeBean();
        hotActive3.setId("WEBPROMHB");
        hotActive3.setName("混搭买赠");
        activeTypes.add(hotActive3);

    }

    /**
     * 设置recycleView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ryHelper.attachScrollListener(recyclerView);
        spaceWidth = ryHelper.getTopOffset();
        spaceHeight = ryHelper.getFirstPosition();
        ryHelper.restorePosition(recyclerView, spaceHeight, spaceWidth);
        adapter = new ActiveListAdapter(this, hotActives);
        adapter.setOnItemClickListener((ActiveListAdapter.OnAdapterItemClickListener) this::onActiveItemClick);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 点击活动跳转活动详情
     */
    void onActiveItemClick(int pos) {
        // pos is the adapter position, so it indexes the same hotActives list the adapter was
        // built on.
        onActiveClick(hotActives.get(pos));
    }

    private void onActiveClick(HotActiviteBean bean) {
        String code = bean.code;
        // Current time in whole seconds, sent as timeCurrent; for example, 12345678 ms becomes
        // 12345.
        long systemTime = System.currentTimeMillis() / 1000L;
        // The four WEBPROM codes open native screens by bean.id; the two lottery codes open a web
        // page instead, and any other code leaves the click without effect.
        if (code.equals("WEBPROMDA")) {         // 单品打折
            ActiveCommons.openSingleDiscount(this, bean.id);
        } else if (code.equals("WEBPROMDB")) { // 单品买赠
            ActiveCommons.openSingleGift(this, bean.id);
        } else if (code.equals("WEBPROMHA")) { // 混搭打折
            ActiveCommons.openMixDiscount(this, bean.id);
        } else if (code.equals("WEBPROMHB")) { // 混搭买赠
            ActiveCommons.openMixGift(this, bean.id);
        } else if (code.equals("LUCKY_WHEEL")) { // 转盘
            StringBuffer buffer = new StringBuffer(ApplicationUtil.getBaseUrl());
            buffer.append("resources/activity/index.html#/zhuanpan?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s");
            // Placeholders are filled in order: user id, area id, user name, the bean's id as
            // prizeId, and the seconds timestamp.
            String wheelUrl = String.format(buffer.toString(), UserBusiness.getUserId(), UserBusiness.getUserAreaId(), UserBusiness.getUserName(), bean.getId(), String.valueOf(systemTime));
            WebHotActivity.startWebHot(this, wheelUrl);
        } else if (code.equals("LUCKY_FLOP")) { // 翻牌
            StringBuffer buffer = new StringBuffer(ApplicationUtil.getBaseUrl());
            buffer.append("resources/activity/index.html#/fanpai?userNo=%s&areaId=%s&userName=%s&prizeId=%s&timeCurrent=%s");
            String pokerUrl = String.format(buffer.toString(), UserBusiness.getUserId(), UserBusiness.getUserAreaId(), UserBusiness.getUserName(), bean.getId(), String.valueOf(systemTime));
            WebHotActivity.startWebHot(this, pokerUrl);
        }
    }

    /**
     * 获取供应商
     */
    private void loadVendors() {
        RESTApiImpl.getHotActiveVendors(UserBusiness.getUserId(), UserBusiness.getUserName(), UserBusiness.getUserAreaId(), null)
                .subscribe(result -> onVendorsLoaded(result), error -> T.show(R.string.error_server));
    }

    /**
     * 操作供应商结果
     */
    void onVendorsLoaded(CommonResultArray result) {
        // A failed or empty reply keeps the previous vendors list, so the popup still shows
        // vendors from an earlier load.
        if (result.code == 200 && result.jsonArray != null) {
            vendors = JSONUtils.fromJsonList(result.jsonArray.toString(), new TypeToken<ArrayList<HotActiveVendorsBean>>() {
            });
        }
    }

    @Override
    public void getChildView(View view, int layoutId) {
        switch (layoutId) {
            case R.layout.popupwindow_selection:
                View blankView = view.findViewById(R.id.view_pop_blank);
                AutoFlowLayout autoFlowLayout1 = (AutoFlowLayout) view.findViewById(R.id.flowlayout_active_type);
                AutoFlowLayout autoFlowLayout2 = (AutoFlowLayout) view.findViewById(R.id.flowlayout_active_shop);
                TextView tv_confirm = (TextView) view.findViewById(R.id.tv_active_pop_confirm);
                TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
                // Tapping the blank area below the filter panel closes the popup without applying
                // anything.
                blankView.setOnClickListener(this::onPopupCancel);
                // Each type chip is drawn from its bean's checked flag, so reopening the popup
                // shows the earlier selection in white and selected state.
                autoFlowLayout1.setAdapter(new FlowAdapter(activeTypes) {
                    @Override
                    public View getView(int pos) {
                        View view = inflater.inflate(R.layout.item_pop_item_active_name, null);
                        TextView tvName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                        tvName.setText(activeTypes.get(pos).getName());
                        if (activeTypes.get(pos).isActiveCheck()) {
                            tvName.setTextColor(getResources().getColor(R.color.white));
                            tvName.setSelected(true);
                        } else {
                            tvName.setTextColor(getResources().getColor(R.color.black_424242));
                            tvName.setSelected(false);
                        }
                        return view;
                    }
                });
                autoFlowLayout1.setOnItemClickListener(this::onTypeItemClick);
                autoFlowLayout2.setAdapter(new FlowAdapter(vendors) {
                    @Override
                    public View getView(int pos) {
                        View view = inflater.inflate(R.layout.item_pop_item_active_name, null);
                        TextView tvName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                        tvName.setText(vendors.get(pos).name);
                        if (vendors.get(pos).isChecked()) {
                            tvName.setTextColor(getResources().getColor(R.color.white));
                            tvName.setSelected(true);
                        } else {
                            tvName.setTextColor(getResources().getColor(R.color.black_424242));
                            tvName.setSelected(false);
                        }
                        return view;
                    }
                });
                autoFlowLayout2.setOnItemClickListener(this::onVendorItemClick);
                tv_confirm.setOnClickListener(this::onConfirmClick);
                // Reset clears the chips and selections in the popup but does not reload the list;
                // the old filter strings stay in effect until confirm.
                tv_del.setOnClickListener((view1) -> resetFilters(autoFlowLayout1, autoFlowLayout2, view1));
                break;
        }
    }

    /**
     * 取消popupwindow
     */
    void onPopupCancel(View view) {
        popupWindow.dismiss();
    }

    /**
     * 点击供应商
     */
    void onVendorItemClick(int pos, View view) {
        // The branch follows the chip's current selected state; for example, a selected chip at
        // position 1 stores 1 mapped to that vendor's id, and an unselected one removes key 1.
        TextView tvName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
        if (tvName.isSelected()) {
            selectedVendorIds.put(pos, vendors.get(pos).id);
            tvName.setTextColor(getResources().getColor(R.color.white));
            vendors.get(pos).setChecked(true);
        } else {
            selectedVendorIds.remove(pos);
            tvName.setTextColor(getResources().getColor(R.color.black_424242));
            vendors.get(pos).setChecked(false);
        }

    }
    void onTypeItemClick(int pos, View view) {
        TextView tvName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
        if (tvName.isSelected()) {
            // Tapping the chip at position 1 while it is selected records 1 mapped to WEBPROMDA
            // and marks that bean, so getChildView draws it as checked next time.
            selectedTypeIds.put(pos, activeTypes.get(pos).getId());
            activeTypes.get(pos).setActiveCheck(true);
            tvName.setTextColor(getResources().getColor(R.color.white));
        } else {
            selectedTypeIds.remove(pos);
            activeTypes.get(pos).setActiveCheck(false);
            tvName.setTextColor(getResources().getColor(R.color.black_424242));
        }

    }
    void onConfirmClick(View view) {
        // Filters are rebuilt and the reload is started before the popup closes.
        applyFilters();
        popupWindow.dismiss();
    }

    /**
     * 应用供应商，活动条件筛选
     */
    private void applyFilters() {
        // Both strings are rebuilt from scratch, so chips deselected since the last confirm are
        // dropped from the filter.
        typeFilter = "";
        vendorFilter = "";
        Iterator<Map.Entry<Integer, String>> typeIter = selectedTypeIds.entrySet().iterator();
        while (typeIter.hasNext()) {
            Map.Entry<Integer, String> entry = typeIter.next();
            if ("LUCKYDRAW".equals(entry.getValue())) {
                // Each id is appended with a trailing comma in the map's iteration order; for
                // example, WEBPROMDA and WEBPROMHB give "WEBPROMDA,WEBPROMHB," before trimming.
                typeFilter += "LUCKY_WHEEL,LUCKY_FLOP,";
            } else {
                typeFilter += entry.getValue() + ",";
            }
        }
        Iterator<Map.Entry<Integer, String>> vendorIter = selectedVendorIds.entrySet().iterator();
        while (vendorIter.hasNext()) {
            Map.Entry<Integer, String> entry = vendorIter.next();
            vendorFilter += entry.getValue() + ",";
        }
        // Removes the last trailing comma; with nothing selected the string stays empty and no
        // filter is sent.
        if (!TextUtils.isEmpty(typeFilter)) {
            typeFilter = typeFilter.substring(0, typeFilter.length() - 1);
        }
        if (!TextUtils.isEmpty(vendorFilter)) {
            vendorFilter = vendorFilter.substring(0, vendorFilter.length() - 1);
        }
        // 加载活动列表
        loadActives();
    }
    void resetFilters(AutoFlowLayout autoFlowLayout1, AutoFlowLayout autoFlowLayout2, View view1) {
        autoFlowLayout1.clearViews();
        autoFlowLayout2.clearViews();
        selectedTypeIds.clear();
        selectedVendorIds.clear();
        for (int i = 0; i < activeTypes.size(); i++) {
            activeTypes.get(i).setActiveCheck(false);
        }
        for (int i = 0; i < vendors.size(); i++) {
            vendors.get(i).setChecked(false);
        }
        // The replacement adapters set only the names, so every chip starts in its default
        // unselected look after a reset.
        autoFlowLayout1.setAdapter(new FlowAdapter(activeTypes) {
            @Override
            public View getView(int pos) {
                View view = inflater.inflate(R.layout.item_pop_item_active_name, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                tvName.setText(activeTypes.get(pos).getName());
                return view;
            }
        });
        autoFlowLayout2.setAdapter(new FlowAdapter(vendors) {
            @Override
            public View getView(int pos) {
                View view = inflater.inflate(R.layout.item_pop_item_active_name, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                tvName.setText(vendors.get(pos).name);
                return view;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Selections, filters and type entries are dropped here; onResume rebuilds the type entries.
        selectedTypeIds.clear();
        selectedVendorIds.clear();
        activeTypes.clear();
        typeFilter = "";
        vendorFilter = "";
    }
}
