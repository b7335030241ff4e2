/*
 * Shows the products found for a scanned code, lets the user change a per-item buy count and add
 * items to the cart, and reruns the product search after a login. The first list comes from the
 * launching intent's "list" extra. Later lists come from searchGoods, whose response
 * onSearchResult parses into the adapter before switching between the list and the empty-state
 * text. Counts are kept on each SearchShopInfo and copied into the row's count TextView by the
 * adapter callbacks, and each of those callbacks sends a logged-out user to LoginActivity instead.
 * The login receiver is registered in initData and unregistered in onDestroy, so the two must stay
 * paired.
 */
package com.welribex.bclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.Constants;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.adapter.SearchAdapter;
import com.welribex.bclient.bean.SearchShopInfo;
import com.welribex.bclient.business.ChangeShopNum;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.BuyCountDialog;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeActivity extends BaseActivity {
    @Bind(R.id.ac_scan_recyclerview)
    RecyclerView vRecyclerView;
    @Bind(R.id.ac_scan_nodata)
    TextView vNodate;
    /**
     * Created in initViews; initData and bindAdapterListener both use it, so onCreate must call
     * initViews before them.
     */
    private SearchAdapter adapter;
    private List<SearchShopInfo> shopList;
    /**
     * Set only from a non-empty "scanCode" intent extra, and reused as the pluc query each time
     * retrySearch runs.
     */
    private String scanCode;
    public void showEmptyView(){
        vNodate.setVisibility(View.VISIBLE);
        vRecyclerView.setVisibility(View.GONE);
    }
    public void showListView(){
        vNodate.setVisibility(View.GONE);
        vRecyclerView.setVisibility(View.VISIBLE);
    }
    /**
     * Called by the login receiver so that the search is repeated with the newly logged-in user's
     * name and area.
     */
    public void retrySearch(){
        searchGoods(scanCode);
    }
    /**
     * Sends the code with the current user name and area id to the product-detail request, showing
     * a progress dialog while it runs. A successful response goes to onSearchResult. Any error
     * only shows a server-error toast and leaves the list as it was.
     */
    private void searchGoods(String pluc){

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pluc", pluc);
        map.put("username", UserBusiness.getUserName());
        map.put("areaid", UserBusiness.getUserAreaId());
        RESTApiImpl.getProductDetailPlus(map, PBUtil.createProgressDialog(this))
                .subscribe(commonResult -> {

                    onSearchResult(commonResult);

                }, error -> {
                    T.show(R.string.error_server);
                });

    }
    /**
     * Listens for the login action registered in initData, so a user sent to LoginActivity from
     * this screen comes back to results fetched with their user name and area.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到登录广播后更新数据
            retrySearch();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);
        initViews();
        initData();
        bindAdapterListener();
    }

    private void initViews() {
        initTitleBar(true, "商品列表", false);
        leftButton.setOnClickListener(this::onBackClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        vRecyclerView.setHasFixedSize(true);
        vRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SearchAdapter(this);
        // Row taps open the product detail page, passing the row's current buy count and product
        // number as extras.
        adapter.setItemClickListener(new OnRecyclerViewItemClickListener<SearchShopInfo>() {
            @Override
            public void onItemClick(View view, SearchShopInfo shopInfo) {
                // 商品详情
                Intent intent = new Intent(ScanCodeActivity.this, GoodsDetialsH5Activity.class);
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, shopInfo.buyCount);
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, shopInfo.shopNum);
                startActivity(intent);

            }
        });
        vRecyclerView.setAdapter(adapter);
    }

    private void bindAdapterListener() {
        adapter.setClickListener(new SearchAdapter.SearchClieckLister() {

            @Override
            public void onAddShop(int i, SearchShopInfo shopInfo, TextView cartNumView, ImageView goodsImageView, LinearLayout shoppingCartView) {
                // Raises the count by one until it reaches Constants.MAX_QUANTITY; at the limit
                // the tap does nothing. For example, a count of 4 becomes 5 only while 4 is below
                // the limit.
                if (UserBusiness.isLoggedIn()) {
                    int mBuynumber = shopInfo.buyCount;
                    if (mBuynumber < Constants.MAX_QUANTITY) {
                        mBuynumber++;
                        shopInfo.buyCount = mBuynumber;
                        cartNumView.setText(String.valueOf(shopInfo.buyCount));
                    }
                } else {
                    gotoLogin();
                }

            }

            @Override
            public void onSubShop(int i, SearchShopInfo shopInfo, TextView cartNumView, ImageView goodsImageView, LinearLayout shoppingCartView) {
                if (UserBusiness.isLoggedIn()) {
                    int mBuynumber = shopInfo.buyCount;
                    // Never lets the count drop below 1: a count of 2 becomes 1, and a further tap
                    // at 1 leaves it unchanged.
                    if (mBuynumber > 1) {
                        mBuynumber--;
                        shopInfo.buyCount = mBuynumber;
                        cartNumView.setText(String.valueOf(shopInfo.buyCount));
                    }
                } else {
                    gotoLogin();
                }

            }

            @Override
            public void onAddToCart(int i, SearchShopInfo shopInfo, TextView cartNumView, ImageView goodsImageView, LinearLayout shoppingCartView) {
                if (UserBusiness.isLoggedIn()) {
                    // Sends the current count and product number to the cart. Once the request
                    // reports the new cart number, the row's count is reset to 1 for the next
                    // addition.
                    CommonRequest.addToCart(String.valueOf(shopInfo.buyCount), shopInfo.shopNum, "",
                            UserBusiness.getUserId(), "", "",
                            PBUtil.createProgressDialog(ScanCodeActivity.this), new ChangeShopNum() {
                                @Override
                                public void onCartNumber(String number) {
                                    shopInfo.buyCount = 1;
                                    cartNumView.setText("1");
                                }
                            });
                } else {
                    gotoLogin();
                }
            }

            @Override
            public void onOnlyAdd(SearchShopInfo shopInfo, TextView cartNumView, ImageView goodsImageView, LinearLayout shoppingCartView) {

            }

            @Override
            public void onCountClick(int i, SearchShopInfo shopInfo, TextView cartNumView, ImageView goodsImageView, LinearLayout shoppingCartView) {
                if (UserBusiness.isLoggedIn()) {
                    // goodsNum holds the stock as a string. Zero or less shows an out-of-stock
                    // toast instead of the dialog; otherwise the stock becomes the dialog's limit.
                    if (Integer.valueOf(shopInfo.goodsNum) <= 0) {
                        T.show("库存不足");
                    } else {
                        final BuyCountDialog dialog = new BuyCountDialog(ScanCodeActivity.this, Integer.valueOf(shopInfo.goodsNum));
                        dialog.show();
                        // The dialog starts from the row's current count. The chosen value arrives
                        // as a string and is written to both the TextView and buyCount.
                        dialog.setCount(shopInfo.buyCount);
                        dialog.setDialogListener(count -> {
                            cartNumView.setText(count);
                            shopInfo.buyCount = Integer.parseInt(count);
                        });
                    }

                } else {
                    gotoLogin();
                }
            }
        });

    }

    public void initData() {
        Intent intent = getIntent();
        // The product list passed by the launching screen is shown as it is; a missing or empty
        // list leaves the adapter untouched.
        shopList = (List<SearchShopInfo>) intent.getSerializableExtra("list");
        String code = intent.getStringExtra("scanCode");
        if(!TextUtils.isEmpty(code)){
            scanCode = code;
        }
        if(shopList != null && shopList.size() != 0)
            adapter.setShops(shopList);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welribex.app.action.login");
        registerReceiver(loginReceiver, filter);
    }

    void onBackClick(View v) {
        finish();
    }

    public void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    void onSearchResult(CommonResult commonResult) {
        // Only a 200 code is parsed, and any other code shows the server's message. A 200 response
        // without a "product" key changes nothing on screen.
        if (commonResult.getCode() == 200) {
            try {
                JSONObject jsonData = commonResult.getData();
                if (jsonData.has("product")) {
                    JSONArray jsonArray = jsonData.getJSONArray("product");
                    String resultProduct = jsonArray.toString();
                    List<SearchShopInfo> shops = null;
                    TypeToken<List<SearchShopInfo>> type = new TypeToken<List<SearchShopInfo>>() {
                    };
                    // The JSON array is turned back into a string and parsed with Gson into
                    // SearchShopInfo objects. A non-empty result replaces the whole adapter
                    // content, while an empty one shows the no-products-in-your-area message.
                    shops = JSONUtils.fromJsonList(resultProduct, type);
                    if (shops.size() != 0) {
                        shopList = shops;
                        adapter.clear();
                        adapter.setShops(shopList);
                        showListView();
                    } else {
                        vNodate.setText("抱歉，您所在的地区没有此类商品");
                        showEmptyView();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            T.show(commonResult.getMsg());
        }
    }
    @Override
    protected void onDestroy() {
        // Undoes the registerReceiver call made in initData, so the destroyed activity is no
        // longer a broadcast target.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }
}
