/*
 * Shows the user's cart as vendor groups in an expandable list, tracks which items are ticked,
 * changes quantities, deletes items and submits the ticked ones for order confirmation.
 * loadCartData fetches the cart over REST; onCartLoaded sorts each vendor's items, merges in each
 * item's ticked state from the local ShopCartCheck table (one row per user id and cart pkNo) and
 * hands the vendors to the adapter. The adapter reports taps through the OnItemChildListener
 * callbacks; tick changes are written back with saveCheckToDb and rolled up to the vendor flag and
 * the select-all box, and every path ends in calculateTotal. Quantity changes pass checkBuyLimit,
 * then updateCartNum, and a successful save reloads the whole cart. Edit mode hides the total and
 * submit button, unticks everything and shows the delete button.
 */
package com.welribex.bclient.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.SaleGiveActivity;
import com.welribex.bclient.activity.SettlementActivity;
import com.welribex.bclient.adapter.ShoppingCartAdapter;
import com.welribex.bclient.bean.ConfirmOrderInfo;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.Giveaway;
import com.welribex.bclient.bean.PromotionInfo;
import com.welribex.bclient.bean.SPGoodsInfo;
import com.welribex.bclient.bean.SPPromInfo;
import com.welribex.bclient.bean.SPVendorInfo;
import com.welribex.bclient.bean.ShopCartCheck;
import com.welribex.bclient.bean.VendorInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.BuyCountDialog;
import com.welribex.bclient.dialog.CommonAlertDialogFragment;
import com.welribex.bclient.utils.Base64Util;
import com.welribex.bclient.utils.DbQpwa;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SharedPreferencesUtil;
import com.welribex.bclient.utils.T;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The lint check for fragments is suppressed because the class has a constructor with an argument;
 * the framework re-creates fragments through the no-argument constructor, so backFlag is also kept
 * in the saved-instance bundle.
 */
@SuppressLint("ValidFragment")
public class ShoppingCartFragment extends BaseFragment implements ShoppingCartAdapter.OnItemChildListener {

    @Bind(R.id.chkAll)
    CheckBox chkAll;//是否全选
    @Bind(R.id.btnSubmit)
    Button btnSubmit;//提交按钮
    @Bind(R.id.exListView)
    ExpandableListView exListView;//数据列表
    @Bind(R.id.tvPrice)
    TextView tvPrice;//价格合计
    @Bind(R.id.lvNoData)
    LinearLayout lvNoData;//数据为空时的显示
    @Bind(R.id.rvSubBar)
    RelativeLayout rvSubBar;//提交按钮栏
    @Bind(R.id.title_message_fl)
    FrameLayout flMessage;//消息图标
    @Bind(R.id.title_message_num)
    TextView tvMsgNum;//未读消息数
    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.btnDel)
    Button btnDel;//删除按钮
    @Bind(R.id.fr_shoppingcart_no_data_tv)
    TextView mTvTip;//数据为空时的提示
    /**
     * Last sum written by calculateTotal; requestConfirmOrder sends it as the order amount, so it
     * is only current after a total has been recalculated.
     */
    private double totalPrice;//总价格


    private ShoppingCartAdapter cartAdapter;//适配器
    private final int viewModeNormal = 0;//显示模式，普通
    private final int viewModeEdit = 1;//显示模式，编辑
    /**
     * Set to true around every chkAll.setChecked call made from code, so onCheckedAll returns
     * early; without it, setting the box from code would run setAllSelected and overwrite every
     * item's tick.
     */
    private boolean ignoreCheckEvents = false;// true表示忽略checkbox事件，false表示不忽略
    /**
     * Read by onEditClick to toggle modes and by manageComboSelected, which does nothing while
     * this is true.
     */
    private boolean editMode = false;//edit模式表示，false表示普通模式，ture表示编辑模式
    /**
     * Decides in initViews whether the title bar's back button is made visible; also saved and
     * restored across re-creation.
     */
    private boolean backFlag = false;//是否显示返回按钮
    private SharedPreferencesUtil prefsUtil;
    /**
     * Local store of ShopCartCheck rows, each holding a user id, a cart pkNo and check as 1 or 0.
     */
    private DbUtils dbUtils;


    public ShoppingCartFragment(boolean backFlag) {
        this.backFlag = backFlag;
    }

    public ShoppingCartFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_shoppingcart, null);
        ButterKnife.bind(this, view);
        // Restored before initViews reads it, so a re-created fragment keeps its back button.
        if (savedInstanceState != null) {
            backFlag = savedInstanceState.getBoolean("backFlag");
        }
        // Both helpers are set before initViews and showEmptyState, because showEmptyState leaves
        // edit mode, which reads and rewrites the ShopCartCheck rows.
        dbUtils = DbQpwa.getInstance().getDbUtils(getActivity());
        prefsUtil = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext());
        initViews(view);
        // The empty layout stays up until the first cart response replaces it.
        showEmptyState(0);
        loadCartData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private int getMinAtpQty(int groupPosition, int childPosition) {
        SPPromInfo promInfo = cartAdapter.getCartItem(groupPosition, childPosition);
        SPVendorInfo vendorInfo = cartAdapter.getVendorItem(groupPosition);
        List<SPPromInfo> cartList = vendorInfo.cartList;
        int minAtpQty = promInfo.promotionInfo.atpQty;

        for (SPPromInfo info : cartList) {
            if (info.promotionInfo != null && "WEBPROMC".equals(info.promotionInfo.masCode) &&
                    info.promotionInfo.masPkNo.equals(promInfo.promotionInfo.masPkNo)&& info.promotionInfo.atpQty < minAtpQty) {

                minAtpQty = info.promotionInfo.atpQty;
            }
        }

        return minAtpQty;

    }
    /**
     * Builds a comma list of pkNos of ticked WEBPROME items in the same vendor that share
     * promInfo's masPkNo, including promInfo itself when it is ticked. For ticked items 11 and 12
     * the loop builds ",11,12" and the leading comma is cut to give "11,12"; with none ticked it
     * returns an empty string. promInfo.promotionInfo must be non-null; updateCartNum only calls
     * it for WEBPROME items.
     */
    private String joinCheckedPkNos(SPPromInfo promInfo, int groupPosition) {
        String promPkNos = "";
        List<SPPromInfo> cartList = cartAdapter.getCartList(groupPosition);
        for (SPPromInfo info : cartList) {
            if (info.promotionInfo != null && "WEBPROME".equals(info.promotionInfo.masCode) &&
                    promInfo.promotionInfo.masPkNo.equals(info.promotionInfo.masPkNo)&&info.goodsInfo.isChecked) {
                promPkNos=promPkNos+","+info.goodsInfo.pkNo;
            }
        }
        if (!TextUtils.isEmpty(promPkNos)){
            promPkNos=promPkNos.substring(1);
        }

        return promPkNos;

    }

    /**
     * 还原每条记录的选择状态
     */
    private List<SPVendorInfo> restoreCheckState(List<SPVendorInfo> data) {
        // Select-all starts ticked and is unticked below as soon as one vendor is not fully
        // ticked; both changes are guarded so they do not cascade into setAllSelected.
        ignoreCheckEvents = true;
        chkAll.setChecked(true);
        ignoreCheckEvents = false;
        // A vendor starts selected and drops to unselected when any of its items ends up unticked.
        for (SPVendorInfo vendorInfo : data) {
            vendorInfo.isSelected = true;
            for (SPPromInfo info : vendorInfo.cartList) {
                try {
                    // Looks up the row for this user and item; when there is none the item
                    // defaults to ticked, so items never seen before enter the cart ticked.
                    ShopCartCheck check = dbUtils.findFirst(Selector.from(ShopCartCheck.class)
                            .where("userid", "=", UserBusiness.getUserId()).and("pkno", "=", info.goodsInfo.pkNo));
                    L.logWarningLevel("getCheckList promInfo=" + info.goodsInfo.shopName + "   " + info.goodsInfo.pkNo);
                    if (check != null) {
                        L.logInfo("getCheckList check=" + check.pkNo + "   " + check.check);
                        info.goodsInfo.isChecked = check.check > 0;
                    } else {
                        info.goodsInfo.isChecked = true;
                    }
                    if (!info.goodsInfo.isChecked) {
                        vendorInfo.isSelected = false;
                    }
                    // For WEBPROMC rows the tick is mirrored into promotionInfo.isSelected, which
                    // is the flag calculateTotal reads for those rows.
                    if (info.promotionInfo != null && "WEBPROMC".equals(info.promotionInfo.masCode)) {
                        info.promotionInfo.isSelected = info.goodsInfo.isChecked;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            if (!vendorInfo.isSelected) {
                ignoreCheckEvents = true;
                chkAll.setChecked(false);
                ignoreCheckEvents = false;
            }

        }

        //清除当前用户的选中记录，并重新保存所有店铺的选中状态
        try {
            // All of this user's rows are deleted and one row per item now in the cart is written
            // back, so rows for items no longer in the cart are dropped. saveCheckToDb ignores its
            // boolean argument and stores each item's own isChecked, so the false passed here does
            // not untick anything.
            List<ShopCartCheck> checkList = dbUtils.findAll(Selector.from(ShopCartCheck.class)
                    .where("userid", "=", prefsUtil.getUserId()));
            dbUtils.deleteAll(checkList);
            for (SPVendorInfo vendorInfo : data) {
                saveCheckToDb(vendorInfo.cartList,false);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


        return data;
    }

    /**
     * 购物车发生改变时触发回调
     */
    @Override
    public void onCartChanged() {

    }

    /**
     * 组合商品子项选择事件回调
     */
    @Override
    public void onComboChecked(int vendorPosition, int komboPosition, boolean isChecked) {
        SPVendorInfo vendor = cartAdapter.getVendorItem(vendorPosition);
        SPPromInfo komboCombo = cartAdapter.getCartItem(vendorPosition, komboPosition);
        // After ticking the group, the vendor becomes selected only if every one of its items is
        // now ticked; one unticked item elsewhere leaves it unselected.
        if (isChecked == true) {
            boolean isVendorSelected = true;
            for (SPPromInfo sItem : vendor.cartList) {
                if (sItem.promotionInfo != null && komboCombo.promotionInfo.masPkNo.equals(sItem.promotionInfo.masPkNo)) {
                    sItem.goodsInfo.isChecked = true;
                }
            }
            for (SPPromInfo sItem : vendor.cartList) {
                if (sItem.goodsInfo.isChecked == false) {
                    isVendorSelected = false;
                    break;
                }
            }
            if (isVendorSelected == true) {
                vendor.isSelected = true;
            }
            cartAdapter.notifyDataSetChanged();
        } else {

            for (SPPromInfo sItem : vendor.cartList) {
                if (sItem.promotionInfo != null && komboCombo.promotionInfo.masPkNo.equals(sItem.promotionInfo.masPkNo)) {
                    sItem.goodsInfo.isChecked = false;
                }
            }


            // Unticking any group always clears the vendor's selection.
            if (vendor.isSelected == true) {
                vendor.isSelected = false;
            }
            cartAdapter.notifyDataSetChanged();
        }
        // The same masPkNo group is collected again so that only its rows are written to the local
        // store.
        List<SPPromInfo> promInfoList = new ArrayList<>();
        for (SPPromInfo sItem : vendor.cartList) {
            if (sItem.promotionInfo != null && komboCombo.promotionInfo.masPkNo.equals(sItem.promotionInfo.masPkNo)){
                promInfoList.add(sItem);
            }

        }
        saveCheckToDb(promInfoList, isChecked);
        //校验是否全选
        this.refreshSelectAll(isChecked);
    }

    /**
     * 购物项子项选择事件回调
     */
    @Override
    public void onGoodsChecked(int vendorPosition, int cartPosition, boolean isChecked) {
        // Ticking is validated against the purchase limit with the item's current quantity; on
        // failure the tick is rolled back and nothing is stored. The null TextView is accepted
        // because checkBuyLimit does not read that argument.
        if (isChecked == true) {
            SPPromInfo promInfo = cartAdapter.getCartItem(vendorPosition, cartPosition);
            if (!checkBuyLimit(promInfo, promInfo.goodsInfo.uomQty, null,vendorPosition)) {
                promInfo.goodsInfo.isChecked = false;
                cartAdapter.notifyDataSetChanged();
                return;
            }
        }
        if (isChecked == true) {
            // The vendor flag is set only when every item in the vendor is ticked; otherwise it is
            // left unchanged.
            boolean isVendorSelected = true;
            List<SPPromInfo> cartList = cartAdapter.getCartList(vendorPosition);
            for (SPPromInfo promInfo : cartList) {
                if (promInfo.goodsInfo.isChecked == false) {
                    isVendorSelected = false;
                    break;
                }
            }
            if (isVendorSelected == true) {
                SPVendorInfo vendor = cartAdapter.getVendorItem(vendorPosition);
                vendor.isSelected = isVendorSelected;
                cartAdapter.notifyDataSetChanged();
            }
        } else {
            // Unticking a single item always clears the vendor flag, and the adapter is refreshed
            // only when the flag actually changes.
            SPVendorInfo vendor = cartAdapter.getVendorItem(vendorPosition);
            if (vendor.isSelected == true) {
                vendor.isSelected = false;
                cartAdapter.notifyDataSetChanged();
            }
        }

        // Only the tapped item is stored, using its isChecked as already updated by the adapter.
        List<SPPromInfo> promInfoList = new ArrayList<>();
        promInfoList.add(cartAdapter.getCartItem(vendorPosition,cartPosition));
        saveCheckToDb(promInfoList, isChecked);
        cartAdapter.notifyDataSetChanged();
        //校验是否全选
        this.refreshSelectAll(isChecked);
    }

    /**
     * 供应商选定按钮
     */
    @Override
    public void onVendorChecked(int vendorPosition, boolean isSelected) {
        // Sets every item of the vendor, and its promotion flag when present, to the new state,
        // stores them all, and then lets manageComboSelected untick combo groups that cannot be
        // bought.
        SPVendorInfo vendor = cartAdapter.getVendorItem(vendorPosition);
        ShopCartCheck check;
        List<ShopCartCheck> checkList = new ArrayList<>();
        for (SPPromInfo promInfo : vendor.cartList) {
            promInfo.goodsInfo.isChecked = isSelected;
            if (promInfo.promotionInfo != null)
                promInfo.promotionInfo.isSelected = isSelected;
            if (!isSelected) {
                check = new ShopCartCheck();
                check.pkNo = promInfo.goodsInfo.pkNo;
                check.userid = UserBusiness.getUserId();
                check.check = isSelected ? 1 : 0;
                checkList.add(check);
            }
        }
        saveCheckToDb(vendor.cartList, isSelected);
        manageComboSelected(vendor, isSelected);
        cartAdapter.notifyDataSetChanged();
        //校验是否全选
        this.refreshSelectAll(isSelected);
    }

    /**
     * 校验是否全选，并重新计算合计
     */
    private void refreshSelectAll(boolean isChecked) {
        if (isChecked == true) {
            boolean isAllSelected = true;
            for (SPVendorInfo vendor : cartAdapter.getVendors()) {
                if (vendor.isSelected == false) {
                    isAllSelected = false;
                    break;
                }
            }
            if (isAllSelected == true) {
                ignoreCheckEvents = true;
                chkAll.setChecked(true);
                ignoreCheckEvents = false;
            }
        } else if (chkAll.isChecked()) {
            ignoreCheckEvents = true;
            chkAll.setChecked(false);
            ignoreCheckEvents = false;
        }
        calculateTotal();
    }

    /**
     * 非编辑模式下，将部分组合（库存不足等情况）的选择状态设为false
     */
    private void manageComboSelected(SPVendorInfo vendor, boolean isSelected) {
        // In edit mode nothing is cleared, so any combo can stay ticked for deletion.
        if (editMode == true) {
            return;
        }
        List<String> removeCombos = new ArrayList<>();
        List<SPPromInfo> cartList = vendor.cartList;
        // Because && binds tighter than ||, the group is collected when goods or promotion atpQty
        // is 0 or less, when the promotion type is not "E", or when soldOut is "N" and the masPkNo
        // is not yet listed. Only the last test checks for duplicates; a masPkNo listed twice is
        // harmless because the second loop stops at the first match.
        for (SPPromInfo info : cartList) {
            if (info.promotionInfo != null && "WEBPROMC".equals(info.promotionInfo.masCode)
                    && (info.goodsInfo.atpQty <= 0 || info.promotionInfo.atpQty <= 0
                    || "E".equals(info.promotionInfo.type) == false
                    || "N".equals(info.goodsInfo.soldOut) && removeCombos.contains(info.promotionInfo.masPkNo) == false)) {
                removeCombos.add(info.promotionInfo.masPkNo);
            }
        }

        for (String s : removeCombos) {
            L.logInfo("manageComboSelected masCode=" + s);
        }
        // Every WEBPROMC row of a collected group is unticked in both its promotion flag and its
        // goods flag, so calculateTotal and onClickSubmit skip it.
        if (removeCombos.size() > 0) {
            for (SPPromInfo info : cartList) {
                if (info.promotionInfo != null && "WEBPROMC".equals(info.promotionInfo.masCode)) {
                    for (String s : removeCombos) {
                        if (s.equals(info.promotionInfo.masPkNo)) {
                            info.promotionInfo.isSelected = false;
                            info.goodsInfo.isChecked = false;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击事件回调处理
     */
    void onEditClick(View btn) {
        if (editMode == true) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * 购物项数量减少事件回调
     */
    @Override
    public void onMinusClick(TextView tvCount, int vendorPosition, int cartPosition) {


        // The quantity only goes down while the result stays at 1 or more; at 1 a tap does
        // nothing, since 1 - 1 = 0 fails the test.
        int num = cartAdapter.getCartItem(vendorPosition, cartPosition).goodsInfo.uomQty;
        if (num - 1 > 0) {
            if (checkBuyLimit(cartAdapter.getCartItem(vendorPosition, cartPosition), num - 1, tvCount,vendorPosition)) {
                updateCartNum(cartAdapter.getCartItem(vendorPosition, cartPosition), num - 1, tvCount,vendorPosition);
            }
        }
    }

    /**
     * 购物项数量增加事件回调
     */
    @Override
    public void onAddClick(TextView tvCount, int vendorPosition, int cartPosition, String promType) {
        // A non-empty promType is passed to T.show instead of changing the count.
        if (!TextUtils.isEmpty(promType)) {
            T.show(promType);
        } else {

            SPGoodsInfo goodsInfo = cartAdapter.getCartItem(vendorPosition, cartPosition).goodsInfo;
            PromotionInfo promInfo = cartAdapter.getCartItem(vendorPosition, cartPosition).promotionInfo;
            // The new count is one more than the stored quantity; after the limit check it is sent
            // to the server, and the shown count changes only when the reloaded cart arrives.
            int countNum = goodsInfo.uomQty + 1;
            int syQty = goodsInfo.atpQty;
            if (promInfo != null &&
                    ("WEBPROMB".equals(promInfo.masCode) || "WEBPROMA".equals(promInfo.masCode))) {
                syQty = promInfo.singleCustQty;
            }
            if (checkBuyLimit(cartAdapter.getCartItem(vendorPosition, cartPosition), countNum, tvCount,vendorPosition)) {
                updateCartNum(cartAdapter.getCartItem(vendorPosition, cartPosition), countNum, tvCount,vendorPosition);
            }

        }
    }

    /**
     * 点击数量回调
     */
    @Override
    public void onPresentClick(TextView tvCount, int vendorPosition, int cartPosition, String promType) {
        // As with the plus button, a non-empty promType is shown and no dialog opens.
        if (!TextUtils.isEmpty(promType)) {
            T.show(promType);
        } else {
            showBuyCountDialog(tvCount, vendorPosition, cartPosition);
        }

    }

    /**
     * 检测商品限购
     */
    private boolean checkBuyLimit(SPPromInfo info, int buyCount, TextView tvCount, int vendorPosition) {

        if (info.promotionInfo != null && "WEBPROME".equals(info.promotionInfo.masCode)) {
            int sumCart = 0;
            for (SPPromInfo item : cartAdapter.getVendorItem(vendorPosition).cartList){
                    if (item.promotionInfo == null || "WEBPROME".equals(item.promotionInfo.masCode)==false) {
                        continue;
                    }
                    if (info.promotionInfo.masPkNo.equals(item.promotionInfo.masPkNo)==false) {
                        continue;
                    }
                    if (item.goodsInfo.pkNo.equals(info.goodsInfo.pkNo) == true){
                        continue;
                    }
                if (item.goodsInfo.isChecked) {
                    sumCart = sumCart + item.goodsInfo.uomQty;
                }
            }
            // The total is turned into sets by integer division by baseQty and must not exceed
            // limitNum - orderQty. With baseQty 3, limitNum 2, orderQty 1 and 2 units elsewhere,
            // buyCount 2 gives 4/3 = 1, not above 1, so it passes; buyCount 4 gives 6/3 = 2, so it
            // fails. A limitNum of 0 or less turns the limit off; when it is positive, baseQty
            // must not be 0 or the division throws.
            if (info.promotionInfo.limitNum > 0 && (sumCart + buyCount)/info.promotionInfo.baseQty
                    > (info.promotionInfo.limitNum-info.promotionInfo.orderQty)) {
                T.show("已经购买了"+info.promotionInfo.limitNum+"份,不能参加了哦");
                return false;
            }
        }

        return true;
    }

    /**
     * 组合商品数量减少事件回调
     */
    @Override
    public void onComboMinusClick(TextView tvCount, int vendorPosition, int cartPosition) {
        // Combo quantities use the promotion's kitUomQty and skip checkBuyLimit; as for single
        // items, the count never goes below 1.
        int num = cartAdapter.getCartItem(vendorPosition, cartPosition).promotionInfo.kitUomQty;
        if (num - 1 > 0) {
            updateCartNum(cartAdapter.getCartItem(vendorPosition, cartPosition), num - 1, tvCount,vendorPosition);
        }
    }

    /**
     * 组合商品增加事件回调
     */
    @Override
    public void onComboAddClick(TextView tvCount, int vendorPosition, int cartPosition, String promType) {
        if (!TextUtils.isEmpty(promType)) {
            T.show(promType);
        } else {
            // The new combo count is sent without a local upper bound; the server's answer decides
            // and the cart is reloaded after a success.
            int num = cartAdapter.getCartItem(vendorPosition, cartPosition).promotionInfo.kitUomQty;
            updateCartNum(cartAdapter.getCartItem(vendorPosition, cartPosition), num + 1, tvCount,vendorPosition);
        }
    }

    /**
     * 组合商品数量点击事件回调
     */
    @Override
    public void onComboNumClick(TextView tvCount, int vendorPosition, int cartPosition, String promType) {
        // A non-empty promType is shown; otherwise the same count dialog used for single items
        // opens.
        if (!TextUtils.isEmpty(promType)) {
            T.show(promType);
        } else {
            showBuyCountDialog(tvCount, vendorPosition, cartPosition);
        }
    }

    /**
     * 点击商品详情
     */
    @Override
    public void onGoodsDetailClick(SPPromInfo info) {
        // Combo rows open the detail page with only the stock code; all other rows also pass their
        // masPkNo and itemPkNo. Request code 1 makes onActivityResult reload the cart when the
        // page returns RESULT_OK.
        SPGoodsInfo goodsInfo = info.goodsInfo;
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, goodsInfo.stkC);
        if (info.promotionInfo == null || "WEBPROMC".equals(info.promotionInfo.masCode) == false) {
            intent.putExtra(GoodsDetialsH5Activity.KEY_MAS_PK_NO, goodsInfo.masPkNo);
            intent.putExtra(GoodsDetialsH5Activity.KEY_ITEM_PK_NO, goodsInfo.itemPkNo);
        }
        startActivityForResult(intent, 1);
    }
    /**
     * 点击赠品
     */
    @Override
    public void onGiveawayClick(Giveaway giveaway) {
        // A giveaway opens the detail page with only its stock code, under the same request code
        // 1.
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, giveaway.stkC);
        startActivityForResult(intent, 1);
    }

    /**
     * 点击购买更多
     */
    @Override
    public void onBuyMoreClick(VendorInfo info, SPPromInfo spPromInfo) {

        // spPromInfo.promotionInfo must be non-null; its masPkNo and name are passed along with
        // the vendor's user name.
        Intent intent = new Intent(getActivity(), SaleGiveActivity.class);
        intent.putExtra("type", "detail");
        intent.putExtra("vendorCode", info.vendorUserName);
        intent.putExtra("pk_no", spPromInfo.promotionInfo.masPkNo);
        intent.putExtra("REF_NO", spPromInfo.promotionInfo.name);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //结算返回
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadCartData();
        }
        //商品详情返回
        if (1 == requestCode && resultCode == Activity.RESULT_OK) {
            loadCartData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets every vendor, item and promotion flag to the same state, stores each vendor's items,
     * then lets manageComboSelected untick unavailable combos in normal mode. It does not touch
     * the select-all box, which the caller has already changed, and it recomputes the total
     * directly.
     */
    private void setAllSelected(boolean isChecked) {
        for (SPVendorInfo vendor : cartAdapter.getVendors()) {
            vendor.isSelected = isChecked;
            for (SPPromInfo promInfo : vendor.cartList) {
                if (promInfo.promotionInfo != null)
                    promInfo.promotionInfo.isSelected = isChecked;
                promInfo.goodsInfo.isChecked = isChecked;

            }
            saveCheckToDb(vendor.cartList, isChecked);
            manageComboSelected(vendor, isChecked);
        }

        cartAdapter.notifyDataSetChanged();
        calculateTotal();
    }

    /**
     * cartId is the comma list built in onClickDel; "11,12" removes the rows for pkNo 11 and 12 of
     * the current user. A DbException stops the loop, so the ids after it keep their rows.
     */
    private void deleteCheckFromDb(String cartId) {


        try {
            String[] cartIds = cartId.split(",");
            for (String id : cartIds) {
                dbUtils.delete(ShopCartCheck.class, WhereBuilder.b("userid", "=",
                        UserBusiness.getUserId()).and("pkno", "=", id));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存选中项目至数据库
     */
    private void saveCheckToDb(List<SPPromInfo> items, boolean ischeck) {
        ShopCartCheck check;

        try {
            for (SPPromInfo promInfo : items) {
                check = new ShopCartCheck();
                check.pkNo = promInfo.goodsInfo.pkNo;
                check.userid = UserBusiness.getUserId();
                check.check = promInfo.goodsInfo.isChecked ? 1 : 0;
                //查询数据库
                ShopCartCheck shopCartCheck = dbUtils.findFirst(Selector.from(ShopCartCheck.class).where("userid", "=", UserBusiness.getUserId()).and("pkno", "=", check.pkNo));
                if (shopCartCheck == null) {
                    L.logWarningLevel("saveCheckDb save  " + check.pkNo + "  " + check.userid + "  " + check.check);
                    dbUtils.save(check);
                } else {
                    L.logWarningLevel("saveCheckDb update  " + check.pkNo + "  " + check.userid + "  " + check.check);

                    if (shopCartCheck.check != check.check) {
                        shopCartCheck.check = check.check;
                        dbUtils.update(shopCartCheck);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从购物车删除当前选中的条目记录
     */

    private void requestDeleteCarts(final String cartId, final List<SPVendorInfo> carts) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cartids", cartId);
        RESTApiImpl.removeCart(params, PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CommonResult result = (CommonResult) o;
                        onDeleteResult(carts, cartId, result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.logWarning(throwable.getMessage());
                    }
                });
    }

    void onDeleteResult(List<SPVendorInfo> carts, String cartId, CommonResult result) {
        if (result.getCode() == 200) {
            // carts holds copies of vendors containing only the deleted items, built in
            // onClickDel.
            cartAdapter.removeVendorCarts(carts);//删除订单
            deleteCheckFromDb(cartId);
            calculateTotal();
            // When no vendor group is left the empty layout replaces the list.
            if (cartAdapter.getGroupCount() <= 0)
                showEmptyState(0);
            // Other subscribers receive REFRESHCATNUM so they can refresh their cart count.
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            T.show(result.getMsg());
        }
    }

    /**
     * 购物项变化后请求后台提交的结果
     */
    void onUpdateCountResult(CommonResult result) {
        if (result.getCode() == 200) {
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
            loadCartData();
        } else {
            T.show(result.getMsg());
        }
    }

    /**
     * 提交选中的购物项，确认订单
     */
    private void requestConfirmOrder(final String cartId) {
        // carts is the Base64 encoding of the comma list of pkNos, and amount is totalPrice as a
        // string, for example "12.5"; the total must therefore match the selection being
        // submitted.
        HashMap params = new HashMap();
        params.put("userid", UserBusiness.getUserId());
        params.put("carts", Base64Util.encode(cartId));
        params.put("areaid", UserBusiness.getUserAreaId());
        params.put("amount", "" + totalPrice);

        RESTApiImpl.confirmOrder(params, PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CommonResult result = (CommonResult) o;
                        onConfirmOrderResult(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {
                        L.logWarning(o.getMessage());
                    }
                });
    }

    /**
     * 确认订单
     */
    void onConfirmOrderResult(CommonResult result) {
        if (result.getCode() == 200) {
            // The response data is parsed into ConfirmOrderInfo and passed to the settlement
            // screen under request code 0, so returning with RESULT_OK reloads the cart.
            ConfirmOrderInfo info = new Gson().fromJson(result.getData().toString(), ConfirmOrderInfo.class);
            Intent intent = new Intent(getActivity(), SettlementActivity.class);
            intent.putExtra("info", info);
            startActivityForResult(intent, 0);
        } else {
            // On failure the server message is shown in an alert without a cancel button;
            // confirming it reloads the cart.
            final CommonAlertDialogFragment dialog = new CommonAlertDialogFragment(getActivity());
            dialog.setTitle("温馨提示")
                    .setContent(result.getMsg())
                    .setCancelVisible(false)
                    .setCallback(new CommonAlertDialogFragment.DialogCallBack() {
                        @Override
                        public void onConfirm() {
                            loadCartData();
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show(getActivity().getFragmentManager(), "dialog");
        }
    }

    /**
     * The dialog is limited by the item's atpQty and starts from the number now shown in tv;
     * parseInt throws if that text is not an integer. A confirmed count passes checkBuyLimit
     * before it is sent.
     */
    private void showBuyCountDialog(final TextView tv, final int vendorPosition, final int cartPosition) {
        final SPPromInfo info = cartAdapter.getCartItem(vendorPosition, cartPosition);
        BuyCountDialog dialog = new BuyCountDialog(getActivity(), info.goodsInfo.atpQty);
        dialog.show();
        dialog.setCount(Integer.parseInt(tv.getText().toString().trim()));
        dialog.setDialogListener(new BuyCountDialog.DialogListener() {
            @Override
            public void onConfirm(String count) {
                if (checkBuyLimit(info, Integer.parseInt(count), tv,vendorPosition)) {
                    updateCartNum(info, Integer.parseInt(count), tv,vendorPosition);
                }
            }
        });

    }

    private void updateCartNum(SPPromInfo info, int qty, TextView tv, int position) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", UserBusiness.getUserId());
        params.put("areaid", UserBusiness.getUserAreaId());
        params.put("buynum", String.valueOf(qty));

        // The TextView's "combo" tag picks the combo keys: masCartId as pkno plus the promotion's
        // item and master numbers. Any other tag sends the goods' pkNo, stock code, item and
        // master numbers.
        if ("combo".equals(tv.getTag())) {
            params.put("pkno", String.valueOf(info.promotionInfo.masCartId));
            params.put("itempkno", String.valueOf(info.promotionInfo.itemPkNo));
            params.put("maspkno", String.valueOf(info.promotionInfo.masPkNo));
        } else {


            params.put("pkno", String.valueOf(info.goodsInfo.pkNo));
            params.put("stkc", String.valueOf(info.goodsInfo.stkC));
            params.put("itempkno", String.valueOf(info.goodsInfo.itemPkNo));
            params.put("maspkno", String.valueOf(info.goodsInfo.masPkNo));
        }
        params.put("cartkey", "");
        // For WEBPROME items the ticked items of the same promotion are sent as cartIdList;
        // position is the vendor index that joinCheckedPkNos uses to find them.
        if (info.promotionInfo != null && "WEBPROME".equals(info.promotionInfo.masCode)) {
            params.put("cartIdList", joinCheckedPkNos(info,position));
        }
        RESTApiImpl.saveCart(params, PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        CommonResult result = (CommonResult) obj;
                        onUpdateCountResult(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.logWarning(throwable.getMessage());
                    }
                });
    }

    /**
     * 计算选中商品的合计金额，考虑到套餐情况
     */
    private void calculateTotal() {
        BigDecimal totalVal = new BigDecimal(0);
        SPPromInfo promInfo;
        for (SPVendorInfo vendor : cartAdapter.getVendors()) {
            for (int i = 0; i < vendor.cartList.size(); i++) {
                promInfo = vendor.cartList.get(i);
                if (promInfo.promotionInfo != null && "WEBPROMC".equals(promInfo.promotionInfo.masCode)) {
                    //组合商品
                    L.logInfo("promInfo" + promInfo.promotionInfo.masPkNo + "  " + promInfo.promotionInfo.isSelected);
                    // A combo row counts only while its promotion is selected, its goods atpQty is
                    // positive and its type is "E".
                    if (promInfo.promotionInfo.isSelected == false || promInfo.goodsInfo.atpQty <= 0 ||
                            TextUtils.isEmpty(promInfo.promotionInfo.type) || promInfo.promotionInfo.type.equals("E") == false) {
                        continue;
                    }
                    //同一组合只在其第一条计算组合金额
                    if (i == 0 || vendor.cartList.get(i - 1).promotionInfo == null ||
                            vendor.cartList.get(i - 1).promotionInfo.masPkNo.equals(promInfo.promotionInfo.masPkNo) == false) {
                        totalVal = totalVal.add(promInfo.promotionInfo.getAllPrice());
                    }
                } else {
                    // Because && binds tighter than ||, a row counts when it is ticked and in
                    // stock and either has a promotion of type "E" or has no promotion and a
                    // soldOut other than "N"; a promoted row of any other type is never counted.
                    if (promInfo.goodsInfo.isChecked && promInfo.goodsInfo.atpQty > 0 && promInfo.promotionInfo != null &&
                            TextUtils.isEmpty(promInfo.promotionInfo.type) == false && promInfo.promotionInfo.type.equals("E")
                            || promInfo.goodsInfo.isChecked && promInfo.goodsInfo.atpQty > 0
                            && "N".equals(promInfo.goodsInfo.soldOut) == false && promInfo.promotionInfo == null) {
                        //普通商品
                        totalVal = totalVal.add(promInfo.goodsInfo.getAllPrice());
                    }
                }
            }
        }

        // totalPrice keeps the same value as the label, as a double, for the order request.
        totalPrice = totalVal.doubleValue();
        tvPrice.setText(String.format("合计：￥%1$.2f", totalVal.doubleValue()));
    }

    /**
     * Unticks everything through setAllSelected(false), which also stores 0 for every item, so the
     * ticks from normal mode do not survive edit mode.
     */
    private void enterEditMode() {
        this.editMode = true;
        rightButton.setText("完成");
        tvPrice.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.INVISIBLE);
        btnDel.setVisibility(View.VISIBLE);
        setAllSelected(false);
        ignoreCheckEvents = true;
        chkAll.setChecked(false);
        ignoreCheckEvents = false;

        cartAdapter.setEditMode(editMode);
    }


    /**
     * Re-reads every tick from the local store, so normal mode shows whatever was ticked while
     * editing; the defaulting and rewriting of restoreCheckState happen here too.
     */
    private void exitEditMode() {
        this.editMode = false;
        rightButton.setText("编辑");
        tvPrice.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);
        btnDel.setVisibility(View.GONE);
        //恢复选择记录
        restoreCheckState(cartAdapter.getVendors());

        cartAdapter.setEditMode(editMode);
    }


    /**
     * 全选框状态变化回调
     */
    @OnCheckedChanged(R.id.chkAll)
    public void onCheckedAll(CompoundButton btn, boolean isChecked) {
        if (ignoreCheckEvents == true) {
            return;
        }
        setAllSelected(isChecked);
    }

    /**
     * 提交按钮事件回调
     */
    @OnClick(R.id.btnSubmit)
    public void onClickSubmit(View view) {
        // An analytics event is recorded on every tap, even when nothing is submitted.
        MobclickAgent.onEvent(getActivity(), "qujiesuan");
        String cartId = "";
        for (SPVendorInfo vendorInfo : cartAdapter.getVendors()) {
            for (SPPromInfo promInfo : vendorInfo.cartList) {
                // Same eligibility as calculateTotal for promoted items. Items with no promotion
                // must be checked, in stock and have a soldOut other than "N".
                if (promInfo.goodsInfo.isChecked && promInfo.goodsInfo.atpQty > 0 && promInfo.promotionInfo != null &&
                        TextUtils.isEmpty(promInfo.promotionInfo.type) == false && promInfo.promotionInfo.type.equals("E")
                        || promInfo.goodsInfo.isChecked && promInfo.goodsInfo.atpQty > 0
                        && "N".equals(promInfo.goodsInfo.soldOut) == false && promInfo.promotionInfo == null) {
                    // Builds ",11,12" for ticked pkNos 11 and 12; the leading comma is removed
                    // before the request.
                    cartId = cartId + "," + promInfo.goodsInfo.pkNo;
                }
            }
        }
        if (TextUtils.isEmpty(cartId) == false) {
            requestConfirmOrder(cartId.substring(1));
        } else {
            // Nothing eligible is ticked, so no request is made and only the resource message is
            // shown.
            T.show(R.string.cart_no_select_goods);
        }
    }

    /**
     * 点击事件处理
     */
    @OnClick(R.id.btnDel)
    public void onClickDel(View view) {
        // Any ticked item is deleted, whatever its stock or promotion. Each vendor gets a copy
        // that shares its vendorInfo but holds only the ticked items, and vendors with none are
        // left out.
        String cartId = "";
        List<SPVendorInfo> vendorInfoList = new ArrayList<>();
        for (SPVendorInfo vendorInfo : cartAdapter.getVendors()) {
            SPVendorInfo newVendorInfo = new SPVendorInfo();
            newVendorInfo.vendorInfo = vendorInfo.vendorInfo;
            newVendorInfo.cartList  = new ArrayList<>();
            for (SPPromInfo promInfo : vendorInfo.cartList) {
                if (promInfo.goodsInfo.isChecked==true){
                    cartId = cartId + "," + promInfo.goodsInfo.pkNo;
                    newVendorInfo.cartList.add(promInfo);
                }
            }
            if (newVendorInfo.cartList.size()>0){
                vendorInfoList.add(newVendorInfo);
            }

        }

        // With nothing ticked no request is sent and only a message is shown.
        if(vendorInfoList.size()>0){
            requestDeleteCarts(cartId.substring(1), vendorInfoList);
        }else {
            T.show("请选择要删除的商品");
        }

    }

    /**
     * Called from onCreateView, onResume, when the fragment is shown again and after successful
     * saves, settlement or detail returns; each response replaces the whole adapter content.
     */
    public void loadCartData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserBusiness.getUserId());
        map.put("cartkey", "");
        map.put("areaid", UserBusiness.getUserAreaId());
        RESTApiImpl.getCartList(map, PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CommonResult result = (CommonResult) o;
                        onCartLoaded(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onCartError(throwable);
                    }
                });
    }

    void onCartLoaded(CommonResult result) {
        if (result.getCode() == 200) {
            try {
                JSONObject jsonObject = result.getData();
                // A response without a "carts" key leaves the current list and layout as they are.
                if (jsonObject.has("carts") == true) {
                    List<SPVendorInfo> cartList = JSONUtils.fromJsonList(jsonObject.getString("carts"),
                            new TypeToken<List<SPVendorInfo>>() {
                            });
                    if (cartList != null && cartList.size() > 0) {
                        int k;
                        for (SPVendorInfo item : cartList) {
                            // Each vendor's items are sorted before the ticked state is restored,
                            // so adapter positions follow the sorted order.
                            item.sortCartList(item.cartList);
                        }
                        cartAdapter.clear();
                        // restoreCheckState also rewrites this user's ShopCartCheck rows to match
                        // the new cart.
                        cartAdapter.addVendors(restoreCheckState(cartList));
                        for (k = 0; k < cartAdapter.getGroupCount(); k++) {
                            exListView.expandGroup(k);
                        }
                        // showCartList leaves edit mode, so every successful reload returns the
                        // page to normal mode.
                        showCartList();
                        calculateTotal();
                    } else {
                        cartAdapter.clear();
                        showEmptyState(0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showEmptyState(0);
            }
        } else {
            showEmptyState(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden and shown inside its container, the fragment reloads the cart each time it
        // becomes visible.
        if (hidden != true) {
            loadCartData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("backFlag", backFlag);
    }

    @Subscribe
    public void onChangeMeaageNumEvent(EventBusInfo event) {
        if (event.getType().equals(EventBusType.CHATNUMBER)) {
        }
    }


    /**
     * 购物车页面加载时触发异常回调
     */
    void onCartError(Throwable e) {
        L.logWarning(e.getMessage());
        if (e instanceof UnknownHostException) {//断网异常提示(无网络)
            showEmptyState(1);//断网错误提示
        }else{
            showEmptyState(0);
        }
    }

    private void initViews(View view) {
        //设置标题栏
        initTitleBar(false, "购物车", true, view);
        // The right title button starts as the edit toggle; enterEditMode and exitEditMode switch
        // its label.
        rightButton.setText("编辑");
        cartAdapter = new ShoppingCartAdapter(getActivity());
        cartAdapter.setOnItemChildListener(this);

        exListView.setAdapter(cartAdapter);

        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        // The back button is only made visible here, never hidden, so without backFlag it keeps
        // its layout visibility.
        if (backFlag == true) {
            titleLeftBt.setVisibility(View.VISIBLE);
        }
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClick(v);
            }
        });
    }

    /**
     * 数据为空时的显示，1表示网络未连接
     */
    private void showEmptyState(int exception) {
        // This call is made under the guard, so onCheckedAll does not change item state.
        ignoreCheckEvents = true;
        chkAll.setChecked(false);
        ignoreCheckEvents = false;
        lvNoData.setVisibility(View.VISIBLE);
        exListView.setVisibility(View.GONE);
        rvSubBar.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        // Only 1 selects the network text; every other value shows the empty-cart text.
        if (exception == 1) {//断网错误提示
            mTvTip.setText("网络未连接");
        } else {
            mTvTip.setText("购物车为空");
        }
        // Leaves edit mode so the title button and bottom bar are back in their normal state the
        // next time the list is shown.
        exitEditMode();
    }

    /**
     * 显示购物车列表布局
     */
    private void showCartList() {
        // Reverses every visibility change made by showEmptyState, then leaves edit mode.
        lvNoData.setVisibility(View.GONE);
        exListView.setVisibility(View.VISIBLE);
        rvSubBar.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        exitEditMode();
    }


    @OnClick(R.id.title_left_bt)
    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * 请求购物车数量
     */
    private void requestCartQty() {
        // Codes 200 and 4 both post the count JSON array as a GETUSErCARTQTY event; any other code
        // or an error posts nothing.
        RESTApiImpl.getUserCartGoodsQty(UserBusiness.getUserId(), "", UserBusiness.getUserAreaId(), null)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        CommonResultArray resultArray = (CommonResultArray) result;
                        if (resultArray.code == 200 || resultArray.code == 4) {
                            EventBus.getDefault().post(new EventBusInfo(EventBusType.GETUSErCARTQTY, resultArray.jsonArray.toString()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {

                    }
                });
    }

    @Override
    public void onStop() {
        // 离开 购物车 请求商品的数量
        requestCartQty();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already started a load, so the first display sends two cart requests
        // and the later response wins.
        loadCartData();
    }
}
