/*
 * Shows a pull-to-refresh list of hot recommended goods and lets the user change each item's cart
 * quantity from that list. onCreateView registers with EventBus and calls loadHotGoods.
 * onGoodsLoaded parses the response, caches the list through UserBusiness, and showGoods binds it
 * to a new adapter. Adapter callbacks for tap, plus, minus and the quantity dialog lead to
 * openGoodsDetail, addToCart, removeFromCart and onConfirm; the cart paths send a signed quantity
 * change through updateCartQty. Cart-quantity events received through EventBus rewrite the cached
 * list's cartQty values and push them to the adapter.
 */
package com.welribex.bclient.activity.category.hotrecommend;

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
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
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

/**
 * Implements the dialog listener so that quantities typed into SearchResultDialogFragment come
 * back through onConfirm.
 */
public class HotRecommendFragment extends SupportBaseFragment implements SearchResultDialogFragment.MyDialogFragment_Listener {


    /**
     * The layout serves as this fragment's root view and no-data display, and recyclerView is
     * taken from it.
     */
    NormalPushAndLoadMoreLayout loadMoreLayout;
    RecyclerView recyclerView;
    /**
     * Stays null until the first non-empty load reaches showGoods, which is why the event handlers
     * check it before calling setData.
     */
    HotRecommendAdapter adapter;

    private void openGoodsDetail(String itemNum) {
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, itemNum);
        startActivity(intent);
    }


    public static HotRecommendFragment newInstance() {

        return new HotRecommendFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so each created view
        // subscribes once.
        EventBus.getDefault().register(this);
        loadMoreLayout = new NormalPushAndLoadMoreLayout(getActivity());
        recyclerView = loadMoreLayout.getRecycleView();
        loadMoreLayout.setNoDataText("暂无热门商品");
        loadMoreLayout.setEnableRefresh(true);
        // Load-more is off and onLoadMore is empty, so the list is a single page that only a
        // refresh reloads.
        loadMoreLayout.setEnableLoadMore(false);
        loadMoreLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            @Override
            public void onRefresh() {
                loadHotGoods();//刷新
            }

            @Override
            public void onLoadMore() {
                //加载更多

            }
        });
        loadHotGoods();
        return loadMoreLayout;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void loadHotGoods() {
        // The user id is passed in both the first and the third argument, and a progress dialog is
        // created for the request.
        RESTApiImpl.getHotRecommendGoods(UserBusiness.getUserId(), UserBusiness.getUserAreaId(), UserBusiness.getUserId(), PBUtil.createProgressDialog(getActivity()))
                .subscribe(result -> onGoodsLoaded(result), e -> onLoadError(e));
    }

    void onGoodsLoaded(CommonResultArray response) {
        try {
            // The parsed list is null when the response carries no array.
            List<HotRecommendGoodsBean> hotRecommendGoodsBeen = response.jsonArray == null ? null : JSONUtils.<HotRecommendGoodsBean>fromJsonList(response.jsonArray.toString(),
                    new TypeToken<List<HotRecommendGoodsBean>>() {
                    });
            // Any code other than 200 shows the server message when there is one, and handling
            // then continues. For example, a 204 with a message shows a toast and then falls into
            // the no-data branch.
            if (response != null && response.code != 200) {
                if (!TextUtils.isEmpty(response.msg) && response.msg != null) {
                    T.show(response.msg);
                }
            }

            // A 204 or a missing array shows the no-data view. Otherwise the list is cached before
            // display, and an empty array still reaches showGoods, which also shows no-data.
            if (response.code != 204 && response != null && response.jsonArray != null) {
                UserBusiness.saveCategoryHotRecommendList(hotRecommendGoodsBeen);
                showGoods(hotRecommendGoodsBeen);
            } else {
                loadMoreLayout.showNoData();
            }

        } catch (Exception e) {
            // Parse or view errors are only printed, and the list keeps whatever it showed before.
            e.printStackTrace();
        }

    }

    void onLoadError(Throwable e) {
        // On a network failure the no-data placeholder is hidden rather than shown, and a generic
        // network error is shown.
        loadMoreLayout.hideNoData();
        T.show(R.string.error_net);
    }

    /**
     * 刷新数据
     */
    private void showGoods(List<HotRecommendGoodsBean> hotRecommendGoodsBeen) {
        if (hotRecommendGoodsBeen == null || hotRecommendGoodsBeen.size() == 0) {
            loadMoreLayout.showNoData();
        } else {
            loadMoreLayout.hideNoData();
            // Each successful load builds a fresh layout manager and adapter, replacing the
            // previous list and all its listeners.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new HotRecommendAdapter(getActivity(), hotRecommendGoodsBeen);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(pos -> onItemClick(pos));
            adapter.setOnShowInputDialogListener(new HotRecommendAdapter.OnShowInputDialogFragment() {
                @Override
                public void onShowInput(int pos) {
                    // The dialog receives the item's available stock, its position and its current
                    // cart quantity, and the same position returns in onConfirm.
                    SearchResultDialogFragment dialogFragment_input = new SearchResultDialogFragment(adapter.getItem(pos).actualQty, pos, adapter.getItem(pos).cartQty);
                    dialogFragment_input.setListener(HotRecommendFragment.this);
                    dialogFragment_input.show(getActivity().getFragmentManager(), "showInput");
                }
            });
            adapter.setOnItemCarNumsAddListener(pos -> addToCart(pos));
            adapter.setOnItemCarNumsDelListener(pos -> removeFromCart(pos));
        }
    }

    void onItemClick(int pos) {
        // The goods' stkC value is what the detail page receives as its shop number.
        openGoodsDetail(adapter.getItem(pos).stkC);
    }

    @Subscribe //订阅事件
    public void ChangeAccount(EventBusInfo eventInfo) {
        // Only cart-quantity events are handled, and their data is read as a JSON array string of
        // goods id and quantity entries.
        if (eventInfo != null && eventInfo.getType() == EventBusType.GETUSErCARTQTY) {
            String cartNumsStr = (String) eventInfo.getData();

            // Null, empty or "[]" data all mean the cart is empty, so every quantity is reset.
            if (eventInfo.getData() == null || TextUtils.isEmpty(cartNumsStr) ||  cartNumsStr.equals("[]")) {
                //购物车数量全部清0
                clearCartNums();

            } else {
                //更新数量
                updateCartNums(String.valueOf(eventInfo.getData()));
            }
        }
    }

    private void updateCartNums(String result) {
        List<GetUserCartNumsBean> cartNums = JSONUtils.<GetUserCartNumsBean>fromJsonList(result,
                new TypeToken<List<GetUserCartNumsBean>>() {
                });
        String itemNum;
        int qty;
        List<HotRecommendGoodsBean> hotRecommends = new ArrayList<>();
        hotRecommends.addAll(UserBusiness.getCategoryHotRecommendList());

        List<String> stkCs = new ArrayList<>();
        // For each cart entry, matching goods take its quantity, and goods whose id is not yet in
        // stkCs are set to 0. Trace with cart [A:2, B:3] and list [A, B, C]: the first pass gives
        // A=2, B=0, C=0, and the second gives B=3 while keeping A, because A is already in stkCs.
        // The result is A=2, B=3, C=0.
        for (GetUserCartNumsBean bean : cartNums) {
            itemNum = bean.goodsId;
            stkCs.add(itemNum);
            qty = bean.qty;

            //更新数量，购物车中没有的商品数量置0
            for (int i = 0; i < hotRecommends.size(); i++) {
                if (hotRecommends.get(i).stkC.equals(itemNum)) {
                    hotRecommends.get(i).cartQty = qty;
                } else {
                    if (!stkCs.contains(hotRecommends.get(i).stkC)) {
                        hotRecommends.get(i).cartQty = 0;
                    }
                }
            }
        }
        // Saving the rewritten list means the next event or refresh starts from these quantities.
        UserBusiness.saveCategoryHotRecommendList(hotRecommends);

        if (adapter != null) {
            adapter.setData(hotRecommends);
        }
    }

    private void clearCartNums() {
        // Clearing works on the cached list, and nothing happens if no list has been cached yet.
        List<HotRecommendGoodsBean> hotRecommends = UserBusiness.getCategoryHotRecommendList();
        if (hotRecommends != null) {
            for (int i = 0; i < hotRecommends.size(); i++) {
                hotRecommends.get(i).cartQty = 0;
            }
            UserBusiness.saveCategoryHotRecommendList(hotRecommends);
            if (adapter != null) {
                adapter.setData(hotRecommends);
            }
        }

    }


    @Override
    public void onConfirm(String str, int position) {
        // Integer.valueOf throws NumberFormatException for non-numeric text.
        int num = Integer.valueOf(str);
        HotRecommendGoodsBean itemToPurchase = adapter.getItem(position);
        // The amount is accepted when the item has no real minimum (purchaseQty of 1 or less),
        // when it meets the minimum, or when it is 0. For example, with purchaseQty 5, entering 3
        // shows the minimum-count message and entering 6 is accepted.
        if (itemToPurchase.purchaseQty <= 1 || num >= itemToPurchase.purchaseQty || num == 0) {
            // Turns the absolute target into a change: a target of 6 with 2 already in the cart
            // sends 4, and a change of 0 sends no request.
            int qty = num - adapter.getItem(position).cartQty;
            if (qty != 0) {
                updateCartQty(adapter.getItem(position).stkC, String.valueOf(qty), position, itemToPurchase);
            }
        } else {
            T.show(getString(R.string.goods_must_buy_count, itemToPurchase.purchaseQty));
        }
    }

    void addToCart(int position) {
        HotRecommendGoodsBean itemToPurchase = adapter.getItem(position);

        int cartQty = itemToPurchase.cartQty;
        // Nothing is added once the cart quantity reaches the item's actual stock.
        if (cartQty >= itemToPurchase.actualQty) return;
        int num = GoodsPurchaseQtyUtil.computeRemainingQty(itemToPurchase.purchaseQty, itemToPurchase.cartQty);
        updateCartQty(adapter.getItem(position).stkC, String.valueOf(num), position, itemToPurchase);
    }

    void removeFromCart(int position) {
        HotRecommendGoodsBean itemToPurchase = adapter.getItem(position);
        int cartQty = itemToPurchase.cartQty;
        int num = GoodsPurchaseQtyUtil.computeCancelQty(itemToPurchase.purchaseQty, cartQty);
        // The request is sent only if the cart quantity plus the computed amount stays at zero or
        // above.
        if (cartQty + num >= 0) {
            updateCartQty(adapter.getItem(position).stkC, String.valueOf(num), position, itemToPurchase);
        }
    }

    private void updateCartQty(String goodsId, String qty, int position, HotRecommendGoodsBean itemToPurchase) {
        // qty is the signed change as a string, and the other arguments are filled with empty
        // strings.
        RESTApiImpl.addCart2(qty, goodsId, "", UserBusiness.getUserId(), "", "", "", PBUtil.createProgressDialog(getActivity()))
                .subscribe(result -> onCartUpdated(qty, itemToPurchase, position, result), e -> T.show(R.string.error_server));
    }

    void onCartUpdated(String qty, HotRecommendGoodsBean itemToPurchase, int position, CommonResult result) {
        if (result.getCode() == 200) {
            // Every caller in this class passes String.valueOf of an int, so this branch is
            // reached only if qty is empty.
            if (TextUtils.isEmpty(qty)) {
                itemToPurchase.cartQty = 0;
            } else {
                // Adds the change to the adapter's current quantity for that position, then writes
                // the sum to both the bean and the adapter. For example, 2 in the cart plus a
                // change of 4 gives 6.
                itemToPurchase.cartQty = (adapter.getItem(position).cartQty + Integer.parseInt(qty));
            }
            adapter.setCartQty(position, itemToPurchase.cartQty);
            // Posts a REFRESHCATNUM event with an empty payload; this class's own subscriber
            // ignores it because it only handles GETUSErCARTQTY.
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            // On a non-200 result the local quantities stay unchanged and only the server message
            // is shown.
            T.show(result.getMsg());
        }
    }


}
