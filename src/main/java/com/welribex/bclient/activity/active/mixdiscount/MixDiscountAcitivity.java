/*
 * Shows the goods of one mixed-discount promotion in a pull-to-refresh list, with brand and
 * category filter popups and controls to add, remove or set cart quantities. Data arrives from
 * ActiveManagerPresenter through the view callbacks. showPromsubs stores the sub-promotions,
 * showGoodsList builds the adapter, and appendGoodsList and updateGoodsItem change it, each then
 * passing promsubs and the adapter's goods back to handleGoodsList. The popups read brandTypes and
 * categoryTypes, which come in through showActiveTypes and showTypeTabs. Dismissing a popup
 * unchecks its tab in the select view.
 */
package com.welribex.bclient.activity.active.mixdiscount;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 混搭活动
 */

public class MixDiscountAcitivity extends BaseMVPActivity implements ActiveManagerContract.SingleGiftView, CommonPopupWindow.ViewInterface {

    /**
     * Set only in createPresenter and also registered in the MultiplePresenter, so every load and
     * cart call made through it relies on createPresenter having run first.
     */
    private ActiveManagerPresenter presenter2;

    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.selectview_active)
    GoodsSelectView selectviewActive;
    @Bind(R.id.marquee_tv)
    MarqueeTextView tvActiveNotice;
    @Bind(R.id.tv_active_nodata)
    TextView tvActiveNodata;
    @Bind(R.id.ry_active_list)
    RecyclerView ryActiveList;
    @Bind(R.id.ry_active_refresh)
    SmartRefreshLayout ryActiveRefresh;
    @Bind(R.id.tv_active_bottom_notice)
    TextView tvActiveBottomNotice;
    /**
     * Anchor for both popups; its screen position decides where they open and how tall they are.
     */
    @Bind(R.id.view_top_line)
    View viewTopLine;


    private LayoutInflater inflater;
    private RecycleviewHelper recycleviewHelper = new RecycleviewHelper();
    private SingleGiftAdapter adapter;
    private CommonPopupWindow brandPopup, categoryPopup;
    /**
     * Held in reversed order once showPromsubs has run.
     */
    private List<ActivePromsubsBean> promsubs;
    /**
     * Replaced in initView by the intent extra.
     */
    private String promotionId = "";
    /**
     * Filled by showActiveTypes and read when the brand popup builds its list.
     */
    private List<HotActiveTypeBean> brandTypes;
    private List<HotActiveTypeBean> categoryTypes;

    @Override
    protected MultiplePresenter createPresenter() {
        MultiplePresenter presenter = new MultiplePresenter(this);
        presenter2 = new ActiveManagerPresenter();
        presenter.addPresenter(presenter2);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_singlegift;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the intent lacks "promotionIdFLG", so the empty default
        // is lost in that case as well.
        promotionId = getIntent().getStringExtra("promotionIdFLG");
        inflater = LayoutInflater.from(this);
        // Uses the same key string that showGoodsList later gives the adapter.
        presenter2.openPromotion(this,"getMixDiscountPromotionsGoods");
        titleTextTv.setText("混搭打折");
        selectviewActive.setStockVisibile(false);
        selectviewActive.setVisibility(View.GONE);
        selectviewActive.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
            @Override
            public void onBrandSelect(boolean select) {
                // Despite their names, showEmpty only closes the category popup and hideProgress
                // only closes the brand popup. Checking brand therefore closes the category list
                // and toggles the brand list, and unchecking brand closes the brand list.
                if (select) {
                    showEmpty();
                    showBrandPopup();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onStockSelect(boolean select) {
            }

            @Override
            public void onCategorySelect(boolean select) {
                // Mirror of the brand case: checking category closes the brand list and toggles
                // the category list, and unchecking it closes the category list.
                if (select) {
                    hideProgress();
                    showCategoryPopup();
                } else {
                    showEmpty();
                }
            }
        });
        ryActiveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MixDiscountAcitivity.this.onRefresh(refreshlayout);

            }
        });
    }

    @Override
    protected void initData() {

    }

    void onRefresh(RefreshLayout refreshlayout) {
        // A pull reloads only the type lists; the spinner stops when the presenter calls
        // showProgress.
        presenter2.loadActiveType(promotionId);
    }
    @Override
    public void showActiveTypes(List<HotActiveTypeBean> list) {
        this.brandTypes = list;
    }
    @Override
    public void showTypeTabs(List<HotActiveTypeBean> list) {
        this.categoryTypes=list;
    }


    @Override
    public void updateGoodsItem(int position, ActiveDetailBean activeGoodsBean) {
        adapter.updateCartState(position, activeGoodsBean);
        // The goods are re-run through handleGoodsList after each cart change.
        presenter2.handleGoodsList(promsubs, adapter.getGoodsList());
    }

    @Override
    public void showPromsubs(List<ActivePromsubsBean> promsubs) {
        this.promsubs = promsubs;
        // Reverses in place, e.g. [A, B, C] becomes [C, B, A]; any other holder of this same list
        // sees the new order.
        Collections.reverse(this.promsubs);
    }


    @Override
    public void showGoodsList(final List<ActiveDetailBean> list) {
        if (recycleviewHelper == null) {
            recycleviewHelper = new RecycleviewHelper();
        }
        // Each call replaces the layout manager and the adapter. The scroll listener and the saved
        // position are applied before the new adapter is set.
        ryActiveList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SingleGiftAdapter(this, list,"getMixDiscountPromotionsGoods");
        recycleviewHelper.attachScrollListener(ryActiveList);
        recycleviewHelper.restorePosition(ryActiveList);
        ryActiveList.setAdapter(adapter);
        adapter.setListener(new SingleGiftAdapter.OnCartNumAddDelListener() {

            @Override
            public void onAddClick(int position) {
                presenter2.addToCart(adapter, position);
            }

            @Override
            public void onDelClick(int position) {
                presenter2.removeFromCart(adapter, position);
            }

            @Override
            public void onNumClick(final int position) {
                // The dialog's cap is the smaller limit, e.g. aptQty 10 and leftMaxQty 4 give 4.
                int maxNum = Math.min(list.get(position).aptQty, list.get(position).leftMaxQty);
                SearchResultDialogFragment dialogFragment = new SearchResultDialogFragment(maxNum, position, adapter
                        .getItem(position).inCartNum);
                // The confirm path parses the typed text with Integer.parseInt, which throws
                // NumberFormatException for non-numeric input, then sends the new count, the
                // item's current inCartNum and its stkC.
                dialogFragment.setListener(new SearchResultDialogFragment.MyDialogFragment_Listener() {
                    @Override
                    public void onConfirm(String num, int inputPosition) {
                        // the item is the one the dialog was opened for
                        presenter2.updateCartNum(adapter.getItem(position), Integer.parseInt(num), adapter.getItem
                                (position).inCartNum, adapter.getItem(position).stkC, position);
                    }
                });
                dialogFragment.show(getFragmentManager(), "inputnum");
            }

            @Override
            public void onItemClick(int position) {
                // The literal is put first so a null salesFlg just skips opening the detail page.
                if ("Y".equals(list.get(position).salesFlg)) {
                    ActiveCommons.openGoodsDetail(MixDiscountAcitivity.this, list.get(position).stkC, list.get(position).pkNo,list.get(position).masPkNo);
                }
            }
        });
        presenter2.handleGoodsList(promsubs, adapter.getGoodsList());
    }


    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Exactly one of the list or the no-data text is visible at a time: true shows the list,
        // false shows the message.
        if (isRefreshing) {
            tvActiveNodata.setVisibility(View.GONE);
            ryActiveRefresh.setVisibility(View.VISIBLE);
        } else {
            tvActiveNodata.setVisibility(View.VISIBLE);
            ryActiveRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        // Used to stop the pull-to-refresh spinner.
        ryActiveRefresh.finishRefresh();
    }

    @Override
    public void showToast(String msg) {
        // Messages go to the bottom notice and are rendered as HTML markup, not shown as a toast.
        tvActiveBottomNotice.setText(Html.fromHtml(msg));

    }

    @Override
    public void appendGoodsList(List<ActiveDetailBean> beansList) {
        // Needs the adapter that showGoodsList created; before that, adapter is null and this call
        // throws NullPointerException.
        adapter.setData(beansList);
        presenter2.handleGoodsList(promsubs, adapter.getGoodsList());
    }


    @Override
    public void updateCartNumText(int count, String text) {
        // A count of zero or less leaves the notice as it was.
        if (count > 0) {
            tvActiveNotice.setVisibility(View.VISIBLE);
            tvActiveNotice.setText(text);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called with each popup's inflated view; the layout id chooses which stored type list
        // fills it, and other ids are ignored.
        switch (layoutResId) {
            case R.layout.popupwindow_list_brand:
                presenter2.showTypeMenu(view, brandTypes, inflater, R.layout.popupwindow_list_brand,promotionId);
                break;
            case R.layout.popupwindow_list_categroy:
                presenter2.showTypeMenu(view, categoryTypes, inflater, R.layout.popupwindow_list_categroy,promotionId);
                break;
        }
    }

    @Override
    public void hideProgress() {
        if (brandPopup != null&&brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        if (categoryPopup != null&&categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
    }

    @Override
    public void hideEmpty() {
        // Closes both popups and unchecks both tabs.
        hideProgress();
        showEmpty();
        selectviewActive.setBrandSelect(false);
        selectviewActive.setCateGroySelect(false);
    }


    @OnClick({R.id.title_left_bt, R.id.btn_active_gotocart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.btn_active_gotocart:
                startActivity(new Intent(this, ShopCartActivity.class));
                break;
        }
    }

    private void showBrandPopup() {
        // Toggles the popup: if it is showing, it is dismissed; otherwise a new one is built.
        // Height is the screen height minus the top line's Y, e.g. 1920 − 400 gives 1520.
        if (brandPopup == null||!brandPopup.isShowing()) {
            int[] location = new int[2];
            viewTopLine.getLocationOnScreen(location);
            int locationY = location[1];
            int h = ScreenUtil.getInstance(this).getScreenHeight() - locationY;
            brandPopup = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_list_brand)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, h)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(false)
                    .create();
            // Above API 23 the popup is placed at an absolute point just under the line (locationY
            // plus its height); otherwise it drops down from the line.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                brandPopup.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, locationY + viewTopLine.getHeight());
            } else {
                brandPopup.showAsDropDown(viewTopLine);
            }
            // Any dismissal, including the toggle branch, unchecks the brand tab so the tab and
            // the popup stay in step.
            brandPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetBrandSelect();
                }
            });
        } else {
            brandPopup.dismiss();
        }
    }

    private void showCategoryPopup() {
        // Same toggle and placement as showBrandPopup, using the category layout and tab.
        if (categoryPopup == null||!categoryPopup.isShowing()){
            //分类
            int[] location = new int[2];
            viewTopLine.getLocationOnScreen(location);
            int locationY = location[1];
            int h = ScreenUtil.getInstance(this).getScreenHeight() - locationY;
            categoryPopup = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_list_categroy)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, h)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(false)
                    .create();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                categoryPopup.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, locationY + viewTopLine.getHeight());
            } else {
                categoryPopup.showAsDropDown(viewTopLine);
            }
            categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetCategorySelect();
                }
            });

        }else {
            categoryPopup.dismiss();
        }

    }

    void resetCategorySelect() {
        selectviewActive.setCateGroySelect(false);
    }

    void resetBrandSelect() {
        selectviewActive.setBrandSelect(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches presenter2 after the base teardown.
        presenter2.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the data and the promotion goods are reloaded
        // each time.
        presenter2.loadData();
        presenter2.loadPromotionGoods(promotionId);
    }
}
