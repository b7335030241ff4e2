/*
 * Shows a product's spec choices as a full-screen popup over a GoodsDetailsActivity, lets the user
 * pick one value per spec group, and drives price, thumbnail, item code, buy count and add-to-cart
 * from that choice. Three shared collections hold the state: the value beans of each group, whose
 * checked and enable flags are changed in place; the id list of each stock group (one valid
 * combination of values with its stkc code); and the ids the user has checked. The constructor
 * binds the views and then calls initData, which loads the default selection, works out the
 * selectable values and renders them. After that, each value tap, count change or close updates
 * the checked ids, re-renders through refreshEnableStates and showSpecGroups, and reports the new
 * hint, stkc, count and total to the OnStandardChangeListener.
 */
package com.welribex.bclient.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.model.ProductDetailInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetailsActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.BuyCountDialog;
import com.welribex.bclient.interfaces.OnStandardChangeListener;
import com.welribex.bclient.present.GoodsDetailsPresent;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.UnitUtils;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 商品规格弹出窗
 */
public class StandardWindow extends PopupWindow {
    /**
     * These view fields stay null until ButterKnife.bind runs in the constructor; every later
     * method depends on them.
     */
    @Bind(R.id.popup_standard_close)
    ImageView mClose;
    @Bind(R.id.popup_standard_thumbnail)
    ImageView mThumbnail;
    @Bind(R.id.popup_standard)
    LinearLayout mPopupwindow;
    @Bind(R.id.popup_standard_group)
    LinearLayout mStandardGroup;
    @Bind(R.id.popup_standard_addcart)
    TextView mAddcart;
    @Bind(R.id.popup_standard_price)
    TextView mPrice;
    @Bind(R.id.popup_standard_code)
    TextView mCode;
    @Bind(R.id.view_check_goods_num)
    TextView mGoodsNum;
    /**
     * Holds one list per entry of product.specList, in the same order. Rendering reads each bean's
     * checked and enable flags, and refreshEnableStates rewrites those flags.
     */
    List<List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean>> specValueGroups = new ArrayList<>();
    /**
     * Holds one id list per stock group. Each list is a combination of spec value ids that exists
     * in stock, and each list is tested against the checked ids.
     */
    List<List<String>> specValueIdGroups = new ArrayList<>();
    /**
     * Keeps at most one id per spec group, because onValueClicked removes the sibling's id before
     * it adds a new one.
     */
    List<String> checkedSpecValueIds = new ArrayList<>();

    private LayoutInflater inflater;
    private OnStandardChangeListener listener;
    private GoodsDetailsActivity activity;
    private ProductDetailInfo.ProductBean product;

    /**
     * Sets the upper bound for the buy count, both for the plus button and for BuyCountDialog.
     */
    private float goodsStock;//商品的库存
    /**
     * Holds the stkc the page opened with. When the selection matches it, product.price is shown
     * and the activity's itemPkno and masPkno are sent with add-to-cart.
     */
    private String defaultStkc;
    private String itemPkno;
    private String masPkno;

    /**
     * The context must be a GoodsDetailsActivity or the cast below throws. The panel's top margin
     * is shopBottomYPosition minus height; for example 1800 and 1200 push the panel down by 600
     * px.
     */
    public StandardWindow(Activity context, int height, int shopBottomYPosition,
                          ProductDetailInfo.ProductBean product, OnStandardChangeListener listener) {
        super(context);
        //成员初始化
        this.listener = listener;
        activity = (GoodsDetailsActivity) context;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //界面初始化
        RelativeLayout window = (RelativeLayout)
                inflater.inflate(R.layout.popup_standard, null);
        // Binding must come before mPopupwindow.getLayoutParams(), because the field is null until
        // this call.
        ButterKnife.bind(this, window);
        //调整界面位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPopupwindow.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // The top margin places the panel's top at the computed offset, while WRAP_CONTENT lets
        // the panel grow only as tall as its spec groups.
        params.setMargins(0, shopBottomYPosition - height, 0, 0);
        mPopupwindow.setLayoutParams(params);
        setContentView(window);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window covers the whole screen, and the ColorDrawable below fills the area around
        // the panel.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take focus, so it receives key events such as Back instead of
        // the activity.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);//动画效果
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        this.product = product;
        this.goodsStock = this.product.goodsNum;
        this.defaultStkc = product.shopNum;
        this.itemPkno = activity.itemPkno;
        this.masPkno = activity.masPkno;
        //初始化界面效果
        initData();
    }

    /**
     * Throws away every child and rebuilds a title, a row of value chips and a divider for each
     * group. group.get(0) supplies the title, so each group must have at least one value.
     */
    private void showSpecGroups(List<List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean>> optionalSpecValueGroups) {
        mStandardGroup.removeAllViews();
        for (List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean> group : optionalSpecValueGroups) {
            mStandardGroup.addView(
                    createSpecTitle(group.get(0).getSPEC_NAME()));
            mStandardGroup.addView(
                    createValueLayout(group));
            mStandardGroup.addView(
                    createDivider());
        }
    }

    //创建属性按钮组
    private FlexboxLayout createValueLayout(List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean> valueList) {
        // Builds a row that wraps its chips onto new lines when the width runs out, with 10dp side
        // and top margins.
        FlexboxLayout flexboxLayout = new FlexboxLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UnitUtils.dpToPx(activity, 10), UnitUtils.dpToPx(activity, 10),
                UnitUtils.dpToPx(activity, 10), 0);

        flexboxLayout.setLayoutParams(layoutParams);
        flexboxLayout.setFlexDirection(0);//横向排列
        flexboxLayout.setFlexWrap(1);//自动换行
        flexboxLayout.setJustifyContent(0);//从起始位置排列
        for (final ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean specValueBean : valueList) {
            TextView value = new TextView(activity);
            value.setText(specValueBean.getSPECVALUE());
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Only enabled values get a click subscription. Because showSpecGroups recreates every
            // TextView, the old subscriptions go away with the discarded views.
            if (specValueBean.isEnable()) {
                RxView.clicks(value)
                        .subscribe(aVoid -> onValueClicked(specValueBean, aVoid));
                if (specValueBean.isChecked()) {
                    value.setBackgroundResource(R.drawable.btn_standard_checked_shape);
                    value.setTextColor(activity.getResources().getColor(R.color.base_white));
                } else {
                    value.setBackgroundResource(R.drawable.btn_standard_unchecked_shape);
                    value.setTextColor(activity.getResources().getColor(R.color.base_black));
                }
            } else {
                value.setBackgroundResource(R.drawable.btn_standard_unenable_shape);
                value.setTextColor(activity.getResources().getColor(R.color.base_white));
            }
            FlexboxLayout.LayoutParams fParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            fParams.setMargins(UnitUtils.dpToPx(activity, 5), UnitUtils.dpToPx(activity, 5), 0, 0);
            value.setLayoutParams(fParams);
            flexboxLayout.addView(value);
        }
        return flexboxLayout;
    }

    /**
     * Returns {uomSpecValueId, allUom} of the first stock group whose stkc equals the argument. It
     * returns null when stkc is empty or no group matches.
     */
    private String[] getUomInfo(String stkc) {
        String[] ptInfo = null;
        if (!TextUtils.isEmpty(stkc)){
            for (final ProductDetailInfo.ProductBean.StkSpecGroupListBean stkSpecGroupListBean : product.stkSpecGroupList) {
                if (stkc.equals(stkSpecGroupListBean.getStkC())) {
                    ptInfo = new String[]{stkSpecGroupListBean.getUomSpecValueId(), stkSpecGroupListBean.getAllUom()};
                    break;
                }
            }
        }
        return ptInfo;
    }
    /**
     * Besides returning the matching stock group's net price, this loads its thumbnail and shows
     * its item code. It returns -1 when stkc is empty or unmatched, and the views are then left
     * unchanged.
     */
    private float showStockInfo(String stkc) {
        float price = -1;
        if (!TextUtils.isEmpty(stkc)) {
            for (ProductDetailInfo.ProductBean.StkSpecGroupListBean stkSpecGroupListBean : product.stkSpecGroupList) {
                if (stkc.equals(stkSpecGroupListBean.getStkC())) {
                    GlideHelper.load(activity, stkSpecGroupListBean.getImgUrl()).into(mThumbnail);//商品缩略图
                    mCode.setText(String.format("商品编码：%s", stkSpecGroupListBean.getPluc()));
                    price = stkSpecGroupListBean.getNetPrice();
                    break;
                }
            }
        }
        return price;
    }

    /**
     * Fills the shared collections from product, sets the default selection, renders the groups
     * and shows the first price. The add-to-cart subscription is set up only after the early
     * return for a product without specs.
     */
    private void initData() {
        //填充数据
        final List<ProductDetailInfo.ProductBean.SpecListBean> specList = product.specList;//规格组
        final List<ProductDetailInfo.ProductBean.StkSpecGroupListBean> stkSpecList =
                product.stkSpecGroupList;//有效的商品个体集合

        // The close handler is subscribed before the early return, so the popup can be closed even
        // when there is nothing to choose.
        RxView.clicks(mClose).subscribe(this::onCloseClicked);

        //没有规格可选项时的初始化
        if (specList == null || stkSpecList == null
                || specList.size() == 0 || stkSpecList.size() == 0) {

            // The add-to-cart handler below is set up only when both lists are non-empty.
            return;//无可选项时，不初始化此弹出窗
        }

        //规格库存简要信息初始化
        for (ProductDetailInfo.ProductBean.StkSpecGroupListBean stkSpec : stkSpecList) {
            specValueIdGroups.add(stkSpec.getSpecValueIdList());
        }
        //规格信息初始化
        //从specList初始化可选项和选中项
        for (ProductDetailInfo.ProductBean.SpecListBean spec : specList) {
            specValueGroups.add(spec.getSpecValueList());
        }

        //默认选中项的选择
        loadDefaultSelection();
        //选中默认的stkc
        showSpecGroups(refreshEnableStates());

        //用当前选中情况初始化界面显示
        double currentPrice = showStockInfo(getSelectedStkc());
        if (getSelectedStkc() != null && getSelectedStkc().equals(defaultStkc)){
            currentPrice = product.price;
        }
        // The pattern always gives two decimals and at least one integer digit; for example, 12.5
        // becomes "12.50" and 0.456 becomes "0.46".
        priceFormat = new DecimalFormat("#####0.00");
        mPrice.setText(String.format("¥%s", priceFormat.format(currentPrice)));//商品金额

        // throttleFirst lets the first tap through and drops further taps for the next 2 seconds,
        // which prevents duplicate add-to-cart requests.
        RxView.clicks(mAddcart)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(this::onAddCartClicked);
    }

    /**
     * Finds the spec group in product.specList that contains specValueId, unchecks the first
     * checked value in it and returns that value's id. It returns null when nothing in the group
     * was checked. If several groups contain the id, the last one found is used.
     */
    @Nullable
    private String uncheckSiblingValue(String specValueId) {
        String unCheckedId = null;
        List<ProductDetailInfo.ProductBean.SpecListBean> specList = product.specList;
        List<List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean>> optionalSpecValueGroups =
                new ArrayList<>();
        for (ProductDetailInfo.ProductBean.SpecListBean spec : specList) {
            optionalSpecValueGroups.add(spec.getSpecValueList());
        }
        List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean> group = null;
        for (List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean> specValues : optionalSpecValueGroups) {
            for (ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean specValue : specValues) {
                if (specValueId.equals(specValue.getSPEC_VALUE_ID())) {
                    group = specValues;
                    break;
                }
            }
        }
        for (ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean specValue : group) {
            if (specValue.isChecked()) {
                unCheckedId = specValue.getSPEC_VALUE_ID();
                specValue.setChecked(false);
                break;
            }
        }

        return unCheckedId;
    }

    /**
     * 加装默认的选中属性
     */
    private void loadDefaultSelection() {
        for (ProductDetailInfo.ProductBean.StkSpecGroupListBean stkSpecGroupListBean : product.stkSpecGroupList) {
            if (stkSpecGroupListBean.getStkC().equals(product.shopNum)) {
                for (String specID : stkSpecGroupListBean.getSpecValueIdList()) {
                    checkedSpecValueIds.add(specID);
                }
                break;
            }
        }
    }

    private TextView createSpecTitle(String title) {
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UnitUtils.dpToPx(activity, 10), UnitUtils.dpToPx(activity, 10), 0, 0);

        textView.setLayoutParams(layoutParams);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(activity.getResources().getColor(R.color.base_black));
        return textView;
    }

    /**
     * 可选项遍历，并且更新各种配置属性
     *
     * @return 新的可选项集合
     */
    private List<List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean>> refreshEnableStates() {
        //遍历每一组
        for (List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean> group : specValueGroups) {
            //处理选中项和互斥项
            //已选中项、组内的属性排他
            List<String> ids = new ArrayList<>();    //其他组内的属性可选中
            for (String s : checkedSpecValueIds) {
                ids.add(s);
            }
            //获取A组的选中项：ck1
            //从B组中删除ck1
            //从B组所有可选项中遍历有效项：x,y,z
            //C组中所有可选项设为不可选，当可选项为x,y,z中的任意项时，设为可选
            for (ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean value : group) {
                for (String id : checkedSpecValueIds) {
                    if (id.equals(value.getSPEC_VALUE_ID())) {
                        //选中项
                        value.setChecked(true);
                        //在其他组中设为可选
                        ids.remove(id);
                    }
                }
            }

            List<List<String>> tempIds = new ArrayList<>();
            for (List<String> stkId : specValueIdGroups) {
                // containsAllIds returns false for an empty list, so the size check is what lets
                // every stock group pass when the other groups have nothing checked.
                if (!containsAllIds(ids, stkId) && ids.size() != 0) {
                    continue;
                }
                tempIds.add(stkId);
            }

            //剩余项中如果有符合条件项时，则设为可选项：合集并交集的思路
            for (ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean value : group) {
                for (List<String> stkId : tempIds) {
                    for (String sid : stkId) {
                        if (sid.equals(value.getSPEC_VALUE_ID())) {
                            //可用
                            value.setEnable(true);
                        } else {
                            // The traverse flag makes only the first comparison able to disable a
                            // value; after that, only a match can change enable, to true. The net
                            // result is that a value is enabled if any kept id matches it. If
                            // tempIds is empty, enable keeps its previous value.
                            if (value.isTraverse() == false) {
                                //不可用
                                value.setEnable(false);
                            }
                        }
                        value.setTraverse(true);
                    }
                }
            }

            // Resetting traverse lets the next refresh start from the first-comparison rule again.
            for (ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean value : group) {
                value.setTraverse(false);
            }
        }


        //选中项有效时，用单位信息替换对应规格值的显示
        if (!TextUtils.isEmpty(getSelectedStkc())) {
            String[] ptInfo = getUomInfo(getSelectedStkc());
            if (!TextUtils.isEmpty(ptInfo[0]) && !TextUtils.isEmpty(ptInfo[1])) {
                for (List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean> group : specValueGroups) {
                    for (ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean value : group) {
                        if (value.getSPEC_VALUE_ID().equals(ptInfo[0])) {
                            value.setSPECVALUE(ptInfo[1]);
                        }
                    }
                }
            }
        }
        // Returns the shared specValueGroups itself, not a copy.
        return specValueGroups;
    }

    /**
     * 获取当前的有效选中项，如果没有全部选择时则返回null
     *
     * @return 选择完整且有效时返回对应的stkc，否则为null
     */
    @Nullable
    private String getSelectedStkc() {
        List<String> ck = new ArrayList<>();
        boolean isTotalSelect = false;
        for (List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean> optionalSpecValueGroup : specValueGroups) {
            for (ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean specValue : optionalSpecValueGroup) {
                if (specValue.isChecked()) {
                    ck.add(specValue.getSPEC_VALUE_ID());
                }
            }
        }
        if (ck.size() == specValueGroups.size()) {
            isTotalSelect = true;
        }
        if (isTotalSelect && product.stkSpecGroupList != null) {
            for (ProductDetailInfo.ProductBean.StkSpecGroupListBean stkSpeValues : product.stkSpecGroupList) {
                List<String> stkId = stkSpeValues.getSpecValueIdList();
                if (containsAllIds(ck, stkId)) {
                    return stkSpeValues.getStkC();
                }
            }
        }

        return null;
    }

    /**
     * Builds a 1dp full-width line, indented 10dp from the left and 10dp from the group above.
     */
    private View createDivider() {
        View view = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UnitUtils.dpToPx(activity, 1));
        layoutParams.setMargins(UnitUtils.dpToPx(activity, 10), UnitUtils.dpToPx(activity, 10), 0, 0);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(activity.getResources().getColor(R.color.base_backcolor));

        return view;
    }

    @Nullable
    public String getSelectionHint() {
        String hint = null;
        List<String> ck = new ArrayList<>();
        List<String> mis = new ArrayList<>();
        for (List<ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean> optionalSpecValueGroup : specValueGroups) {
            List<String> checkCount = new ArrayList<>();
            for (ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean specValue : optionalSpecValueGroup) {
                if (specValue.isChecked()) {
                    ck.add(specValue.getSPECVALUE());
                } else {
                    checkCount.add(specValue.getSPEC_VALUE_ID());
                }
            }
            if (checkCount.size() == optionalSpecValueGroup.size()) {
                mis.add(optionalSpecValueGroup.get(0).getSPEC_NAME());
            }
        }
        if (mis.size()!=0) {
            hint = "请选择: ";
            for (String name : mis) {
                hint += ("\"" + name + "\"" + "  ");
            }
        } else if (ck.size()!=0) {
            hint = "已选择: ";
            for (String name : ck) {
                hint += ("\"" + name + "\"" + "  ");
            }
        } else {
            hint = "暂无规格信息";
        }
        return hint;
    }

    /**
     * Unchecking removes the id. Checking first clears the sibling in the same group (remove(null)
     * does nothing), then adds the new id. After that it re-renders, updates the unit price when
     * the selection is complete, and reports the stock net price from showStockInfo times the
     * count. mGoodsNum must hold an integer or parseInt throws.
     */
    void onValueClicked(ProductDetailInfo.ProductBean.SpecListBean.SpecValueListBean context, Void aVoid) {
        if (context.isChecked()) {
            //删掉选中项
            checkedSpecValueIds.remove(context.getSPEC_VALUE_ID());
            //设置未选中
            context.setChecked(false);
        } else {
            //删除同级上的选中项
            String unCheckedSiblingId = uncheckSiblingValue(context.getSPEC_VALUE_ID());

            checkedSpecValueIds.remove(unCheckedSiblingId);
            //添加选中项
            checkedSpecValueIds.add(context.getSPEC_VALUE_ID());
            //设置选中
            context.setChecked(true);
        }
        //刷新界面
        showSpecGroups(refreshEnableStates());

        //联动
        double currentPrice;
        if (!TextUtils.isEmpty(getSelectedStkc())) {
            if (getSelectedStkc().equals(defaultStkc)) {
                currentPrice = product.price;
            } else {
                currentPrice = showStockInfo(getSelectedStkc());
            }
            mPrice.setText(String.format("¥%s", priceFormat.format(currentPrice)));
        }

        listener.onStandardChanged(getSelectionHint(), getSelectedStkc(), Integer.parseInt(mGoodsNum.getText().toString().trim()),
                priceFormat.format(showStockInfo(getSelectedStkc()) * Integer.parseInt(mGoodsNum.getText().toString().trim())));

    }

    /**
     * Initialized when the object is created, before the constructor body, so it is ready even if
     * initData returns early; initData assigns the same pattern again.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#####0.00");

    /**
     * Called from BuyCountDialog with the chosen count. number must parse as an integer; it is
     * shown and then used in the same price and listener update as a tap on a value.
     */
    void onNumberChanged(String number ) {

        mGoodsNum.setText(number);

        double currentPrice;
        if (!TextUtils.isEmpty(getSelectedStkc())) {
            if (getSelectedStkc().equals(defaultStkc)) {
                currentPrice = product.price;
            } else {
                currentPrice = showStockInfo(getSelectedStkc());
            }
            mPrice.setText(String.format("¥%s", priceFormat.format(currentPrice)));
        }
        listener.onStandardChanged(getSelectionHint(), getSelectedStkc(), Integer.parseInt(number),
                priceFormat.format(showStockInfo(getSelectedStkc())*Integer.parseInt(number)));
    }

    /**
     * With an incomplete selection this only shows the hint as a toast. Otherwise it sends the
     * chosen stkc and count. The activity's itemPkno and masPkno are included only when the
     * selection equals the default stkc; for any other stkc they are blank.
     */
    void onAddCartClicked(Void aVoid) {
        if (TextUtils.isEmpty(getSelectedStkc())) {
            Toast.makeText(activity, getSelectionHint(), Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("pkno", "");
            param.put("userid", UserBusiness.getUserId());
            param.put("cartkey", "");

            if (!getSelectedStkc().equals(defaultStkc)) {
                param.put("itempkno", "");
                param.put("maspkno", "");
            } else {
                param.put("itempkno", itemPkno);
                param.put("maspkno", masPkno);
            }

            param.put("stkc", getSelectedStkc());
            param.put("buynum", mGoodsNum.getText().toString().trim());

            GoodsDetailsPresent present = (GoodsDetailsPresent) activity.getPresenter();
            present.addToCart(param, activity, 3);
        }
    }

    /**
     * Despite the parameter names, this checks that every id in largeSet is in smallSet. It
     * returns false for an empty largeSet. For example, ([red],[red,S]) gives true, while
     * ([],[red,S]) gives false.
     */
    public boolean containsAllIds(List<String> largeSet, List<String> smallSet) {
        if (largeSet.size() != 0) {
            for (String largeId : largeSet) {
                if (!smallSet.contains(largeId)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Reads the full screen height through getRealMetrics, found by reflection, and subtracts the
     * height the default display reports; for example 2340 - 2200 = 140. It returns 0 if the
     * reflective call throws.
     */
    public int getNavigationBarHeight() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        int result = 0;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            result = outMetrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A complete selection other than the default stkc clears the activity's itemPkno and masPkno
     * and is reported through onStandardSelected before the popup closes.
     */
    void onCloseClicked(Void aVoid) {
        if (!TextUtils.isEmpty(getSelectedStkc())&&!getSelectedStkc().equals(defaultStkc)){
            activity.itemPkno = "";
            activity.masPkno = "";
            listener.onStandardSelected(getSelectedStkc());
        }

        dismiss();
    }

    @OnClick({R.id.view_check_goods_num, R.id.view_check_goods_add, R.id.view_check_goods_reduce})
    public void onClick(View view) {

        double currentPrice;

        // Parsed before the switch, so all three buttons need mGoodsNum to hold a plain integer.
        int num = Integer.parseInt(mGoodsNum.getText().toString());
        switch (view.getId()) {
            case R.id.view_check_goods_num:

                // A count of 0 or less is taken to mean no stock, so the dialog is not opened.
                if (Integer.parseInt(mGoodsNum.getText().toString().trim())<=0){
                    Toast.makeText(activity, "库存不足", Toast.LENGTH_SHORT).show();
                }else {
                    BuyCountDialog buyCountDialog = new BuyCountDialog(activity,goodsStock);
                    buyCountDialog.show();
                    buyCountDialog.setCount(Integer.parseInt(mGoodsNum.getText().toString().trim()));
                    buyCountDialog.setDialogListener(count -> onNumberChanged(count));
                }

                break;
            case R.id.view_check_goods_reduce:
                // The count never drops below 1; a tap at 1 does nothing and sends no update.
                if (num > 1) {
                    num--;
                    mGoodsNum.setText(String.valueOf(num));
                    if (!TextUtils.isEmpty(getSelectedStkc())) {
                        if (getSelectedStkc().equals(defaultStkc)) {
                            currentPrice = product.price;
                        } else {
                            currentPrice = showStockInfo(getSelectedStkc());
                        }
                        mPrice.setText(String.format("¥%s", priceFormat.format(currentPrice)));
                    }
                    listener.onStandardChanged(getSelectionHint(), getSelectedStkc(), num,
                            priceFormat.format(showStockInfo(getSelectedStkc())*num));
                }
                break;
            case R.id.view_check_goods_add:
                // The integer count is compared with the float stock; for example, with a stock of
                // 5.0 a count of 5 is refused and the stock amount is shown as a toast.
                if (num < goodsStock) {
                    num++;
                    mGoodsNum.setText(String.valueOf(num));
                    if (!TextUtils.isEmpty(getSelectedStkc())) {
                        if (getSelectedStkc().equals(defaultStkc)) {
                            currentPrice = product.price;
                        } else {
                            currentPrice = showStockInfo(getSelectedStkc());
                        }
                        mPrice.setText(String.format("¥%s", priceFormat.format(currentPrice)));
                    }
                    listener.onStandardChanged(getSelectionHint(), getSelectedStkc(), num,
                            priceFormat.format(showStockInfo(getSelectedStkc())*num));
                } else {
                    Toast.makeText(activity, "商品库存量为" + goodsStock, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
