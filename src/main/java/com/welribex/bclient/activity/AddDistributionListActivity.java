/*
 * Shows a paged list of distribution points within a fixed 5000 range of the user's stored
 * position, loaded through RESTApiImpl.searchLmMas. onCreate binds the views, sets up the list and
 * its scroll listener, creates pageInfo and loads page 1. Scrolling near the bottom advances
 * pageInfo and requests the next page. The search button switches between keyword search and the
 * plain listing, and both restart at page 1. showResult appends later pages and replaces the list
 * for page 1, while canLoadMore and restorePagingAfterFailure keep the page counter in line with
 * the data actually shown.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.AddDistributionListAdapter;
import com.welribex.bclient.bean.AddDistributionListInfo;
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

public class AddDistributionListActivity extends BaseActivity {

    @Bind(R.id.ac_search_contenet_ed)
    EditText vSearch;

    @Bind(R.id.ac_dis_recycler_view)
    RecyclerView vListView;
    @Bind(R.id.ac_dis_list_null)
    RelativeLayout vRl;
    @Bind(R.id.ac_dis_null_image)
    TextView vNoDate;

    @Bind(R.id.ac_search_back)
    ImageView mBack;

    private AddDistributionListAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Last visible adapter position, written on each scroll event and compared against the item
     * count.
     */
    private int lastVisiblePosition;
    /**
     * Cleared when a next-page request starts and set again by showResult or
     * restorePagingAfterFailure, so only one page request is in flight at a time.
     */
    private boolean canLoadMore = true;

    /**
     * Decides whether paging and refresh call the keyword search or the plain listing.
     */
    private boolean searching = false;
    // 每一页的数量, 分页请求数据
    private PaginationInfo pageInfo;
    private String longitude;
    private String latitude;
    /**
     * Read only while searching is true; it keeps its old value after the search box is cleared.
     */
    private String searchKeyword;
    /**
     * Needs the views already bound. pageInfo is assigned only after this call in onCreate, and
     * the scroll callback is the only code here that reads it.
     */
    public void initList() {
        layoutManager = new LinearLayoutManager(this);
        vListView.setLayoutManager(layoutManager);
        vListView.setHasFixedSize(true);
        adapter = new AddDistributionListAdapter();
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AddDistributionListInfo>() {
            @Override
            public void onItemClick(View view, AddDistributionListInfo item) {
                Intent intent = new Intent(AddDistributionListActivity.this, SelectMapActivity.class);
                intent.putExtra("type", 1);
                // Empty coordinates become 0, and LatLng takes latitude first. A non-empty value
                // that is not a number makes parseDouble throw.
                intent.putExtra("latLng", new LatLng(Double.parseDouble(TextUtils.isEmpty(item.latitude) ? "0" : item.latitude), Double.parseDouble(TextUtils.isEmpty(item.longitude) ? "0" : item.longitude)));
                intent.putExtra("info", item);
                intent.putExtra("address", TextUtils.isEmpty(item.lmName)?"":item.lmName);
                startActivity(intent);
            }
        });
        vListView.setAdapter(adapter);
        vListView.setItemAnimator(new DefaultItemAnimator());
        // The row's button opens the add screen directly, while a tap on the row itself opens the
        // map screen.
        adapter.setOnButtonClickListener(info -> {
            openDistribution(info);
        });
        vListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //lastVisibleItem >= totalItemCount - 4 表示剩下4个item自动加载
                // dy > 0 表示向下滑动
                if (adapter != null) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int dealerItemCount = adapter.getItemCount();
                    // Paging stops on the last page. For example, when pageNo is 3 and
                    // getTolalPages returns 3, no request is made.
                    if (pageInfo.pageNo != pageInfo.getTolalPages()) {
                        // With 20 items, loading starts once position 16 or later is visible while
                        // the list moves down (dy > 0).
                        if (lastVisiblePosition >= dealerItemCount - 4 && dy > 0 && canLoadMore) {
                            // Blocks further requests from later scroll events until the
                            // response or its failure re-enables loading.
                            canLoadMore = false;
                            pageInfo.toNextPageNo();
                            if(searching){
                                fetchListByName(pageInfo,longitude,latitude,searchKeyword);
                            }else{
                                fetchList(pageInfo,longitude,latitude);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Code 200 is success. pageNo above 1 appends items and page 1 replaces them. A missing "List"
     * key leaves the adapter unchanged, and canLoadMore is re-enabled even if parsing throws.
     */
    void showResult(CommonResult result) {
        if (result.getCode() == 200) {
            showContent(true);
            try {
                JSONObject jo = result.getData();
                if(jo.has("List")){
                    List<AddDistributionListInfo> items = JSONUtils.fromJsonList(jo.getJSONArray("List").toString(), new TypeToken<List<AddDistributionListInfo>>() {
                    });
                    if (pageInfo.pageNo > 1) {
                        adapter.addItems(items);
                    } else {
                        adapter.replaceItems(items);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            canLoadMore = true;
        } else {
            // A non-200 reply hides the whole list, even for a later page, and shows the empty
            // panel with the server message if there is one.
            showContentOrEmpty(false, result.getMsg());
            restorePagingAfterFailure();
        }
    }

    /**
     * The plain listing is the same request with an empty name filter.
     */
    public void fetchList(PaginationInfo pageInfo,String longitude, String latitude) {
        fetchListByName(pageInfo, longitude,  latitude, "");

    }

    /**
     * Paging values travel as a JSON string with totalcount fixed at "0", and the filters go as a
     * separate map. Success goes to showResult; a network error shows a toast and rolls back
     * paging.
     */
    public void fetchListByName(PaginationInfo pageInfo,String longitude, String latitude, String name) {
        //pageno: string; //页码
        //        pagesize: string; //每页数量
        //        lmname: string; //流通点名称
        //        longitude: string; //经度
        //        latitude: string; //纬度
        //        range: string; //范围(米)
        Map paneInfoMap = new HashMap();
        paneInfoMap.put("pageno", String.valueOf(pageInfo.pageNo));
        paneInfoMap.put("pagesize", String.valueOf(pageInfo.pageSize));
        paneInfoMap.put("totalcount", "0");

        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("lmname", name);
        reqParamsMap.put("longitude", longitude);
        reqParamsMap.put("latitude", latitude);
        reqParamsMap.put("range", "5000");//默认5K

        String paneInfoJsonString = new Gson().toJson(paneInfoMap);
        RESTApiImpl.searchLmMas(
                paneInfoJsonString,
                reqParamsMap,
                PBUtil.createProgressDialog(this))

                .subscribe((result) -> {
                    showResult(result);
                }, (error) -> {
                    T.show(R.string.error_server);
                    restorePagingAfterFailure();
                });

    }

    /**
     * Undoes a page advance that failed. For example, a scroll moves pageNo from 2 to 3 and the
     * request fails, so pageNo returns to 2 and the next scroll asks for page 3 again. Nothing is
     * decremented when no load was pending or on page 1.
     */
    private void restorePagingAfterFailure() {
        if (!canLoadMore && pageInfo.pageNo > 1) {
            pageInfo.pageNo--;
        }
        canLoadMore = true;
    }

    void openDistribution(AddDistributionListInfo item) {
        Intent intent = new Intent(AddDistributionListActivity.this, AddDistributionActivity.class);
        intent.putExtra("lmcode", item.code);
        // Joins area names and address in a fixed order, skipping empty parts instead of inserting
        // "null".
        intent.putExtra("mAddress", (TextUtils.isEmpty(item.areaName1) ? "" : item.areaName1) + (TextUtils.isEmpty(item.areaName2) ? "" : item.areaName2) + (TextUtils.isEmpty(item.crmAddress1) ? "" : item.crmAddress1));
        intent.putExtra("mName",item.lmName);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_distribution_list);

        ButterKnife.bind(this);

        // Back clicks go through RxView instead of ButterKnife's @OnClick.
        RxView.clicks((mBack)).subscribe(
                (v) -> {
                    onBackClick(v);
                }
        );
        initList();
        // Must exist before the first scroll event or any load, because both read pageInfo.
        pageInfo = new PaginationInfo();
        loadInitialData();
    }

    void onBackClick(Void v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showContent(boolean showContent) {
        showContentOrEmpty(showContent, null);
    }

    public void showContentOrEmpty(boolean showContent, String msg) {
        if (showContent) {
            vListView.setVisibility(View.VISIBLE);
            vRl.setVisibility(View.GONE);
        } else {
            vListView.setVisibility(View.GONE);
            vRl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(msg))
                vNoDate.setText(msg);
        }
    }

    /**
     * Resetting to page 1 makes showResult replace the list instead of appending to it.
     */
    public void refresh() {
        pageInfo.pageNo = 1;
        if(searching){
            fetchListByName(pageInfo,longitude,latitude, searchKeyword);
        }else {
            fetchList(pageInfo,longitude,latitude);
        }
    }

    public void loadInitialData() {
        // The stored position is "latitude,longitude". For example, "30.5,114.3" gives latitude
        // 30.5 and longitude 114.3. A value without a comma makes the index 1 lookup throw.
        longitude = UserBusiness.getPosition().split(",")[1];
        latitude = UserBusiness.getPosition().split(",")[0];
        fetchList(pageInfo, longitude, latitude);
    }

    @OnClick(R.id.ac_search_bt)
    public void onSearchBtClick(View btn) {

        String kw = vSearch.getText().toString().trim();
        // An empty trimmed keyword returns to the plain listing; either way the list reloads from
        // page 1.
        if(!TextUtils.isEmpty(kw)){
            searching = true;
            searchKeyword = kw;
            refresh();
        }else{
            searching=false;
            refresh();
        }

    }
}
