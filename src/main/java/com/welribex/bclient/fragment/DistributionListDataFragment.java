/*
 * Shows one tab of distribution records filtered by status, pages through them, and lets the user
 * toggle, unbind, delete or open each record on a map. newInstance stores the tab position,
 * onCreate turns it into statusType and a fresh PaginationInfo, and onCreateView binds the views,
 * builds the list and sends the first request. The scroll listener requests further pages. Each
 * loadPage result ends in onPageLoaded or onPageFailed, which share pageInfo, pageNoBeforeNext and
 * the loadingNextPage gate. Row buttons call deleteItem or updateShopStatus, whose results edit
 * the adapter at the row's index.
 */
package com.welribex.bclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.SelectMapActivity;
import com.welribex.bclient.adapter.DistributionListAdapter;
import com.welribex.bclient.bean.DistributionInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionListDataFragment extends BaseFragment {

    public static final String POSITION_ARG = "position";

    @Bind(R.id.fr_dis_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.fr_dis_list_null)
    RelativeLayout mDisListNull;
    @Bind(R.id.fr_dis_null_image)
    TextView vNullTv;

    private LinearLayoutManager layoutManager;
    private View rootView;

    /**
     * Last row index the layout manager reported as visible on the latest scroll; it is read only
     * by the scroll check.
     */
    private int lastVisiblePosition;
    /**
     * Gate for paging. It is cleared before a next-page request and set back to true when that
     * request ends, so at most one page request runs at a time.
     */
    private boolean loadingNextPage = true;
    /**
     * Page number from before the latest next-page advance, kept so onPageFailed can put pageInfo
     * back when that page fails.
     */
    private int pageNoBeforeNext;

    private int statusType = 0;//0:启用 1:禁用 2:待审核
    private DistributionListAdapter adapter;
    /**
     * Paging cursor shared by the scroll listener, loadPage, onPageLoaded and refreshList; pageNo
     * is advanced before a request and restored if it fails.
     */
    private PaginationInfo pageInfo;

    /**
     * The position becomes statusType in onCreate and selects both the row button mode
     * (getStatusFlag) and the server filter (getStatusParam).
     */
    public static DistributionListDataFragment newInstance(int position){
        DistributionListDataFragment fragment = new DistributionListDataFragment();
        Bundle data = new Bundle();
        data.putInt(POSITION_ARG,position);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Uses the bound views and statusType, so it must run after ButterKnife.bind and after
     * onCreate, as onCreateView does.
     */
    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new DistributionListAdapter(getStatusFlag(statusType));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = adapter.getItemCount();
                    // Fires when more pages remain, the last visible row is within four of the
                    // end, and the scroll moves toward the end. Example: with 20 rows, a visible
                    // index of 16 passes because 16 >= 20 - 4.
                    if (pageInfo.pageNo != pageInfo.getTolalPages() && lastVisiblePosition >= itemCount - 4
                            && dy > 0) { //上拉时加载更多
                        if (loadingNextPage) {
                            loadingNextPage = false;
                            // The old page number is saved before advancing, so a failed request
                            // can put the cursor back.
                            pageNoBeforeNext = pageInfo.pageNo;
                            pageInfo.toNextPageNo();
                            loadPage(pageInfo);
                        }
                    }
                }
            }
        });

        adapter.setOnButtonClick(new DistributionListAdapter.OnButtonClick() {
            @Override
            public void onNoClick(DistributionInfo distributionInfo, int index){
                // The button's meaning follows the tab, not the row. On the "N" tab it deletes the
                // record; on the "Y" tab it sends status "X" with no button, because
                // onStatusUpdated never touches the button for "X". Other tabs do nothing.
                if("N".equals(getStatusFlag(statusType))){ // 待删除
                    deleteItem(distributionInfo,index);
                } else if("Y".equals(getStatusFlag(statusType))){ // 取消绑定
                    updateShopStatus(distributionInfo,"X",index,null);
                }
            }

            @Override
            public void onOkClick(DistributionInfo distributionInfo, int index, Button btnName){
                // Toggles by the row's own flag and passes the pressed button so onStatusUpdated
                // can relabel it; any other flag is ignored.
                if("Y".equals(distributionInfo.shopStatusFlg)){ // 禁用
                    updateShopStatus(distributionInfo,"N",index,btnName);
                }else if("N".equals(distributionInfo.shopStatusFlg)){ // 启用
                    updateShopStatus(distributionInfo,"Y",index,btnName);
                }
            }
        });

        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<DistributionInfo>() {
            @Override
            public void onItemClick(View view, DistributionInfo distributionInfo) {
                // Rows on the "R" tab do not open. An empty latitude or longitude is sent as 0, so
                // a row with neither opens at (0, 0).
                if(!"R".equals(getStatusFlag(statusType))){ //待审核不能点击查看列表
                    Intent intent = new Intent(getActivity(), SelectMapActivity.class);
                    intent.putExtra("type",0);
                    intent.putExtra("latLng", new LatLng(
                            Double.parseDouble(TextUtils.isEmpty(distributionInfo.latitude) ? "0" : distributionInfo.latitude),
                            Double.parseDouble(TextUtils.isEmpty(distributionInfo.longitude) ? "0" : distributionInfo.longitude)));
                    intent.putExtra("info", distributionInfo);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Removes row i only when the server answers code 200; any other code leaves the list
     * unchanged and shows no message.
     */
    void onRemoveResult(int i, CommonResult result) {
        if (result.getCode() == 200) {
            adapter.removeDistribution(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments statusType stays 0, which is the "Y" flag and the "1" filter.
            statusType = (Integer) getArguments().get(POSITION_ARG);
        }
        // Created here so it exists before onCreateView starts the scroll listener and the initial
        // loadPage.
        pageInfo = new PaginationInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_distribution, container, false);
        // Binding must come before initRecyclerView, which dereferences mRecyclerView.
        ButterKnife.bind(this,rootView);
        initRecyclerView();

        // Initial request for whatever page pageInfo holds; onPageLoaded decides from pageNo
        // whether the result replaces the rows or is appended.
        loadPage(pageInfo);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; showListOrEmpty checks mRecyclerView because responses can arrive
        // after the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Sends the paging values plus a filter of the logged-in account and the tab's status code;
     * totalcount is always "0". Success goes to onPageLoaded, while a network error shows a toast
     * and then goes to onPageFailed.
     */
    public void loadPage(final PaginationInfo pageInfo) {
        Map<String, String> pageParam = new HashMap<>();
        pageParam.put("pageno", String.valueOf(pageInfo.pageNo));
        pageParam.put("pagesize", String.valueOf(pageInfo.pageSize));
        pageParam.put("totalcount","0");

        Map<String, String> filterParam = new HashMap<>();
        filterParam.put("username", UserBusiness.getAccountNum());
        filterParam.put("status",getStatusParam(statusType));

        RESTApiImpl.getB2cappLmReqList(pageParam,
                filterParam, PBUtil.createProgressDialog(getActivity()))
                .subscribe(result -> onPageLoaded(pageInfo, result), throwable -> {
                    T.show(R.string.error_server);
                    onPageFailed(pageInfo);
                });
    }

    /**
     * Rolls back only a next-page request: the gate is false only between a scroll trigger and
     * that request's end, and page 1 needs no rollback. Example: page 2 advanced to 3 fails, so
     * pageNo returns to 2 and the gate reopens, and the next qualifying scroll asks for page 3
     * again.
     */
    private void onPageFailed(PaginationInfo pageInfo) {
        if (!loadingNextPage && pageInfo.pageNo > 1) {
            pageInfo.pageNo = pageNoBeforeNext;
            loadingNextPage = true;
        }
    }
    /**
     * On code 200 the list is shown; page 1 replaces the adapter's rows and later pages append. A
     * response without "List" leaves the rows as they were, and the gate reopens even when parsing
     * throws. On any other code, only a first-page failure shows the empty view with the server
     * message.
     */
    void onPageLoaded(final PaginationInfo pageInfo, CommonResult result) {
        if (result.getCode() == 200) {
            this.pageInfo = pageInfo;
            showList(true);
            try {
                JSONObject data = result.getData();
                if (data.has("List")) {
                    List<DistributionInfo> listdis = JSONUtils.fromJsonList(data.getJSONArray("List").toString(),new TypeToken<List<DistributionInfo>>(){});
                    if (this.pageInfo.pageNo > 1) {
                        adapter.addDistributions(listdis);
                    } else {
                        adapter.resetDistributions(listdis);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadingNextPage = true;
        } else {
            if (this.pageInfo.pageNo == 1) {
                showListOrEmpty(false,result.getMsg());
            }
            onPageFailed(pageInfo);
        }
    }

    /**
     * Deletes by the record's pkNO; a network error only shows a toast and the row stays.
     */
    public void deleteItem(final DistributionInfo distributionInfo, final int i){

        Map<String, String> params = new HashMap<>();
        params.put("pkno", distributionInfo.pkNO);

        RESTApiImpl.deleteB2cappLmReq(params, PBUtil.createProgressDialog(getActivity()))
                .subscribe(result -> onRemoveResult(i, result), throwable -> {
                    T.show(R.string.error_server);
                });
    }
    /**
     * Sends the record's uuid with the new status "Y", "N" or "X"; btnName is null for "X".
     */
    public void updateShopStatus(final DistributionInfo distributionInfo, final String status,final int index,final Button btnName){

        Map<String, String> params = new HashMap<>();
        params.put("uuid", distributionInfo.uuid);
        params.put("status", status);

        RESTApiImpl.updateLmShop(params, PBUtil.createProgressDialog(getActivity()))
               .subscribe(result -> onStatusUpdated(distributionInfo,status,index,btnName, result),
                       throwable -> {
                           T.show(R.string.error_server);
                       });
    }
    /**
     * On code 200 the row's flag and adapter entry are updated first. Then "Y" and "N" relabel the
     * pressed button and "X" removes the row. A non-200 code shows the server message and changes
     * nothing.
     */
    void onStatusUpdated(DistributionInfo distributionInfo, final String status,final int index,final Button btnName, CommonResult result) {
        if (result.getCode() == 200) {
            distributionInfo.shopStatusFlg = status;
            adapter.setDistribution(distributionInfo,index);
            if("Y".equals(status)){ // 启用
                btnName.setText("启用");
            }else if("N".equals(status)){ // 禁用
                btnName.setText("禁用");
            }else if ("X".equals(status)){ // 解绑
                adapter.removeDistribution(index);
            }
        }else {
            T.show(result.getMsg());
        }
    }

    public void showList(boolean toShow) {
        showListOrEmpty(toShow,null);
    }
    /**
     * desc replaces the empty-state text only when it is non-empty, so a null or blank message
     * keeps the previous text.
     */
    public void showListOrEmpty(boolean toShow,String desc) {
        if (mRecyclerView == null) {
            return;
        }
        if(toShow){
            mRecyclerView.setVisibility(View.VISIBLE);
            mDisListNull.setVisibility(View.GONE);
        }else {
            mRecyclerView.setVisibility(View.GONE);
            mDisListNull.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(desc)){vNullTv.setText(desc);}
        }
    }

    /**
     * Maps the tab position to the flag used by the adapter and the click handlers: 0 to "Y", 1 to
     * "N", 2 to "R", any other value to "".
     */
    public String getStatusFlag(int position){
        return  (position == 0) ? "Y" :
                (1 == position) ? "N" :
                        (2 == position) ? "R" : "";
    }

    /**
     * Same tab mapping for the server status filter: 0 to "1", 1 to "2", 2 to "3", any other
     * position to "0".
     */
    public String getStatusParam(int position){
        return  (position == 0) ? "1" :
                (1 == position) ? "2" :
                        (2 == position) ? "3" : "0";
    }
    /**
     * Setting pageNo to 1 makes onPageLoaded replace the rows instead of appending them.
     */
    public void refreshList(){
        pageInfo.pageNo = 1;
        loadPage(pageInfo);
    }
}
