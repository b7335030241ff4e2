/*
 * Drives a promotion goods screen. It loads goods, gift or discount tiers and filter categories
 * through RESTApiImpl, caches the loaded goods per promotion type through UserBusiness, and pushes
 * results to the view. Brand and category filter popups record choices in static position-to-id
 * maps. Confirming a choice joins those ids into brandId and categroyId and reloads. Cart buttons
 * compute a quantity delta for addCart2 and store the new count only after a successful reply.
 * openPromotion must run before any load, because it sets the Activity, the promotion type and the
 * cleared filter state that every later call reads.
 */
package com.welribex.bclient.activity.active;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.MultipleBasePresenter;
import com.welribex.bclient.bean.ActiveDetailBean;
import com.welribex.bclient.bean.ActivePromsubsBean;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.GetUserCartNumsBean;
import com.welribex.bclient.bean.HotActiveTypeBean;
import com.welribex.bclient.business.UserBusiness;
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
import org.json.JSONObject;

public class ActiveManagerPresenter extends MultipleBasePresenter<ActiveManagerContract.SingleGiftView>
        implements ActiveManagerContract.SingleGiftPresenter {
    private Activity activity;
    /**
     * Goods currently shown. onGoodsLoaded and onFilterLoaded append to it, loadData and
     * loadActiveType clear it, and after each successful load it is saved as the cached list for
     * the current promotionType.
     */
    private List<ActiveDetailBean> goodsList = new ArrayList<>();
    /**
     * Static, like the three fields after it and brandId and categroyId, so the chosen filters
     * outlive this presenter instance until openPromotion clears them. Keys are item positions in
     * the popup list and values are item ids, which saveSelection joins into brandId.
     */
    private static Map<Integer, String> brands = new HashMap<>();// 选中品牌的id
    private static Map<Integer, String> categorys = new HashMap<>();// 选中商品分类的id
    /**
     * Only cleared in the shown code. categoryList is refilled from the first filter response, and
     * both lists are passed to restoreSelections.
     */
    private static List<HotActiveTypeBean> brandList = new ArrayList<>();// 品牌列表，用来记录商品的选中状态
    private static List<HotActiveTypeBean> categoryList = new ArrayList<>();// 品类列表，用来记录商品的选中状态
    /**
     * Comma-joined selected ids, built by saveSelection and sent with every getActiveDetail
     * request. An empty string means no filter on that dimension.
     */
    private static String brandId = "";// 商品品牌ID
    private static String categroyId = "";// 商品品类ID
    private String promotionType;// 促销类型
    /**
     * Set from the "isSystem" flag of a filter response. When true, the rules text gets a prefix
     * on each gift rule and buildFreeGoodsText treats the first tier as repeating every baseQty
     * items.
     */
    private boolean isSystem;// 该活动是否是全场活动
    /**
     * Zero until the first successful filter response, and only that response reloads
     * categoryList. openPromotion resets it, so a new promotion reloads its categories.
     */
    private int loadCount = 0;

    // -----------------------------------------
    // 打开活动页面
    // -----------------------------------------
    @Override
    public void openPromotion(Activity activity, String promotionType) {
        // Must run before any load. It resets the filters shared through static fields and stores
        // the Activity and promotionType that every request, resource lookup and cache key below
        // depend on.
        loadCount = 0;// 置零
        brandId = "";
        categroyId = "";
        brands.clear();// 清空品牌选择
        categorys.clear();// 清空品类选择
        this.activity = activity;
        this.promotionType = promotionType;
    }

    @Override
    public void loadData() {
        // Only empties the in-memory list. The view and the cached list stay as they were until
        // the next load response.
        goodsList.clear();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadMore() {
        // Reads the list cached for this promotion type by the last successful load. A null or
        // empty list leaves the view unchanged.
        List<ActiveDetailBean> goodses = UserBusiness.getActiveDetailList(promotionType);
        if (null != goodses && goodses.size() > 0) {
            // Cart counts are zeroed and written back to the cache before display, so the items
            // show nothing in the cart until counts are set again, for example by selectType.
            for (int i = 0; i < goodses.size(); i++) {
                goodses.get(i).inCartNum = 0;
            }
            UserBusiness.saveActiveDetailList(promotionType, goodses);
            mView.appendGoodsList(goodses);
        }
    }

    // -----------------------------------------
    // 点击活动分类icon，显示活动分类列表
    // -----------------------------------------
    @Override
    public void showTypeMenu(View view, List<HotActiveTypeBean> types, final LayoutInflater inflater, int layout, final String warehousecode) {

        // The layout id picks which filter is built. Both branches have the same shape but write
        // to brands or to categorys, and any other layout id does nothing.
        switch (layout) {
            case R.layout.popupwindow_list_brand:
                // 品牌筛选
                final AutoFlowLayout flowLayout = (AutoFlowLayout) view.findViewById(R.id.flowlayout_pop_list);
                View viewPopBlank = view.findViewById(R.id.view_pop_blank);
                TextView tvPopConfirm = (TextView) view.findViewById(R.id.tv_active_pop_confirm);
                TextView tvDel = (TextView) view.findViewById(R.id.tv_del);
                // Each getView call also syncs the brands map with the item's isActiveCheck flag,
                // so redrawing the list rebuilds the selection from flags set by
                // updateCheckedTypes or restoreSelections. Keys are positions, so they stay valid
                // only while types keeps its order.
                flowLayout.setAdapter(new FlowAdapter(types) {
                    @Override
                    public View getView(int position) {
                        View view = inflater.inflate(R.layout.item_pop_item_active_name, null);
                        TextView tvTypeName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                        tvTypeName.setText(types.get(position).getName());
                        if (types.get(position).isActiveCheck()) {// 如果分类的选中状态是true(选中)，则flow layout选中状态true，并且记录选中的值
                            brands.put(position, types.get(position).getId());
                            tvTypeName.setTextColor(activity.getResources().getColor(R.color.white));
                            tvTypeName.setSelected(true);
                        } else {// 如果分类的选中状态是false（不选中），则flow layout选中状态为false，去掉记录的选中值
                            brands.remove(Integer.valueOf(position));
                            tvTypeName.setTextColor(activity.getResources().getColor(R.color.base_black));
                            tvTypeName.setSelected(false);
                        }
                        return view;
                    }
                });
                // The click handler reads the selected state already on the item's view.
                // Confirming reloads goods using both maps, resetting clears only brands, and
                // tapping the blank area only calls hideEmpty without reloading.
                flowLayout.setOnItemClickListener((position, view1) -> toggleBrand(types, position, view1));
                tvPopConfirm.setOnClickListener(v -> confirmBrandSelection(warehousecode, types, v));
                tvDel.setOnClickListener(v -> resetBrandFlow(flowLayout, types, inflater, v));
                // 点击半透明区域隐藏pop
                viewPopBlank.setOnClickListener(v -> dismissBrandPopup(v));
                break;
            case R.layout.popupwindow_list_categroy:
                // 商品分类筛选
                final AutoFlowLayout flowLayoutCategroy = (AutoFlowLayout) view.findViewById(R.id.flowlayout_pop_list);
                TextView tvPopCategroyConfirm = (TextView) view.findViewById(R.id.tv_active_pop_confirm);
                TextView tvCatrgoryDel = (TextView) view.findViewById(R.id.tv_del);
                View vBlankCateview = view.findViewById(R.id.view_pop_blank);
                // Same flow as the brand branch, backed by the categorys map.
                flowLayoutCategroy.setAdapter(new FlowAdapter(types) {
                    @Override
                    public View getView(int position) {
                        View view = inflater.inflate(R.layout.item_pop_item_active_name, null);
                        TextView tvTypeName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                        tvTypeName.setText(types.get(position).getName());
                        if (types.get(position).isActiveCheck()) {// 如果分类的选中状态是true(选中)，则flow layout选中状态true
                            categorys.put(position, types.get(position).getId());
                            tvTypeName.setTextColor(activity.getResources().getColor(R.color.white));
                            tvTypeName.setSelected(true);
                        } else {// 如果分类的选中状态是false（不选中），则flow layout选中状态为false
                            categorys.remove(Integer.valueOf(position));
                            tvTypeName.setTextColor(activity.getResources().getColor(R.color.base_black));
                            tvTypeName.setSelected(false);
                        }
                        return view;
                    }
                });

                flowLayoutCategroy.setOnItemClickListener((position, view1) -> toggleCategory(types, position, view1));
                tvPopCategroyConfirm.setOnClickListener(v -> confirmCategorySelection(warehousecode, types, v));
                tvCatrgoryDel.setOnClickListener(v -> resetCategoryFlow(flowLayoutCategroy, types, inflater, v));
                // 点击半透明区域隐藏pop
                vBlankCateview.setOnClickListener(v -> dismissCategoryPopup(v));
                break;
        }
    }

    @Override
    public void detach() {
        // After this, methods that touch activity or mView must not run until those references are
        // set again; openPromotion sets activity.
        super.detach();
        activity = null;
        mView = null;
    }

    // -----------------------------------------
    // 按筛选条件重新加载商品列表
    // -----------------------------------------
    @Override
    public void loadActiveType(String warehousecode) {
        // Clears first because onGoodsLoaded appends the response to goodsList. The request
        // carries the current brandId and categroyId, so saveSelection sets them before calling
        // here.
        goodsList.clear();
        RESTApiImpl.getActiveDetail(warehousecode, UserBusiness.getUserAreaId(), brandId,
                categroyId,
                UserBusiness.getUserId(),
                promotionType, PBUtil.createProgressDialog(activity))
                .subscribe(commonResult -> onGoodsLoaded(commonResult));
    }

    // -----------------------------------------
    // 加载促销商品及筛选分类
    // -----------------------------------------
    @Override
    public void loadPromotionGoods(String wsd) {
        // Unlike loadActiveType this does not clear goodsList, and its handler also reads the
        // isSystem flag and the category navigation list. The filters sent are whatever brandId
        // and categroyId hold, which is empty right after openPromotion.
        RESTApiImpl.getActiveDetail(wsd,
                UserBusiness.getUserAreaId(),
                brandId,
                categroyId,
                UserBusiness.getUserId(),
                promotionType, PBUtil.createProgressDialog(activity))
                .subscribe(commonResult -> onFilterLoaded(commonResult));
    }

    @Override
    public void removeFromCart(SingleGiftAdapter adapter, int position) {
        // Builds the new count and the delta sent to the cart. For must-buy items (buyFlg "Y"),
        // removing at exactly buyQty drops the item to zero at once: buyQty 5 with inCartNum 5
        // gives count 0 and delta -5, while inCartNum 7 gives count 6 and delta -1.
        ActiveDetailBean item = adapter.getItem(position);
        int goodsCount = item.inCartNum;
        int gap = -1;
        if ("Y".equals(item.buyFlg)) {
            if (goodsCount == item.buyQty) {
                goodsCount -= item.buyQty;
                gap = -item.buyQty;
            } else {
                goodsCount -= 1;
                if (goodsCount <= 0) {
                    goodsCount = 0;
                }
            }
        } else {
            // Ordinary items lose one, floored at zero, and the delta stays -1.
            goodsCount = (--goodsCount > 0) ? goodsCount : 0;
        }
        addToCart(item, gap, goodsCount, position);
    }

    @Override
    public void addToCart(SingleGiftAdapter adapter, final int position) {
        ActiveDetailBean item = adapter.getItem(position);
        // Nothing is sent once the count reaches the smaller of aptQty and leftMaxQty; for
        // example, aptQty 10 with leftMaxQty 4 stops at 4.
        final int goodsCount = item.inCartNum;

        // 购物车数量已达到库存或限购数时不再添加
        if ((goodsCount >= Math.min(item.aptQty, item.leftMaxQty))) {
            return;
        }
        // inCartNum is the count to show after success and gap is the delta sent. A must-buy item
        // below buyQty jumps straight to buyQty, so buyQty 5 and count 2 give gap 3 and inCartNum
        // 5. At or above buyQty, and for ordinary items, each tap adds one.
        int inCartNum = 0;
        int gap = 1;
        if ("Y".equals(item.buyFlg)) {
            if (goodsCount < item.buyQty) {
                gap = item.buyQty - goodsCount;
                inCartNum = item.buyQty;
            } else {
                gap = 1;
                inCartNum = goodsCount + gap;
            }
        } else {
            gap = 1;
            inCartNum = goodsCount + gap;
        }
        addToCart(item, gap, inCartNum, position);
    }
    /**
     * Sends the delta i as the quantity to addCart2, together with the item's stkC, masPkNo and
     * pkNo. adOrder is the absolute count that onAddToCartResult stores on the item only on code
     * 200, so the local count does not change on a failed add.
     */
    private void addToCart(ActiveDetailBean itemData, int i, int adOrder,int adapterPosition) {

        RESTApiImpl.addCart2(String.valueOf(i),
                itemData.stkC,
                "",
                UserBusiness.getUserId(),
                itemData.masPkNo,
                itemData.pkNo,
                "",
                PBUtil.createProgressDialog(activity))
                .subscribe(o -> {

                    onAddToCartResult(itemData, adOrder, adapterPosition, o);
                }, throwable -> {
                    // 请求失败时不做处理
                });
    }

    @Override
    public void updateCartNum(ActiveDetailBean item, int inputOrder, int count, String wsd, int adapterPosition) {
        // For must-buy items, typed quantities from 1 up to buyQty-1 are refused with a message
        // naming buyQty. Zero is allowed so the item can be cleared.
        if ("Y".equals(item.buyFlg) && inputOrder < item.buyQty && inputOrder != 0) {
            T.show(activity.getString(R.string.goods_must_buy_count, item.buyQty));
            return;
        }
        // The delta from the current count is what gets sent: count 3 with input 8 sends 5, input
        // 0 sends -3, and an unchanged value sends no request.
        int i = inputOrder - count;
        if (i != 0) {
            addToCart(item, i, inputOrder, adapterPosition);
        }
    }

    @Override
    public void selectType(String gsonList) {
        // gsonList is a JSON array of cart entries, each with a goodsId and a qty. They are parsed
        // here to sync the cached goods with the cart.
        List<GetUserCartNumsBean> goodsInCartList = JSONUtils.fromJsonList(gsonList, new TypeToken<List<GetUserCartNumsBean>>() {
        });
        List<ActiveDetailBean> disPlayGoodsList = new ArrayList<>();
        List<ActiveDetailBean> goodses = UserBusiness.getActiveDetailList(promotionType);
        disPlayGoodsList.addAll(goodses);
        // hit collects the goodsIds handled so far, so a later cart entry does not zero a count
        // that an earlier entry set.
        List<String> hit = new ArrayList<>(goodsInCartList.size());
        for (GetUserCartNumsBean getUserCartNumsBean : goodsInCartList) {
            String goodsId = getUserCartNumsBean.goodsId;
            hit.add(goodsId);// 记录已在购物车中的商品id

            int num = getUserCartNumsBean.qty;

            // 同步购物车中的数量
            for (int i = 0; i < disPlayGoodsList.size(); i++) {
                String id = disPlayGoodsList.get(i).stkC;
                if (disPlayGoodsList.get(i).stkC.equals(goodsId)) {
                    disPlayGoodsList.get(i).inCartNum = num;
                } else if (!hit.contains(id)) {
                    disPlayGoodsList.get(i).inCartNum = 0;
                }
            }
        }

        // The synced list replaces the cache, so later reads of the cache see these counts.
        UserBusiness.saveActiveDetailList(promotionType, disPlayGoodsList);
        mView.appendGoodsList(disPlayGoodsList);
    }

    @Override
    public void release() {

    }

    @Override
    public void handleGoodsList(List<ActivePromsubsBean> promotiondata, List<ActiveDetailBean> goodsList) {
        // Sums cart counts over goods whose aptQty and leftMaxQty are both positive; goods with
        // either at zero or below do not count toward a tier. The goodsList parameter shadows the
        // field here.
        int goodsCount = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            int aptQty = goodsList.get(i).aptQty;
            int leftMaxQty = goodsList.get(i).leftMaxQty;
            if ((aptQty <= 0 | leftMaxQty <= 0)) {
                continue;
            }
            if (goodsList.get(i).inCartNum > 0) {
                goodsCount += goodsList.get(i).inCartNum;
            }
        }
        // Only the mixed gift and mixed discount types get a progress toast. A null promotiondata
        // or any other type shows nothing.
        if (promotiondata != null) {
            switch (promotionType) {
                case "getMixPromotionsGoods":
                    mView.showToast(buildFreeGoodsText(goodsCount, promotiondata));
                    break;
                case "getMixDiscountPromotionsGoods":// 混合折扣
                    mView.showToast(buildDiscountText(goodsCount, promotiondata));
                    break;
            }
        }
    }

    // 显示促销规则
    private void showPromotionRules(List<ActivePromsubsBean> promotiondata) {
        // Each rule ends with a comma that is cut off before display, and isSystem only changes
        // the prefix of each gift rule.
        StringBuilder rules = new StringBuilder();
        switch (promotionType) {
            case "getMixPromotionsGoods":
                for (int i = 0; i < promotiondata.size(); i++) {
                    if (isSystem) {
                        rules.append("每").append("买").append(promotiondata.get(i).baseQty).append("赠").append(promotiondata.get(i).freeQty).append(",");
                    } else {
                        rules.append("买").append(promotiondata.get(i).baseQty).append("赠").append(promotiondata.get(i).freeQty).append(",");
                    }
                }
                break;
            case "getSinglePromotionsGoods":// 单品折扣
                for (int i = 0; i < promotiondata.size(); i++) {
                    rules.append("买").append(promotiondata.get(i).baseQty).append("件").append("打").append(promotiondata.get(i).discNum).append("折").append(",");
                }
                break;
            case "getMixDiscountPromotionsGoods":// 混合折扣
                for (int i = 0; i < promotiondata.size(); i++) {
                    rules.append("买").append(promotiondata.get(i).baseQty).append("件").append("打").append(promotiondata.get(i).discNum).append("折").append(",");
                }
                break;
            case "getSingleDiscountPromotionsGoods":
                for (int i = 0; i < promotiondata.size(); i++) {
                    rules.append("买").append(promotiondata.get(i).baseQty).append("赠").append(promotiondata.get(i).freeQty).append("件").append(",");
                }
                break;
        }
        // Nothing reaches the view when there are no tiers or the type matched no case. The
        // must-buy suffix counts items with buyFlg "Y" in the goodsList field, so it covers the
        // goods appended before this call. The view receives the tier count and the text.
        if (promotiondata.size() > 0) {
            if (rules.length() > 0) {
                int buyFlgCount = 0;
                for (int i = 0; i < goodsList.size(); i++) {
                    if ("Y".equals(goodsList.get(i).buyFlg)) {
                        buyFlgCount++;
                    }
                }
                String content = rules.substring(0, rules.length() - 1) + (buyFlgCount == 0 ? "" : activity.getString(R.string.has_must_buy_count, buyFlgCount));
                mView.updateCartNumText(promotiondata.size(), content);
            }
        }

    }

    // -----------------------------------------
    // 品牌分类私有方法
    // -----------------------------------------
    // 重置品牌筛选
    private void resetBrandFlow(final AutoFlowLayout flowLayout, final List types, final LayoutInflater inflater, final View v) {
        // Clears the layout's selection and the brands map, then rebinds an adapter that draws
        // every item unselected. The isActiveCheck flags on types stay as they were until a
        // confirm rewrites them, and no goods are reloaded.
        flowLayout.clearSelection();
        brands.clear();
        flowLayout.setAdapter(new FlowAdapter(types) {
            @Override
            public View getView(int position) {
                View view = inflater.inflate(R.layout.item_pop_item_active_name, null);
                TextView tvTypeName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                tvTypeName.setText(((HotActiveTypeBean) types.get(position)).getName());
                return view;
            }
        });
    }

    // 点击品牌分类筛选的确定按钮
    private void confirmBrandSelection(String wsd, List types, View v) {
        // Both maps are passed, so confirming a brand choice keeps the category filter in the
        // reload. The flags on types are then rewritten from brands so the next draw of the popup
        // matches the confirmed choice.
        saveSelection(brands, categorys, wsd);
        updateCheckedTypes(types, R.layout.popupwindow_list_brand, brands);
        mView.hideEmpty();
    }

    // 品牌分类筛选事件
    private void toggleBrand(List types, int position, View view) {
        TextView tvTypeName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
        // A selected item adds its id under its position and turns white. Otherwise its entry is
        // removed, so the map holds only items currently selected.
        if (tvTypeName.isSelected()) {
            brands.put(position, ((HotActiveTypeBean) types.get(position)).getId());
            tvTypeName.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            brands.remove(Integer.valueOf(position));
            tvTypeName.setTextColor(activity.getResources().getColor(R.color.base_black));
        }
    }

    // 隐藏品牌分类筛选pop
    private void dismissBrandPopup(View v) {
        // Closing by the blank area keeps any unconfirmed changes in brands; they take effect at
        // the next confirm.
        mView.hideEmpty();
    }

    // -----------------------------------------
    // 商品分类私有方法
    // -----------------------------------------
    // 重置商品分类
    private void resetCategoryFlow(final AutoFlowLayout flowLayoutCategroy, final List types, final LayoutInflater inflater, View v) {
        // 重置分类过滤
        flowLayoutCategroy.clearSelection();
        // Mirrors resetBrandFlow for the category map.
        categorys.clear();
        flowLayoutCategroy.setAdapter(new FlowAdapter(types) {
            @Override
            public View getView(int position) {
                View view = inflater.inflate(R.layout.item_pop_item_active_name, null);
                TextView tvTypeName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                tvTypeName.setText(((HotActiveTypeBean) types.get(position)).getName());
                return view;
            }
        });
    }

    // 点击商品分类筛选的确定按钮
    private void confirmCategorySelection(String wsd, List types, View v) {
        // Mirrors confirmBrandSelection. brands is sent too, so the brand filter survives a
        // category confirm.
        saveSelection(brands, categorys, wsd);
        updateCheckedTypes(types, R.layout.popupwindow_list_categroy, categorys);
        mView.hideEmpty();
    }

    // 分类分类筛选事件
    private void toggleCategory(List types, int position, View view) {
        TextView tvTypeName = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
        // Same rule as toggleBrand, applied to categorys.
        if (tvTypeName.isSelected()) {
            categorys.put(position, ((HotActiveTypeBean) types.get(position)).getId());
            tvTypeName.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            categorys.remove(Integer.valueOf(position));
            tvTypeName.setTextColor(activity.getResources().getColor(R.color.base_black));
        }
    }

    // 隐藏商品分类筛选pop
    void dismissCategoryPopup(View v) {
        // As with the brand popup, no reload is triggered.
        mView.hideEmpty();
    }

    // -----------------------------------------
    // 公共私有方法
    // -----------------------------------------
    // 处理加入购物车的结果
    private void onAddToCartResult(ActiveDetailBean item, int inCartNum, int adapterPosition, CommonResult result) {
        // Code 200 is the only success. The item's count is set to the absolute value computed by
        // the caller, the row at adapterPosition is redrawn, and a REFRESHCATNUM event is posted
        // on the default EventBus. Any other code shows the server's message and leaves the count
        // unchanged.
        if (result.getCode() == 200) {
            item.inCartNum = inCartNum;
            mView.updateGoodsItem(adapterPosition, item);
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            T.show(result.getMsg());
        }
    }

    // 拼接选中的品牌和品类id并重新加载商品
    private void saveSelection(Map<Integer, String> brands, Map<Integer, String> categorys, String wsd) {
        // Joins map values with commas in the map's iteration order, so {0:"a", 2:"c"} gives "a,c"
        // and an empty map gives "". The trailing comma is cut only when something was added.
        String brandName = "";
        String categroyName = "";
        for (Map.Entry<Integer, String> entry : brands.entrySet()) {
            String value = entry.getValue();   //获取map的value
            brandName = brandName + value + ",";
        }
        brandName = (brands.size() == 0) ? "" : brandName;
        if (!TextUtils.isEmpty(brandName)) {
            brandName = brandName.substring(0, brandName.length() - 1);
        }

        for (Map.Entry<Integer, String> entry : categorys.entrySet()) {
            String value = entry.getValue();   //获取map的value
            categroyName = categroyName + value + ",";
        }
        categroyName = (categorys.size() == 0) ? "" : categroyName;
        if (!TextUtils.isEmpty(categroyName)) {
            categroyName = categroyName.substring(0, categroyName.length() - 1);
        }
        // The filters are stored in the static fields before the reload because loadActiveType
        // reads them from there.
        brandId = brandName;
        categroyId = categroyName;
        loadActiveType(wsd);
    }

    // 更新选中数据
    private void updateCheckedTypes(List types, int layout, Map<Integer, String> map) {
        // Map keys are positions into types, so every key must be a valid index of this list. All
        // flags are cleared first so deselected items end up false, and a null or empty list does
        // nothing.
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                ((HotActiveTypeBean) types.get(i)).setActiveCheck(false);
            }
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                int key = entry.getKey();
                ((HotActiveTypeBean) types.get(key)).setActiveCheck(true);
            }
            // Brand flags go to showActiveTypes and category flags go to showTypeTabs.
            switch (layout) {
                case R.layout.popupwindow_list_brand:
                    mView.showActiveTypes(types);
                    break;
                case R.layout.popupwindow_list_categroy:
                    mView.showTypeTabs(types);
                    break;
            }
        }
    }

    // 加载商品数据
    void onGoodsLoaded(CommonResult result) {
        // Handles responses to loadActiveType, which has already cleared goodsList, so the new
        // goods are appended to an empty list.
        if (result.getCode() == 200) {
            try {
                JSONObject data = result.getData();
                if (!data.has("goodses")) {
                    goodsList.clear();
                    mView.showGoodsList(goodsList);
                    mView.setRefreshing(false);
                }
                // Goods are added before the rules text is built, so its must-buy count covers the
                // goods just loaded.
                JSONArray goodssData = data.getJSONArray("goodses");
                JSONArray promotiondata = data.getJSONArray("promsubs");
                if (goodssData == null) {
                    goodsList.clear();
                }
                if (goodssData != null) {
                    List<ActiveDetailBean> activeDetailBeen = JSONUtils.fromJsonList(goodssData.toString(),
                            new TypeToken<List<ActiveDetailBean>>() {
                            });
                    goodsList.addAll(activeDetailBeen);
                }
                List<ActivePromsubsBean> promsubsBeanList = JSONUtils.fromJsonList(promotiondata.toString(),
                        new TypeToken<List<ActivePromsubsBean>>() {
                        });
                // 更新提示框
                mView.showPromsubs(promsubsBeanList);
                showPromotionRules(promsubsBeanList);
                // setRefreshing is true only when goods were returned and false for an empty
                // result.
                if (goodsList.size() <= 0) {
                    mView.setRefreshing(false);
                } else {
                    mView.setRefreshing(true);
                }
                // The cache for this promotion type is replaced by the loaded list, which loadMore
                // and selectType read back.
                UserBusiness.saveActiveDetailList(promotionType, goodsList);
                mView.showProgress();
                mView.showGoodsList(goodsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a non-200 answer, the shown list is kept unless it is already empty, in which
            // case the empty list is shown.
            mView.showProgress();
            if (goodsList.size() <= 0) {
                mView.showGoodsList(goodsList);
                mView.setRefreshing(false);
            }
        }
    }

    // 加载商品过滤筛选
    void onFilterLoaded(CommonResult result) {
        if (result.getCode() == 200) {
            try {
                JSONObject data = result.getData();
                if (!data.has("goodses")) {
                    goodsList.clear();
                    mView.showGoodsList(goodsList);
                    mView.setRefreshing(false);
                }
                // 判断是否为全场满足
                if (data.has("isSystem")) {
                    // isSystem keeps its last value when the response lacks the flag.
                    isSystem = "Y".equals(data.getString("isSystem"));
                }
                JSONArray goodssData = data.getJSONArray("goodses");
                JSONArray categorysData = data.getJSONArray("categoryNavigationObjects");
                JSONArray promotiondata = data.getJSONArray("promsubs");
                List<ActiveDetailBean> activeDetailBeen = JSONUtils.fromJsonList(goodssData.toString(),
                        new TypeToken<List<ActiveDetailBean>>() {
                        });
                List<HotActiveTypeBean> categoryNavigationObjectBeen = JSONUtils.fromJsonList(categorysData.toString(),
                        new TypeToken<List<HotActiveTypeBean>>() {
                        });
                List<ActivePromsubsBean> promsubsBeanList = JSONUtils.fromJsonList(promotiondata.toString(),
                        new TypeToken<List<ActivePromsubsBean>>() {
                        });
                // Goods are appended, not replaced; this method does not clear goodsList itself.
                goodsList.addAll(activeDetailBeen);
                // 更新提示框
                mView.showPromsubs(promsubsBeanList);
                showPromotionRules(promsubsBeanList);
                // 初始化选中数据
                if (loadCount == 0) {
                    loadCount++;// 初始刷新一次促销界面的促销分类
                    brandList.clear();// 清除上次数据
                    categoryList.clear();// 清除上次数据
                    categoryList.addAll(categoryNavigationObjectBeen);
                }
                if (goodsList.size() <= 0) {
                    mView.setRefreshing(false);
                } else {
                    mView.setRefreshing(true);
                }
                UserBusiness.saveActiveDetailList(promotionType, goodsList);
                mView.showProgress();
                // 恢复选中数据
                restoreSelections(brandList, categoryList);
                mView.showGoodsList(goodsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mView.showProgress();
            // With nothing loaded, both filter lists are replaced by empty ones, so no filter
            // choices are offered.
            if (goodsList.size() <= 0) {
                // 商品为空时，清空筛选条件
                List<HotActiveTypeBean> typeBeanList = new ArrayList<>();
                List<HotActiveTypeBean> categhoriBeanList = new ArrayList<>();
                mView.showActiveTypes(typeBeanList);
                mView.showTypeTabs(categhoriBeanList);
                mView.showGoodsList(goodsList);
                mView.setRefreshing(false);
            }
        }
    }

    // 恢复选中状态
    private void restoreSelections(List<HotActiveTypeBean> types, List<HotActiveTypeBean> categoryNavigationObjects) {
        // Matches by id value, not by position, so an earlier choice is found again in a list of
        // any order. It only sets flags to true and never clears them.
        for (Map.Entry<Integer, String> brand : brands.entrySet()) {
            String id = brand.getValue(); // 上次的选项
            for (int i = 0; i < types.size(); i++) {
                if (id.equals(types.get(i).id)) {
                    types.get(i).setActiveCheck(true);
                }
            }
        }
        // 重新加载筛选数据
        mView.showActiveTypes(types);

        for (Map.Entry<Integer, String> cate : categorys.entrySet()) {
            String id = cate.getValue(); // 上次选中的类别
            for (int i = 0; i < categoryNavigationObjects.size(); i++) {
                if (id.equals(categoryNavigationObjects.get(i).id)) {
                    categoryNavigationObjects.get(i).setActiveCheck(true);
                }
            }
        }
        mView.showTypeTabs(categoryNavigationObjects);
    }

    /**
     * Builds HTML-styled progress text for gift tiers, reading promotiondata in order of rising
     * baseQty. Without isSystem it finds the first tier not yet reached. With tiers 3→1 and 6→3: 0
     * items shows the first rule, 2 items shows 1 more needed for 1 free, 4 items shows the first
     * tier met and 2 more for 3 free, and 7 items shows the last tier met.
     */
    private String buildFreeGoodsText(int goodsCount, List<ActivePromsubsBean> promotiondata) {
        if (promotiondata.size() > 0) {
            String pkg = "";
            if (!isSystem) {
                for (int i = 0; i < promotiondata.size(); i++) {
                    ActivePromsubsBean activePromsubsBean = promotiondata.get(i);
                    if (goodsCount == 0) {
                        pkg = "满<font color=\"#ff9d00\">" + activePromsubsBean.baseQty
                                + "</font>赠<font color=\"#ff9d00\">" + activePromsubsBean.freeQty + "</font>";
                        break;
                    } else if (goodsCount < activePromsubsBean.baseQty) {
                        pkg = "再买<font color=\"#ff9d00\">" + (activePromsubsBean.baseQty - goodsCount)
                                + "</font>赠<font color=\"#ff9d00\">" + activePromsubsBean.freeQty + "</font>";
                        break;
                    } else {
                        if (i < promotiondata.size() - 1) {
                            ActivePromsubsBean data1 = promotiondata.get(i + 1);
                            if (goodsCount < data1.baseQty) {
                                int temp = data1.baseQty - goodsCount;
                                pkg = "已满足买<font color=\"#ff9d00\">" + activePromsubsBean.baseQty
                                        + "</font>赠<font color=\"#ff9d00\">" + activePromsubsBean.freeQty
                                        + "</font>,再买<font color=\"#ff9d00\">" + temp
                                        + "</font>赠<font color=\"#ff9d00\">" + data1.freeQty + "</font>";
                                break;
                            }
                        } else {
                            pkg = "已满足买<font color=\"#ff9d00\">" + activePromsubsBean.baseQty
                                    + "</font>赠<font color=\"#ff9d00\">" + activePromsubsBean.freeQty + "</font>";
                            break;
                        }
                    }
                }
            } else {
                // With isSystem, only the first tier is used and it repeats. For baseQty 3 and
                // freeQty 1, 7 items give remain 2 and multiples 1, so the text shows 6 bought for
                // 2 free and 2 more for 3 free.
                ActivePromsubsBean activePromsubsBean = promotiondata.get(0);
                int temp1 = activePromsubsBean.baseQty;
                int temp2 = Integer.valueOf(activePromsubsBean.freeQty);
                int remain = goodsCount / temp1;// 处于哪一个等级
                int multiples = goodsCount % temp1;// 是否是这个等级的子成员
                if (remain != 0) {// 大于第一个等级
                    int temp = (remain + 1) * temp1 - goodsCount;
                    int jj = remain * temp1;
                    int kk = remain * temp2;
                    pkg = "已满足买<font color=\"#ff9d00\">" + jj
                            + "</font>赠<font color=\"#ff9d00\">" + kk
                            + "</font>,再买<font color=\"#ff9d00\">" + temp
                            + "</font>赠<font color=\"#ff9d00\">" + (temp2 * (remain + 1))
                            + "</font>";
                } else {// 未达到第一个等级
                    // 选购数为零时显示规则；未满第一个等级时显示还需购买的数量
                    if (goodsCount == 0) {
                        // Below one full tier, remain is 0, so multiples equals goodsCount. 0
                        // items shows the rule itself, and 2 items of a 3-item tier shows 1 more
                        // needed.
                        pkg = "每满<font color=\"#ff9d00\">" + temp1
                                + "</font>赠<font color=\"#ff9d00\">" + temp2 + "</font>";
                    } else if (multiples != 0) {
                        pkg = "再买<font color=\"#ff9d00\">" + (temp1 - goodsCount)
                                + "</font>赠<font color=\"#ff9d00\">" + temp2 + "</font>";
                    }
                }
            }
            // An empty tier list yields an empty string instead.
            return pkg;
        }
        return "";
    }

    /**
     * Same tier walk as the non-system gift text, showing discNum instead of a free count. With
     * tiers of 3 items at 9 and 5 items at 8, 4 items shows the first tier met and 1 more for the
     * second, while 6 items shows the last tier met.
     */
    private String buildDiscountText(int goodsCount, List<ActivePromsubsBean> promotiondata) {
        if (promotiondata.size() > 0) {
            String discount = "";
            for (int i = 0; i < promotiondata.size(); i++) {
                ActivePromsubsBean activePromsubsBean = promotiondata.get(i);
                if (goodsCount == 0) {
                    discount = "满<font color=\"#ff9d00\">" + activePromsubsBean.baseQty
                            + "</font>件打<font color=\"#ff9d00\">" + activePromsubsBean.discNum + "</font>折";
                    break;
                } else if (goodsCount < activePromsubsBean.baseQty) {
                    discount = "再买<font color=\"#ff9d00\">" + (activePromsubsBean.baseQty - goodsCount)
                            + "</font>件打<font color=\"#ff9d00\">" + activePromsubsBean.discNum + "</font>折";
                    break;
                } else {
                    if (i < promotiondata.size() - 1) {
                        ActivePromsubsBean data1 = promotiondata.get(i + 1);
                        if (goodsCount < data1.baseQty) {
                            int temp = data1.baseQty - goodsCount;
                            discount = "已满<font color=\"#ff9d00\">" + activePromsubsBean.baseQty
                                    + "</font>件打<font color=\"#ff9d00\">" + activePromsubsBean.discNum
                                    + "</font>折,再买<font color=\"#ff9d00\">" + temp
                                    + "</font>件打<font color=\"#ff9d00\">" + data1.discNum + "</font>折";
                            break;
                        }
                    } else {
                        discount = "已满<font color=\"#ff9d00\">" + activePromsubsBean.baseQty
                                + "</font>件打<font color=\"#ff9d00\">" + activePromsubsBean.discNum + "</font>折";
                        break;
                    }
                }
            }
            return discount;
        }
        return "";
    }
}
