/*
 * Shows one category's goods for the vendor code held by App, page by page, and lets the user
 * change each row's cart quantity. onCreateView registers with EventBus, builds the list layout,
 * wires the adapter callbacks in setupList and loads the current page; handleGoodsList puts the
 * first page in place, appends later pages and saves all rows to the UserBusiness cache. Every
 * cart change goes through addToCart as a signed delta, and onAddCartResult updates the row and
 * posts REFRESHCATNUM. Cart-quantity events from EventBus rewrite cartQty on the cached rows and
 * rebind the adapter.
 */
package com.welribex.bclient.activity.category.categorywithvendorcode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.GetUserCartNumsBean;
import com.welribex.bclient.bean.categorys.HotRecommendGoodsBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.SearchResultDialogFragment;
import com.welribex.bclient.utils.GoodsPurchaseQtyUtil;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Vendor sub category goods list
 */

@SuppressLint("ValidFragment")
public class VendorCateGoryGoodsFragment extends SupportBaseFragment
        implements SearchResultDialogFragment.MyDialogFragment_Listener {


    RecyclerView recyclerView;
    NormalPushAndLoadMoreLayout loadMoreLayout;
    VendorCateGoryAdapter adapter;

    /**
     * Chooses between replacing and appending in handleGoodsList. The shown code only ever assigns
     * false, so the first page is put in place because the adapter is still empty at that point.
     */
    boolean isRefresh = false;
    /**
     * One-based page number sent to getCategoryGoods. onLoadMore raises it before each request,
     * and onLoadError lowers it again.
     */
    int pageNo = 1;
    /**
     * An empty value is sent to the server as null, so the request is not filtered by category.
     */
    String categoryId = "";

    public VendorCateGoryGoodsFragment() {
    }

    /**
     * categoryId is also kept in the arguments for the empty constructor that the framework uses
     * on recreation.
     */
    public VendorCateGoryGoodsFragment(String categoryId) {
        this.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        setArguments(args);
    }


    public static VendorCateGoryGoodsFragment newInstance(String categoryId) {
        final VendorCateGoryGoodsFragment frag = new VendorCateGoryGoodsFragment(categoryId);
        return frag;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is overwritten from the arguments, so it holds the same value whether the
        // fragment came from the constructor or was recreated by the framework.
        categoryId = getArguments().getString("categoryId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard is needed because onCreateView can run again on the same instance, and
        // EventBus throws if a subscriber registers twice. The matching unregister is in
        // onDestroy, which ties it to the instance rather than to the view.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        loadMoreLayout = new NormalPushAndLoadMoreLayout(getActivity());
        recyclerView = loadMoreLayout.getRecycleView();

        setupList(loadMoreLayout);

        loadGoodsList();
        return loadMoreLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupList(NormalPushAndLoadMoreLayout loadMoreLayout) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VendorCateGoryAdapter(getActivity(), new ArrayList<>());
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openGoodsDetail(position);
            }
        });

        adapter.setAddListener(new VendorCateGoryAdapter.OnItemCarNumsAdd() {
            @Override
            public void onAdd(int position) {
                increaseCartQty(position);
            }
        });

        adapter.setInputDialogListener(new VendorCateGoryAdapter.OnShowInputDialogFragment() {
            @Override
            public void onShowInput(int position) {
                // The dialog gets the row's actualQty and cartQty along with its position. The
                // total the user enters comes back through onConfirm.
                SearchResultDialogFragment dialogFragment = new SearchResultDialogFragment(adapter.getItem(position).actualQty, position, adapter.getItem(position).cartQty);
                dialogFragment.setListener(VendorCateGoryGoodsFragment.this);
                dialogFragment.show(getActivity().getFragmentManager(), "showInput");
            }
        });

        adapter.setDelListener(new VendorCateGoryAdapter.OnItemCarNumsDel() {
            @Override
            public void onDel(int position) {
                decreaseCartQty(position);
            }
        });
        recyclerView.setAdapter(adapter);

        // Only load-more is on, so the empty onRefresh is never used to reload.
        loadMoreLayout.setEnableLoadMore(true);
        loadMoreLayout.setEnableRefresh(false);
        loadMoreLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // The page number is raised before the request goes out; if the request fails,
                // onLoadError gives the page back.
                int pageNo = VendorCateGoryGoodsFragment.this.pageNo + 1;
                VendorCateGoryGoodsFragment.this.pageNo = pageNo;
                loadGoodsList();
            }
        });
    }

    /**
     * qtyStr is a signed change to the cart, not a new total. On success the row is updated in
     * onAddCartResult; on a transport error only a message is shown and the row keeps its old
     * quantity.
     */
    private void addToCart(final String qtyStr, final String id, final int position, final HotRecommendGoodsBean currentGoods) {
        RESTApiImpl.addCart2(qtyStr, id, "", UserBusiness.getUserId(), "", "", "",
                PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResult) {
                        onAddCartResult(qtyStr, currentGoods, position, commonResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(R.string.error_server);
                    }
                });

    }

    private void loadGoodsList() {
        // The user id fills two parameters, and the vendor code is read from the App singleton at
        // call time.
        RESTApiImpl.getCategoryGoods(String.valueOf(pageNo), String.valueOf(App.getInstance().vendorCode),
                UserBusiness.getUserId(), UserBusiness.getUserId(), UserBusiness.getUserAreaId(), TextUtils.isEmpty(categoryId) ? null : categoryId,
                PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1<CommonResultArray>() {
                    @Override
                    public void call(CommonResultArray commonResultArray) {
                        handleGoodsList(commonResultArray);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }
                });

    }


    private void startGoodsDetail(String goodsId) {
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, goodsId);
        startActivity(intent);
    }

    /**
     * Works on the cached list rather than the adapter's list: it zeroes every cartQty, saves the
     * list back and then shows it in the adapter.
     */
    private void clearCartQty() {
        List<HotRecommendGoodsBean> goodsList = UserBusiness.getVendorCategoryCommonList();
        // account have no ShopCart clear local data
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).cartQty = 0;
            }
            UserBusiness.saveVendorCategoryCommonList(goodsList);
            if (adapter != null) {
                adapter.setData(goodsList);
            }
        }
    }

    /**
     * Copies cart quantities from the JSON onto the cached rows and zeroes rows not yet seen in
     * the cart. For example, with rows A, B and C and data [{A,2},{C,5}], the first entry sets
     * A=2, B=0 and C=0, and the second keeps A because A is already in cartGoodsIds, leaves B=0
     * and sets C=5. A row zeroed early is set again when its own entry comes later.
     */
    private void updateCartQtys(String data) {
        List<GetUserCartNumsBean> mList = JSONUtils.fromJsonList(data, new TypeToken<List<GetUserCartNumsBean>>() {
        });
        List<HotRecommendGoodsBean> homeGoodsBeans = new ArrayList<>();
        List<String> cartGoodsIds = new ArrayList<>();

        homeGoodsBeans.addAll(UserBusiness.getVendorCategoryCommonList());

        for (GetUserCartNumsBean getUserCartNumsBean : mList) {
            String goodsId = getUserCartNumsBean.goodsId;
            cartGoodsIds.add(goodsId);
            int qty = getUserCartNumsBean.qty;
            for (int i = 0; i < homeGoodsBeans.size(); i++) {
                if (homeGoodsBeans.get(i).id.equals(goodsId)) {
                    homeGoodsBeans.get(i).cartQty = qty;
                } else {
                    if (!cartGoodsIds.contains(homeGoodsBeans.get(i).id)) {
                        homeGoodsBeans.get(i).cartQty = 0;
                    }
                }
            }
        }
        UserBusiness.saveVendorCategoryCommonList(homeGoodsBeans);
        if (adapter != null) {
            adapter.setData(homeGoodsBeans);
        }
    }

    @Subscribe
    public void ChangeAccount(EventBusInfo msg) {
        // An empty payload or "[]" means the account's cart holds nothing, so every row is zeroed
        // instead of matched.
        if (msg != null && msg.getType() == EventBusType.GETUSErCARTQTY) {
            String data = (String) msg.getData();
            if (msg.getData() != null && !TextUtils.isEmpty(data) && !data.equals("[]")) {
                updateCartQtys(String.valueOf(msg.getData()));
            } else {
                clearCartQty();
            }
        }
    }

    @Override
    public void onConfirm(String num, int position) {
        // num is parsed as an int, and Integer.valueOf throws NumberFormatException if it is not
        // numeric.
        int numInt = Integer.valueOf(num);
        HotRecommendGoodsBean currentGoods = adapter.getItem(position);
        int purchaseQty = currentGoods.purchaseQty;
        // When purchaseQty is above 1, a non-zero total below it is refused. With purchaseQty 5,
        // an entry of 3 shows the message, while 0 (empty the row) and 7 go through.
        if (purchaseQty > 1 && numInt < purchaseQty && numInt != 0) {
            T.show(getString(R.string.goods_must_buy_count, purchaseQty));
            return;
        }

        // Turns the entered total into a delta: with cartQty 4, an entry of 10 sends +6 and an
        // entry of 0 sends -4. No request is made when the total is unchanged.
        int qty = numInt - currentGoods.cartQty;
        if (qty != 0) {
            addToCart(String.valueOf(qty), currentGoods.id, position, currentGoods);
        }
    }

    /**
     * A code other than 200 only shows the server message and does not stop parsing. Only a null
     * result, code 204 or a missing jsonArray leads to the no-data view.
     */
    void handleGoodsList(CommonResultArray commonResultArray) {
        if (commonResultArray != null) {
            if (commonResultArray.code != 200) {
                if (!TextUtils.isEmpty(commonResultArray.msg)) {
                    T.show(commonResultArray.msg);
                }
            }
        }
        if (commonResultArray == null || commonResultArray.code == 204
                || commonResultArray.jsonArray == null) {
                loadMoreLayout.showNoData();
        } else {
            try {
                List<HotRecommendGoodsBean> hotRecommendGoodsBeen = JSONUtils.fromJsonList(
                        commonResultArray.jsonArray.toString(),
                        new TypeToken<List<HotRecommendGoodsBean>>() {
                        }
                );
                if (hotRecommendGoodsBeen == null || hotRecommendGoodsBeen.size() == 0) {
                    // An empty page still goes to handleLoadResult with a count of 0, so the
                    // layout can end the load-more state.
                    loadMoreLayout.handleLoadResult(isRefresh, 0);
                } else {
                    loadMoreLayout.handleLoadResult(isRefresh, hotRecommendGoodsBeen.size());
                    // The first page, or any page that arrives while the adapter is empty,
                    // replaces the data; later pages are appended.
                    if (isRefresh || adapter.getItemCount() == 0) {
                        adapter.setData(hotRecommendGoodsBeen);
                    } else {
                        adapter.addAll(hotRecommendGoodsBeen);
                    }
                    // The cache holds every row the adapter shows, so a cart update keeps the
                    // earlier pages.
                    UserBusiness.saveVendorCategoryCommonList(adapter.dataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure only stops the loading indicator; the adapter and the cache keep
                // what they had.
                loadMoreLayout.finishRefresh();
            }

        }
    }

    /**
     * The new quantity is the row's current cartQty plus the sent delta; for example, 4 with a
     * delta of -2 gives 2. REFRESHCATNUM is posted with empty data so that other subscribers can
     * refresh their cart counts. A code other than 200 leaves the row unchanged and shows the
     * server message.
     */
    void onAddCartResult(String qtyStr, HotRecommendGoodsBean currentGoods, int position, CommonResult commonResult) {
        if (commonResult.getCode() == 200) {
            if (TextUtils.isEmpty(qtyStr)) {
                currentGoods.cartQty = 0;
            } else {
                currentGoods.cartQty = adapter.getItem(position).cartQty + Integer.parseInt(qtyStr);
            }
            adapter.updateCartQty(position, currentGoods.cartQty);
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            T.show(commonResult.getMsg());
        }
    }

    void onLoadError(Throwable throwable) {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (pageNo > 1)
            pageNo--;
        // Stops the load or refresh indicator so that another load-more can start. pageNo is never
        // lowered below 1.
        loadMoreLayout.finishRefresh();
        T.show(R.string.error_net);
    }

    void openGoodsDetail(int position) {
        startGoodsDetail(adapter.getItem(position).id);
    }

    void decreaseCartQty(int position) {
        HotRecommendGoodsBean currentGoods = adapter.getItem(position);
        String qtyStr;
        int cartQty = currentGoods.cartQty;
        int purchaseQty = currentGoods.purchaseQty;
        // computeCancelQty gives a delta from purchaseQty and the current cartQty. The request is
        // sent only if the sum stays at or above zero; for example, cartQty 3 with a delta of -5
        // gives -2, and nothing is sent.
        qtyStr = String.valueOf(GoodsPurchaseQtyUtil.computeCancelQty(purchaseQty, cartQty));
        if (cartQty + Integer.valueOf(qtyStr) >= 0) {
            addToCart(qtyStr, adapter.getItem(position).id, position, currentGoods);
        }

    }


    /**
     * 点击添加购物车按钮
     *
     * @param position position
     */
    void increaseCartQty(int position) {
        HotRecommendGoodsBean currentGoods = this.adapter.getItem(position);
        int cartQty = currentGoods.cartQty;
        // Adds only while the cart holds fewer than actualQty units. The step size comes from
        // computeRemainingQty, which takes purchaseQty and cartQty.
        if (cartQty < currentGoods.actualQty) {
            int purchaseQty = currentGoods.purchaseQty;
            String qtyStr = String.valueOf(GoodsPurchaseQtyUtil.computeRemainingQty(purchaseQty, cartQty));
            addToCart(qtyStr, this.adapter.getItem(position).id, position, currentGoods);
        }
    }
}
