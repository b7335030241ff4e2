/*
 * Shows a paged list of reviews for one pkNo, filtered by a status chosen from the fragment's tab
 * index. newInstance stores the arguments and onCreate reads them back; onCreateView inflates the
 * view once and caches it. refresh, or a scroll near the end, calls requestComments, which hands
 * each server result to onCommentsLoaded to fill the adapter. Requests only go out while
 * userVisible is set by setUserVisibleHint, and tab 0 loads itself once when its view is first
 * built. The scroll listener and the request callbacks share paginationInfo and canLoadMore.
 */
package com.welribex.bclient.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.OrderCommentAdapter;
import com.welribex.bclient.bean.GoodsAssess;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommentFragment extends BaseFragment {

    private static final String INDEX_ARG = "index";

    /**
     * requestComments returns without fetching while this is false, so a tab not yet shown sends
     * no request.
     */
    protected boolean userVisible;
    private int tabIndex = 0;
    private String pkNo;
    /**
     * Cleared on tab 0's first view build, so that tab's first load happens in onCreateView and
     * not again in setUserVisibleHint.
     */
    private boolean needsInitialLoad = true;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private int lastVisiblePosition;
    private boolean canLoadMore = true;
    private PaginationInfo paginationInfo;
    private OrderCommentAdapter adapter;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.order_list_null)
    RelativeLayout OrderListNull;

    public OrderCommentFragment() {
    }

    /**
     * The keys used here must match those read in onCreate, or the tab index and pkNo stay at
     * their defaults.
     */
    public static OrderCommentFragment newInstance(int index, String pkNo) {
        OrderCommentFragment fragment = new OrderCommentFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_ARG, index);
        args.putString("pkNo", pkNo);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Maps the tab to the status filter sent to the server: index 1 gives "3" and index 3 gives
     * "1". Index 0 and any out-of-range index give an empty filter.
     */
    private String getStatusNo(int index) {
        String statusNo = "";

        switch (index) {
            case 0:
                statusNo = "";
                break;
            case 1:
                statusNo = "3";
                break;
            case 2:
                statusNo = "2";
                break;
            case 3:
                statusNo = "1";
                break;
            default:
                break;
        }
        return statusNo;
    }

    /**
     * Page number, size and total go out as strings, with pkNo as "stkc". On failure paging is
     * re-enabled and pageNo steps back, so the same page is asked again on the next scroll. For
     * example, a failed page 3 leaves pageNo at 2.
     */
    private void requestComments(final PaginationInfo paginationInfo) {
        if (!userVisible) {
            return;
        }

        Map<String, String> paginationOptions = new HashMap<>();
        paginationOptions.put("pageno", String.valueOf(paginationInfo.pageNo));
        paginationOptions.put("pagesize", String.valueOf(paginationInfo.pageSize));
        paginationOptions.put("totalcount", String.valueOf(paginationInfo.totalCount));

        Map<String, String> options = new HashMap<>();
        options.put("stkc", pkNo);
        options.put("statusno", getStatusNo(tabIndex));
        android.app.ProgressDialog custkc = PBUtil.createProgressDialog(getActivity());
        RESTApiImpl.getReviewStkc(paginationOptions, options, custkc)
                .subscribe(commonResult -> onCommentsLoaded(paginationInfo, commonResult),
                        throwable -> {
                            L.logDebug(throwable.getMessage());
                            canLoadMore = true;
                            if (paginationInfo.pageNo > 1) {
                                paginationInfo.pageNo--;
                            }
                        });
    }

    /**
     * Uses mRecyclerView, so it must run after ButterKnife.bind; onCreateView calls it only once,
     * when the root is first inflated.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new OrderCommentAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);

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
                    int totalItemCount = adapter.getItemCount();
                    // Loading starts four items before the end. With 20 items the threshold is 16,
                    // so reaching position 16 or later while scrolling down loads the next page,
                    // unless pageNo already equals the total page count.
                    int lastVisibleIndex = totalItemCount - 4;
                    if (paginationInfo.pageNo != paginationInfo.getTolalPages() && lastVisiblePosition >= lastVisibleIndex
                            && dy > 0 && canLoadMore) {
                        // This blocks duplicate page requests while one is in flight.
                        // onCommentsLoaded, or a failed request, sets it back to true.
                        canLoadMore = false;
                        paginationInfo.toNextPageNo();
                        requestComments(paginationInfo);
                    }
                }
            }
        });
    }

    /**
     * Resetting to page 1 makes onCommentsLoaded clear the adapter before adding, so the list is
     * replaced rather than appended.
     */
    public void refresh() {
        paginationInfo.pageNo = 1;
        requestComments(paginationInfo);
    }

    /**
     * canLoadMore is reset first, whatever the result code. Code 200 hides the empty view and
     * stores the pagination state; any other code shows the empty view and leaves the list
     * unchanged.
     */
    void onCommentsLoaded(PaginationInfo paginationInfo, CommonResult commonResult) {
        canLoadMore = true;
        if (commonResult.getCode() == 200) {
            if (OrderListNull != null) {
                OrderListNull.setVisibility(View.GONE);
            }
            this.paginationInfo = paginationInfo;
            try {
                JSONObject jsonObject = commonResult.getData();
                // A response without a "review" array leaves the current list as it was.
                if (jsonObject.has("review")) {
                    List<GoodsAssess> list = JSONUtils.fromJsonList(
                            jsonObject.getJSONArray("review").toString(), new TypeToken<List<GoodsAssess>>() {
                            });
                    // Page 1 replaces the content, and later pages append to it.
                    if (this.paginationInfo.pageNo <= 1) {
                        adapter.clearAssess();
                    }
                    adapter.addAssess(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (OrderListNull != null) {
                OrderListNull.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(INDEX_ARG);
            pkNo = getArguments().getString("pkNo");
        }
        // Created here so it exists before onCreateView or a scroll uses it.
        paginationInfo = new PaginationInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation, the adapter and the scroll
        // listener are set up once and the loaded list survives.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_comment, container, false);
            ButterKnife.bind(this, rootView);
            initRecyclerView();
        } else {
            // views were unbound in onDestroyView; rebind them to the cached root
            ButterKnife.bind(this, rootView);
        }
        // The cached view may still hang on its old parent, and returning a view that already has
        // a parent would fail when the container adds it.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        if (needsInitialLoad && tabIndex == 0) {
            needsInitialLoad = false;
            refresh();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why onCommentsLoaded checks OrderListNull before using
        // it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            if (needsInitialLoad && tabIndex == 0) {
                return;
            }
            refresh();
        } else {
            userVisible = false;
        }
    }
}
