/*
 * Shows a full-screen dialog for choosing one specification of a goods item and adding a chosen
 * quantity of it to the cart. On view creation it binds views, adds a header for price, code and
 * stock label to the list, starts loading specification data for the shelf stock code and sets up
 * the quantity field. When the data arrives, the entry matching the initial stock code is
 * preselected, and the adapter reports later choices through a listener that refreshes the header
 * and image. The text watcher and the plus and minus buttons share ignoreTextChange, so edits made
 * in code are not rechecked.
 */
package com.welribex.bclient.activity.category;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseDialogFragment;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.categorys.GoodsCategoryBean;
import com.welribex.bclient.bean.categorys.GoodsCategoryInfoBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.KeyboardUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 选择商品的种类，并添加到购物车
 */

public class GoodsCategoryInfoSelectedFragment extends BaseDialogFragment {

    @Bind(R.id.recycle_dialogselectgoods_category)
    SwipeMenuRecyclerView mRecycleViewCategory;
    /**
     * Created on the first load and reused; later loads only replace its info list and selection,
     * so it keeps the first specList.
     */
    GoodsCategoryInfoAdapter adapter;
    List<GoodsCategoryBean> specList;
    List<GoodsCategoryInfoBean> goodsInfoList;
    /**
     * Null until data loads, and stays null when no entry matches the shelf code, in which case
     * add-to-cart does nothing.
     */
    GoodsCategoryInfoBean selectedGoods;
    TextView priceText;
    TextView goodsCodeText;
    TextView stockNameText;

    @Bind(R.id.iv_addgoodsincarsell_pic)
    ImageView mImgGoodsPic;
    @Bind(R.id.tvComboNum)
    EditText mTvCurrentSelectNum;

    /**
     * Stock code the dialog opens on; it is used both to request the data and to pick the
     * preselected entry.
     */
    String initialStkC;
    String eventId = "jingpintuijian";

    public GoodsCategoryInfoSelectedFragment() {
    }

    /**
     * Both values are also kept in the arguments for the empty constructor that the framework uses
     * on recreation.
     */
    public GoodsCategoryInfoSelectedFragment(String shelfStockCode, String eventId) {
        super();
        this.initialStkC = shelfStockCode;
        this.eventId = eventId;
        Bundle args = new Bundle();
        args.putString("initialStkC", shelfStockCode);
        args.putString("eventId", eventId);
        setArguments(args);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the arguments so both values are restored when the fragment is rebuilt
        // through the empty constructor.
        initialStkC = getArguments().getString("initialStkC");
        eventId = getArguments().getString("eventId");
        setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar_OverlayActionModes);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_selectedgoods_addtocart, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e0000000")));
        // Binding must come first because getDialogStyle adds the header to the bound list, and
        // the header text views must exist before loaded data is written into them.
        ButterKnife.bind(this, view);
        getDialogStyle();
        loadCategoryData(initialStkC);
        initNumEditor();
        return view;
    }

    /**
     * For nameExtend "500g" and flag "N" the result is "[500g][不可退货]" (cannot be returned).
     * Without nameExtend only "N" adds the tag, so "Y" gives "". With nameExtend any flag other
     * than "Y" adds it.
     */
    private String buildStockLabel(GoodsCategoryInfoBean theInfo) {
        String stk = "";
        if (!TextUtils.isEmpty(theInfo.nameExtend)) {
            stk = String.format("[%s]", theInfo.nameExtend);
            if (!theInfo.resalableFlg.equals("Y")) {
                stk = new StringBuffer(stk).append("[不可退货]").toString();
            }
        } else {
            if (theInfo.resalableFlg.equals("N")) {
                stk = new StringBuffer().append("[不可退货]").toString();
            }
        }
        return stk;
    }

    private void getDialogStyle() {
        View headerView = View.inflate(getActivity(), R.layout.layout_goodselectdialog_head, null);
        priceText = (TextView) headerView.findViewById(R.id.tv_dialog_goodsinfo_price);
        goodsCodeText = (TextView) headerView.findViewById(R.id.tv_dialog_goodsinfo_goodscode);
        stockNameText = (TextView) headerView.findViewById(R.id.tv_dialog_addgoodsincarsell_stockname);
        // The close button in the header dismisses the dialog, which also hides the keyboard.
        headerView.findViewById(R.id.iv_dialog_close).setOnClickListener(this::onCloseClick);
        mRecycleViewCategory.addHeaderView(headerView);
    }

    private void loadCategoryData(String initialStkC) {
        // A progress dialog is shown during the request. Success goes to onCategoryDataLoaded and
        // failure to onLoadError, which closes the dialog.
        RESTApiImpl.getGoodsSpecInfo(initialStkC, UserBusiness.getUserId(), UserBusiness.getUserAreaId(), PBUtil.createProgressDialog(getActivity()))
                .subscribe(this::onCategoryDataLoaded, this::onLoadError);
    }

    /**
     * Linear search that returns the first entry with an equal stock code, or null when none
     * matches; goodsInfoList must already be loaded.
     */
    private GoodsCategoryInfoBean findGoodsByStkC(String stkC) {
        GoodsCategoryInfoBean rSelected;
        for (int i = 0; i < goodsInfoList.size(); i++) {
            rSelected =  goodsInfoList.get(i);
            if (rSelected.stkC.equals(stkC)) {
                return rSelected;
            }
        }
        return null;
    }

    private void showGoodsInfo() {
        selectInitialGoods();
        mRecycleViewCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reusing the adapter keeps its list instance; only the info list, selection and listener
        // are reset below.
        if (adapter == null) {
            adapter = new GoodsCategoryInfoAdapter(getActivity(), specList);
        }
        adapter.setInfoList(goodsInfoList);
        adapter.setSelectedInfo(selectedGoods);
        // The adapter calls back on each new choice, which replaces the selection and rewrites the
        // header and image.
        adapter.setListener(new GoodsCategoryInfoAdapter.OnChangeGoodsInfoListener() {
            @Override
            public void onInfoChanged(GoodsCategoryInfoBean goodsCategoryInfoBean) {
                selectedGoods=goodsCategoryInfoBean;
                showGoodsInfoText();
            }
        });
        mRecycleViewCategory.setAdapter(adapter);
    }

    private void selectInitialGoods() {
        selectedGoods = findGoodsByStkC(initialStkC);
        if (selectedGoods != null)
            showGoodsInfoText();
    }

    private void showGoodsInfoText() {
        GlideHelper.buildImageRequest(getActivity(),
                selectedGoods.imgUrl).into(mImgGoodsPic);
        // A netprice of "12.5" is shown as "¥12.50".
        priceText.setText(String.format("¥%.2f", Double.parseDouble(selectedGoods.netprice)));
        goodsCodeText.setText(new StringBuffer("商品编码：").append(selectedGoods.pluc));
        stockNameText.setText(buildStockLabel(selectedGoods));
    }

    private void initNumEditor() {
        mTvCurrentSelectNum.selectAll();
        mTvCurrentSelectNum.setOnClickListener(this::onNumFieldClick);
        mTvCurrentSelectNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change made by code sets the flag first; this call only clears it, so the next
                // user edit is checked again.
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                } else {
                    try {
                        int i = Integer.parseInt(mTvCurrentSelectNum.getText().toString());
                        // Values of 1 or less, such as "0" or "-3", are reset to "1"; setText
                        // calls this watcher again, and the flag makes that call skip.
                        if (i <= 1) {
                            ignoreTextChange = true;
                            mTvCurrentSelectNum.setText("1");
                        }
                    } catch (Exception e) {
                        ignoreTextChange = true;
                        mTvCurrentSelectNum.setText("1");
                    }
                }
            }
        });

    }

    void onNumFieldClick(View view) {
        // Setting the same text runs it through the watcher once more, then select-all lets the
        // next keystroke replace the whole number.
        mTvCurrentSelectNum.setText(mTvCurrentSelectNum.getText().toString());
        mTvCurrentSelectNum.selectAll();
    }

    void onAddToCartResult(CommonResult result) {
        // Code 200 closes the dialog and posts a cart-count refresh event; any other code shows
        // the server's message and keeps the dialog open.
        if (result.getCode() == 200) {
            dismiss();
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
        } else {
            T.show(result.getMsg());
        }
    }

    @OnClick(R.id.bt_dialog_addgoodsincarsell_add)
    public void onClickAddToCart() {
        // With no entry matching the shelf code there is nothing to add.
        if (selectedGoods == null) {
            return;
        }
        // Records an analytics event under the id passed in when the dialog was created, or its
        // default.
        MobclickAgent.onEvent(getActivity(), eventId);
        // The quantity is sent as the raw field text together with the selected stock code; the
        // other arguments are passed empty.
        RESTApiImpl.addCart2(mTvCurrentSelectNum.getText().toString(),
                selectedGoods.stkC, "", UserBusiness.getUserId(), "", "", "", PBUtil.createProgressDialog(getActivity()))
                .subscribe(this::onAddToCartResult, (Throwable t) -> {
                    T.show(R.string.error_server);
                });
    }

    @OnClick(R.id.view_closehint)
    public void onClickCloseHint() {
        dismiss();
    }

    void onCloseClick(View view) {
        dismiss();
    }

    @OnClick(R.id.imgBtnComboMinus)
    public void onClickSubNum() {
        // From "3" this shows "2"; from "1" the result 0 is not shown, so the count stays at 1.
        int i = Integer.parseInt(mTvCurrentSelectNum.getText().toString()) - 1;
        if (i >= 1) {
            ignoreTextChange = true;
            mTvCurrentSelectNum.setText(String.valueOf(i));
        }
    }
    @OnClick(R.id.imgComboBtnAdd)
    public void onClickAddNum() {
        int i = Integer.parseInt(mTvCurrentSelectNum.getText().toString()) + 1;
        // The check only rejects a wrapped value: Integer.MAX_VALUE plus 1 becomes negative and is
        // not shown.
        if (i >= 1) {
            ignoreTextChange = true;
            mTvCurrentSelectNum.setText(String.valueOf(i));
        }
    }
    void onCategoryDataLoaded(CommonResult result) {
        try {
            JSONObject jsonData = result.getData();
            // Both arrays must parse before showGoodsInfo runs; a missing key throws and skips the
            // list setup.
            specList = JSONUtils.fromJsonList(jsonData.getJSONArray("specList").toString(), new TypeToken<List<GoodsCategoryBean>>() {
            });
            goodsInfoList = JSONUtils.fromJsonList(jsonData.getJSONArray("stkSpecGroupList").toString(), new TypeToken<List<GoodsCategoryInfoBean>>() {
            });
            showGoodsInfo();
        } catch (Exception c) {
            // A parse failure is only printed, leaving the dialog open with the header but no
            // list.
            c.printStackTrace();
        }
    }

    void onLoadError(Throwable t) {
        // On a network failure the dialog closes at once and a network error message is shown.
        dismiss();
        T.show(R.string.error_net);
    }

    /** Set while the count is changed in code, so the text watcher skips that change. */
    boolean ignoreTextChange = false;

    @Override

    public void dismiss() {
        // The keyboard is hidden before dismissal so it does not stay open over the screen below.
        KeyboardUtils.hideKeyboardFor(getActivity(), mTvCurrentSelectNum);
        super.dismiss();
    }
}
