/*
 * Shows the logged-in user's frequently bought products in a two-column grid and lets them set a
 * buy count, add an item to the cart or open its detail page. onCreateView builds the grid and
 * registers a login broadcast receiver, then calls loadData only when a user id is present.
 * loadData's results are appended to the list, while a login broadcast calls reload, whose results
 * replace it. Both requests ask for page 1 of 80 through the same pagination object. The adapter
 * is given shopList itself, so every change is made in place and followed by notifyDataSetChanged.
 */
package com.welribex.bclient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.LoginActivity;
import com.welribex.bclient.adapter.ShopGridViewAdapter;
import com.welribex.bclient.bean.IndexShopInfo;
import com.welribex.bclient.business.ChangeShopNum;
import com.welribex.bclient.business.CommonRequest;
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

import rx.Observable;
import rx.functions.Action1;

public class UsuallyBuyShoFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;

    private ShopGridViewAdapter adapter;
    /**
     * Handed to the adapter in initView and only changed in place through clear and addAll, never
     * reassigned.
     */
    private List<IndexShopInfo> shopList = new ArrayList<IndexShopInfo>();
    /**
     * Created on first use by resetPagination and sent as JSON with each products request.
     */
    private PaginationInfo paginationInfo;

    private void initView(View mView) {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        noDataLayout = (LinearLayout) mView.findViewById(R.id.layout_nodata);
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mgr);
        adapter = new ShopGridViewAdapter(shopList, getActivity(), 1);
        recyclerView.setAdapter(adapter);
        // Registered on the hosting activity and unregistered in onDestroy.
        IntentFilter myIntentFilter = new IntentFilter("com.welribex.app.action.login");
        getActivity().registerReceiver(loginReceiver, myIntentFilter);
    }

    // Reloads the list once a user is logged in.
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing when the broadcast arrives but no user id is stored.
            if (!TextUtils.isEmpty(UserBusiness.getUserId())) {
                reload();
            }
        }
    };

    private void setListeners() {

        adapter.setGridListener(new ShopGridViewAdapter.IndexGridiewListener() {
            @Override
            public void onCountClick(int position, final IndexShopInfo shopInfo, final TextView tv) {
                // A guest is sent to the login screen instead of getting the count dialog.
                if (!UserBusiness.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    return;
                }
                // A stock of zero or below shows a short toast and returns before the dialog is
                // built.
                if (shopInfo.stock <= 0) {
                    Toast toast = Toast.makeText(getActivity(), "库存不足",
                            Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                // The dialog receives the item's stock and is prefilled with its current count.
                final BuyCountDialog buyCountDialog = new BuyCountDialog(
                        getActivity(), shopInfo.stock);
                buyCountDialog.show();
                buyCountDialog.setCount(shopInfo.count);
                buyCountDialog.setDialogListener(new BuyCountDialog.DialogListener() {
                    @Override
                    public void onConfirm(String count) {
                        tv.setText(count);
                        // The count is saved on the item, so a later add to cart and the detail
                        // screen use it. parseInt throws if the text is not a whole number.
                        shopInfo.count = Integer.parseInt(count);
                    }
                });
            }

            @Override
            public void onAddToCart(int position, final IndexShopInfo shopInfo, final TextView tv) {
                if (!UserBusiness.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    return;
                }
                // Only userid, itempkno, maspkno, stkc and buynum are read back, and addToCart
                // takes them by position with an empty third argument.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("pkno", "");
                params.put("userid", UserBusiness.getUserId());
                params.put("cartkey", "");
                params.put("itempkno", shopInfo.itemPkNo);
                params.put("maspkno", shopInfo.masPkNo);
                params.put("stkc", shopInfo.stkC);
                params.put("buynum", String.valueOf(shopInfo.count));

                CommonRequest.addToCart(params.get("buynum"), params.get("stkc"), "", params.get("userid"), params.get("maspkno"), params.get("itempkno"), PBUtil.createProgressDialog(getActivity()),
                        new ChangeShopNum() {
                            @Override
                            public void onCartNumber(String cartPkNo) {
                                // After a successful add, the item and its label go back to 1. For
                                // example, adding 5 leaves the tile ready to add 1 next time.
                                shopInfo.count = 1;
                                tv.setText("1");
                            }
                        });
            }
        });

        adapter.setItemClickListener(new OnRecyclerViewItemClickListener<IndexShopInfo>() {
            @Override
            public void onItemClick(View view, IndexShopInfo data) {
                Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
                // The detail screen gets the item's stkC and its current count as a string.
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, data.stkC);
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, String.valueOf(data.count));
                startActivity(intent);
            }
        });
    }

    private void reload() {
        // Page 1 is requested again, and the result goes to onRefreshResult, which replaces the
        // list instead of appending to it.
        resetPagination();

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userno", UserBusiness.getUserId());
        Gson gson = new Gson();
        // Each call creates a new progress dialog, and any error signal shows the generic server
        // error text.
        RESTApiImpl.getUsuallyBuyProducts(gson.toJson(paginationInfo), paramsMap, PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onRefreshResult((CommonResult) o);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        T.show(R.string.error_server);
                    }
                });

    }

    private void showNoData(){
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void showList(){
        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void resetPagination() {
        // The object is made once and reused by every later request.
        if (paginationInfo == null) {
            paginationInfo = new PaginationInfo();
        }
        // The values are fixed at page 1, size 80 and a total of 1, so at most the first 80
        // products are asked for on every call.
        paginationInfo.pageNo = 1;
        paginationInfo.pageSize = 80;
        paginationInfo.totalCount = 1;
    }

    /**
     * A null product list leaves shopList unchanged. Otherwise the list shows, or the no-data
     * layout when no products came.
     */
    void onRefreshResult(CommonResult result) {
        // Only code 200 is treated as success. Any other code shows the server's message and
        // leaves the list as it was.
        if (result.getCode() == 200) {
            try {
                // The product array under the "product" key is converted into IndexShopInfo items.
                List<IndexShopInfo> data = JSONUtils.fromJsonList(result.getData()
                        .getJSONArray("product").toString(), new TypeToken<ArrayList<IndexShopInfo>>() {
                });
                if (data != null) {
                    shopList.clear();
                    shopList.addAll(data);
                    adapter.notifyDataSetChanged();
                    // The check runs after the replace, so an empty reply hides the grid.
                    if (shopList.isEmpty()) {
                        showNoData();
                    } else {
                        showList();
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing ends here, so the grid keeps its previous contents.
                Observable.error(e);
            }
        } else {
            T.show(result.getMsg());
        }
    }

    public void setShopList(ArrayList<IndexShopInfo> shopList) {
        // The existing items are kept when the new list is null or empty, but the no-data layout
        // still covers them.
        if (shopList != null && shopList.size() > 0) {
            showList();
            this.shopList.clear();
            this.shopList.addAll(shopList);
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    public void appendShopList(List<IndexShopInfo> shopList) {
        // A null or empty page shows the no-data layout even if items from earlier pages are
        // already in the list.
        if (shopList != null && shopList.size() > 0) {
            showList();
            this.shopList.addAll(shopList);
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    public void loadData() {
        // The result goes to onLoadMoreResult, which appends, so callers clear shopList first when
        // they want a fresh list.
        resetPagination();

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userno", UserBusiness.getUserId());
        Gson gson = new Gson();
        RESTApiImpl.getUsuallyBuyProducts(gson.toJson(paginationInfo), paramsMap, PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoadMoreResult((CommonResult) o);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        T.show(R.string.error_server);
                    }
                });

    }

    void onLoadMoreResult(CommonResult result) {
        // Code 4 is treated as "nothing to show" rather than an error.
        if (result.getCode() == 200) {
            try {
                List<IndexShopInfo> data = JSONUtils.fromJsonList(result.getData()
                        .getJSONArray("product").toString(), new TypeToken<ArrayList<IndexShopInfo>>() {
                });

                // A null result from the parser reaches appendShopList and shows the no-data
                // layout.
                appendShopList(data);
            } catch (JSONException e) {
                Observable.error(e);
            }
        } else if (result.getCode() == 4) {
            showNoData();
        } else {
            T.show(result.getMsg());
        }
    }

    public static UsuallyBuyShoFragment newInstance() {
        UsuallyBuyShoFragment fragment = new UsuallyBuyShoFragment();
        // The bundle is empty, and no argument is read back elsewhere in this class.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usually_buy_shop, container, false);
        initView(view);
        // With no stored user id, nothing is requested until a login broadcast calls reload.
        if (!TextUtils.isEmpty(UserBusiness.getUserId())) {
            // loadData appends its page 1, so the list kept from an earlier view is cleared first.
            shopList.clear();
            loadData();
        }
        // Runs after initView because the listeners are attached to the adapter created there.
        setListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, while getActivity is still used to reach the
        // activity that registered the receiver.
        getActivity().unregisterReceiver(loginReceiver);
        super.onDestroy();
    }
}
