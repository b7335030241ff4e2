/*
 * Lists the goods of a single-item discount promotion in a pull-to-refresh list and lets the user
 * add goods to the cart, remove them or set their quantities. The promotion id comes from the
 * launching intent. initView opens the promotion, onResume reloads the data, and the presenter
 * reports back through the view callbacks below, which store lists or rebuild and refresh the
 * adapter. Brand and category choices appear in full-width popups anchored under viewTopLine; each
 * one is toggled by a GoodsSelectView tab, and closing it clears that tab. The single
 * ActiveManagerPresenter is held inside a MultiplePresenter and detached in onDestroy.
 */
package com.welribex.bclient.activity.active.singlediscount;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class SingleDiscountActivity extends BaseMVPActivity implements ActiveManagerContract.SingleGiftView, CommonPopupWindow.ViewInterface {

    /**
     * Assigned only in createPresenter3. initView, onResume and every callback use it, so it must
     * exist before they run.
     */
    private ActiveManagerPresenter presenter4;

    private LayoutInflater layoutInflater;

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

    private CommonPopupWindow brandPopup;
    private CommonPopupWindow categoryPopup;

    private RecycleviewHelper recycleviewHelper = new RecycleviewHelper();

    private List<HotActiveTypeBean> brandTypes;

    private List<HotActiveTypeBean> categoryTypes;

    private SingleGiftAdapter goodsAdapter;


    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent. It is then
     * passed to every type and goods request.
     */
    private String promotionId = "";
    /**
     * Filled by showPromsubs in reversed order and null until then. It is handed to
     * handleGoodsList together with the adapter's goods after every list change.
     */
    private List<ActivePromsubsBean> promotions;


    /**
     * Works as a toggle: a showing popup is dismissed, and otherwise a new popup is built and
     * shown.
     */
    private void showBrandPopup(){
        if (brandPopup!=null&&brandPopup.isShowing()){
            brandPopup.dismiss();
        }else {
            int[] postions=new int[2];
            viewTopLine.getLocationOnScreen(postions);
            // The popup height is the screen height minus this y value. For example, a 1920 px
            // screen with the line at y=300 gives a 1620 px popup.
            int height=postions[1];
            // popup fills the screen below the top line
            int fHeight= ScreenUtil.getInstance(this).getScreenHeight()-height;
            brandPopup = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_list_brand)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, fHeight)
                    .setViewInterface(this)
                    .setOutsideTouchable(false)
                    .create();
            // Above API 23 the popup is placed at an absolute y, the line's top plus its height.
            // Older versions drop it down from the line itself.
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
                brandPopup.showAtLocation(viewTopLine,0,0,height+viewTopLine.getHeight());
            }else {
                brandPopup.showAsDropDown(viewTopLine);
            }
            // Clears the brand tab when the popup closes, so the tab's state follows the popup
            // however it was dismissed.
            brandPopup.setOnDismissListener(() -> resetBrandSelect());
        }
    }
    /**
     * Same toggle as showBrandPopup, but with the category layout, and closing it clears the
     * category tab.
     */
    private void showCategoryPopup(){
        if (categoryPopup!=null&&categoryPopup.isShowing()){
            categoryPopup.dismiss();
        }else {
            int[] postions=new int[2];
            viewTopLine.getLocationOnScreen(postions);
            int height=postions[1];
            int fHeight= ScreenUtil.getInstance(this).getScreenHeight()-height;
            categoryPopup = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_list_categroy)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, fHeight)
                    .setViewInterface(this)
                    .setOutsideTouchable(false)
                    .create();
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
                categoryPopup.showAtLocation(viewTopLine,0,0,height+viewTopLine.getHeight());
            }else {
                categoryPopup.showAsDropDown(viewTopLine);
            }
            categoryPopup.setOnDismissListener(() -> resetCategorySelect());
        }
    }

    @Override
    public void showProgress() {
        ryActiveRefresh.finishRefresh();
    }

    @Override
    public void updateGoodsItem(int position, ActiveDetailBean goods) {
        // Updates the cart state of one row, then reapplies the promotion tiers to the whole list.
        goodsAdapter.updateCartState(position,goods);
        presenter4.handleGoodsList(promotions,goodsAdapter.getGoodsList());
    }

    @Override
    public void updateCartNumText(int position, String text) {

    }

    @Override
    public void getChildView(View view, int layoutRes) {
        // CommonPopupWindow calls this with the inflated popup view. The layout id picks the list
        // to fill it, and that list is null if the presenter has not sent it yet.
        switch (layoutRes){
            case R.layout.popupwindow_list_brand:
                presenter4.showTypeMenu(view,brandTypes,layoutInflater,R.layout.popupwindow_list_brand,promotionId);
                break;
            case R.layout.popupwindow_list_categroy:
                presenter4.showTypeMenu(view,categoryTypes,layoutInflater,R.layout.popupwindow_list_categroy,promotionId);
                break;
        }
    }

    /**
     * A pull to refresh only reloads the type lists for the promotion. The spinner is stopped
     * later through showProgress.
     */
    void loadData(RefreshLayout refreshLayout){
        presenter4.loadActiveType(promotionId);
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * 商品展示列表
     *刷新购物车状态
     * @param goodsList 商品列表
     */
    @Override
    public void showGoodsList(List<ActiveDetailBean> goodsList) {
        // The layout manager and adapter are rebuilt on every call. The scroll listener and
        // restorePosition are applied to the list before the new adapter is set.
        if (recycleviewHelper==null) recycleviewHelper = new RecycleviewHelper();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ryActiveList.setLayoutManager(mLayoutManager);
        goodsAdapter=new SingleGiftAdapter(this,goodsList,"getSinglePromotionsGoods");
        recycleviewHelper.attachScrollListener(ryActiveList);
        recycleviewHelper.restorePosition(ryActiveList);
        ryActiveList.setAdapter(goodsAdapter);
        goodsAdapter.setListener(new SingleGiftAdapter.OnCartNumAddDelListener() {
            @Override
            public void onAddClick(int position) {
                presenter4.addToCart(goodsAdapter,position);
            }

            // Passes the quantity typed in the dialog along with the item's current cart count and
            // stock code. s must parse as an int.
            void onNumConfirm(int position,String s,int showNum){
                presenter4.updateCartNum(goodsAdapter.getItem(position),Integer.parseInt(s),goodsAdapter.getItem(position).inCartNum,goodsAdapter.getItem(position).stkC,position);
            }
            @Override
            public void onDelClick(int position) {
                presenter4.removeFromCart(goodsAdapter,position);
            }

            @Override
            public void onNumClick(int position) {
                // The dialog limit is the smaller of the two caps. For example, aptQty 10 and
                // leftMaxQty 4 give a limit of 4.
                int maxNum=Math.min(goodsList.get(position).aptQty,goodsList.get(position).leftMaxQty);
                SearchResultDialogFragment f=new SearchResultDialogFragment(maxNum,position,goodsAdapter.getItem(position).inCartNum);
                f.setListener((s,showNum)-> onNumConfirm(position,s,showNum));

                f.show(getFragmentManager(),"inputnum");
            }

            @Override
            public void onItemClick(int position) {
                // Opens the detail page only when salesFlg is exactly "Y". Because the literal is
                // the receiver, a null flag skips the page without an exception.
                if ("Y".equals(goodsList.get(position).salesFlg))
                    ActiveCommons.openGoodsDetail(SingleDiscountActivity.this,goodsList.get(position).stkC,goodsList.get(position).pkNo,goodsList.get(position).masPkNo);
            }

        });
        // Runs after the new adapter is in place, so the promotion tiers apply to the fresh goods.
        presenter4.handleGoodsList(promotions,goodsAdapter.getGoodsList());
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // true shows the list and hides the no-data text, and false does the reverse.
        if (isRefresh){
            tvActiveNodata.setVisibility(View.GONE);
            ryActiveRefresh.setVisibility(View.VISIBLE);
        }else {
            tvActiveNodata.setVisibility(View.VISIBLE);
            ryActiveRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        // Despite its name, this only closes the brand popup.
        if (brandPopup!=null&&brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
    }

    @Override
    public void appendGoodsList(List<ActiveDetailBean> goodsList) {
        // Replaces the adapter's data with the list passed in. The adapter itself is kept, then
        // the tiers are reapplied.
        goodsAdapter.setData(goodsList);
        presenter4.handleGoodsList(promotions,goodsAdapter.getGoodsList());
    }

    @Override
    public void showEmpty() {
        // Despite its name, this only closes the category popup.
        if (categoryPopup!=null&&categoryPopup.isShowing()){
            categoryPopup.dismiss();
        }
    }

    @Override
    public void showActiveTypes(List<HotActiveTypeBean> typeBeans) {
        brandTypes=typeBeans;
    }

    @Override
    public void hideEmpty() {
        // Closes both popups and clears both tabs, leaving no filter UI open.
        hideProgress();
        showEmpty();
        selectviewActive.setBrandSelect(false);
        selectviewActive.setCateGroySelect(false);
    }

    @Override
    public void showTypeTabs(List<HotActiveTypeBean> typeBeans) {
        categoryTypes=typeBeans;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_singlegift;
    }

    @Override
    public void showPromsubs(List<ActivePromsubsBean> promsubsBeen) {
        promotions=promsubsBeen;
        // Reverses the received list in place, so the caller's list changes order too.
        Collections.reverse(promotions);
    }

    protected MultiplePresenter createPresenter3() {
        // The helper holds the only presenter, and presenter4 keeps a direct reference to it for
        // typed calls.
        MultiplePresenter multiplePresenterHelper = new MultiplePresenter(this);
        presenter4 = new ActiveManagerPresenter();

        multiplePresenterHelper.addPresenter(presenter4);
        return multiplePresenterHelper;
    }

    @Override
    protected void initView() {
        promotionId = getIntent().getStringExtra("promotionIdFLG");
        layoutInflater =  LayoutInflater.from(this);
        // The same method name is given to the adapter in showGoodsList.
        presenter4.openPromotion(this,"getSinglePromotionsGoods");
        titleTextTv.setText("单品打折");
        tvActiveBottomNotice.setText("单品打折，买的多优惠更多～");
        selectviewActive.setStockVisibile(false);
        selectviewActive.setVisibility(View.GONE);

        selectviewActive.setOnGoodsSelectViewClickListener(new GoodsSelectView.OnGoodsSelectViewClickListener() {
            @Override
            public void onStockSelect(boolean isSelect) {

            }

            @Override
            public void onBrandSelect(boolean isSelect) {
                // Selecting brand first closes the category popup, then toggles the brand popup.
                // Deselecting brand closes the brand popup.
                if (isSelect){
                    showEmpty();
                    showBrandPopup();
                }else {
                    hideProgress();
                }
            }
            @Override
            public void onCategorySelect(boolean isSelect) {
                // Mirror of onBrandSelect: this closes the brand popup before the category popup
                // is toggled.
                if (isSelect){
                    hideProgress();
                    showCategoryPopup();
                }else {
                    showEmpty();
                }
            }
        });

        ryActiveRefresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            loadData(refreshLayout);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter createPresenter() {
        return createPresenter3();
    }

    void resetCategorySelect(){
        selectviewActive.setCateGroySelect(false);
    }
    void resetBrandSelect(){
        selectviewActive.setBrandSelect(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches after super.onDestroy, so callbacks arriving later are not delivered to this
        // destroyed view.
        presenter4.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run each time the activity returns to the foreground, including when it comes
        // back from the cart screen opened in onViewClicked.
        presenter4.loadData();
        presenter4.loadPromotionGoods(promotionId);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.title_left_bt, R.id.btn_active_gotocart})
    public void onViewClicked(View view) {
        // The back button closes this screen, and the cart button opens ShopCartActivity on top of
        // it.
        switch (view.getId()) {
            case R.id.title_left_bt:
                this.finish();
                break;
            case R.id.btn_active_gotocart:
                startActivity(new Intent(this,ShopCartActivity.class));
                break;
        }
    }
}
