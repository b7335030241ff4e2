/*
 * Shows the goods of one mixed buy-and-gift promotion as a pull-to-refresh list with cart
 * controls, brand and category filter popups, and a cart total line. All loading and cart changes
 * go through one ActiveManagerPresenter, which calls back into the view methods here with
 * promotion tiers, filter lists and goods. Each goods-list update, whether a full load, an append
 * or a single item change, is passed back to the presenter with the stored promotion list. The two
 * popups are mutually exclusive: opening one closes the other, and closing either clears its
 * selection in the select view.
 */
package com.welribex.bclient.activity.active.mixgift;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.ShopCartActivity;
import com.welribex.bclient.activity.active.ActiveCommons;
import com.welribex.bclient.activity.active.ActiveManagerContract;
import com.welribex.bclient.activity.active.ActiveManagerPresenter;
import com.welribex.bclient.activity.active.SingleGiftAdapter;
import com.welribex.bclient.activity.base.BaseMVPActivity;
import com.welribex.bclient.activity.base.IPresenter;
import com.welribex.bclient.activity.base.MultiplePresenter;
import com.welribex.bclient.bean.ActiveDetailBean;
import com.welribex.bclient.bean.ActivePromsubsBean;
import com.welribex.bclient.bean.HotActiveTypeBean;
import com.welribex.bclient.dialog.SearchResultDialogFragment;
import com.welribex.bclient.utils.RecycleviewHelper;
import com.welribex.bclient.utils.ScreenUtil;
import com.welribex.bclient.view.CommonPopupWindow;
import com.welribex.bclient.view.GoodsSelectView;
import com.welribex.bclient.view.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

public class MixGiftActivity extends BaseMVPActivity implements ActiveManagerContract.SingleGiftView, CommonPopupWindow.ViewInterface {
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.selectview_active)
    GoodsSelectView selectviewActive;
    @Bind(R.id.marquee_tv)
    MarqueeTextView marqueeTv;
    @Bind(R.id.tv_active_nodata)
    TextView tvActiveNodata;
    @Bind(R.id.ry_active_list)
    RecyclerView ryActiveList;
    @Bind(R.id.ry_active_refresh)
    SmartRefreshLayout ryActiveRefresh;
    @Bind(R.id.tv_active_bottom_notice)
    TextView tvActiveBottomNotice;
    @Bind(R.id.view_top_line)
    View viewTopLine;
    /**
     * Keeps the list's scroll position between rebuilds of the adapter in showGoodsList.
     */
    private RecycleviewHelper recycleHelper = new RecycleviewHelper();
    /**
     * Set in buildMultiplePresenter, which must run before initView, onResume or any callback uses
     * it, or these would throw.
     */
    private ActiveManagerPresenter presenter3;
    /**
     * Tiers of the promotion, kept in the reversed order set by showPromsubs and passed with every
     * goods-list update.
     */
    private List<ActivePromsubsBean> promotionList;
    private LayoutInflater inflater;
    private List<HotActiveTypeBean> brandList;
    private List<HotActiveTypeBean> categoryList;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is missing; that null
     * then reaches every presenter call.
     */
    private String promotionId = "";
    private SingleGiftAdapter adapter;
    private CommonPopupWindow brandPopup;
    private CommonPopupWindow categoryPopup;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so late results no longer reach this destroyed view.
        presenter3.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the cart or a goods detail reloads the goods and
        // the cart state.
        presenter3.loadData();
        presenter3.loadPromotionGoods(promotionId);
    }

    @Override
    public void showProgress() {
        // Only ends the pull-to-refresh animation; it shows nothing.
        ryActiveRefresh.finishRefresh();
    }

    @Override
    public void hideProgress() {
        // Closes the brand popup if it is open; its dismiss listener then clears the brand
        // selection.
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        // Closes the category popup if it is open; its dismiss listener then clears the category
        // selection.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
    }

    @Override
    public void hideEmpty() {
        // Closes both popups and clears both selections, leaving the filter bar fully reset.
        hideProgress();
        showEmpty();
        selectviewActive.setBrandSelect(false);
        selectviewActive.setCateGroySelect(false);
    }

    void refreshData(RefreshLayout refreshLayout) {
        // A pull reloads the filter types for the current promotion; showProgress ends the refresh
        // animation.
        presenter3.loadActiveType(promotionId);
    }

    @Override
    public void showToast(String msg) {
        // The message is rendered as HTML in the bottom notice bar, not as a toast.
        tvActiveBottomNotice.setText(Html.fromHtml(msg));
    }

    @Override
    public void appendGoodsList(List<ActiveDetailBean> data) {
        // Replaces the adapter's data and then lets the presenter compare the new goods with the
        // promotion tiers.
        adapter.setData(data);
        presenter3.handleGoodsList(promotionList, data);
    }

    @Override
    public void showGoodsList(List<ActiveDetailBean> data) {
        if (recycleHelper == null) {
            recycleHelper = new RecycleviewHelper();
        }
        // Builds a fresh layout manager and adapter on each call, then restores the saved scroll
        // position before the adapter is set.
        ryActiveList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SingleGiftAdapter(this, data, "getMixPromotionsGoods");
        recycleHelper.attachScrollListener(ryActiveList);
        recycleHelper.restorePosition(ryActiveList);
        ryActiveList.setAdapter(adapter);
        adapter.setListener(new SingleGiftAdapter.OnCartNumAddDelListener() {
            @Override
            public void onNumClick(int position) {
                // The dialog allows at most the smaller of the two limits, e.g. aptQty 10 and
                // leftMaxQty 4 give 4.
                int limitNum = Math.min(data.get(position).aptQty, data.get(position).leftMaxQty);
                SearchResultDialogFragment sd = new SearchResultDialogFragment(limitNum, position, adapter.getItem(position).inCartNum);
                sd.setListener(new SearchResultDialogFragment.MyDialogFragment_Listener() {
                    @Override
                    public void onConfirm(String editTextValue, int num) {
                        updateCartNum(position, editTextValue, num);
                    }
                });
                sd.show(getFragmentManager(), "inputnum");
            }

            void updateCartNum(int postion, String numStr, int oldNum) {
                // Throws NumberFormatException if the dialog returns text that is not a whole
                // number.
                int newNum = Integer.parseInt(numStr);
                // Passes the new count together with the current in-cart count, so the presenter
                // can work out the change.
                presenter3.updateCartNum(adapter.getItem(postion), newNum, adapter.getItem(postion).inCartNum, adapter.getItem(postion).stkC, postion);
            }

            @Override
            public void onItemClick(int position) {
                // The detail screen opens only for goods whose salesFlg is exactly "Y"; other taps
                // do nothing.
                if ("Y".equals(data.get(position).salesFlg)) {
                    ActiveCommons.openGoodsDetail(MixGiftActivity.this, data.get(position).stkC, data.get(position).pkNo, data.get(position).masPkNo);
                }
            }

            @Override
            public void onDelClick(int position) {
                presenter3.removeFromCart(adapter, position);
            }

            @Override
            public void onAddClick(int position) {
                presenter3.addToCart(adapter, position);
            }
        });
        presenter3.handleGoodsList(promotionList, adapter.getGoodsList());
    }

    @Override
    public void updateGoodsItem(int position, ActiveDetailBean item) {
        // Updates only the one row, then passes the whole list back so the presenter can check it
        // against the promotion tiers again.
        adapter.updateCartState(position, item);
        presenter3.handleGoodsList(promotionList, adapter.getGoodsList());
    }

    @Override
    public void updateCartNumText(int cartTtlNum, String cartTtlMny) {
        // A total of zero or less leaves the marquee as it was, so an earlier total stays visible
        // after the cart is emptied.
        if (cartTtlNum > 0) {
            marqueeTv.setVisibility(View.VISIBLE);
            marqueeTv.setText(cartTtlMny);
        }
    }

    @Override
    public void setRefreshing(boolean state) {
        // true shows the list and hides the no-data text; false does the reverse.
        if (state) {
            tvActiveNodata.setVisibility(View.GONE);
            ryActiveRefresh.setVisibility(View.VISIBLE);
        } else {
            tvActiveNodata.setVisibility(View.VISIBLE);
            ryActiveRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called by CommonPopupWindow with the popup's inflated view; the layout id picks which
        // list fills it. A list is null until the presenter has delivered it.
        switch (layoutResId) {
            case R.layout.popupwindow_list_brand://品牌列表
                presenter3.showTypeMenu(view, brandList, inflater, R.layout.popupwindow_list_brand, promotionId);
                break;
            case R.layout.popupwindow_list_categroy://分类列表
                presenter3.showTypeMenu(view, categoryList, inflater, R.layout.popupwindow_list_categroy, promotionId);
                break;
            default:
                break;
        }
    }

    /**
     * (品牌)弹出范围view
     */
    private void showBrandPopup() {
        // Acts as a toggle: an open popup is closed, otherwise a new one is built each time.
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
        } else {
            int[] location1 = new int[2];
            viewTopLine.getLocationOnScreen(location1);
            int y = location1[1];
            // The popup fills the screen below the top line, e.g. screen height 1920 and line top
            // 300 give a height of 1620.
            int height = ScreenUtil.getInstance(MixGiftActivity.this).getScreenHeight() - y;
            brandPopup =
                    new CommonPopupWindow.Builder(MixGiftActivity.this)
                            .setLayoutRes(R.layout.popupwindow_list_brand)
                            .setSize(-1, height)
                            .setViewInterface(MixGiftActivity.this)
                            .setFocusable(false)
                            .create();
            // Above API 23 the popup is placed at an explicit screen y just below the line; older
            // versions anchor it as a drop-down.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                brandPopup.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, y + viewTopLine.getHeight());
            } else {
                brandPopup.showAsDropDown(viewTopLine);
            }
            brandPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the brand selection however the popup closes, keeping the select view
                    // in step with it.
                    resetBrandSelect();
                }
            });
        }
    }

    void resetBrandSelect() {
        selectviewActive.setBrandSelect(false);
    }

    /**
     * 展示popupwindow(分类)
     */
    private void showCategoryPopup() {
        // Same toggle as the brand popup, but filled from the category list and anchored to the
        // same top line.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        } else {
            int[] location2 = new int[2];
            viewTopLine.getLocationOnScreen(location2);
            int y2 = location2[1];
            int height2 = ScreenUtil.getInstance(MixGiftActivity.this).getScreenHeight() - y2;
            categoryPopup =
                    new CommonPopupWindow.Builder(MixGiftActivity.this)
                            .setLayoutRes(R.layout.popupwindow_list_categroy)
                            .setSize(-1, height2)
                            .setViewInterface(MixGiftActivity.this)
                            .setFocusable(false)
                            .create();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                categoryPopup.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, y2 + viewTopLine.getHeight());
            } else {
                categoryPopup.showAsDropDown(viewTopLine);
            }
            categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetCategorySelect();
                }
            });
        }
    }

    /**
     * Runs from the category popup's dismiss listener.
     */
    void resetCategorySelect() {
        selectviewActive.setCateGroySelect(false);
    }

    @OnClick({R.id.title_left_bt, R.id.btn_active_gotocart})
    public void onViewClicked(View view) {
        Intent intent;
        // Back finishes the activity; the cart button opens ShopCartActivity and leaves this
        // screen on the stack.
        switch (view.getId()) {
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.btn_active_gotocart: {
                intent = new Intent(this, ShopCartActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void showActiveTypes(List<HotActiveTypeBean> hotActiveTypeBeanList) {
        // Stored only; the brand popup reads it when it is next built.
        brandList = hotActiveTypeBeanList;
    }

    @Override
    public void showTypeTabs(List<HotActiveTypeBean> hotActiveTypeBeanList) {
        // Stored only; the category popup reads it when it is next built.
        categoryList = hotActiveTypeBeanList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_singlegift;
    }

    @Override
    public void showPromsubs(List<ActivePromsubsBean> promotionList) {
        // Reverses the given list in place, so the caller's list and the stored list share the
        // reversed order.
        this.promotionList = promotionList;
        Collections.reverse(promotionList);
    }

    protected MultiplePresenter buildMultiplePresenter() {
        // Wraps the single ActiveManagerPresenter in a MultiplePresenter and also keeps a direct
        // reference to it in presenter3.
        MultiplePresenter presenter = new MultiplePresenter(this);
        presenter3 = new ActiveManagerPresenter();
        presenter.addPresenter(presenter3);
        return presenter;
    }

    @Override
    protected void initView() {
        // The promotion id must be read here, before onResume passes it to the presenter.
        promotionId = getIntent().getStringExtra("promotionIdFLG");
        inflater = LayoutInflater.from(this);
        // Opens the promotion with the same method name that the adapter is given in
        // showGoodsList.
        presenter3.openPromotion(this, "getMixPromotionsGoods");
        titleTextTv.setText("混搭买赠");
        selectviewActive.setStockVisibile(false);
        // The filter bar starts hidden, and the stock filter inside it is also hidden.
        selectviewActive.setVisibility(View.GONE);
        selectviewActive.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
            @Override
            public void onBrandSelect(boolean isSelect) {
                if (isSelect) {
                    // Closes the category popup first, so only the brand popup is open.
                    showEmpty();
                    showBrandPopup();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onCategorySelect(boolean isSelect) {
                if (isSelect) {
                    // Closes the brand popup first, so only the category popup is open.
                    hideProgress();
                    showCategoryPopup();
                } else {
                    showEmpty();//隐藏 类别的弹出view
                }
            }

            @Override
            public void onStockSelect(boolean isSelect) {

            }
        });
        ryActiveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh layout argument is not used by refreshData.
                refreshData(refreshLayout);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter createPresenter() {
        // Filled in through buildMultiplePresenter, which also sets presenter3 as a side effect.
        return buildMultiplePresenter();
    }
}
