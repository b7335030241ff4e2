/*
 * Shows paged goods search results for the search type in the launching intent: 0 for goods, 1 for
 * brand, 2 for category and 4 for supplier. onCreate and onNewIntent go through initLoad, which
 * resets the shared pagination object and picks a request method. Each success handler appends the
 * returned page to goodsList, stores the whole list through UserBusiness and rebuilds the adapter
 * in the saved list style. Sort tabs, the stock toggle, keyword suggestions, the enter key and
 * load-more all reset or advance pagination before asking again. Cart buttons and the quantity
 * dialog send signed quantity deltas to addCart2, and EventBus cart events rewrite each row's cart
 * quantity.
 */
package com.welribex.bclient.activity.searchresult;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.LenovoKeyWrodBean;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.b2bclient.network.model.SearchResultBean;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.BaseActivity;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.ShopCartActivity;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.GetUserCartNumsBean;
import com.welribex.bclient.bean.SearchShopInfo;
import com.welribex.bclient.business.ShopCarBusiness;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.SearchResultDialogFragment;
import com.welribex.bclient.utils.GoodsPurchaseQtyUtil;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.FiltrateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ReGoodsListActivity extends BaseActivity implements View.OnClickListener, SearchResultDialogFragment.MyDialogFragment_Listener {
    /**
     * Sort codes stored in pagination.orderBy and sent with every search request. The sales and
     * price tabs switch between their ascending and descending codes, and updateSortIcons maps
     * each code back to tab selection and arrow icons. EMPTY_ORDER selects the synthetic tab.
     */
    private static final String EMPTY_ORDER = "";
    private static final String ORDER_SALES_ASC = "BA";
    private static final String ORDER_SALES_DESC = "BZ";
    private static final String ORDER_DATE = "DS";
    private static final String ORDER_PRICE_ASC = "CA";
    private static final String ORDER_PRICE_DESC = "CZ";

    /**
     * These five are static, so every instance of this activity shares them and they keep their
     * values after it is destroyed. initViews, initLoad and onNewIntent read back from the intent
     * only the ones the current search type needs.
     */
    public static int searchType = 0;
    private static String catId = "";
    private static String brandId = "";
    private static String categoryGrade = "";
    private static String parentId = "";

    private final int defaultType = 1;
    private List<SearchShopInfo> shopInfos = new ArrayList<>();

    /**
     * Shared paging state of pageNo, pageSize, totalCount and orderBy. resetPagination creates it,
     * and onCreate reaches that through initLoad before any tab handler reads orderBy.
     */
    private PaginationInfo pagination;

    /**
     * Code sent with every search and suggestion request: P for type 0, B for type 1, V for type
     * 4, and empty for type 2. It is set only in initViews, so a search started through
     * onNewIntent keeps the code of the first search type.
     */
    private String searchTypeCode = "";
    /** List style: 1 = list, 2 = two-column grid, 3 = alternate list. */
    private int viewMode;
    private boolean stockOnly = true;
    private String stockFlag = "N";
    /**
     * After any switchTo method exactly one of these three flags is true. onClick reads them to
     * cycle the style from linear to grid to full width and back to linear.
     */
    private boolean linearMode = true;
    private boolean fullWidthMode = false;
    private boolean gridMode = false;
    /**
     * 0 for keyword search, 1 for brand and 2 for category. reloadResults uses it to decide which
     * ids must be present before it asks again.
     */
    private int searchMode = 0;
    private FiltrateView filtrateView;
    private String keyword = "";
    private ArrayList<SearchShopInfo.FiltrateInfo> brandFilters = new ArrayList<>();
    private ArrayList<SearchShopInfo.FiltrateInfo> categoryFilters = new ArrayList<>();
    private int salesOrder = 1;
    /**
     * Filter selections. applyFiltrate replaces both lists, initLoad adds the intent's brand or
     * category, and onNewIntent clears them.
     */
    private ArrayList<String> categoryIds = new ArrayList<>();
    private ArrayList<String> brandIds = new ArrayList<>();
    private boolean hasFilter = false;
    /**
     * Adapter position and pixel top of the first visible row. saveScrollPosition stores them on
     * each scroll-state change, and showListLayout or showGridLayout restores them whenever a new
     * layout manager is installed. Every new search sets them to 0 so it opens at the top.
     */
    private int scrollPosition = 0;
    private int scrollOffset;

    private TextView syntheticTab;
    private TextView salesTab;
    private TextView dateTab;
    private TextView priceTab;
    private TextView messageCountView;
    private RecyclerView keywordsList;
    private BaseRVAdapter keywordAdapter;
    /**
     * For category search this holds the intent's type extra, and when it is 2 catId is not added
     * to categoryIds. Brand search and resetAndReload for type 1 set it to 2.
     */
    private int type;
    private ImageView clearIcon;
    private EditText searchEdit;
    private ImageView backIcon;
    private ImageView styleIcon;
    private RelativeLayout styleLayout;
    private RelativeLayout stockLayout;
    private RelativeLayout cartLayout;
    private RelativeLayout noDataLayout;
    private TextView searchTagView;
    private ImageView stockIcon;
    private RecyclerView resultList;
    private SmartRefreshLayout refreshLayout;
    private FloatingActionButton topButton;
    /**
     * Rows of every page loaded so far. Each successful response appends to it, and each new
     * ResultAdapter is built over it.
     */
    private List<SearchResultBean.DataBean> goodsList = new ArrayList<>();
    private Subscription searchSubscription;
    private ResultAdapter resultAdapter;
    private List<LenovoKeyWrodBean.DataBean> keywordList = new ArrayList<>();

    /**
     * Builds the launching intent. Its keys must match what initViews, initLoad and onNewIntent
     * read back: typeNum selects the search type and brandcId carries the brand id.
     */
    public static Intent createIntent(Activity activity, int typeNum, String keyword,
                                      String brandcId, String parentId,
                                      String catId, String type, String categoryGrade) {
        Intent intent = new Intent(activity, ReGoodsListActivity.class);
        intent.putExtra("typeNum", typeNum);
        intent.putExtra("keyword", keyword);
        intent.putExtra("brandcId", brandcId);
        intent.putExtra("parentId", parentId);
        intent.putExtra("catId", catId);
        intent.putExtra("type", type);
        intent.putExtra("categoryGrade", categoryGrade);
        return intent;
    }

    /**
     * Sets only the mode flags and the style icon. The list itself is rebuilt by applyViewMode or
     * refreshAdapterView.
     */
    private void switchToGrid() {
        gridMode = true;
        fullWidthMode = false;
        linearMode = false;
        styleIcon.setImageResource(R.drawable.icon_view_grid);
    }

    /**
     * Full-width mode has no layout of its own and uses the linear one. ResultAdapter receives
     * viewMode to choose its row style.
     */
    private void applyViewMode() {
        if (gridMode) {
            showGridLayout();
        } else {
            showListLayout();
        }
    }

    private void switchToLinear() {
        linearMode = true;
        gridMode = false;
        fullWidthMode = false;
        styleIcon.setImageResource(R.drawable.icon_view_linear1);
    }

    /**
     * The TextWatcher calls this after every change that leaves text in the box. It empties the
     * old suggestions and asks for new ones using the trimmed text. On success onKeywordsLoaded
     * shows them; an error only shows a server-error toast.
     */
    private void loadKeywordSuggestions(String typeCode) {
        keywordList.clear();
        RESTApiImpl.getCorrelativeWords(
                UserBusiness.getUserId(),
                searchEdit.getText().toString().trim(),
                typeCode,
                UserBusiness.getAccountNum(),
                UserBusiness.getUserAreaId(),
                null)
                .subscribe(response -> onKeywordsLoaded(response),
                        throwable -> T.show(R.string.error_server));
    }

    /**
     * Runs on the login broadcast. Brand mode needs both brandId and parentId, and category mode
     * needs catId. Without them nothing is requested, but pagination is still reset to page 1.
     * A request replaces the rows, as page 1 of a new search does.
     */
    private void reloadResults() {
        resetPagination();
        if (searchMode == 0) {
            goodsList.clear();
            loadGoods();
        } else if (searchMode == 1) {
            if (TextUtils.isEmpty(brandId) || TextUtils.isEmpty(parentId)) {
                return;
            }
            goodsList.clear();
            loadGoods();
        } else {
            if (TextUtils.isEmpty(catId)) {
                return;
            }
            goodsList.clear();
            loadGoods();
        }
    }

    /**
     * Handles supplier results. On code 200 the page is appended and the whole list saved through
     * UserBusiness, where cart events later read it, and the list is rebuilt in the current
     * viewMode. Any other code also steps the page back, showing a toast when rows are already
     * loaded or the no-data view when none are.
     */
    void onGoodsLoaded(SearchResultBean response) {
        if (response.getCode() == 200) {
            goodsList.addAll(response.getData());
            UserBusiness.saveSearchResultGoodsList(goodsList);
            // An empty page marks the end. decrementPage undoes the advance made by onLoadMore and
            // turns off load-more, but the list is still redrawn below.
            if (response.getData().size() == 0) {
                decrementPage();
            }
            refreshAdapterView();
            refreshLayout.finishLoadmore();
        } else {
            if (goodsList.size() > 0) {
                T.show("暂无更多数据");
            } else {
                showNoData();
            }
            decrementPage();
        }
    }

    /**
     * Restarts the current search from page 1 at the top, keeping the orderBy or stock flag the
     * caller has just changed. For type 1 it reuses the current brandId instead of reading the
     * intent. Type 2 sends nothing while catId is empty.
     */
    private void resetAndReload() {
        scrollPosition = 0;
        scrollOffset = 0;
        goodsList.clear();
        resetPagination();
        updateSortIcons();
        if (searchType == 1) {
            type = 2;
            loadGoods();
        } else if (searchType == 2) {
            searchMode = 2;
            catId = getIntent().getStringExtra("catId");
            parentId = getIntent().getStringExtra("parentId");
            type = getIntent().getIntExtra("type", 0);
            if (!TextUtils.isEmpty(catId)) {
                if (type != 2) {
                    categoryIds.add(catId);
                }
                loadGoods();
            }
        } else if (searchType == 4) {
            loadSupplierGoods();
        } else if (searchType == 0) {
            // Goods search reads categoryGrade back from the intent here, so restarting after a
            // sort tap drops any grade picked from a suggestion.
            categoryGrade = getIntent().getStringExtra("categoryGrade");
            searchMode = 0;
            resetPagination();
            loadGoodsFiltered(brandId, categoryGrade);
        }
    }

    /**
     * Runs when a cart event carries no items. It sets the cart quantity to 0 on the results
     * stored through UserBusiness, saves them back and hands them to the adapter. It works on that
     * stored list, not on goodsList.
     */
    private void clearCartQuantities() {
        List<SearchResultBean.DataBean> list = UserBusiness.getSearchResultGoodsList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCartQty(0);
            }
            UserBusiness.saveSearchResultGoodsList(list);
            if (resultAdapter != null) {
                resultAdapter.replaceData(list);
            }
        }
    }

    /**
     * quantity is a signed delta in text form: positive adds, negative removes, as decreaseCart
     * and onConfirm pass it. A progress dialog is created for the request, and the position
     * captured now goes with the result to onCartAdded.
     */
    private void addToCart(String goodsId, String quantity, int position) {
        RESTApiImpl.addCart2(
                quantity, goodsId, "",
                UserBusiness.getUserId(), "", "", "",
                PBUtil.createProgressDialog(this))
                .subscribe(response -> onCartAdded(position, quantity, response),
                        throwable -> T.show(R.string.error_server));
    }

    /**
     * On success the row's cart quantity moves by the same delta; for example, 3 in the cart with
     * a delta of -2 leaves 1. The badge count is then fetched again, and REFRESHCATNUM is posted
     * on EventBus. Any other code shows the server's message.
     */
    void onCartAdded(int position, String quantity, CommonResult response) {
        if (response.getCode() == 200) {
            int cartQty = resultAdapter.getItem(position).getCartQty();
            resultAdapter.updateCartQty(position, cartQty + Integer.valueOf(quantity));
            loadCartCount();
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            T.show(response.getMsg());
        }
    }

    /**
     * Keeps a separate history for each search type under its own key. Type 2 stores nothing.
     */
    private void saveSearchHistory(String keyword) {
        if (searchType == 0) {
            SpUtil.addToHistory("search_goods", keyword);
        } else if (searchType == 1) {
            SpUtil.addToHistory("search_brand", keyword);
        } else if (searchType == 4) {
            SpUtil.addToHistory("search_supply", keyword);
        }
    }


    void scrollToTop(View v) {
        resultList.smoothScrollToPosition(0);
    }

    /**
     * Used for goods search. A brand that is neither empty nor the literal text "null" sends
     * searchGoodsByGrade with brand and grade, and results go to onGoodsPageLoaded. Otherwise
     * searchAllGoods sends only the keyword, and results go to onGoodsRefreshed. Both send the
     * current page, size and orderBy, and a failed request steps the page back.
     */
    public void loadGoodsFiltered(String brand, String grade) {
        keywordsList.setVisibility(View.GONE);
        updateSortIcons();
        if (!TextUtils.isEmpty(brand) && !brand.equals("null")) {
            RESTApiImpl.searchGoodsByGrade(
                    String.valueOf(pagination.pageNo),
                    String.valueOf(pagination.pageSize),
                    UserBusiness.getUserId(),
                    UserBusiness.getAccountNum(),
                    UserBusiness.getUserAreaId(),
                    keyword,
                    searchTypeCode,
                    "B",
                    brand,
                    grade,
                    pagination.orderBy,
                    UserBusiness.getStringOrN(UserBusiness.getUserId()),
                    PBUtil.createProgressDialog(this))
                    .subscribe(response -> onGoodsPageLoaded(response),
                            throwable -> {
                                T.show(R.string.error_server);
                                L.logDebug(throwable.toString());
                                decrementPage();
                            });
        } else {
            RESTApiImpl.searchAllGoods(
                    String.valueOf(pagination.pageNo),
                    String.valueOf(pagination.pageSize),
                    UserBusiness.getUserId(),
                    UserBusiness.getAccountNum(),
                    UserBusiness.getUserAreaId(),
                    keyword,
                    searchTypeCode,
                    "B",
                    pagination.orderBy,
                    UserBusiness.getStringOrN(UserBusiness.getUserId()),
                    PBUtil.createProgressDialog(this))
                    .subscribe(response -> onGoodsRefreshed(response),
                            throwable -> {
                                T.show(R.string.error_server);
                                decrementPage();
                            });
        }
    }

    /**
     * Binds the views and reads the search type, keyword and brand id from the intent. It must run
     * before applyLayoutMode and initLoad, which use those views and values.
     */
    private void initViews() {
        searchTagView = (TextView) findViewById(R.id.tv_search_content_tag);
        messageCountView = (TextView) findViewById(R.id.tv_message_count);
        stockIcon = (ImageView) findViewById(R.id.img_searchresult_stock);
        cartLayout = (RelativeLayout) findViewById(R.id.rl_searchresult_gotocart);
        cartLayout.setOnClickListener(this::openCart);
        // The stock icon starts from the flag toggleStock stores under the user id key, where "Y"
        // selects it.
        if (UserBusiness.getStringOrN(UserBusiness.getUserId()).equals("Y")) {
            stockIcon.setSelected(true);
            stockOnly = true;
        } else {
            stockIcon.setSelected(false);
            stockOnly = false;
        }
        stockLayout = (RelativeLayout) findViewById(R.id.rl_searchresult_stock);
        stockLayout.setOnClickListener(this::toggleStock);
        resultList = (RecyclerView) findViewById(R.id.rcleViewChoose);
        resultList.setItemViewCacheSize(goodsList.size());
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefresh_layout);
        refreshLayout.setEnableLoadmore(true);
        // Pull-to-refresh is off. Only load-more at the bottom is used, and it calls onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(this::onLoadMore);
        keywordsList = (RecyclerView) findViewById(R.id.ry_searchresult_keywords);
        clearIcon = (ImageView) findViewById(R.id.ac_search_delect_searchcontent_iv);
        backIcon = (ImageView) findViewById(R.id.ac_search_title_back_iv);
        searchEdit = (EditText) findViewById(R.id.ac_search_contenet_ed);
        syntheticTab = (TextView) findViewById(R.id.ac_search_synthetical_tv);
        salesTab = (TextView) findViewById(R.id.ac_search_sales_volume_tv);
        dateTab = (TextView) findViewById(R.id.ac_search_date_tv);
        priceTab = (TextView) findViewById(R.id.ac_search_price_tv);
        styleLayout = (RelativeLayout) findViewById(R.id.ac_goodslist_style_rl);
        styleIcon = (ImageView) findViewById(R.id.ac_goodslist_style_iv);
        topButton = (FloatingActionButton) findViewById(R.id.search_top_btn);
        // Any focus change in the window reaches showFiltrate, which creates the filter view the
        // first time.
        priceTab.getViewTreeObserver().addOnGlobalFocusChangeListener(this::showFiltrate);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_resultlist_nodata);
        searchType = getIntent().getIntExtra("typeNum", 0);
        keyword = getIntent().getStringExtra("keyword");
        brandId = getIntent().getStringExtra("brandcId");
        // Each type logs its own analytics event and sets the code sent with its requests. Type 2
        // sets neither.
        if (searchType == 0) {
            MobclickAgent.onEvent(this, "shangpinsousuo");
            searchTypeCode = "P";
        } else if (searchType == 1) {
            MobclickAgent.onEvent(this, "pinpaisousuo");
            searchTypeCode = "B";
        } else if (searchType == 4) {
            MobclickAgent.onEvent(this, "gongyingshangsousuo");
            searchTypeCode = "V";
        }
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            searchTagView.setVisibility(View.VISIBLE);
            searchTagView.setText(keyword);
        }
        searchTagView.setOnClickListener(this::goBack);
        // Subscribing here runs watchSearchText at once, which attaches the TextWatcher that
        // drives suggestions, the clear icon and the tag.
        searchSubscription = Observable.create(subscriber -> watchSearchText((Subscriber) subscriber))
                .debounce(500L, TimeUnit.MILLISECONDS)
                .filter(s -> !TextUtils.isEmpty((String) s) ? Boolean.valueOf(true) : Boolean.valueOf(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onSearchText(String content) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onSearchText((String) o);
                    }
                });
        searchEdit.setOnFocusChangeListener(this::onSearchFocusChanged);
        searchEdit.setOnKeyListener(this::onSearchKey);
    }

    /**
     * Typing hides the search tag at once. After each change, text in the box shows the clear icon
     * and asks for suggestions straight away. An empty box restores the hint, empties the tag and
     * hides the clear icon.
     */
    void watchSearchText(Subscriber subscriber) {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    clearIcon.setVisibility(View.VISIBLE);
                    loadKeywordSuggestions(searchTypeCode);
                } else {
                    searchEdit.setHint("请输入商品名称或条码");
                    searchTagView.setVisibility(View.GONE);
                    searchTagView.setText("");
                    clearIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTagView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called after each suggestion response to build a new vertical adapter over the current
     * keywordList. Tapping a suggestion starts a new search from page 1 for its name, taking
     * brandId and categoryGrade from that suggestion. It then picks the request by search type, as
     * reloadByType does, but leaves searchMode unchanged.
     */
    private void setupKeywordList() {
        keywordsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        keywordAdapter = new BaseRVAdapter(this, keywordList) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.view_fuzzy_search_item;
            }

            @Override
            public void convert(BaseViewHolder holder, int position) {
                holder.setText2(R.id.view_fuzzy_search_result_tv, keywordList.get(position).getName());
            }
        };
        keywordsList.setAdapter(keywordAdapter);
        keywordAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                resetPagination();
                goodsList.clear();
                keyword = keywordList.get(position).getName();
                clearBrandAndCategory();
                brandId = keywordList.get(position).getId();
                // For goods search these two values decide in loadGoodsFiltered whether the
                // brand-and-grade request or the keyword-only request is sent.
                categoryGrade = String.valueOf(keywordList.get(position).getCategoryGrade());
                searchTagView.setVisibility(View.VISIBLE);
                searchTagView.setText(keywordList.get(position).getName());
                searchEdit.clearFocus();
                searchEdit.setHint("");
                if (searchType == 1) {
                    loadGoods();
                } else if (searchType == 2) {
                    if (!TextUtils.isEmpty(catId)) {
                        if (type == 2) {
                            loadGoods();
                        } else {
                            categoryIds.add(catId);
                            loadGoods();
                        }
                    }
                } else if (searchType == 4) {
                    loadSupplierGoods();
                } else if (searchType == 0) {
                    loadGoodsFiltered(brandId, categoryGrade);
                }
                // The scroll position is set to 0 so the rebuilt list opens at the top.
                hideKeyboard();
                scrollPosition = 0;
                scrollOffset = 0;
            }
        });
    }

    /**
     * Only the down action of the enter key searches; every other key and action passes through,
     * and returning false leaves the event to the EditText's own handling. Non-empty text is saved
     * to history and becomes the new keyword, with rows removed and scroll set to 0, and
     * reloadByType then sends page 1. An empty box only shows a toast.
     */
    boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                saveSearchHistory(searchEdit.getText().toString());
                keywordsList.setVisibility(View.GONE);
                searchMode = 0;
                resetPagination();
                keyword = searchEdit.getText().toString();
                searchTagView.setVisibility(View.VISIBLE);
                clearIcon.setVisibility(View.GONE);
                searchTagView.setText(keyword);
                // With brand and grade emptied, goods search in reloadByType takes the intent's
                // grade and, with no brand, sends searchAllGoods.
                clearBrandAndCategory();
                goodsList.clear();
                scrollPosition = 0;
                scrollOffset = 0;
                reloadByType();
            } else {
                T.show("关键字不能为空");
            }
        }
        return false;
    }

    private void clearBrandAndCategory() {
        brandId = "";
        categoryGrade = "";
    }

    /**
     * Sends the current page for the current search type. onLoadMore calls it after advancing
     * pageNo, and onSearchKey calls it with page 1. Type 2 sends nothing while catId is empty, and
     * a type outside 0, 1, 2 and 4 sends nothing.
     */
    private void reloadByType() {
        switch (searchType) {
            case 0:
                // Search type 0 takes categoryGrade from the launching intent when none is set, so a
                // picked suggestion keeps its grade on later pages.
                if (TextUtils.isEmpty(categoryGrade)) {
                    categoryGrade = getIntent().getStringExtra("categoryGrade");
                }
                searchMode = 0;
                loadGoodsFiltered(brandId, categoryGrade);
                break;
            case 1:
                searchMode = 1;
                loadGoods();
                break;
            case 2:
                if (!TextUtils.isEmpty(catId)) {
                    if (type != 2) {
                        categoryIds.add(catId);
                    }
                    loadGoods();
                }
                break;
            case 4:
                loadSupplierGoods();
                break;
        }
    }

    /**
     * On code 200 it shows the suggestion list, replaces keywordList with the response data and
     * builds a fresh adapter over it. Any other code hides the suggestions.
     */
    void onKeywordsLoaded(LenovoKeyWrodBean response) {
        if (response.getCode() == 200) {
            keywordsList.setVisibility(View.VISIBLE);
            keywordList = response.getData();
            setupKeywordList();
        } else {
            keywordsList.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds layout and adapter after each page. Modes 1 and 3 use the linear layout and mode 2
     * the two-column grid; any other value leaves the list as it is.
     */
    private void refreshAdapterView() {
        switch (viewMode) {
            case 1:
                showListLayout();
                break;
            case 2:
                showGridLayout();
                break;
            case 3:
                showListLayout();
                break;
        }
    }

    /**
     * Used for brand and category search, and by applyFiltrate and reloadResults. It hides the
     * suggestions and sends brandId with the keyword, page and orderBy to searchGoods. Results go
     * to onMoreGoodsLoaded, and a failed request steps the page back.
     */
    public void loadGoods() {
        keywordsList.setVisibility(View.GONE);
        updateSortIcons();
        RESTApiImpl.searchGoods(
                String.valueOf(pagination.pageNo),
                String.valueOf(pagination.pageSize),
                UserBusiness.getUserId(),
                UserBusiness.getAccountNum(),
                UserBusiness.getUserAreaId(),
                keyword,
                searchTypeCode,
                "B",
                brandId,
                pagination.orderBy,
                UserBusiness.getStringOrN(UserBusiness.getUserId()),
                PBUtil.createProgressDialog(this))
                .subscribe(response -> onMoreGoodsLoaded(response),
                        throwable -> {
                            T.show(R.string.error_server);
                            L.logDebug(throwable.toString());
                            decrementPage();
                        });
    }

    /**
     * Opens the H5 detail page for one goods id, always with the count extra set to "1".
     */
    private void openGoodsDetail(String goodsId) {
        Intent intent = new Intent(this, GoodsDetialsH5Activity.class);
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, "1");
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, goodsId);
        startActivity(intent);
    }

    void openCart(View v) {
        startActivity(new Intent(this, ShopCartActivity.class));
    }

    /**
     * Maps the stored viewMode to the mode flags and style icon, treating any unknown value as
     * linear. It builds no list; that happens when the first page arrives and refreshAdapterView
     * runs.
     */
    private void applyLayoutMode() {
        switch (viewMode) {
            case 1:
                switchToLinear();
                break;
            case 2:
                switchToGrid();
                break;
            case 3:
                switchToFullWidth();
                break;
            default:
                switchToLinear();
                break;
        }
    }

    /**
     * The first attached child is the first visible row. Its adapter position and top edge in
     * pixels are stored; for example, row 12 scrolled 40 px above the top gives scrollPosition 12
     * and scrollOffset -40. The cast also covers the grid, since GridLayoutManager extends
     * LinearLayoutManager. With no children nothing changes.
     */
    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) resultList.getLayoutManager();
        View firstVisibleView = layoutManager.getChildAt(0);
        if (firstVisibleView != null) {
            scrollOffset = firstVisibleView.getTop();
            scrollPosition = layoutManager.getPosition(firstVisibleView);
        }
    }

    /**
     * pageNo is advanced first. If the page comes back empty or fails, or the request fails,
     * decrementPage undoes the step.
     */
    void onLoadMore(RefreshLayout refreshLayout) {
        pagination.pageNo++;
        reloadByType();
    }

    /**
     * Each call creates a new layout manager and a new ResultAdapter over goodsList and restores
     * the saved scroll position. It also shows or hides the no-data view depending on whether
     * goodsList is empty. setAdapterListeners must follow every new adapter, because the handlers
     * are set on that one instance.
     */
    private void showListLayout() {
        if (goodsList.size() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((LinearLayoutManager) resultList.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
        resultList.setHasFixedSize(true);
        resultList.setItemAnimator(new DefaultItemAnimator());
        resultAdapter = new ResultAdapter(this, goodsList, viewMode);
        setAdapterListeners();
        resultList.setAdapter(resultAdapter);
    }

    /**
     * Same steps as showListLayout, but with a two-column grid.
     */
    private void showGridLayout() {
        if (goodsList.size() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
        resultList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        ((GridLayoutManager) resultList.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
        resultList.setHasFixedSize(true);
        resultList.setItemAnimator(new DefaultItemAnimator());
        resultAdapter = new ResultAdapter(this, goodsList, viewMode);
        setAdapterListeners();
        resultList.setAdapter(resultAdapter);
    }

    private void switchToFullWidth() {
        fullWidthMode = true;
        linearMode = false;
        gridMode = false;
        styleIcon.setImageResource(R.drawable.icon_view_linear2);
    }

    private void setAdapterListeners() {
        resultAdapter.setInputDialogListener(this::showQtyDialog);
        resultAdapter.setItemClickListener(this::onItemClicked);
        resultAdapter.setAddListener(this::increaseCart);
        resultAdapter.setDelListener(this::decreaseCart);
    }

    void onItemClicked(int position) {
        openGoodsDetail(goodsList.get(position).getId());
    }

    /**
     * Adds only while the cart holds less than the row's actual quantity. The step comes from
     * GoodsPurchaseQtyUtil.computeRemainingQty, given the purchase quantity and the current cart
     * quantity, and is sent as the delta.
     */
    void increaseCart(int position) {
        SearchResultBean.DataBean item = resultAdapter.getItem(position);
        int cartQty = item.getCartQty();
        if (cartQty < item.getActualQty()) {
            int stepIncrement = GoodsPurchaseQtyUtil.computeRemainingQty(item.getPurchaseQty(), cartQty);
            addToCart(resultAdapter.getItem(position).getId(), String.valueOf(stepIncrement), position);
        }
    }

    /**
     * The delta from computeCancelQty is added to the cart quantity, and the request is sent only
     * when the sum is not negative. For example, with 2 in the cart a delta of -2 is sent, while
     * -3 would give -1 and nothing is sent.
     */
    void decreaseCart(int position) {
        SearchResultBean.DataBean item = resultAdapter.getItem(position);
        int cartQty = item.getCartQty();
        int cancelAmount = GoodsPurchaseQtyUtil.computeCancelQty(item.getPurchaseQty(), cartQty);
        if (cartQty + cancelAmount >= 0) {
            addToCart(resultAdapter.getItem(position).getId(), String.valueOf(cancelAmount), position);
        }
    }

    private void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Handles brand-and-grade goods results with the same steps as onGoodsLoaded, except that on a
     * failed code the page is stepped back before the toast or no-data view.
     */
    void onGoodsPageLoaded(SearchResultBean response) {
        if (response.getCode() == 200) {
            goodsList.addAll(response.getData());
            UserBusiness.saveSearchResultGoodsList(goodsList);
            if (response.getData().size() == 0) {
                decrementPage();
            }
            refreshAdapterView();
            refreshLayout.finishLoadmore();
        } else {
            decrementPage();
            if (goodsList.size() > 0) {
                T.show("暂无更多数据");
            } else {
                showNoData();
            }
        }
    }

    /**
     * Undoes one load-more step and never goes below page 1: pageNo 3 becomes 2, and pageNo 1
     * becomes 0 and is raised back to 1. Load-more is then turned off and marked as having no more
     * data until resetPagination turns it back on.
     */
    private void decrementPage() {
        pagination.pageNo--;
        if (pagination.pageNo <= 0) {
            pagination.pageNo = 1;
        }
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.finishLoadmore();
        refreshLayout.finishLoadmoreWithNoMoreData();
    }

    /**
     * Flips the stock-only flag and stores it as "Y" or "N" under the user id key. Every search
     * request reads that key through getStringOrN. The search then restarts from page 1.
     */
    void toggleStock(View v) {
        stockOnly = !stockOnly;
        stockIcon.setSelected(stockOnly);
        if (stockOnly) {
            UserBusiness.saveString(UserBusiness.getUserId(), "Y");
        } else {
            UserBusiness.saveString(UserBusiness.getUserId(), "N");
        }
        resetAndReload();
    }

    void goBack(View v) {
        finish();
    }

    /**
     * Used for supplier search. It sends the same parameters as loadGoods, including brandId, to
     * searchSupplierGoods, and results go to onGoodsLoaded.
     */
    public void loadSupplierGoods() {
        keywordsList.setVisibility(View.GONE);
        updateSortIcons();
        RESTApiImpl.searchSupplierGoods(
                String.valueOf(pagination.pageNo),
                String.valueOf(pagination.pageSize),
                UserBusiness.getUserId(),
                UserBusiness.getAccountNum(),
                UserBusiness.getUserAreaId(),
                keyword,
                searchTypeCode,
                "B",
                brandId,
                pagination.orderBy,
                UserBusiness.getStringOrN(UserBusiness.getUserId()),
                PBUtil.createProgressDialog(this))
                .subscribe(response -> onGoodsLoaded(response),
                        throwable -> {
                            T.show(R.string.error_server);
                            L.logDebug(throwable.toString());
                            decrementPage();
                        });
    }

    /**
     * Handles loadGoods results with the same steps as onGoodsLoaded.
     */
    void onMoreGoodsLoaded(SearchResultBean response) {
        if (response.getCode() == 200) {
            goodsList.addAll(response.getData());
            UserBusiness.saveSearchResultGoodsList(goodsList);
            if (response.getData().size() == 0) {
                decrementPage();
            }
            refreshAdapterView();
            refreshLayout.finishLoadmore();
        } else {
            if (goodsList.size() > 0) {
                T.show("暂无更多数据");
            } else {
                showNoData();
            }
            decrementPage();
        }
    }

    /**
     * Gaining focus hides the tag and copies its text into the box for editing. Setting the text
     * fires the TextWatcher, which asks for suggestions when the text is not empty. Losing focus
     * shows the tag again.
     */
    void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            searchTagView.setVisibility(View.GONE);
            searchEdit.setText(searchTagView.getText());
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                clearIcon.setVisibility(View.VISIBLE);
            }
        } else {
            searchTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every onResume and after each successful cart change. A failure shows a
     * network-error toast.
     */
    private void loadCartCount() {
        RESTApiImpl.getCartGoodsCount(
                UserBusiness.getUserAreaId(),
                UserBusiness.getUserId(),
                null)
                .subscribe(response -> onCartCountLoaded(response),
                        throwable -> T.show(R.string.error_net));
    }

    /**
     * Reads count from the response data as a string. "0" hides the badge and any other value
     * shows it; values over 99 show as "99+", so 150 shows "99+" and 42 shows "42". A missing
     * count prints the JSONException and leaves the badge as it was.
     */
    void onCartCountLoaded(CommonResult response) {
        if (response.getCode() == 200) {
            try {
                String countStr = response.getData().getString("count");
                int count = Integer.parseInt(countStr);
                if (countStr.equals("0")) {
                    messageCountView.setVisibility(View.GONE);
                } else {
                    messageCountView.setVisibility(View.VISIBLE);
                }
                if (count > 99) {
                    messageCountView.setText("99+");
                } else {
                    messageCountView.setText(countStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            messageCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a JSON array of goods ids and quantities, writes those quantities onto a new list
     * holding the stored rows, saves that list and hands it to the adapter. An empty array changes
     * nothing, which is why ChangeAccount sends "[]" to clearCartQuantities instead.
     */
    private void updateCartQuantities(String jsonData) {
        List<GetUserCartNumsBean> cartList = JSONUtils.fromJsonList(jsonData,
                new TypeToken<List<GetUserCartNumsBean>>() {});
        List<SearchResultBean.DataBean> goods = new ArrayList<>();
        goods.addAll(UserBusiness.getSearchResultGoodsList());
        List<String> seenIds = new ArrayList<>();
        // A row matching the current cart item gets its qty. Any other row is set to 0 unless its
        // id is in seenIds, so a later item never wipes an earlier match. With cart [A:2, B:1]
        // over rows A, B, C, pass A sets A=2, B=0, C=0; pass B sets B=1, C=0 and skips A.
        for (GetUserCartNumsBean cartItem : cartList) {
            String goodsId = cartItem.goodsId;
            seenIds.add(goodsId);
            int qty = cartItem.qty;
            for (int i = 0; i < goods.size(); i++) {
                if (goods.get(i).getId().equals(goodsId)) {
                    goods.get(i).setCartQty(qty);
                } else if (!seenIds.contains(goods.get(i).getId())) {
                    goods.get(i).setCartQty(0);
                }
            }
        }
        UserBusiness.saveSearchResultGoodsList(goods);
        if (resultAdapter != null) {
            resultAdapter.replaceData(goods);
        }
    }

    /**
     * Same as onGoodsPageLoaded.
     */
    void onGoodsRefreshed(SearchResultBean response) {
        if (response.getCode() == 200) {
            goodsList.addAll(response.getData());
            UserBusiness.saveSearchResultGoodsList(goodsList);
            if (response.getData().size() == 0) {
                decrementPage();
            }
            refreshAdapterView();
            refreshLayout.finishLoadmore();
        } else {
            if (goodsList.size() > 0) {
                T.show("暂无更多数据");
            } else {
                showNoData();
            }
            decrementPage();
        }
    }

    /**
     * Creates the filter view once, on the first focus change, and connects its selection callback
     * to applyFiltrate. Later focus changes do nothing.
     */
    void showFiltrate(View v, View view) {
        if (filtrateView == null) {
            filtrateView = new FiltrateView(this);
            filtrateView.setFiltrateDataListener(this::applyFiltrate);
        }
    }

    /**
     * Replaces the category and brand filters and restarts from page 1 with loadGoods. goodsList
     * is cleared, so the filtered page replaces the rows.
     */
    void applyFiltrate(ArrayList categoryList, ArrayList brandList, boolean hasFilterData) {
        categoryIds.clear();
        categoryIds.addAll(categoryList);
        brandIds.clear();
        brandIds.addAll(brandList);
        hasFilter = hasFilterData;
        resetPagination();
        goodsList.clear();
        loadGoods();
        if (categoryIds.size() != 0 || brandIds.size() != 0 || hasFilter) {
            resetPagination();
        }
    }

    /**
     * Creates the pagination object on first use, then sets 20 rows per page starting at page 1.
     * orderBy is deliberately left alone. Load-more, which decrementPage turns off at the end of a
     * search, is turned on again for the new one.
     */
    private void resetPagination() {
        if (pagination == null) {
            pagination = new PaginationInfo();
        }
        pagination.pageNo = 1;
        pagination.pageSize = 20;
        pagination.totalCount = 1;
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.resetNoMoreData();
    }

    /**
     * Opens the quantity dialog with the row's actual quantity and current cart quantity. The
     * dialog calls onConfirm with the entered text and this position.
     */
    void showQtyDialog(int position) {
        SearchResultDialogFragment dialog = new SearchResultDialogFragment(
                goodsList.get(position).getActualQty(),
                position,
                goodsList.get(position).getCartQty());
        dialog.setListener(this);
        dialog.show(getFragmentManager(), "searchresultDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK passes the returned data to
        // ShopCarBusiness.handleScanResult. The super call still runs for every result.
        if (1 == requestCode && RESULT_OK == resultCode) {
            ShopCarBusiness.handleScanResult(this, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The entered number is a target, not a delta. When the minimum purchase quantity is above 1,
     * any value from 1 up to one below that minimum is refused, while 0 is allowed. Otherwise the
     * difference from the cart quantity is sent: with 5 in the cart, 8 sends 3, 0 sends -5, and 5
     * sends nothing.
     */
    @Override
    public void onConfirm(String qty, int position) {
        int newQty = Integer.valueOf(qty);
        SearchResultBean.DataBean item = resultAdapter.getItem(position);
        if (item.getPurchaseQty() > 1 && newQty < item.getPurchaseQty() && newQty != 0) {
            T.show(getString(R.string.goods_must_buy_count, item.getPurchaseQty()));
            return;
        }
        int diff = newQty - item.getCartQty();
        if (diff != 0) {
            addToCart(item.getId(), String.valueOf(diff), position);
        }
    }


    /**
     * Reacts only to GETUSErCARTQTY events, whose data is a JSON string of cart items. Data other
     * than null, empty or "[]" updates each row's cart quantity; those three cases set every
     * stored row to 0.
     */
    @Subscribe
    public void ChangeAccount(EventBusInfo eventBusInfo) {
        if (eventBusInfo == null || eventBusInfo.getType() != EventBusType.GETUSErCARTQTY) {
            return;
        }
        String cartData = (String) eventBusInfo.getData();
        if (eventBusInfo.getData() != null && !TextUtils.isEmpty(cartData) && !cartData.equals("[]")) {
            updateCartQuantities(String.valueOf(eventBusInfo.getData()));
        } else {
            clearCartQuantities();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The style button cycles from linear to grid to full width and back to linear. It
            // stores the new viewMode and rebuilds the list at once instead of waiting for the
            // next page.
            case R.id.ac_goodslist_style_rl:
                if (linearMode) {
                    switchToGrid();
                    viewMode = 2;
                    UserBusiness.saveListStyleFlag(viewMode);
                } else if (fullWidthMode) {
                    switchToLinear();
                    viewMode = 1;
                    UserBusiness.saveListStyleFlag(viewMode);
                } else if (gridMode) {
                    switchToFullWidth();
                    viewMode = 3;
                    UserBusiness.saveListStyleFlag(viewMode);
                }
                applyViewMode();
                break;
            case R.id.ac_search_title_back_iv:
                finish();
                break;
            // Empties the box and the tag without starting a search, so the rows already shown
            // stay.
            case R.id.ac_search_delect_searchcontent_iv:
                searchEdit.setText("");
                searchTagView.setText("");
                searchTagView.setVisibility(View.GONE);
                clearIcon.setVisibility(View.INVISIBLE);
                break;
            // Each sort tab sets orderBy and calls resetAndReload, which refreshes the tab icons
            // and asks for page 1 again.
            case R.id.ac_search_synthetical_tv:
                pagination.orderBy = EMPTY_ORDER;
                resetAndReload();
                break;
            // A second tap on sales or price switches from ascending to descending. A tap from any
            // other order, including descending, starts at ascending, so taps alternate
            // ORDER_SALES_ASC and ORDER_SALES_DESC.
            case R.id.ac_search_sales_volume_tv:
                if (pagination.orderBy.equals(ORDER_SALES_ASC)) {
                    pagination.orderBy = ORDER_SALES_DESC;
                } else {
                    pagination.orderBy = ORDER_SALES_ASC;
                }
                resetAndReload();
                break;
            case R.id.ac_search_date_tv:
                pagination.orderBy = ORDER_DATE;
                resetAndReload();
                break;
            case R.id.ac_search_price_tv:
                if (pagination.orderBy.equals(ORDER_PRICE_ASC)) {
                    pagination.orderBy = ORDER_PRICE_DESC;
                } else {
                    pagination.orderBy = ORDER_PRICE_ASC;
                }
                resetAndReload();
                break;
        }
    }

    /**
     * Matches the tab selection and arrows to pagination.orderBy. The chosen tab is selected,
     * price or sales gets an up or down arrow for ascending or descending, and the other tab a
     * grey arrow. Bounds are set on each new drawable because setCompoundDrawables draws with the
     * bounds it is given.
     */
    private void updateSortIcons() {
        if (pagination.orderBy.equals(EMPTY_ORDER)) {
            Drawable greyDrawable = getResources().getDrawable(R.mipmap.ic_grey);
            greyDrawable.setBounds(0, 0, greyDrawable.getMinimumWidth(), greyDrawable.getMinimumHeight());
            priceTab.setCompoundDrawables(null, null, greyDrawable, null);
            syntheticTab.setSelected(true);
            Drawable greyDrawable2 = getResources().getDrawable(R.mipmap.ic_grey);
            greyDrawable2.setBounds(0, 0, greyDrawable2.getMinimumWidth(), greyDrawable2.getMinimumHeight());
            salesTab.setCompoundDrawables(null, null, greyDrawable2, null);
            dateTab.setSelected(false);
            priceTab.setSelected(false);
            salesTab.setSelected(false);
        } else if (pagination.orderBy.equals(ORDER_PRICE_DESC)) {
            syntheticTab.setSelected(false);
            dateTab.setSelected(false);
            priceTab.setSelected(true);
            Drawable downDrawable = getResources().getDrawable(R.mipmap.ic_down);
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            priceTab.setCompoundDrawables(null, null, downDrawable, null);
            Drawable greyDrawable3 = getResources().getDrawable(R.mipmap.ic_grey);
            greyDrawable3.setBounds(0, 0, greyDrawable3.getMinimumWidth(), greyDrawable3.getMinimumHeight());
            salesTab.setCompoundDrawables(null, null, greyDrawable3, null);
            salesTab.setSelected(false);
        } else if (pagination.orderBy.equals(ORDER_PRICE_ASC)) {
            syntheticTab.setSelected(false);
            dateTab.setSelected(false);
            priceTab.setSelected(true);
            Drawable upDrawable = getResources().getDrawable(R.mipmap.ic_up);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            priceTab.setCompoundDrawables(null, null, upDrawable, null);
            Drawable greyDrawable4 = getResources().getDrawable(R.mipmap.ic_grey);
            greyDrawable4.setBounds(0, 0, greyDrawable4.getMinimumWidth(), greyDrawable4.getMinimumHeight());
            salesTab.setCompoundDrawables(null, null, greyDrawable4, null);
            salesTab.setSelected(false);
        } else if (pagination.orderBy.equals(ORDER_SALES_DESC)) {
            salesOrder = 1;
            syntheticTab.setSelected(false);
            dateTab.setSelected(false);
            priceTab.setSelected(false);
            Drawable greyDrawable5 = getResources().getDrawable(R.mipmap.ic_grey);
            greyDrawable5.setBounds(0, 0, greyDrawable5.getMinimumWidth(), greyDrawable5.getMinimumHeight());
            priceTab.setCompoundDrawables(null, null, greyDrawable5, null);
            Drawable downDrawable2 = getResources().getDrawable(R.mipmap.ic_down);
            downDrawable2.setBounds(0, 0, downDrawable2.getMinimumWidth(), downDrawable2.getMinimumHeight());
            salesTab.setCompoundDrawables(null, null, downDrawable2, null);
            salesTab.setSelected(true);
        } else if (pagination.orderBy.equals(ORDER_SALES_ASC)) {
            salesOrder = 2;
            syntheticTab.setSelected(false);
            dateTab.setSelected(false);
            priceTab.setSelected(false);
            Drawable greyDrawable6 = getResources().getDrawable(R.mipmap.ic_grey);
            greyDrawable6.setBounds(0, 0, greyDrawable6.getMinimumWidth(), greyDrawable6.getMinimumHeight());
            priceTab.setCompoundDrawables(null, null, greyDrawable6, null);
            Drawable upDrawable2 = getResources().getDrawable(R.mipmap.ic_up);
            upDrawable2.setBounds(0, 0, upDrawable2.getMinimumWidth(), upDrawable2.getMinimumHeight());
            salesTab.setCompoundDrawables(null, null, upDrawable2, null);
            salesTab.setSelected(true);
        }
    }

    /**
     * First load for the intent's search type. resetPagination comes first because it creates the
     * object orderBy is set on, and the synthetic order then restarts the tabs. Brand search reads
     * the brand id, sets type 2 and searchMode 1 and records the brand in brandIds. Category
     * search reads catId, parentId and type and sends nothing when catId is empty. Supplier search
     * uses the current brandId, and goods search reads categoryGrade and uses the brandId left by
     * initViews.
     */
    private void initLoad() {
        resetPagination();
        pagination.orderBy = EMPTY_ORDER;
        updateSortIcons();
        if (searchType == 1) {
            brandId = getIntent().getStringExtra("brandcId");
            type = 2;
            searchMode = 1;
            brandIds.add(brandId);
            loadGoods();
        } else if (searchType == 2) {
            searchMode = 2;
            catId = getIntent().getStringExtra("catId");
            parentId = getIntent().getStringExtra("parentId");
            type = getIntent().getIntExtra("type", 0);
            if (!TextUtils.isEmpty(catId)) {
                if (type == 2) {
                    loadGoods();
                } else {
                    categoryIds.add(catId);
                    loadGoods();
                }
            }
        } else if (searchType == 4) {
            loadSupplierGoods();
        } else if (searchType == 0) {
            categoryGrade = getIntent().getStringExtra("categoryGrade");
            searchMode = 0;
            resetPagination();
            loadGoodsFiltered(brandId, categoryGrade);
        }
    }

    /**
     * Order matters here. viewMode is read before initViews and applyLayoutMode, initViews binds
     * the views every later step uses, and initLoad runs last, once the scroll listener and login
     * receiver are in place. A stored style of 0 becomes 1, and 2 stays 2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewMode = UserBusiness.getListStyleFlag() == 0 ? 1 : UserBusiness.getListStyleFlag();
        initViews();
        applyLayoutMode();
        setClickListeners();
        // Saves the first visible row at every scroll-state change, so the layout rebuilt after
        // the next page or a style change comes back to that spot.
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    saveScrollPosition();
                }
            }
        });
        // The login broadcast reruns the current search through reloadResults. onDestroy
        // unregisters this receiver together with EventBus.
        IntentFilter filter = new IntentFilter("com.welribex.app.action.login");
        registerReceiver(loginReceiver, filter);
        goodsList.clear();
        initLoad();
    }

    private void setClickListeners() {
        backIcon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        syntheticTab.setOnClickListener(this);
        salesTab.setOnClickListener(this);
        dateTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        styleLayout.setOnClickListener(this);
        topButton.setOnClickListener(this::scrollToTop);
    }

    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadResults();
        }
    };

    /**
     * Dismisses the filter view if one was created, then unregisters the EventBus subscriber and
     * the login receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (filtrateView != null) {
            filtrateView.dismiss();
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    /**
     * Reuses this instance for a new search. Filters, rows, type and scroll position are reset
     * before initLoad reads the new type and keyword.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initLoad reads the brand, category and grade extras through getIntent.
        setIntent(intent);
        if (filtrateView != null) {
            filtrateView.dismiss();
        }
        scrollPosition = 0;
        type = 0;
        categoryIds.clear();
        brandIds.clear();
        categoryFilters.clear();
        brandFilters.clear();
        hasFilter = false;
        shopInfos.clear();
        goodsList.clear();
        // Only the search type and keyword are taken here; initLoad reads the ids for each type.
        // initViews does not run again, so searchTypeCode and the text in the search box keep
        // their earlier values.
        searchType = intent.getIntExtra("typeNum", 0);
        keyword = intent.getStringExtra("keyword");
        initLoad();
    }

    @Override
    protected void onResume() {
        // Fetches the cart badge again each time the screen returns, so cart changes made on other
        // screens show here.
        super.onResume();
        loadCartCount();
    }
}
