/*
 * Drives a frequently ordered goods screen. It fetches pages of goods with optional brand and
 * category filters, appends them to goodsList and persists them through UserBusiness, and changes
 * each item's cart quantity by sending a signed delta to the cart API. showCategoryView builds the
 * brand and category popups; tapping chips records ids in static maps keyed by list position, and
 * confirming joins them into comma-separated strings that the next page request sends. Filter
 * state is static, so it outlives one presenter instance until loadActiveTypes or onDestroy resets
 * it. The activity field is assigned only in addGoodsToCart and removeGoodsFromCart, so one of
 * them must run before the cart or popup methods use it.
 */
package com.welribex.bclient.activity.oftenorder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.baseacitivy.MultipleBasePresenter;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.GetUserCartNumsBean;
import com.welribex.bclient.bean.HotActiveTypeBean;
import com.welribex.bclient.bean.categorys.HotRecommendGoodsBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.GoodsPurchaseQtyUtil;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.AutoFlowLayout;
import com.welribex.bclient.view.FlowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OftenOrderPresenter extends MultipleBasePresenter<OftenGoodsContract.OftenGoodsView> implements OftenGoodsContract.OftenGoodsPresenter {
    /**
     * Goods accumulated across page responses. onAddToCartResult indexes it with an adapter
     * position, so it must hold the same items in the same order as the adapter.
     */
    private List<HotRecommendGoodsBean> goodsList = new ArrayList<>();
    /**
     * Read by addToCart, updateCartNum, applyFilter and the chip colour changes; a null value
     * there fails with a NullPointerException.
     */
    private Activity activity;
    /**
     * Gate so only the first successful filter response fills brandList and categoryList;
     * loadActiveTypes and onDestroy set it back to 0.
     */
    private int initLoadCount = 0;
    /**
     * Selected ids keyed by the item's index in the popup list, not by id; updateCheckedState uses
     * these keys as list indexes, so the list order must not change between selecting and
     * confirming.
     */
    private static Map<Integer, String> brandSelectedIds = new HashMap<>();
    private static Map<Integer, String> categorySelectedIds = new HashMap<>();
    /**
     * Brand and category options taken from the first filter response; onRefresh empties both.
     */
    private static List<HotActiveTypeBean> brandList = new ArrayList<>();
    private static List<HotActiveTypeBean> categoryList = new ArrayList<>();
    /**
     * Comma-joined selected ids sent with every page request; an empty string when nothing is
     * selected.
     */
    private static String brandIds = "";
    private static String categoryIds = "";

    @Override
    public void onRefresh() {
        brandList.clear();
        categoryList.clear();
    }

    @Override
    public void onLoadMore() {
        // Requests the user's cart item count, not a goods page; onAddToCartResult also calls this
        // after every successful cart change.
        RESTApiImpl.getCartGoodsCount(UserBusiness.getUserAreaId(), UserBusiness.getUserId(), null)
                .subscribe(result -> {
                    onCartCountResult(result);
                }, throwable -> T.show(R.string.error_net));
    }

    @Override
    public void addGoodsToCart(int purchaseQty, String areaId, String channelId, Activity activity) {
        this.activity = activity;
        // Requests one page of 20 goods with the current brandIds and categoryIds; the page size
        // matches the "fewer than 20" checks in the result handlers.
        RESTApiImpl.getOftenOrderGoods2(purchaseQty,
                20,
                UserBusiness.getUserId(),
                UserBusiness.getLoginName(),
                UserBusiness.getUserAreaId(),
                areaId, "B", channelId, brandIds, categoryIds, PBUtil.createProgressDialog(activity)).subscribe(result -> {
            // This handler also reads the brand and category arrays, unlike onGoodsPageLoaded.
            onFilterGoodsLoaded(channelId, result);
        }, throwable -> T.show(R.string.error_net));

    }

    @Override
    public void loadActiveTypes() {
        // Resets only local selection state; it sends no request.
        brandSelectedIds.clear();
        categorySelectedIds.clear();
        initLoadCount = 0;
        brandIds = "";
        categoryIds = "";

    }

    @Override
    public void loadHotGoods() {
        goodsList.clear();
    }

    @Override
    public void removeGoodsFromCart(int purchaseQty, String areaId, String channelId, Activity activity) {
        // Clearing first makes the response replace the list instead of appending to it;
        // applyFilter relies on this after a filter change.
        goodsList.clear();
        this.activity = activity;
        RESTApiImpl.getOftenOrderGoods2(purchaseQty,
                20,
                UserBusiness.getUserId(),
                UserBusiness.getLoginName(),
                UserBusiness.getUserAreaId(),
                areaId, "B", channelId, brandIds, categoryIds, PBUtil.createProgressDialog(activity)).subscribe(result -> {
            onGoodsPageLoaded(channelId, result);
        }, throwable -> T.show(R.string.error_net));
    }

    @Override
    public void updateCartNum(OftenOrderAdapter adapter, String qty, int position) {
        // Integer.valueOf throws NumberFormatException for a non-numeric qty; nothing here catches
        // it.
        int newQty = Integer.valueOf(qty);
        HotRecommendGoodsBean goods = adapter.getGoods(position);
        // Rejects a nonzero amount below the minimum purchase quantity. With purchaseQty 6 and
        // cartQty 6: entering 4 shows the toast, entering 0 sends delta -6, entering 12 sends
        // delta +6.
        if (goods.purchaseQty > 1 && newQty < goods.purchaseQty && newQty != 0) {
            T.show(activity.getString(R.string.goods_must_buy_count, goods.purchaseQty));
        } else {
            int actualNum = newQty - goods.cartQty;
            // The cart API takes a change, not a total, so an unchanged quantity sends nothing.
            if (actualNum != 0) {
                addToCart(goods.id, String.valueOf(actualNum), position);
            }
        }
    }

    @Override
    public void onCartNumsAdd(OftenOrderAdapter adapter, int position) {
        HotRecommendGoodsBean goods = adapter.getGoods(position);
        int cartQty = goods.cartQty;
        // Adds only while the cart holds less than actualQty; the step size comes from
        // GoodsPurchaseQtyUtil.
        if (cartQty < goods.actualQty) {
            int addQty = GoodsPurchaseQtyUtil.computeRemainingQty(goods.purchaseQty, cartQty);
            addToCart(adapter.getGoods(position).id, String.valueOf(addQty), position);
        }
    }

    @Override
    public void onCartNumsDel(OftenOrderAdapter adapter, int position) {
        HotRecommendGoodsBean goods = adapter.getGoods(position);
        int cartQty = goods.cartQty;
        int delQty = GoodsPurchaseQtyUtil.computeCancelQty(goods.purchaseQty, cartQty);
        // delQty is sent as a delta, so a negative value lowers the cart; this check stops a
        // request that would leave the quantity below zero.
        if (cartQty + delQty >= 0) {
            addToCart(adapter.getGoods(position).id, String.valueOf(delQty), position);
        }
    }

    @Override
    public void clearCart() {
        // Works on the persisted copy and sends no request, so the server cart is untouched.
        List<HotRecommendGoodsBean> goodsList = UserBusiness.getOftenGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).cartQty = 0;
            }
            UserBusiness.saveOftenGoodsList(goodsList);
            view.appendGoodsList(goodsList);
        }
    }

    @Override
    public void showCategoryView(View view, List<HotActiveTypeBean> list, LayoutInflater inflater, int purchaseQty, String areaId, String channelId, int viewId) {
        // Both branches wire the same item layout and differ only in which selection map, list and
        // view method they use.
        switch (viewId) {
            case R.layout.popupwindow_list_brand:
                AutoFlowLayout flowLayout = (AutoFlowLayout) view.findViewById(R.id.flowlayout_pop_list);
                View viewBlank = view.findViewById(R.id.view_pop_blank);
                TextView tvConfirm = (TextView) view.findViewById(R.id.tv_active_pop_confirm);
                TextView tvDel = (TextView) view.findViewById(R.id.tv_del);
                flowLayout.setAdapter(new FlowAdapter(list) {
                    @Override
                    public View getView(int position) {
                        final View itemView = inflater.inflate(R.layout.item_pop_item_active_name, null);
                        TextView textView = (TextView) itemView.findViewById(R.id.tv_item_popseclect_item_name);
                        textView.setText(list.get(position).getName());
                        if (list.get(position).isActiveCheck()) {
                            // Each render rebuilds the map from isActiveCheck, so a redrawn popup
                            // shows and records the last confirmed state.
                            brandSelectedIds.put(position, list.get(position).getId());
                            textView.setTextColor(activity.getResources().getColor(R.color.white));
                            textView.setSelected(true);
                        } else {
                            brandSelectedIds.remove(position);
                            textView.setTextColor(activity.getResources().getColor(R.color.black_424242));
                            textView.setSelected(false);
                        }
                        return itemView;
                    }
                });
                // The click only updates the map; nothing reaches the server until confirm.
                flowLayout.setOnItemClickListener((position, itemView) -> {
                    toggleBrandItem(list, position, itemView);
                });
                tvConfirm.setOnClickListener(v -> {
                    onBrandConfirm(purchaseQty, areaId, channelId, list, v);
                });
                tvDel.setOnClickListener(v -> {
                    resetBrandPopup(flowLayout, list, inflater, v);
                });
                viewBlank.setOnClickListener(v -> {
                    dismissBrandPopup(v);
                });

                break;
            case R.layout.popupwindow_list_categroy:
                AutoFlowLayout flowLayoutCate = (AutoFlowLayout) view.findViewById(R.id.flowlayout_pop_list);
                TextView tvCateConfirm = (TextView) view.findViewById(R.id.tv_active_pop_confirm);
                TextView tvCateDel = (TextView) view.findViewById(R.id.tv_del);
                View viewCateBlank = view.findViewById(R.id.view_pop_blank);
                flowLayoutCate.setAdapter(new FlowAdapter(list) {
                    @Override
                    public View getView(int i) {
                        final View itemView = inflater.inflate(R.layout.item_pop_item_active_name, null);
                        TextView textView = (TextView) itemView.findViewById(R.id.tv_item_popseclect_item_name);
                        textView.setText(list.get(i).getName());
                        if (list.get(i).isActiveCheck()) {
                            categorySelectedIds.put(i, list.get(i).getId());
                            textView.setTextColor(activity.getResources().getColor(R.color.white));
                            textView.setSelected(true);
                        } else {
                            categorySelectedIds.remove(i);
                            textView.setTextColor(activity.getResources().getColor(R.color.black_424242));
                            textView.setSelected(false);
                        }
                        return itemView;
                    }
                });
                flowLayoutCate.setOnItemClickListener((position, itemView) -> {
                    toggleCategoryItem(list, position, itemView);
                });
                tvCateConfirm.setOnClickListener(v -> {
                    onCategoryConfirm(purchaseQty, areaId, channelId, list, v);
                });
                tvCateDel.setOnClickListener(v -> {
                    resetCategoryPopup(flowLayoutCate, list, inflater, v);
                });
                viewCateBlank.setOnClickListener(v -> {
                    dismissCategoryPopup(v);
                });
                break;
        }
    }

    /**
     * Shows the count on success; any non-200 code turns off load-more in the view.
     */
    void onCartCountResult(CommonResult result) {
        if (result.getCode() == 200) {
            try {
                String car_count = result.getData().getString("count");
                // parseInt throws NumberFormatException on a non-numeric count, which the
                // JSONException catch does not handle.
                int cartNum = Integer.parseInt(car_count);
                view.showToast( car_count,cartNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            view.setLoadMoreEnabled(false);
        }
    }

    void onFilterGoodsLoaded(String channelId, CommonResult result) {
        if (result.getCode() == 200) {
            try {
                JSONObject data = result.getData();
                // Each of the three arrays must be present; getJSONArray throws otherwise and the
                // whole response is dropped by the catch below.
                JSONArray goodses = data.getJSONArray("goodses");
                JSONArray brands = data.getJSONArray("brands");
                JSONArray categorys = data.getJSONArray("categoryNavigationObjects");
                List<HotRecommendGoodsBean> newGoodsList = JSONUtils.fromJsonList(goodses.toString(), new TypeToken<List<HotRecommendGoodsBean>>() {
                });
                List<HotActiveTypeBean> newBrandlist = JSONUtils.fromJsonList(brands.toString(), new TypeToken<List<HotActiveTypeBean>>() {
                });
                List<HotActiveTypeBean> newCatelist = JSONUtils.fromJsonList(categorys.toString(), new TypeToken<List<HotActiveTypeBean>>() {
                });
                // Only the first response fills the shared brand and category lists
                if (initLoadCount == 0) {
                    initLoadCount += 1;
                    brandList.clear();
                    categoryList.clear();
                    brandList.addAll(newBrandlist);
                    categoryList.addAll(newCatelist);
                }

                // A page shorter than 20 items is taken as the last one, so refreshing is turned
                // off.
                if (newGoodsList.size() < 20) {
                    view.setRefreshing(false);
                }
                // Appends instead of replacing; callers that want a fresh list clear goodsList
                // first.
                goodsList.addAll(newGoodsList);
                if (goodsList.size() <= 0) {
                    view.showProgress(false);
                } else {
                    view.showProgress(true);
                }
                UserBusiness.saveOftenGoodsList(goodsList);
                view.hideLoading();
                // Without a channel the shared first-load lists are shown; with one, this
                // response's own brands and categories are shown.
                if (TextUtils.isEmpty(channelId)) {
                    restoreSelections(brandList, categoryList);

                } else {
                    restoreSelections(newBrandlist, newCatelist);
                }
                view.showGoodsList(goodsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.hideLoading();
            view.setRefreshing(false);
            // On failure, brand, category and goods views are emptied only when nothing has loaded
            // yet, so an error on a later page keeps what is shown.
            if (goodsList.size() <= 0) {
                List<HotActiveTypeBean> brandlist = new ArrayList<>();
                List<HotActiveTypeBean> catelist = new ArrayList<>();
                view.showActiveTypes(brandlist);
                view.showHotTypes(catelist);
                view.showGoodsList(goodsList);
                view.showProgress(false);
            }
        }

    }


    void onGoodsPageLoaded(String channelId, CommonResult result) {
        if (result.getCode() == 200) {
            try {
                List<HotRecommendGoodsBean> newGoodsList = JSONUtils.fromJsonList(result.getData().getJSONArray("goodses").toString(), new TypeToken<List<HotRecommendGoodsBean>>() {
                });

                // A full page of 20 keeps refreshing on, on the guess that more pages exist.
                if (newGoodsList.size() < 20) {
                    view.setRefreshing(false);
                } else {
                    view.setRefreshing(true);
                }
                // Filter chips come from the stored lists here because this response's brand and
                // category arrays are not read.
                if (TextUtils.isEmpty(channelId)) {
                    view.showActiveTypes(brandList);
                    view.showHotTypes(categoryList);
                }
                goodsList.addAll(newGoodsList);
                if (goodsList.size() <= 0) {
                    view.showProgress(false);
                } else {
                    view.showProgress(true);
                }
                UserBusiness.saveOftenGoodsList(goodsList);
                view.hideLoading();
                view.showGoodsList(goodsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.hideLoading();
            view.setRefreshing(false);
            if (goodsList.size() <= 0) {

                view.showGoodsList(goodsList);
                view.showProgress(false);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Clears the static filter state, but brandList and categoryList keep their contents until
        // onRefresh.
        initLoadCount = 0;
        brandIds = "";
        categoryIds = "";
        brandSelectedIds.clear();
        categorySelectedIds.clear();
    }

    void onCategoryConfirm(int purchaseQty, String areaId, String channelId, List list, View v) {
        // Sends the request first, then marks the confirmed items as checked in the list the popup
        // was built from.
        applyFilter(brandSelectedIds, categorySelectedIds, purchaseQty, areaId, channelId);
        updateCheckedState(list, R.layout.popupwindow_list_categroy, categorySelectedIds);
        view.showEmpty();
    }

    void dismissCategoryPopup(View v) {
        view.showEmpty();
    }

    void toggleCategoryItem(List list, int position, View itemView) {
        TextView textView = (TextView) itemView.findViewById(R.id.tv_item_popseclect_item_name);
        // The item's selected state at click time decides the action: selected adds the id,
        // otherwise it is removed.
        if (textView.isSelected()) {
            categorySelectedIds.put(position, ((HotActiveTypeBean) list.get(position)).getId());
            textView.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            categorySelectedIds.remove(position);
            textView.setTextColor(activity.getResources().getColor(R.color.black_424242));
        }
    }

    void resetCategoryPopup(AutoFlowLayout flowLayoutCate, List list, LayoutInflater inflater, View v) {
        // Resetting clears the map and redraws the items without colour or selection, but the
        // list's isActiveCheck flags stay as they were until the next confirm.
        flowLayoutCate.clearViews();
        categorySelectedIds.clear();
        flowLayoutCate.setAdapter(new FlowAdapter(list) {
            @Override
            public View getView(int i) {
                final View itemView = inflater.inflate(R.layout.item_pop_item_active_name, null);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_item_popseclect_item_name);
                textView.setText(((HotActiveTypeBean) list.get(i)).getName());
                return itemView;
            }
        });
    }

    /**
     * Both maps go into the request, so confirming brands also applies the current category
     * selection.
     */
    void onBrandConfirm(int purchaseQty, String areaId, String channelId, List list, View v) {
        applyFilter(brandSelectedIds, categorySelectedIds, purchaseQty, areaId, channelId);
        updateCheckedState(list, R.layout.popupwindow_list_brand, brandSelectedIds);
        view.showEmpty();
    }

    void dismissBrandPopup(View v) {
        view.showEmpty();
    }

    void toggleBrandItem(List list, int position, View itemView) {
        TextView textView = (TextView) itemView.findViewById(R.id.tv_item_popseclect_item_name);
        if (textView.isSelected()) {
            brandSelectedIds.put(position, ((HotActiveTypeBean) list.get(position)).getId());
            textView.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            brandSelectedIds.remove(position);
            textView.setTextColor(activity.getResources().getColor(R.color.black_424242));
        }
    }

    void resetBrandPopup(AutoFlowLayout flowLayout, List list, LayoutInflater inflater, View v) {
        flowLayout.clearViews();
        brandSelectedIds.clear();
        flowLayout.setAdapter(new FlowAdapter(list) {
            @Override
            public View getView(int i) {
                final View itemView = inflater.inflate(R.layout.item_pop_item_active_name, null);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_item_popseclect_item_name);
                textView.setText(((HotActiveTypeBean) list.get(i)).getName());
                return itemView;
            }
        });
    }

    private void addToCart(String goodsId, String cartNum, int position) {
        // A logged-out user is sent to the login screen and no cart request is made.
        if (UserBusiness.isLoggedIn()) {
            // cartNum is a signed change, for example "-6" removes six items.
            RESTApiImpl.addCart2(cartNum, goodsId, "", UserBusiness
                    .getUserId(), "", "", "", PBUtil.createProgressDialog(activity)).subscribe(
                    result -> {
                        onAddToCartResult(position, cartNum, result);
                    }, throwable -> T.show(R.string.error_server));
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    void onAddToCartResult(int position, String cartNum, CommonResult result) {
        if (result.getCode() == 200) {
            // New quantity is the old one plus the delta, for example cartQty 6 and cartNum "-6"
            // give 0.
            int qty = goodsList.get(position).cartQty;
            view.updateCartQty(position, qty + Integer.valueOf(cartNum));
            // Refreshes the cart count and posts a REFRESHCATNUM event so other screens can update
            // their count.
            onLoadMore();

            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            T.show(result.getMsg());
        }
    }

    private void applyFilter(Map<Integer, String> brandMap, Map<Integer, String> categoryMap, int purchaseQty, String areaId, String channelId) {
        String brandstr = "";
        String categorystr = "";
        // For the ids "11" and "42" this builds "11,42," and the trailing comma is cut off below;
        // HashMap iteration order decides the order of the ids.
        for (Map.Entry<Integer, String> entry : brandMap.entrySet()) {
            brandstr += entry.getValue() + ",";
        }
        if (brandMap.size() == 0) {
            brandstr = "";
        }

        if (!TextUtils.isEmpty(brandstr)) {
            brandstr = brandstr.substring(0, brandstr.length() - 1);
        }
        for (Map.Entry<Integer, String> entry : categoryMap.entrySet()) {
            categorystr += entry.getValue() + ",";
        }
        if (categoryMap.size() == 0) {
            categorystr = "";
        }
        if (!TextUtils.isEmpty(categorystr)) {
            categorystr = categorystr.substring(0, categorystr.length() - 1);
        }
        // Stored in the static fields so every later page request carries the same filter.
        brandIds = brandstr;
        categoryIds = categorystr;
        // Reloads from scratch with the new filter, because removeGoodsFromCart clears goodsList
        // before fetching.
        removeGoodsFromCart(purchaseQty, areaId, channelId, activity);

    }

    @Override
    public void searchGoods(String s) {
        // s is a JSON array of cart entries, each with a goodsId and a qty, matched against the
        // persisted goods.
        List<GetUserCartNumsBean> cartList = JSONUtils.fromJsonList(s, new TypeToken<List<GetUserCartNumsBean>>() {
        });
        List<HotRecommendGoodsBean> oftenGoodsList = new ArrayList<HotRecommendGoodsBean>();
        oftenGoodsList.addAll(UserBusiness.getOftenGoodsList());
        List<String> goodsIds = new ArrayList<String>(cartList.size());
        for (GetUserCartNumsBean cart : cartList) {
            String goodsId = cart.goodsId;
            goodsIds.add(goodsId);
            int qty = cart.qty;
            // For cart [A:2, B:3] and goods [A, B, C]: the pass for A sets A=2, B=0 and C=0; the
            // pass for B skips A, sets B=3 and zeroes C, giving A2 B3 C0. An empty cart changes
            // nothing.
            for (int i = 0; i < oftenGoodsList.size(); i++) {
                String cartGoodsId = oftenGoodsList.get(i).id;
                if (oftenGoodsList.get(i).id.equals(goodsId)) {
                    oftenGoodsList.get(i).cartQty = qty;
                } else if (!goodsIds.contains(cartGoodsId)) {
                    oftenGoodsList.get(i).cartQty = 0;
                }
            }
        }
        // The view gets the synced list, but goodsList in this presenter is not updated.
        UserBusiness.saveOftenGoodsList(oftenGoodsList);
        view.appendGoodsList(oftenGoodsList);
    }

    private void restoreSelections(List<HotActiveTypeBean> brandlist, List<HotActiveTypeBean> catelist) {
        // Only sets checks and never clears them, so items checked earlier stay checked.
        for (Map.Entry<Integer, String> entry : brandSelectedIds.entrySet()) {
            String brandId = entry.getValue();
            for (int i = 0; i < brandlist.size(); i++) {
                // Matches by id, so a selection survives a new list whose positions differ.
                if (brandId.equals(brandlist.get(i).id)) {
                    brandlist.get(i).setActiveCheck(true);
                }
            }
        }
        this.view.showActiveTypes(brandlist);
        for (Map.Entry<Integer, String> entry : categorySelectedIds.entrySet()) {
            String categoryId = entry.getValue();
            for (int i = 0; i < catelist.size(); i++) {
                if (categoryId.equals(catelist.get(i).id)) {
                    catelist.get(i).setActiveCheck(true);
                }
            }
        }
        this.view.showHotTypes(catelist);
    }

    private void updateCheckedState(List<HotActiveTypeBean> list, int viewId, Map<Integer, String> map) {
        // A null or empty list returns early and the view is not updated.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Clears every flag first so only the map's entries end up checked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setActiveCheck(false);
        }
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            // Map keys are list positions; a key past the list's end throws
            // IndexOutOfBoundsException.
            list.get(entry.getKey()).setActiveCheck(true);
        }
        switch (viewId) {
            case R.layout.popupwindow_list_brand:
                this.view.showActiveTypes(list);
                break;
            case R.layout.popupwindow_list_categroy:
                this.view.showHotTypes(list);
                break;
        }
    }
}
