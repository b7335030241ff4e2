/*
 * Shows a paged two-column grid of new goods and lets the user change each item's cart quantity in
 * place. Pages are fetched by loadGoods using paginationInfo, appended to the shared goods list by
 * addGoods, and shown through a fresh IndexNewAdapter built in setupAdapter. Pull-to-refresh
 * returns to page one, and scrolling to the last item requests the next page. Plus and minus taps
 * and onConfirm each turn into a signed quantity change sent by addToCart. A successful change
 * updates the row, reloads the cart badge and posts an EventBus event, while cart contents
 * arriving on the EventBus are merged back into the row quantities.
 */
package com.welribex.bclient.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.BaseActivity;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.ShopCartActivity;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.GetUserCartNumsBean;
import com.welribex.bclient.bean.IndexNewGoodsBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.SearchResultDialogFragment;
import com.welribex.bclient.utils.GoodsPurchaseQtyUtil;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Registered on the default EventBus from onCreate until onDestroy, so ChangeAccount receives
 * cart-content events while the screen exists.
 */
public class IndexNewGoodsActivity extends BaseActivity implements SearchResultDialogFragment.MyDialogFragment_Listener {

    private TextView messageCountView;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private FloatingActionButton shopCartButton;
    private FrameLayout messageLayout;
    private TextView messageNumView;
    /**
     * Holds every loaded page in order. Page one replaces the contents and later pages append. The
     * same list is handed to the adapter and to UserBusiness.saveIndexNewGoodsList.
     */
    private ArrayList<IndexNewGoodsBean> goods = new ArrayList<IndexNewGoodsBean>();
    private IndexNewAdapter adapter;
    /**
     * pageNo is the page being requested or last loaded. It is incremented before a next-page load
     * and decremented again when that load fails, so the same page is requested on the next
     * attempt.
     */
    private PaginationInfo paginationInfo;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Refreshed on every scroll event and compared with the adapter's item count to detect that
     * the bottom of the list is showing.
     */
    private int lastVisiblePosition;
    /**
     * Together with firstVisibleOffset, this is the scroll position captured by saveScrollPosition
     * and reapplied by setupAdapter. Both start at zero, which means the top of the list.
     */
    private int firstVisiblePosition = 0;
    private int firstVisibleOffset = 0;
    private int lastOffset;
    private GestureDetectorCompat gestureDetector;

    /**
     * Starts the detail activity rather than showing a dialog. It passes the item's sktC under
     * KEY_SHOP_NUM and a fixed "1" under KEY_SHOP_COUNT.
     */
    private void showDomainConfirmDialog(String stkc) {
        Intent intent = new Intent(this, GoodsDetialsH5Activity.class);
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, "1");
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, stkc);
        startActivity(intent);
    }

    /**
     * qty is a signed change to the cart, not a new total: removeQty and onConfirm can pass
     * negative values. Users who are not logged in are sent to the login screen and no request is
     * made.
     */
    private void addToCart(String stkc, final String qty, final int position) {
        if (UserBusiness.isLoggedIn()) {
            Observable<CommonResult> PriceObservable = RESTApiImpl.addCart2(qty,
                    stkc, "", UserBusiness.getUserId(), "", "", "",
                    PBUtil.createProgressDialog(IndexNewGoodsActivity.this));
            PriceObservable.subscribe(response -> {
                // position and qty are carried into the callback so the row can be updated by the
                // same amount once the server accepts it.
                onAddToCartResult(position, qty, response);
            }, throwable -> {
                T.show(R.string.error_server);
            });
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Sets each row's cartQty from a JSON cart list. Example: with cart [A:3, B:5] and rows A, B,
     * C, the first pass sets A=3 and zeroes B and C. The second pass sets B=5, leaves A alone
     * because A has already been seen, and zeroes C again.
     */
    private void updateCartQty(String cartGoods) {
        List<GetUserCartNumsBean> shopCarts = JSONUtils.fromJsonList(cartGoods,
                new TypeToken<List<GetUserCartNumsBean>>() {
                });

        // The list copy still holds the same bean objects as goods, so the quantities written
        // below also change the beans in goods.
        List<IndexNewGoodsBean> newGoods = new ArrayList<IndexNewGoodsBean>(goods);
        List<String> existinggoodsStkc = new ArrayList<String>(shopCarts.size());
        for (int i = 0; i < shopCarts.size(); i++) {
            String stkc = shopCarts.get(i).goodsId;
            existinggoodsStkc.add(shopCarts.get(i).goodsId);
            int qty = shopCarts.get(i).qty;
            for (int k = 0; k < newGoods.size(); k++) {
                String stkC = newGoods.get(k).sktC;
                if (stkC.equals(stkc)) {
                    newGoods.get(k).cartQty = qty;
                } else if (!existinggoodsStkc.contains(stkC)) {
                    newGoods.get(k).cartQty = 0;
                }
            }
        }

        // A cart event can arrive before the first page has loaded and created an adapter.
        if (adapter != null) {
            adapter.setData(newGoods);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_new_shop);
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews must run first because it creates paginationInfo and refreshLayout, which
        // loadGoods and its callbacks read.
        initViews();
        loadGoods();
        setListeners();
    }

    private void setListeners() {
        leftButton.setOnClickListener(this::onBackClicked);
        refreshLayout.setOnRefreshListener(this::reloadFirstPage);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (recyclerView.getLayoutManager() != null) {
                    IndexNewGoodsActivity.this.saveScrollPosition();
                }

                // Loads the next page when scrolling stops with the last item on screen. Example:
                // with 20 items and lastVisiblePosition 19, 19 + 1 == 20 triggers page 2. The
                // isRefreshing check stops a second request while one is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount() && !refreshLayout.isRefreshing()) {
                    // The spinner is turned on before the request, so it also acts as the "load in
                    // progress" flag until stopRefreshing clears it.
                    refreshLayout.setRefreshing(true);
                    paginationInfo.pageNo++;
                    loadGoods();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Records the adapter position of the first attached child and its top edge in pixels. The top
     * is negative when the row is partly scrolled off.
     */
    private void saveScrollPosition() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        View topView = layoutManager.getChildAt(0);      //获取可视范围内的第一个View
        if (topView != null) {
            firstVisibleOffset = topView.getTop();       //获取与该View的顶部的偏移量
            firstVisiblePosition = layoutManager.getPosition(topView);  //得到该View的Position
        }
    }

    private void initViews() {
        this.initTitleBar(true, "新品速递", false);

        messageCountView = (TextView) findViewById(R.id.tv_message_count);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        shopCartButton = (FloatingActionButton) findViewById(R.id.new_shop_goto_shopcart_btn);
        messageLayout = (FrameLayout) findViewById(R.id.title_message_fl);
        messageNumView = (TextView) findViewById(R.id.title_message_num);
        // Two spans, orientation 1 (vertical), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, 1, false));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.ac_fr_new_sprefresh_refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Page one, 20 items per page.
        resetPagination();
        shopCartButton.setOnClickListener(this::openShopCart);
    }

    /**
     * Fetches the cart item count for the user's area. The result drives the badge in
     * onCartCountResult.
     */
    private void loadCartCount() {
        Observable<CommonResult> AreaResult = RESTApiImpl.getCartGoodsCount(
                UserBusiness.getUserAreaId(), UserBusiness.getUserId(), null);
        AreaResult.subscribe(response -> {
            onCartCountResult(response);
        }, throwable -> {
            T.show(R.string.error_net);
        });
    }

    private void resetPagination() {
        if (paginationInfo == null) {
            paginationInfo = new PaginationInfo();
        }
        paginationInfo.pageNo = 1;
        paginationInfo.pageSize = 20;
        paginationInfo.totalCount = 1;
    }

    /**
     * Runs after every successful page load. It rebuilds the adapter over goods and rewires the
     * row callbacks, so the saved scroll position is reapplied first to keep the user's place
     * instead of the list starting over.
     */
    private void setupAdapter() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(firstVisiblePosition, firstVisibleOffset);

        adapter = new IndexNewAdapter(this, goods);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::onGoodsClicked);
        adapter.setCarNumsAddListener(this::addQty);
        adapter.setCarNumsDelListener(this::removeQty);
        adapter.setInputDialogListener(this::showQtyDialog);
    }

    private void showNoData() {
        // Only an empty first page replaces the list with the no-data view. An empty later page
        // leaves the already loaded items showing.
        if (paginationInfo.pageNo == 1) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoData() {
        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles only GETUSErCARTQTY events, whose data is the cart as a JSON string. A missing,
     * empty or "[]" payload resets every quantity to zero. Any other payload is merged by
     * updateCartQty.
     */
    @Subscribe
    public void ChangeAccount(EventBusInfo eventBusInfo) {
        if (eventBusInfo != null && eventBusInfo.getType() == EventBusType.GETUSErCARTQTY) {
            String cartGoods = (String) eventBusInfo.getData();
            if (eventBusInfo.getData() == null || TextUtils.isEmpty(cartGoods) || cartGoods.equals("[]")) {
                clearCartQtys();
            } else {
                updateCartQty(String.valueOf(eventBusInfo.getData()));
            }
        }

    }

    /**
     * Works on the list saved by addGoods rather than on goods. It zeroes every cartQty, saves the
     * list back and gives it to the adapter when one exists.
     */
    private void clearCartQtys() {
        List<IndexNewGoodsBean> lists = UserBusiness.getIndexNewGoodsList();

        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).cartQty = 0;
            }
            UserBusiness.saveIndexNewGoodsList(lists);
            if (adapter != null) {
                adapter.setData(lists);
            }
        }
    }


    /**
     * Requests the page given by paginationInfo.pageNo. It clears the refresh spinner when the
     * request finishes.
     */
    public void loadGoods() {
        // Sends the user id, account, area, page number and page size.
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserBusiness.getUserId());
        map.put("userName", UserBusiness.getAccountNum());
        map.put("areaId", UserBusiness.getUserAreaId());
        map.put("pageNo", paginationInfo.pageNo);
        map.put("pageSize", paginationInfo.pageSize);
        Observable<CommonResultArray> PriceObservable = RESTApiImpl.getIndexNewGoods(map,
                PBUtil.createProgressDialog(IndexNewGoodsActivity.this));
        PriceObservable.subscribe(response -> {
            stopRefreshing();
            onGoodsLoaded(response);
        }, throwable -> {
            stopRefreshing();
            // Rolls back a failed next-page request. Example: if page 3 fails, pageNo returns to
            // 2, and the next scroll to the bottom asks for page 3 again. Page 1 is never
            // decremented.
            if (paginationInfo.pageNo > 1) {
                paginationInfo.pageNo--;
            }
            T.show(R.string.error_server);
        });

    }

    /**
     * Applies the confirmed change locally instead of reloading the page. Example: cartQty 4 and
     * qty "-2" give 2. On success it also refreshes the badge and posts REFRESHCATNUM with empty
     * data.
     */
    void onAddToCartResult(int position, String qty, CommonResult response) {
        if (response.getCode() == 200) {
            int cartQty = adapter.getItem(position).getCartQty();
            cartQty = cartQty + Integer.valueOf(qty);
            adapter.updateCartQty(position, cartQty);
            loadCartCount();

            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            T.show(response.getMsg());
        }

    }

    void openShopCart(View v) {
        Intent intent = new Intent(IndexNewGoodsActivity.this, ShopCartActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the badge when the count is "0" or the request fails, and caps the text at "99+".
     * Example: 150 shows "99+", while 37 shows "37".
     */
    void onCartCountResult(CommonResult response) {
        if (response.getCode() == 200) {
            try {
                JSONObject jsonobj = response.getData();
                String goodscount = jsonobj.getString("count");
                int inte = Integer.parseInt(goodscount);
                if (goodscount.equals("0")) {
                    this.messageCountView.setVisibility(View.GONE);
                } else {
                    this.messageCountView.setVisibility(View.VISIBLE);
                }
                if (inte > 99) {
                    this.messageCountView.setText("99+");
                } else {
                    this.messageCountView.setText(goodscount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.messageCountView.setVisibility(View.GONE);
        }
    }

    /**
     * On code 200 the array is parsed and handed to addGoods, then the adapter is rebuilt. A parse
     * exception is only printed, so goods keeps its previous contents.
     */
    void onGoodsLoaded(CommonResultArray response) {
        if (response.code == 200) {
            try {
                List<IndexNewGoodsBean> shopGoodsList = JSONUtils.fromJsonList(
                        response.jsonArray.toString(),
                        new TypeToken<ArrayList<IndexNewGoodsBean>>() {
                        });
                addGoods(shopGoodsList);
                setupAdapter();

                // An empty page after the first tells the user there is no more data.
                if (paginationInfo.pageNo != 1
                        && shopGoodsList.size() == 0) {
                    T.show("没有更多数据了");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A non-200 reply on a later page shows the same message and undoes the page
            // increment.
            if (paginationInfo.pageNo != 1) {
                T.show("没有更多数据了");
            }
            showNoData();
            if (paginationInfo.pageNo > 1) {
                paginationInfo.pageNo--;
            }
        }
    }

    /**
     * Accepts a typed total when the item has no purchase minimum (purchaseQty of 1 or less), when
     * the total meets the minimum, or when it is 0 to clear the item. It then sends only the
     * difference from the current cart quantity. Example: purchaseQty 6, cartQty 6 and input 0
     * send -6. Input 3 is rejected with the minimum shown.
     */
    @Override
    public void onConfirm(String value, int position) {
        int input = Integer.valueOf(value);
        IndexNewGoodsBean bean = adapter.getItem(position);
        if (bean.purchaseQty <= 1 || input >= bean.purchaseQty || input == 0) {
            int toAdd = input - bean.getCartQty();
            if (toAdd != 0) {
                addToCart(adapter.getItem(position).getSktC(), String.valueOf(toAdd), position);
            }
        } else {
            T.show(getString(R.string.goods_must_buy_count, bean.purchaseQty));
        }

    }

    /**
     * A null or empty list changes nothing except possibly showing the no-data view on page one.
     * The whole accumulated list is saved after each append, not just the new page.
     */
    public void addGoods(List<IndexNewGoodsBean> goodsList) {
        if (goodsList != null && goodsList.size() > 0) {
            if (paginationInfo.pageNo == 1) {
                goods.clear();
            }
            hideNoData();
            goods.addAll(goodsList);
            UserBusiness.saveIndexNewGoodsList(goods);
        } else {
            showNoData();
        }
    }

    /**
     * Setting page 1 makes addGoods clear the old rows before adding the fresh ones. The spinner
     * shown by the pull gesture is cleared by loadGoods' callbacks.
     */
    void reloadFirstPage() {
        paginationInfo.pageNo = 1;
        loadGoods();
    }

    /**
     * Opens the quantity dialog with the item's actual quantity, its position and its current cart
     * quantity. This activity is the dialog's listener, so the entered value comes back through
     * onConfirm.
     */
    void showQtyDialog(int position) {
        SearchResultDialogFragment dialogFragment = new SearchResultDialogFragment(goods.get(position).getActualQty(), position, goods.get(position).getCartQty());
        dialogFragment.setListener(this);
        dialogFragment.show(getFragmentManager(),
                "searchresultDialog");
    }

    void onBackClicked(View v) {
        finish();
    }

    /**
     * The amount from computeCancelQty is sent unchanged as the cart change. It is sent only if
     * the resulting quantity stays at zero or above.
     */
    void removeQty(int position) {
        IndexNewGoodsBean bean = adapter.getItem(position);
        int oldQty = bean.getCartQty();
        int toRemove = GoodsPurchaseQtyUtil.computeCancelQty(bean.purchaseQty, oldQty);
        if (oldQty + toRemove >= 0) {
            addToCart(adapter.getItem(position).getSktC(), String.valueOf(toRemove), position);
        }
    }

    /**
     * No request is made once the cart quantity has reached getActualQty. Otherwise the increment
     * comes from computeRemainingQty, based on the purchase minimum and the current quantity.
     */
    void addQty(int position) {
        IndexNewGoodsBean bean = adapter.getItem(position);
        int oldQty = bean.getCartQty();
        if (oldQty < bean.getActualQty()) {
            int toAdd = GoodsPurchaseQtyUtil.computeRemainingQty(bean.purchaseQty, oldQty);
            addToCart(adapter.getItem(position).getSktC(), String.valueOf(toAdd), position);
        }
    }

    void onGoodsClicked(int position) {
        showDomainConfirmDialog(goods.get(position).getSktC());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the badge every time the screen returns to the foreground, for example after
        // coming back from the cart or detail page.
        loadCartCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
