/*
 * Shows a searchable, paged product list in a RecyclerView and lets a logged-in user set a per-row
 * quantity and add that product to the cart. onCreate sets the layout, then initViews reads the
 * launch intent to pick a search mode, then initListeners wires the views, and finally a broadcast
 * receiver is registered that reloads from the first page after a login broadcast. Keyword
 * searches go through searchShops, whose async result flows into handleSearchResult and then
 * showShops, which replaces rows on page one and appends them on later pages. Scrolling near the
 * end advances the shared PaginationInfo page number and fetches the next page; the loading flag
 * blocks overlapping requests, and a failed request steps the page number back.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.bclient.Constants;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.SearchAdapter;
import com.welribex.bclient.bean.SearchShopInfo;
import com.welribex.bclient.business.ChangeShopNum;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.ShopCarBusiness;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.BuyCountDialog;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 商品列表
 */
public class GoodsListActivityBak extends BaseActivity implements
        TextWatcher, View.OnClickListener {

    public static final String TYPE_EXTRA_KEY = "type";

    private RecyclerView recyclerView;
    private ImageView clearButton, backButton;
    private EditText searchEditText;
    private Button searchButton, scanButton;
    private LinearLayout noDataLayout;
    /**
     * Shared paging state: created by resetPagination, serialized to JSON for every request,
     * advanced by the scroll listener and stepped back by rollbackPage.
     */
    private PaginationInfo pagination;

    /**
     * First page number; showShops compares against it to decide between replacing and appending
     * rows.
     */
    private final int startPage = 1;

    private SearchAdapter adapter;
    private List<SearchShopInfo> shopList = new ArrayList<>();
    /**
     * Keyword of the last successful search, set only in handleSearchResult; a new search runs
     * only when the typed keyword differs, and scroll paging reuses it.
     */
    private String currentKeyword = "";
    /**
     * Static and set from the "typeNum" intent extra: 1 selects brand search, 2 selects category
     * search, and anything else selects keyword search.
     */
    public static int searchType = 0;
    /**
     * These ids are static, so they keep their values across instances of this activity until the
     * next launch overwrites them.
     */
    private static String categoryId = "";
    private static String brandId = "";
    private static String parentId = "";
    /**
     * 0 means keyword, 1 means brand plus parent, and 2 means category; the scroll and reload
     * paths branch on it.
     */
    private int searchMode = 0;
    private String keyword="";
    /**
     * Set when searchShops sends a request and cleared in both callbacks, so the many onScrolled
     * calls of one fling produce a single page request.
     */
    private boolean loading = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; on a login broadcast it fetches page
     * one again, and the request re-reads the user's area id.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadShops();
        }
    };

    private void showShops(List<SearchShopInfo> shops) {
        // A null or empty list takes the else branch.
        if (shops != null && shops.size() > 0) {
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            // Page one replaces the rows, and later pages append. For example, page 1 with 20
            // items followed by page 2 with 20 items gives 40 rows.
            if (pagination.pageNo == startPage) {
                shopList.clear();
            }
            shopList.addAll(shops);
            adapter.notifyDataSetChanged();

        } else {
            // An empty later page leaves the existing rows alone; only an empty first page shows
            // the no-data layout.
            if (pagination.pageNo == startPage) {
                showNoData();
            }
        }
    }

    /**
     * Views are looked up and the adapter is attached before the intent is read, and
     * resetPagination runs before any searchShops call because searchShops serializes pagination.
     */
    private void initViews() {
        searchButton = (Button) findViewById(R.id.ac_search_search_bt);
        clearButton = (ImageView) findViewById(
                R.id.ac_search_delect_searchcontent_iv);
        backButton = (ImageView) findViewById(R.id.ac_search_title_back_iv);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        searchEditText = (EditText) findViewById(
                R.id.ac_search_contenet_ed);
        scanButton = (Button) findViewById(R.id.ac_search_scan_bt);
        //RecyclerView
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchAdapter(GoodsListActivityBak.this, shopList);
        adapter.setItemClickListener(new OnRecyclerViewItemClickListener<SearchShopInfo>() {
            @Override
            public void onItemClick(View view, SearchShopInfo item) {
                // A tapped row opens the detail screen, passing along the row's current buy count
                // and product number.
                Intent intent=new Intent(GoodsListActivityBak.this,GoodsDetialsH5Activity.class);
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, item.buyCount);
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM,item.shopNum);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        resetPagination();

        searchType = this.getIntent().getIntExtra("typeNum", 0);

        if(searchType==1){
            brandId = this.getIntent().getStringExtra("brandcId");
            parentId = this.getIntent().getStringExtra("parentId");

            // Mode 1 is chosen only when both ids are non-empty; otherwise searchMode stays at 0.
            if (!TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(parentId)) {
                searchMode = 1;
            }
        }else if(searchType==2){
            searchMode=2;
            categoryId = this.getIntent().getStringExtra("catId");

            if (!TextUtils.isEmpty(categoryId)) {
            }
        }else {
             // In keyword mode the text field is prefilled and a search starts at once;
             // currentKeyword is still "" here, so any non-empty keyword triggers a search.
             keyword = this.getIntent().getStringExtra("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                searchEditText.setText(keyword);

                if (!currentKeyword.equals(keyword)) {
                    searchMode = 0;
                    resetPagination();
                    searchShops(keyword);
                }
            }
        }




    }

    private void initListeners() {
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The Enter key sends both a down and an up event, so acting only on ACTION_DOWN
                // runs the search once; returning false lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        InputMethodManager manager = (InputMethodManager) getSystemService(GoodsListActivityBak.this.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(GoodsListActivityBak.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String keyword = searchEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(keyword)) {
                            T.show("请输入关键词");
                        } else {
                            // Re-entering the current keyword does nothing. Otherwise the old rows
                            // are cleared before the request, so they never show under the new
                            // term.
                            if (!currentKeyword.equals(keyword)) {
                                shopList.clear();
                                adapter.notifyDataSetChanged();
                                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                                 searchMode = 0;
                                resetPagination();
                                searchShops(keyword);
                            }
                        }



                    }
                }
                return false;
            }
        });


        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        // Implements endless scrolling by requesting the next page when the user scrolls down near
        // the last row.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter == null) {
                    return;
                }
                int lastVisibleItem = ((LinearLayoutManager) recyclerView
                        .getLayoutManager()).findLastVisibleItemPosition();
                int totalVisibleItem = adapter.getItemCount();
                // No request is made while one is in flight or while the page number is negative.
                if (pagination.pageNo < 0 || loading) {
                    return;
                }
                // Stops once pageNo reaches the total page count that PaginationInfo reports,
                // which depends on the totalCount stored from the server response.
                if (pagination.pageNo >= pagination.getTolalPages()) {
                    return;
                }
                // load the next page when close to the end of the list
                if (lastVisibleItem >= totalVisibleItem - 4
                        && dy > 0) {
                    // With 20 rows, the next page is requested once row index 16 or later is
                    // visible while dy is positive. pageNo is raised before the request so
                    // searchShops serializes the new page, and rollbackPage undoes the increment
                    // if the request fails.
                    pagination.pageNo++;
                    // Keyword paging repeats the last successful keyword, not the current text in
                    // the field.
                    if (searchMode == 0) {
                            searchShops(currentKeyword);

                    } else if (searchMode == 1) {
                        if (!TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(parentId)) {
                        }
                    } else {
                        if (!TextUtils.isEmpty(categoryId)) {
                        }
                    }
                }
            }
        });




        // Handles the row controls; every action needs a logged-in user, and a logged-out user is
        // sent to the login screen instead.
        adapter.setClickListener(new SearchAdapter.SearchClieckLister() {
            @Override
            public void onAddToCart(int position, final SearchShopInfo shopInfo,
                                     final TextView shopCount, ImageView add, LinearLayout numLayout) {
                if (UserBusiness.isLoggedIn()) {
                    // The map only gathers the values passed to addToCart; pkno and cartkey are
                    // empty strings.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pkno", "");
                    map.put("userid", UserBusiness.getUserId());
                    map.put("cartkey", "");
                    map.put("stkc", shopInfo.shopNum);
                    map.put("buynum", String.valueOf(shopInfo.buyCount));
                    // Shows a progress dialog during the cart request; on success the row's
                    // quantity goes back to 1 in both the model and the visible count.
                    CommonRequest.addToCart(map.get("buynum"), map.get("stkc"), "", map.get("userid"), "", "", PBUtil.createProgressDialog(GoodsListActivityBak.this), new ChangeShopNum() {

                        @Override
                        public void onCartNumber(String cartPkNo) {
                            shopInfo.buyCount = 1;
                            shopCount.setText("1");                    }
                    });


                } else {
                    gotoLogin();
                }
            }

            @Override
            public void onSubShop(int position, SearchShopInfo shopInfo,
                                final TextView textView, ImageView add, LinearLayout numLayout) {
                if (UserBusiness.isLoggedIn()) {
                    // Decrementing stops at 1, so the quantity never drops below one.
                    if (shopInfo.buyCount > 1) {
                        shopInfo.buyCount--;
                        textView.setText(String.valueOf(shopInfo.buyCount));
                    }

                } else {
                    gotoLogin();
                }
            }

            @Override
            public void onAddShop(int position, SearchShopInfo shopInfo,
                                final TextView textView, ImageView add, LinearLayout numLayout) {
                if (UserBusiness.isLoggedIn()) {
                    // Incrementing stops at Constants.MAX_QUANTITY.
                    if (shopInfo.buyCount < Constants.MAX_QUANTITY) {
                        shopInfo.buyCount++;
                        textView.setText(String.valueOf(shopInfo.buyCount));
                    }

                } else {
                    gotoLogin();
                }
            }

            @Override
            public void onCountClick(int position, final SearchShopInfo shopInfo,
                                final TextView shopCount, ImageView add, LinearLayout numLayout) {
                if (UserBusiness.isLoggedIn()) {
                    // goodsNum is a string parsed as the stock count; zero or negative stock shows
                    // a toast and opens no dialog.
                    if (Integer.valueOf(shopInfo.goodsNum) <= 0) {
                        Toast.makeText(GoodsListActivityBak.this, "库存不足",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The dialog is bounded by the stock count, and it is shown first and then
                    // preset to the row's current quantity.
                    BuyCountDialog dialog = new BuyCountDialog(
                            GoodsListActivityBak.this,
                            Integer.valueOf(shopInfo.goodsNum));
                    dialog.show();
                    dialog.setCount(shopInfo.buyCount);
                    dialog.setDialogListener(new BuyCountDialog.DialogListener() {

                        @Override
                        public void onConfirm(String buyCount) {
                            shopCount.setText(buyCount);
                            // The confirmed value updates both the visible count and the model, so
                            // a later add-to-cart sends it as buynum.
                            shopInfo.buyCount = Integer.parseInt(buyCount);
                        }


                    });

                } else {
                    gotoLogin();
                }
            }

            @Override
            public void onOnlyAdd(SearchShopInfo info, TextView buyCount, ImageView add, LinearLayout numLayout) {
            }
        });
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // The clear icon shows only while the field has text.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_search_title_back_iv:
                finish();
                break;
            case R.id.ac_search_delect_searchcontent_iv:
                searchEditText.setText("");
                clearButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.ac_search_search_bt:
                // The search button follows the same path as the Enter key: non-empty, changed
                // keyword, clear the rows, go back to page one, then search.
                String keyword = searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    T.show("请输入关键词");
                } else {
                    if (!currentKeyword.equals(keyword)) {
                        shopList.clear();
                        adapter.notifyDataSetChanged();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                        searchMode = 0;
                        resetPagination();
                        searchShops(keyword);
                    }
                }

                break;

            case R.id.ac_search_scan_bt:
                // The scan result comes back through onActivityResult under request code 1.
                openScanner();
                break;
        }
    }

    /**
     * Reuses the existing PaginationInfo and resets it to page 1 with 20 items per page and a
     * totalCount of 1.
     */
    private void resetPagination() {
        if (pagination == null) {
            pagination = new PaginationInfo();
        }
        pagination.pageNo = startPage;
        pagination.pageSize = 20;
        pagination.totalCount = 1;
    }

    private void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Starts the current mode again from page one; the login receiver calls it.
     */
    private void reloadShops() {
        resetPagination();
        if (searchMode == 0) {
            searchShops(currentKeyword);
        } else if (searchMode == 1) {
            if (!TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(parentId)) {
            }
        } else {
            if (!TextUtils.isEmpty(categoryId)) {
            }
        }
    }

    public void gotoLogin() {
        startActivity(new Intent(GoodsListActivityBak.this, LoginActivity.class));
    }


    /**
     * Sends areaid, keyword and the serialized pagination. requestedPage records the page being
     * fetched, so the callbacks roll back exactly that page even if pageNo changes meanwhile.
     */
    public void searchShops(final String keyword) {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("areaid", UserBusiness.getUserAreaId());
            paramsMap.put("keyword", keyword);
            String paginationJSON = new Gson().toJson(pagination);
            final int requestedPage = pagination.pageNo;
            loading = true;
            RESTApiImpl.getProductList(paginationJSON,paramsMap,null).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    loading = false;
                    CommonResult result = (CommonResult) o;
                    // Codes 200 and 4 keep the page number; code 4 is handled as an empty result,
                    // and any other code rolls the page back.
                    if (result.getCode() != 200 && result.getCode() != 4) {
                        rollbackPage(requestedPage);
                    }
                    handleSearchResult(keyword,result);
                }
            },new Action1() {
                @Override
                public void call(Object o) {
                    // On a transport or subscription error the flag is cleared so paging can
                    // retry, the page is rolled back and a server-error message appears.
                    loading = false;
                    rollbackPage(requestedPage);
                    T.show(R.string.error_server);
                }
            });
    }

    /**
     * Only a page beyond the first that is still current is stepped back. If page 3 fails while
     * pageNo is 3, it becomes 2 and the next scroll requests 3 again; if a new search already
     * reset pageNo to 1, nothing changes.
     */
    private void rollbackPage(int requestedPage) {
        if (requestedPage > startPage && pagination.pageNo == requestedPage) {
            pagination.pageNo--;
        }
    }


    /**
     * On code 200 the product array is parsed and currentKeyword and totalCount are updated. If
     * parsing throws a JSONException, the stack trace is printed and neither the list nor
     * currentKeyword changes.
     */
    void handleSearchResult(String keyword,CommonResult result){
        if (result.getCode()== 200) {
            try {
                List<SearchShopInfo> shops = JSONUtils.fromJsonList(result.getData().getJSONArray("product").toString(), new TypeToken<List<SearchShopInfo>>() {
                });
                currentKeyword = keyword;
                // The page check on scrolling reads the total the server found.
                pagination.totalCount = result.getData().optInt("totalcount");
                showShops(shops);
            }catch (JSONException json){
                json.printStackTrace();
            }
        }else if(result.getCode()==4){
            // Code 4 passes null, which shows the no-data layout on page one and leaves the rows
            // unchanged on later pages.
            showShops((List<SearchShopInfo>)null);
        } else {
            T.show(result.getMsg());
        }

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    public void openScanner() {
        Intent intent = new Intent(this, QRcodeActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan under request code 1 is passed to ShopCarBusiness.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            ShopCarBusiness.handleScanResult(this,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews calls findViewById, and initViews must run
        // before initListeners because the listeners attach to those views and that adapter.
        setContentView(R.layout.activity_search);
        initViews();
        initListeners();
        IntentFilter loginFilter = new IntentFilter(
                "com.welribex.app.action.login");
        registerReceiver(loginReceiver, loginFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }
}
