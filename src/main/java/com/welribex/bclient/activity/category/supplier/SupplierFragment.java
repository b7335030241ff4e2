/*
 * Shows the current user's suppliers in a refreshable list and opens a vendor's category screen
 * when a row is tapped. onCreateView builds a NormalPushAndLoadMoreLayout, takes its RecyclerView
 * and calls loadVendors, which is also the pull-to-refresh action. loadVendors requests vendors
 * with the user's id, login name and area id plus a progress dialog, then routes results to
 * onVendorsLoaded and failures to onLoadError. A non-empty parsed list reaches displayVendors,
 * which installs a new layout manager and SupplierAdapter on each call.
 */
package com.welribex.bclient.activity.category.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.activity.category.categorywithvendorcode.VendorCateGoryActivity;
import com.welribex.bclient.bean.categorys.VendorsBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.List;

public class SupplierFragment extends SupportBaseFragment {

    RecyclerView recyclerView;
    NormalPushAndLoadMoreLayout loadMoreLayout;
    SupplierAdapter adapter;

    /**
     * Returns early on null or empty input, leaving any earlier adapter in place. Each call builds
     * a fresh adapter, and the click lambda captures this same list, so a tapped position indexes
     * the data the adapter shows.
     */
    private void displayVendors(final List<VendorsBean> vendors) {

        if (vendors == null || vendors.size() == 0) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SupplierAdapter(getActivity(), vendors);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(pos -> onVendorClick(vendors,pos));
    }

    public static SupplierFragment newInstance() {
        return  new SupplierFragment();
    }

    /**
     * Shows the empty state for a null result, code 204, a missing jsonArray, or a parsed list
     * with no items; for example, code 204 with a jsonArray present still shows no data. Parsing
     * runs inside the try, and any exception hides the empty view without displaying anything.
     */
    void onVendorsLoaded(CommonResultArray result) {

        try {
            if (result == null || result.code == 204 || result.jsonArray == null) {
                loadMoreLayout.showNoData();
            }else {
                List<VendorsBean> vendors = JSONUtils.fromJsonList(result.jsonArray.toString(),
                        new TypeToken<List<VendorsBean>>() {
                        });
                if(vendors == null || vendors.size() == 0) {
                    loadMoreLayout.showNoData();
                }else {
                    loadMoreLayout.hideNoData();
                    displayVendors(vendors);
                }
            }
        }catch (Exception e) {
            loadMoreLayout.hideNoData();
        }
    }

    /**
     * A failed request hides the empty view and shows the error_net toast; the list keeps whatever
     * it already showed.
     */
    void onLoadError (Throwable error) {
        loadMoreLayout.hideNoData();
        T.show(R.string.error_net);
    }
    /**
     * Passes the vendor's code and name to VendorCateGoryActivity under the extras
     * PARAM_VENDORCODE and PARAM_VENDORNAME.
     */
    void onVendorClick(List<VendorsBean> vendors,int pos) {
        VendorsBean vendor = vendors.get(pos);
        Intent intent = new Intent(getActivity(), VendorCateGoryActivity.class);
        intent.putExtra("PARAM_VENDORCODE", vendor.code);
        intent.putExtra("PARAM_VENDORNAME", vendor.name);
        startActivity(intent);

    }
    /**
     * Needs an attached activity for the progress dialog. Here it runs from onCreateView and from
     * the refresh listener. The vendor list comes from a single request with no paging parameter.
     */
    public void loadVendors() {
        RESTApiImpl.getCategoryVendors(UserBusiness.getUserId(),
                UserBusiness.getLoginName(),
                UserBusiness.getUserAreaId(),
                PBUtil.createProgressDialog(getActivity()))
                .subscribe((result) -> onVendorsLoaded(result),
                        (error) -> onLoadError(error));
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout itself is returned as the fragment's root view, and recyclerView is the list
        // inside it.
        loadMoreLayout = new NormalPushAndLoadMoreLayout(getActivity());
        recyclerView = loadMoreLayout.getRecycleView();

        loadMoreLayout.setNoDataText("暂无供应商");
        loadMoreLayout.setEnableRefresh(true);
        // Load-more is switched off, and onLoadMore is left empty, since the whole list arrives
        // from one call.
        loadMoreLayout.setEnableLoadMore(false);
        loadMoreLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            @Override
            public void onRefresh() {
                loadVendors();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The first fetch starts as the view is built, so each recreation of the fragment's view
        // fetches again.
        loadVendors();
        return loadMoreLayout;
    }
}
