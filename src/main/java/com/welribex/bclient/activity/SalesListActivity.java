/*
 * Shows the promotions screen as one RecyclerView list built from a single server call. onCreate
 * creates empty productList and couponList, gives both to SaleListAdapter, wires the listeners and
 * calls loadCoupons. onCouponsLoaded parses the response and passes it to bindSaleData, which
 * rebuilds productList as typed rows: a type 0 row, one type 1 coupon row, then for each promotion
 * kind a type 2 section title followed by type 3 promotion rows. Tapping a coupon may call
 * claimCoupon, and a successful claim reloads the whole list. Tapping a promotion row opens the
 * gift or discount promotion by its id.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.NewCouponInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.active.ActiveCommons;
import com.welribex.bclient.adapter.SaleListAdapter;
import com.welribex.bclient.bean.BogofInfo;
import com.welribex.bclient.bean.CouponInfo;
import com.welribex.bclient.bean.SaleProductInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class SalesListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SaleListAdapter adapter;

    /**
     * Rows the adapter renders; bindSaleData clears and refills this same instance handed to the
     * adapter in onCreate, then notifies the adapter.
     */
    private List<SaleProductInfo> productList;
    /**
     * Holds every coupon; the coupons are not put into productList, where a single type 1 row
     * stands for all of them.
     */
    private List<CouponInfo> couponList;

    private static final int REQUEST_CODE = 1;

    /**
     * i is the coupon position, passed untouched through onCouponsLoaded into the coupon row; a
     * progress dialog is shown while the request runs, and any failure shows the generic server
     * error.
     */
    private void loadCoupons(final int i) {
        HashMap<String, String> param = new HashMap<>();
        param.put("areaid", UserBusiness.getUserAreaId());
        param.put("username", UserBusiness.getAccountNum());
        RESTApiImpl.getPromMasIndex(param, PBUtil.createProgressDialog(this))
                .subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResult) {
                        onCouponsLoaded(i, commonResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(R.string.error_server);
                    }
                });
    }

    /**
     * No progress dialog is passed here, so a claim runs without one; the response goes to
     * onCouponClaimed with the same position i.
     */
    private void claimCoupon(String code, final int i) {
        HashMap<String, String> param = new HashMap<>();
        param.put("code", code);
        param.put("username", UserBusiness.getAccountNum());
        param.put("userno", UserBusiness.getUserId());
        RESTApiImpl.savecouponcam(param, null)
                .subscribe(new Action1<NewCouponInfo>() {
                    @Override
                    public void call(NewCouponInfo newCouponInfo) {
                        onCouponClaimed(i, newCouponInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(R.string.error_server);
                    }
                });
    }

    /**
     * Appends one type 3 row per promotion under the given section; e.g. three items get
     * salePosition 1, 1, 0, and an empty list appends nothing.
     */
    private void addPromotionItems(List<BogofInfo> list, int titleId) {
        for (int i = 0; i < list.size(); i++) {
            SaleProductInfo info = new SaleProductInfo();
            info.type = 3;
            info.titleId = titleId;
            // the last item of a section is marked with 0
            if (i == list.size() - 1) {
                info.salePosition = 0;
            } else {
                info.salePosition = 1;
            }
            info.saleInfo = list.get(i);
            productList.add(info);
        }
    }

    /**
     * Row order is fixed: type 0 row, coupons, the discount section (titleId 2), then the buy-gift
     * section (titleId 1); e.g. 2 coupons, 3 discounts and no gifts give 1 + 1 + 1 + 3 = 6 rows.
     */
    private void bindSaleData(List<CouponInfo> list, List<BogofInfo> promaList, List<BogofInfo> promblist, int couponsPosition) {
        productList.clear();
        couponList.clear();

        SaleProductInfo info = new SaleProductInfo();
        info.type = 0;
        productList.add(info);

        // A null or empty coupon list leaves out the coupon row; otherwise exactly one row is
        // added however many coupons there are.
        if (list != null && list.size() > 0) {
            SaleProductInfo info2 = new SaleProductInfo();
            info2.type = 1;
            info2.couponsPosition = couponsPosition;
            couponList.addAll(list);
            productList.add(info2);
        }

        // A null or empty list drops both the section title and its items.
        if (promaList != null && promaList.size() > 0) {
            if (promaList.size() > 0) {
                SaleProductInfo info1 = new SaleProductInfo();
                info1.type = 2;
                info1.title = "折扣专区";
                info1.titleId = 2;
                productList.add(info1);

            }
            addPromotionItems(promaList, 2);
        }

        if (promblist != null && promblist.size() > 0) {
            if (promblist.size() > 0) {
                SaleProductInfo info1 = new SaleProductInfo();
                info1.type = 2;
                info1.title = "买赠专区";
                info1.titleId = 1;
                productList.add(info1);
            }
            addPromotionItems(promblist, 1);
        }

        // Notified once after the whole rebuild, so the adapter never sees the cleared,
        // half-filled lists.
        adapter.notifyDataSetChanged();
    }


    void onBackClick(View view) {
        finish();
    }

    private void initAdapterListener(){
        adapter.setListener(new SaleListAdapter.SaleListAdapterListener() {

            @Override
            public void onCouponClick(CouponInfo info, int couponsPosition) {
                // A claim is sent only while stock remains and the user is below the per-user
                // limit; e.g. leftQty 5, gotQty 1, maxQty 1 skips the first two branches and shows
                // the already-claimed message. When both limits are hit, the out-of-stock message
                // wins.
                if (info.leftQty > 0 && info.gotQty < info.maxQty) {
                    claimCoupon(info.code, couponsPosition);
                } else if(info.leftQty <= 0){
                    T.show("已领完");
                }else if (info.gotQty >= info.maxQty) {
                    T.show("已领取");
                }
            }

            @Override
            public void onProductClick(SaleProductInfo info) {
                // Buy-gift rows (titleId 1) open the gift promotion, discount rows the discount one,
                // by the promotion's PK_NO.
                if (info.titleId == 1) {
                    ActiveCommons.openSingleGift(SalesListActivity.this, String.valueOf(info.saleInfo.id));
                } else {
                    ActiveCommons.openSingleDiscount(SalesListActivity.this, String.valueOf(info.saleInfo.id));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_list);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        productList = new ArrayList<>();
        couponList = new ArrayList<>();
        adapter = new SaleListAdapter(productList, couponList, this);
        recyclerView.setAdapter(adapter);
        initTitleBar();
        // The listener is set before the first load, so rows are clickable as soon as data is
        // bound.
        initAdapterListener();

        // The first load uses coupon position 0.
        loadCoupons(0);
    }

    public void initTitleBar() {
        // The left title-bar button finishes the activity through onBackClick.
        initTitleBar(true, "促销专题", false);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    void onCouponsLoaded(int i, CommonResult result) {
        // Only code 200 is treated as success; any other code shows the server's own message.
        if (result.getCode() == 200) {
            JSONObject jsonObject = result.getData();

            try {
                // The promotion lists are read only when COUPONLIST is present; without it nothing
                // is rebound and the list keeps its previous rows.
                if (jsonObject.has("COUPONLIST")) {
                    List<CouponInfo> couponInfos = JSONUtils.fromJsonList(jsonObject.get("COUPONLIST").toString(),
                            new TypeToken<List<CouponInfo>>() {
                            });

                    List<BogofInfo> promaList = null;
                    List<BogofInfo> promblist = null;
                    // A missing PROMALIST or PROMBLIST stays null, which bindSaleData treats the
                    // same as empty.
                    if (jsonObject.has("PROMALIST")) {
                        promaList = JSONUtils.fromJsonList(jsonObject.get("PROMALIST").toString(),
                                new TypeToken<List<BogofInfo>>() {
                                });
                    }
                    if (jsonObject.has("PROMBLIST")) {
                        promblist = JSONUtils.fromJsonList(jsonObject.get("PROMBLIST").toString(),
                                new TypeToken<List<BogofInfo>>() {
                                });
                    }
                    bindSaleData(couponInfos, promaList, promblist, i);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            T.show(result.getMsg());
        }
    }

    void onCouponClaimed(int i, NewCouponInfo couponInfos) {
        if (couponInfos.getCode() == 200) {
            // A successful claim reloads everything so the coupon quantities shown are refreshed,
            // keeping the tapped coupon position.
            loadCoupons(i);
            T.show("领取成功");
        } else {
            T.show(couponInfos.getMsg());
        }
    }
}
