/*
 * Shows the goods of one buy-and-gift promotion in a refreshable list, with brand and category
 * filter popups placed under a top divider. The activity acts as the view for
 * ActiveManagerPresenter. That presenter is created in createMultiplePresenter, and the lifecycle
 * methods start its loads. Its callbacks store the brand, category and promotion lists in fields
 * and build or update the goods adapter. Cart actions from list rows are handed back to the
 * presenter, and the promotion id from the launching intent scopes the loads and the filter menus.
 */
package com.welribex.bclient.activity.active.singlegift;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.HotActiveTypeBean;
import com.welribex.bclient.dialog.SearchResultDialogFragment;
import com.welribex.bclient.utils.RecycleviewHelper;
import com.welribex.bclient.utils.ScreenUtil;
import com.welribex.bclient.view.CommonPopupWindow;
import com.welribex.bclient.view.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingleGiftActivity extends BaseMVPActivity
    implements ActiveManagerContract.SingleGiftView, CommonPopupWindow.ViewInterface {

  @Bind(R.id.title_text_tv)
  TextView titleTextTv;
  @Bind(R.id.selectview_active)
  GoodsSelectView selectviewActive;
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
   * Each popup is rebuilt whenever it opens, and the field keeps the latest one so that a second
   * tap, or the other filter, can dismiss it.
   */
  private CommonPopupWindow brandPopup;
  private CommonPopupWindow categoryPopup;
  private ActiveManagerPresenter activePresenter;
  private LayoutInflater inflater;
  private SingleGiftAdapter adapter;
  /**
   * These three lists stay null until the presenter's matching callback runs, and promotionList is
   * passed to handleGoodsList on every goods change.
   */
  private List<HotActiveTypeBean> categoryList;
  private List<HotActiveTypeBean> brandList;
  private List<ActivePromsubsBean> promotionList;

  private RecycleviewHelper recycleHelper = new RecycleviewHelper();
  private String promotionId;

  /**
   * promotionId starts empty, and initView replaces it with the intent extra, which is null when
   * the extra is absent.
   */
  public SingleGiftActivity() {
    promotionId = "";
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_singlegift;
  }

  /**
   * Keeps a direct reference to the ActiveManagerPresenter it registers, because initView, the
   * lifecycle methods and the row listeners all reach it through activePresenter and would hit
   * null if this had not run.
   */
  protected MultiplePresenter createMultiplePresenter() {
    MultiplePresenter presenter = new MultiplePresenter(this);
    activePresenter = new ActiveManagerPresenter();
    presenter.addPresenter(activePresenter);
    return presenter;
  }

  @Override
  protected void initView() {
    promotionId = getIntent().getStringExtra("promotionIdFLG");
    inflater = LayoutInflater.from(this);
    // This key selects the single-discount promotion goods query, and showGoodsList passes the
    // same key to the adapter.
    activePresenter.openPromotion(this, "getSingleDiscountPromotionsGoods");

    titleTextTv.setText("单品买赠");
    tvActiveBottomNotice.setText("单品买赠，买的多赠的多～");

    selectviewActive.setStockVisibile(false);
    selectviewActive.setVisibility(View.GONE);
    // Opening one filter closes the other. showEmpty dismisses the category popup before the brand
    // popup opens, and hideProgress dismisses the brand popup before the category popup opens.
    selectviewActive.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
      @Override
      public void onBrandSelect(boolean select) {
        if (select) {
          //显示品牌
          showEmpty();
          showBrandPopup();
        } else {
          hideProgress();
        }
      }

      @Override
      public void onCategorySelect(boolean select) {
        if (select) {
          //显示分类
          hideProgress();
          showCategoryPopup();
        } else {
          showEmpty();
        }
      }

      @Override
      public void onStockSelect(boolean selected) {

      }
    });
    ryActiveRefresh.setOnRefreshListener(refreshLayout -> SingleGiftActivity.this.onRefresh(refreshLayout));
  }

  @Override
  protected void initData() {

  }

  @Override
  protected IPresenter createPresenter() {
    return createMultiplePresenter();
  }

  @Override
  public void getChildView(View view, int layoutResId) {
    // Fills a popup's content view with the brand or category list, chosen by the layout id the
    // popup was built with. The lists used are the ones last stored by showActiveTypes and
    // showTypeTabs.
    switch (layoutResId) {
      case R.layout.popupwindow_list_brand:
        //品牌列表
        activePresenter.showTypeMenu(view, brandList, inflater,
            R.layout.popupwindow_list_brand, promotionId);
        break;
      case R.layout.popupwindow_list_categroy:
        //分类列表
        activePresenter.showTypeMenu(view, categoryList, inflater,
            R.layout.popupwindow_list_categroy, promotionId);
        break;

      default:
        break;
    }
  }

  private void showCategoryPopup() {
    // Works as a toggle: it builds and shows the popup when there is none or it is hidden, and
    // dismisses it when it is showing.
    if (categoryPopup == null || !categoryPopup.isShowing()) {
      int[] locations2 = new int[2];
      viewTopLine.getLocationOnScreen(locations2);
      int top2 = locations2[1];
      // The popup spans from the divider's top to the bottom of the screen; for example, a screen
      // height of 1920 and a top of 300 give a height of 1620.
      int height = ScreenUtil.getInstance(SingleGiftActivity.this)
          .getScreenHeight() - top2;
      categoryPopup = new CommonPopupWindow.Builder(this)
          .setView(R.layout.popupwindow_list_categroy)
          .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, height)
          .setViewOnclickListener(this)
          .setOutsideTouchable(false)
          .create();

      // Above API 23 the popup is placed at an absolute y just under the divider (its top plus its
      // height); older versions show it as a drop-down from the divider.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        categoryPopup.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, top2 + viewTopLine.getHeight());
      } else {
        categoryPopup.showAsDropDown(viewTopLine);
      }
      // However the popup closes, this clears the category selection in the filter bar so the bar
      // matches the closed popup.
      categoryPopup.setOnDismissListener(() -> SingleGiftActivity.this.resetCategorySelect());
    } else {
      categoryPopup.dismiss();
    }
  }

  void resetCategorySelect() {
    selectviewActive.setCateGroySelect(false);
  }

  void resetBrandSelect() {
    selectviewActive.setBrandSelect(false);
  }

  /**
   * Same toggle, size and placement as showCategoryPopup, but for the brand list.
   */
  private void showBrandPopup() {
    if (brandPopup == null || !brandPopup.isShowing()) {
      int[] locations2 = new int[2];
      viewTopLine.getLocationOnScreen(locations2);
      int top2 = locations2[1];
      int height = ScreenUtil.getInstance(SingleGiftActivity.this)
          .getScreenHeight() - top2;
      brandPopup = new CommonPopupWindow.Builder(this)
          .setView(R.layout.popupwindow_list_brand)
          .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, height)
          .setViewOnclickListener(this)
          .setOutsideTouchable(false)
          .create();

      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        brandPopup.showAtLocation(viewTopLine, Gravity.NO_GRAVITY, 0, top2 + viewTopLine.getHeight());
      } else {
        brandPopup.showAsDropDown(viewTopLine);
      }
      brandPopup.setOnDismissListener(() -> SingleGiftActivity.this.resetBrandSelect());
    } else {
      brandPopup.dismiss();
    }
  }

  @Override
  public void showActiveTypes(List<HotActiveTypeBean> beanList) {
    brandList = beanList;
  }

  @Override
  public void showTypeTabs(List<HotActiveTypeBean> typeList) {
    categoryList = typeList;
  }

  @Override
  public void showPromsubs(List<ActivePromsubsBean> promsubsList) {
    promotionList = promsubsList;
    // Reverses the list in place, so the list object the presenter passed in is reordered as well.
    Collections.reverse(promotionList);
  }

  @Override
  public void showGoodsList(List<ActiveDetailBean> goodsList) {
    //显示商品
    if (recycleHelper == null) {
      recycleHelper = new RecycleviewHelper();
    }
    // Each call builds a new layout manager and adapter, replacing any list shown before;
    // appendGoodsList adds to this adapter instead of replacing it.
    ryActiveList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    adapter = new SingleGiftAdapter(this, goodsList, "getSingleDiscountPromotionsGoods");

    recycleHelper.attachScrollListener(ryActiveList);
    recycleHelper.restorePosition(ryActiveList);
    ryActiveList.setAdapter(adapter);
    adapter.setListener(new SingleGiftAdapter.OnCartNumAddDelListener() {
      @Override
      public void onDelClick(int position) {
        activePresenter.removeFromCart(adapter, position);
      }

      @Override
      public void onNumClick(int position) {
        // The dialog's upper bound is the smaller of aptQty and leftMaxQty; for example, 10 and 6
        // give 6.
        int i = Math.min(goodsList.get(position).aptQty,
            goodsList.get(position).leftMaxQty);
        SearchResultDialogFragment dialog = new SearchResultDialogFragment(i, position, adapter.getItem(position).inCartNum);
        dialog.setListener((text, num) -> onCartNumInputResult(position, text, num));
        dialog.show(SingleGiftActivity.this.getFragmentManager(), "inputnum");
      }

      @Override
      public void onItemClick(int goodPos) {
        // Only goods whose salesFlg is "Y" open a detail page; a tap on any other row does
        // nothing.
        if ("Y".equals(goodsList.get(goodPos).salesFlg)) {
          ActiveCommons
              .openGoodsDetail(SingleGiftActivity.this, goodsList.get(goodPos).stkC,
                  goodsList.get(goodPos).pkNo, goodsList.get(goodPos).masPkNo);
        }
      }

      @Override
      public void onAddClick(int position) {
        activePresenter.addToCart(adapter, position);
      }

      void onCartNumInputResult(int position, String s, int i) {
        // Integer.parseInt throws NumberFormatException if the dialog text is not a whole number.
        // The current in-cart count and stock code go along with the new quantity.
        activePresenter.updateCartNum(adapter.getItem(position), Integer.parseInt(s),
            adapter.getItem(position).inCartNum, adapter.getItem(position).stkC, position);
      }
    });
    // Runs after the adapter is set, so the presenter works on the adapter's own list together
    // with the promotion tiers; promotionList is still null if showPromsubs has not run yet.
    activePresenter.handleGoodsList(promotionList, adapter.getGoodsList());
  }


  @Override
  public void showEmpty() {
    // Only closes the category popup; hideProgress does the same for the brand popup.
    if (categoryPopup != null && categoryPopup.isShowing()) {
      categoryPopup.dismiss();
    }
  }

  @Override
  public void showProgress() {
    // Ends the pull-to-refresh animation.
    ryActiveRefresh.finishRefresh();
  }

  @Override
  public void showToast(String msg) {
  }

  @Override
  public void hideProgress() {
    if (brandPopup != null && brandPopup.isShowing()) {
      brandPopup.dismiss();
    }
  }

  @Override
  public void hideEmpty() {
    // Closes both popups and clears both selection states in the filter bar.
    hideProgress();
    showEmpty();
    selectviewActive.setBrandSelect(false);
    selectviewActive.setCateGroySelect(false);
  }

  @Override
  public void appendGoodsList(List<ActiveDetailBean> goodsList) {
    adapter.addAll(goodsList);
    activePresenter.handleGoodsList(promotionList, adapter.getGoodsList());
  }

  void onRefresh(RefreshLayout refreshLayout) {
    // Reloads through loadActiveType with the current promotion id; goods loading happens in
    // onResume.
    activePresenter.loadActiveType(promotionId);
  }

  @Override
  public void setRefreshing(boolean refreshing) {
    // true shows the refresh container and hides the no-data text, and false does the reverse.
    if (refreshing) {
      tvActiveNodata.setVisibility(View.GONE);
      ryActiveRefresh.setVisibility(View.VISIBLE);
    } else {
      tvActiveNodata.setVisibility(View.VISIBLE);
      ryActiveRefresh.setVisibility(View.GONE);
    }
  }

  @Override
  public void updateGoodsItem(int position, ActiveDetailBean bean) {
    adapter.updateCartState(position, bean);
    // Runs again after every cart-state change, so the promotion handling sees the updated list.
    activePresenter.handleGoodsList(promotionList, adapter.getGoodsList());
  }

  @Override
  public void updateCartNumText(int num, String savedPrice) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    activePresenter.detach();
  }

  @Override
  protected void onResume() {
    // Runs every time the screen comes back into view, so data and promotion goods reload each
    // time, not only after creation.
    super.onResume();
    activePresenter.loadData();
    activePresenter.loadPromotionGoods(promotionId);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @OnClick({R.id.title_left_bt, R.id.btn_active_gotocart})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.title_left_bt:
        finish();
        // Posts after finish to tell REFRESHACTIVELIST subscribers that this screen closed; the
        // message payload is empty.
        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHACTIVELIST,""));
        break;
      case R.id.btn_active_gotocart:
        startActivity(new Intent(this, ShopCartActivity.class));
        break;
    }
  }
}
