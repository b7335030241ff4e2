/*
 * Shows a paged, searchable list of goods with brand and category filter popups and a cart badge.
 * The activity binds its views, registers on EventBus in init, and passes each user action to
 * OftenOrderPresenter together with the current page, categoryId and search text. The presenter
 * answers through the OftenGoodsView callbacks, which rebuild or extend the list, toggle the
 * no-data text, finish the refresh animations and update the badge. page is shared state: refresh,
 * stock toggles and searches set it to 1, and load-more increments it. The popups fill their
 * content through getChildView, using brand and category lists the presenter delivered earlier.
 */
package com.welribex.bclient.activity.oftenorder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.ShopCartActivity;
import com.welribex.bclient.activity.base.baseacitivy.BaseMVPActivity;
import com.welribex.bclient.activity.base.baseacitivy.IPresenter;
import com.welribex.bclient.activity.base.baseacitivy.MultiplePresenter;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.HotActiveTypeBean;
import com.welribex.bclient.bean.categorys.HotRecommendGoodsBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.SearchResultDialogFragment;
import com.welribex.bclient.utils.RecycleviewHelper;
import com.welribex.bclient.utils.ScreenUtil;
import com.welribex.bclient.view.CommonPopupWindow;
import com.welribex.bclient.view.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OftenOrderGoodsActivity extends BaseMVPActivity implements OftenGoodsContract.OftenGoodsView, CommonPopupWindow.ViewInterface {

    @Bind(R.id.edit_title_search)
    EditText editTitleSearch;
    @Bind(R.id.view_selectgoods)
    GoodsSelectView viewSelectgoods;
    @Bind(R.id.ry_oftenorder_list)
    RecyclerView ryOftenorderList;
    @Bind(R.id.view_line_oftenorder)
    LinearLayout view_line_oftenorder;
    @Bind(R.id.ry_oftenorder_refresh)
    SmartRefreshLayout ryOftenorderRefresh;
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;
    @Bind(R.id.tv_oftenorder_nodata)
    TextView tvOftenorderNodata;

    /**
     * Both popups are rebuilt on every open and are null until the first open, so every use checks
     * for null first.
     */
    private CommonPopupWindow brandPopup;
    private CommonPopupWindow categoryPopup;
    /**
     * Filled by showActiveTypes and showHotTypes; null until then, and passed as they are to the
     * popup content in getChildView.
     */
    private List<HotActiveTypeBean> brandList;
    private List<HotActiveTypeBean> categoryList;
    /**
     * Reused across list rebuilds; showGoodsList attaches it to the list and calls restorePosition
     * each time a new adapter is created.
     */
    private RecycleviewHelper recycleHelper = new RecycleviewHelper();
    /**
     * Null until the first showGoodsList; appendGoodsList, updateCartQty and the cart handlers all
     * dereference it and so need the list to have been shown first.
     */
    private OftenOrderAdapter adapter;
    /**
     * Page number sent with every list request: set to 1 for refresh, search and stock toggles,
     * incremented for load-more.
     */
    private int page = 1;
    private String categoryId = "";
    private LayoutInflater inflater;
    /**
     * The same instance is also held by the MultiplePresenter built in createPresenter; this
     * reference is dropped in onDestroy.
     */
    private OftenOrderPresenter presenter;

    @Override
    public int getContentView() {
        return R.layout.activity_oftenordergoodslist;
    }

    /**
     * Wraps the single OftenOrderPresenter in a MultiplePresenter bound to this view, keeping a
     * direct reference for the calls below; creatPresenter delegates here.
     */
    protected MultiplePresenter createPresenter() {
        MultiplePresenter presenters = new MultiplePresenter<>(this);
        presenter = new OftenOrderPresenter();
        presenters.attachPresenters(presenter);
        return presenters;
    }

    /**
     * The guard prevents a second registration, which EventBus rejects with an exception.
     */
    @Override
    protected void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The stock toggle starts selected when getStringOrN for the user id returns an empty
        // string; categoryId starts empty in both cases.
        if (UserBusiness.getStringOrN(UserBusiness.getUserId()).equals("")) {
            viewSelectgoods.setStockSelect(true);
            categoryId = "";
        } else {
            viewSelectgoods.setStockSelect(false);
            categoryId = "";
        }

        inflater = LayoutInflater.from(this);
        // Brand and category toggles exclude each other: opening one dismisses the other's popup
        // and clears its toggle before showing its own. Closing only dismisses its own popup.
        viewSelectgoods.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
            @Override
            public void onBrandSelect(boolean open) {
                hideKeyboard();
                if (open) {
                    if (categoryPopup != null && categoryPopup.isShowing()) {
                        categoryPopup.dismiss();
                    }
                    viewSelectgoods.setCateGroySelect(false);
                    showBrandPopup();
                } else {
                    if (brandPopup != null && brandPopup.isShowing()) {
                        brandPopup.dismiss();
                    }
                }
            }

            @Override
            public void onCategorySelect(boolean open) {
                hideKeyboard();
                if (open) {
                    if (brandPopup != null && brandPopup.isShowing()) {
                        brandPopup.dismiss();
                    }
                    viewSelectgoods.setBrandSelect(false);
                    showCategoryPopup();
                } else {
                    if (categoryPopup != null && categoryPopup.isShowing()) {
                        categoryPopup.dismiss();
                    }
                }
            }

            @Override
            public void onStockSelect(boolean isStock) {
                // Either stock state resets the filters: popups close, the empty categoryId is
                // saved under the user id, and the list is requested again from page 1 with the
                // current search text.
                if (isStock) {
                    resetPopups();
                    categoryId = "";
                    UserBusiness.saveString(UserBusiness.getUserId(), categoryId);
                    page = 1;
                    presenter.removeGoodsFromCart(page, categoryId, editTitleSearch.getText().toString(), OftenOrderGoodsActivity.this);
                } else {
                    resetPopups();
                    categoryId = "";
                    UserBusiness.saveString(UserBusiness.getUserId(), categoryId);
                    page = 1;
                    presenter.removeGoodsFromCart(page, categoryId, editTitleSearch.getText().toString(), OftenOrderGoodsActivity.this);
                }
            }
        });

        // Search box behavior is split into the three handlers below, passed as method references.
        editTitleSearch.setOnKeyListener(this::onSearchKey);
        editTitleSearch.setOnTouchListener(this::onSearchTouch);
        editTitleSearch.setOnFocusChangeListener(this::onSearchFocusChanged);
        ryOftenorderRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // pull to refresh: reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.onLoadMore();
                // page is reset before the request, so a later load-more continues with page 2.
                page = 1;
                presenter.removeGoodsFromCart(page, categoryId, editTitleSearch.getText().toString(), OftenOrderGoodsActivity.this);
            }

            // load more: fetch the next page
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request, so the first load-more after a reload asks for
                // page 2.
                page++;
                presenter.addGoodsToCart(page, categoryId, editTitleSearch.getText().toString(), OftenOrderGoodsActivity.this);
            }
        });
    }

    boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // Only the ENTER key-down starts a search, so one press sends one request; returning false
        // still lets the EditText handle the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            presenter.loadHotGoods();
            // A search restarts at page 1 with the current categoryId and the typed text.
            page = 1;

            presenter.addGoodsToCart(page, categoryId, editTitleSearch.getText().toString(), OftenOrderGoodsActivity.this);
        }
        return false;
    }

    boolean onSearchTouch(View v, MotionEvent event) {
        // Touching the search box closes any open filter popup. Returning false keeps normal touch
        // handling, so the field still gets focus and cursor placement.
        resetPopups();
        return false;
    }

    void onSearchFocusChanged(View v, boolean hasFocus) {
        // Only gaining focus closes the popups; losing focus changes nothing.
        if (hasFocus == true) {
            resetPopups();
        }
    }

    @Override
    protected void initData() {
        presenter.onDestroy();
        // The first list request uses the field defaults, page 1 and an empty categoryId, together
        // with the current text of the search box.
        presenter.addGoodsToCart(page, categoryId, editTitleSearch.getText().toString(), this);
    }

    @OnClick(R.id.iv_search_title_back)
    public void onViewClicked() {
        // finish only marks the activity to close, so the two presenter calls after it still run.
        finish();
        presenter.onRefresh();
        presenter.loadActiveTypes();
    }

    @OnClick(R.id.title_search_cart)
    public void onCartClicked() {
        startActivity(new Intent(this, ShopCartActivity.class));
    }

    /**
     * 跳转商品详情
     */
    private void openGoodsDetail(String itemnum) {
        // The detail screen receives the item number and a count extra of "1".
        Intent intent = new Intent(this, GoodsDetialsH5Activity.class);
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, "1");
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, itemnum);
        startActivity(intent);
    }

    private void showBrandPopup() {
        // Works as a toggle: dismisses a showing popup, otherwise builds a new one that reaches
        // from the top of the divider line to the bottom of the screen. Example: with the line's
        // top at y=300 on a 1920-pixel screen, windowHeight is 1620.
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();//如果已经显示的话让它消失
        } else {
            int[] location = new int[2];
            view_line_oftenorder.getLocationOnScreen(location);
            int yPos = location[1];
            int windowHeight = ScreenUtil.getInstance(this).getScreenHeight() - yPos;

            brandPopup = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_list_brand)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(false)
                    .create();
            // Above API level M the popup is placed at absolute coordinates just under the line
            // (its top plus its height); on M and older it drops down from the line view.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                brandPopup.showAtLocation(view_line_oftenorder, Gravity.NO_GRAVITY, 0, yPos + view_line_oftenorder.getHeight());
            } else {
                brandPopup.showAsDropDown(view_line_oftenorder);
            }
            // Every dismissal, including the ones from resetPopups and the other toggle, clears
            // the brand toggle in the select view.
            brandPopup.setOnDismissListener(() -> resetBrandSelect());
        }
    }

    void resetBrandSelect() {
        viewSelectgoods.setBrandSelect(false);
    }

    private void showCategoryPopup() {
        // Same toggle, sizing and placement as showBrandPopup, using the category layout and
        // clearing the category toggle on dismiss.
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();//如果已经显示的话让它消失
        } else {
            int[] location = new int[2];
            view_line_oftenorder.getLocationOnScreen(location);
            int yPos = location[1];
            int windowHeight = ScreenUtil.getInstance(this).getScreenHeight() - yPos;

            categoryPopup = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_list_categroy)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(false)
                    .create();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                categoryPopup.showAtLocation(view_line_oftenorder, Gravity.NO_GRAVITY, 0, yPos + view_line_oftenorder.getHeight());
            } else {
                categoryPopup.showAsDropDown(view_line_oftenorder);
            }
            categoryPopup.setOnDismissListener(() -> resetCategorySelect());
        }
    }

    void resetCategorySelect() {
        viewSelectgoods.setCateGroySelect(false);
    }

    @Override
    public void getChildView(View view, int popupViewId) {
        switch (popupViewId) {
            case R.layout.popupwindow_list_brand:
                presenter.showCategoryView(view, brandList, inflater, page, categoryId, editTitleSearch.getText().toString(), popupViewId);
                break;
            case R.layout.popupwindow_list_categroy:
                presenter.showCategoryView(view, categoryList, inflater, page, categoryId, editTitleSearch.getText().toString(), popupViewId);
                break;
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    private void resetPopups() {
        // Dismisses whichever popup is showing and then clears both toggles directly. This also
        // covers popups that were never created, whose dismiss listeners would not run.
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
        viewSelectgoods.setBrandSelect(false);
        viewSelectgoods.setCateGroySelect(false);
    }

    void showSearchResult(int position) {
        // The quantity dialog is seeded with the row's actualQty and cartQty; the entered count
        // comes back through onCartChanged with the same position.
        SearchResultDialogFragment resultDialog = new SearchResultDialogFragment(adapter.getGoods(position).actualQty, position, adapter.getGoods(position).cartQty);
        resultDialog.setListener((count, itemPosition) -> onCartChanged(count, itemPosition));
        resultDialog.show(getFragmentManager(), "searchresultDialog");
    }


    void onCartIncrease(int position) {
        // Row plus, minus and typed-count events are passed to the presenter together with the
        // adapter and the row position.
        presenter.onCartNumsAdd(adapter, position);
    }

    void onCartDecrease(int position) {
        presenter.onCartNumsDel(adapter, position);
    }

    void onCartChanged(String count, int position) {
        presenter.updateCartNum(adapter, count, position);
    }

    void onGoodsItemClick(List list, int position) {
        // position indexes the list captured in showGoodsList; the item's id is sent to the detail
        // screen as its item number.
        openGoodsDetail(((HotRecommendGoodsBean) list.get(position)).id);//跳转商品详情
    }

    @Override
    public void showToast(String totalQty, int lastTotalQty) {
        // Visibility depends on the string totalQty, while the 99+ cap uses the separate int
        // lastTotalQty. With lastTotalQty 120 the badge reads "99+"; with 5 it shows totalQty as
        // given; with totalQty "0" it is hidden.
        if (totalQty.equals("0")) {
            tvMessageCount.setVisibility(View.GONE);
        } else {
            tvMessageCount.setVisibility(View.VISIBLE);
        }
        if (lastTotalQty > 99) {
            tvMessageCount.setText("99+");
        } else {
            tvMessageCount.setText(totalQty);
        }
    }

    @Override
    public void showProgress(boolean isShowData) {
        // true shows the refresh layout with the list and hides the no-data text; false does the
        // reverse.
        if (isShowData == true) {
            tvOftenorderNodata.setVisibility(View.GONE);
            ryOftenorderRefresh.setVisibility(View.VISIBLE);
        } else {
            tvOftenorderNodata.setVisibility(View.VISIBLE);
            ryOftenorderRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Both the load-more and the refresh animation are finished, so one call ends whichever of
        // them was running.
        ryOftenorderRefresh.finishLoadmore();
        ryOftenorderRefresh.finishRefresh();
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // false marks that no more pages exist, so load-more stops; true clears that mark and
        // enables load-more again.
        if (isRefresh == false) {
            ryOftenorderRefresh.finishLoadmoreWithNoMoreData();
        } else {
            ryOftenorderRefresh.resetNoMoreData();
            ryOftenorderRefresh.setEnableLoadmore(true);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean isLoadingMore) {
        // Only the cart badge's visibility is changed here.
        if (isLoadingMore == true) {
            tvMessageCount.setVisibility(View.VISIBLE);
        } else {
            tvMessageCount.setVisibility(View.GONE);
        }
    }


    @Override
    public void showEmpty() {
        // An empty result closes both filter popups and clears both toggles.
        resetPopups();
    }

    @Override
    public void showGoodsList(List<HotRecommendGoodsBean> goodsBeanList) {
        if (recycleHelper == null) {
            recycleHelper = new RecycleviewHelper();
        }
        ryOftenorderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new OftenOrderAdapter(this, goodsBeanList);
        recycleHelper.attachScrollListener(ryOftenorderList);
        recycleHelper.restorePosition(ryOftenorderList);
        ryOftenorderList.setAdapter(adapter);

        adapter.setOnItemClickListener(position -> onGoodsItemClick(goodsBeanList, position));
        adapter.setOnCarNumsAddListener(position -> onCartIncrease(position));
        adapter.setOnCarNumsDelListener(position -> onCartDecrease(position));
        adapter.setOnInputDialogListener(position -> showSearchResult(position));
    }

    @Override
    public void appendGoodsList(List<HotRecommendGoodsBean> goodsBeanLists) {
        // Needs an earlier showGoodsList, because adapter is null before that.
        adapter.setGoodsList(goodsBeanLists);
    }

    @Override
    public void showActiveTypes(List<HotActiveTypeBean> items) {
        // The brand and category lists are only stored here; the popups read them when
        // getChildView builds their content.
        brandList = items;
    }

    @Override
    public void showHotTypes(List<HotActiveTypeBean> items) {
        categoryList = items;
    }

    @Override
    public void updateCartQty(int position, int qty) {
        // Needs an existing adapter; position refers to the row in the current adapter.
        adapter.setCartQty(position, qty);
    }


    @Subscribe
    public void ChangeInCartNums(EventBusInfo eventBusInfo) {

        if (eventBusInfo != null) {
            if (eventBusInfo.getType() == EventBusType.GETUSErCARTQTY) {
                String string = (String) eventBusInfo.getData();
                if (eventBusInfo.getData() != null && !TextUtils.isEmpty(string) && !string.equals("[]")) {
                    presenter.searchGoods(String.valueOf(eventBusInfo.getData()));
                } else {
                    presenter.clearCart();
                }
            }
        }
    }

    @Override
    protected IPresenter creatPresenter() {
        return createPresenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android also runs onResume right after the first start, so presenter.onLoadMore is
        // called on the first start as well as on every later return to the foreground.
        presenter.onLoadMore();
    }

    @Override
    protected void onDestroy() {
        // The EventBus unregistration below pairs with the registration in init.
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
