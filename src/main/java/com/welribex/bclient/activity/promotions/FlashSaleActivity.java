/*
 * Runs the flash-sale screen: a row of three day buttons, a tab strip of time slots for the chosen
 * day, and a paged, pull-to-refresh list of sale items with cart quantity controls. On each resume
 * the title presenter is asked for the schedule; setTopTitleView stores it and selects the first
 * day that has slots. Selecting a day clears the tabs, asks the title presenter for that day's
 * schedule, picks a slot and has the body presenter reload page 1. The fields daytype, TimeFrom
 * and pageNo hold the current day, slot and page; day selection, tab taps, refresh and load-more
 * all read and write them. Item list events are turned into cart calls on the body presenter, and
 * the remaining overrides are view callbacks declared by FlashSaleContract.
 */
package com.welribex.bclient.activity.promotions;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.ShopCartActivity;
import com.welribex.bclient.activity.base.baseacitivy.BaseMVPActivity;
import com.welribex.bclient.activity.base.baseacitivy.MultiplePresenter;
import com.welribex.bclient.bean.FlashSaleBean;
import com.welribex.bclient.bean.FlashSaleTitleBean;
import com.welribex.bclient.bean.FlashSaleTitleListBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.SearchResultDialogFragment;
import com.welribex.bclient.utils.RecycleviewHelper;
import com.welribex.bclient.view.CustomerTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Serves as the view for both FlashSaleContract views; one MultiplePresenter wraps the title
 * presenter, which handles days and slots, and the body presenter, which handles the item list and
 * cart.
 */
public class FlashSaleActivity extends BaseMVPActivity<MultiplePresenter> implements FlashSaleContract.FlashSaleBodyView, FlashSaleContract.FlashSaleView {

    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.tablayout_timeperiod)
    CustomerTabLayout tablayoutTimeperiod;
    @Bind(R.id.ry_flashsale)
    RecyclerView ryFlashsale;
    @Bind(R.id.tv_flashsale_date_today)
    TextView tvFlashsaleDateToday;
    @Bind(R.id.tv_flashsale_date_today_time)
    TextView tvFlashsaleDateTodayTime;
    @Bind(R.id.ll_flashsale_date_today)
    LinearLayout llFlashsaleDateToday;
    @Bind(R.id.tv_flashsale_date_tomorrow)
    TextView tvFlashsaleDateTomorrow;
    @Bind(R.id.tv_flashsale_date_tomorrw_time)
    TextView tvFlashsaleDateTomorrwTime;
    @Bind(R.id.ll_flashsale_date_tomorrow)
    LinearLayout llFlashsaleDateTomorrow;
    @Bind(R.id.tv_flashsale_date_lasttomorrow)
    TextView tvFlashsaleDateLasttomorrow;
    @Bind(R.id.tv_flashsale_date_lasttomorrow_time)
    TextView tvFlashsaleDateLasttomorrowTime;
    @Bind(R.id.ll_flashsale_date_lasttomorrow)
    LinearLayout llFlashsaleDateLasttomorrow;
    @Bind(R.id.ry_flashsale_refresh)
    SmartRefreshLayout ryFlashsaleRefresh;
    @Bind(R.id.layout_ll_flashsale_date)
    LinearLayout layoutLlFlashsaleDate;
    @Bind(R.id.ll_flashsale_bottom)
    LinearLayout llFlashsaleBottom;
    @Bind(R.id.tv_flashsale_empty)
    RelativeLayout tvFlashsaleEmpty;
    @Bind(R.id.rl_flashsale_body)
    RelativeLayout rlFlashsaleBody;
    @Bind(R.id.ll_data_view)
    LinearLayout ll_data_view;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    private FlashSaleAdapter flashSaleAdapter;
    private FlashSaleBodyPresenter flashSalePresenter;
    /**
     * Created with the field and re-created in setRecycleiView if null; it is given the list each
     * time a new adapter is installed.
     */
    private RecycleviewHelper recycleviewHelper=new RecycleviewHelper();
    private FlashSaleTitlePresenter flashSaleTitlePresenter;
    /**
     * Set only in setTopTitleView; selectToday, selectTomorrow, selectAfter and removeTab
     * dereference it without a check, so they must not run before the schedule has arrived.
     */
    private FlashSaleTitleListBean flashSaleTitleListBean;
    /**
     * Slot beans that a tab tap reads by the tapped tab's index, so their order must match the
     * order of the tabs built in setSelectTimeperiod.
     */
    private List<FlashSaleTitleBean> tabBean;
    /**
     * Page last requested: reset to 1 on every reload and incremented before each load-more
     * request.
     */
    private int pageNo=1;
    /**
     * Day key sent with every list request, one of "today", "tomorrow" or "after" as set in
     * getTodayList.
     */
    private String daytype="today";
    /**
     * Start of the selected slot, sent to the body presenter as a decimal string, for example 12
     * becomes "12".
     */
    private int TimeFrom=0;
    @Override
    protected MultiplePresenter creatPresenter () {
        // Both child presenters are also kept in fields because other methods call them directly
        // rather than through the wrapper; attach order is title first, then body.
        MultiplePresenter multiPresenter= new MultiplePresenter<FlashSaleContract.FlashSaleView>(this);
        flashSaleTitlePresenter= new FlashSaleTitlePresenter();
        multiPresenter.attachPresenters(flashSaleTitlePresenter);
        flashSalePresenter= new FlashSaleBodyPresenter();
        multiPresenter.attachPresenters(flashSalePresenter);
        return multiPresenter;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_flashsale;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Each time the activity resumes, the schedule for the user's area is requested again from
        // the title presenter.
        super.onResume();
        flashSaleTitlePresenter.openFlashSale(UserBusiness.getUserAreaId(),this);
    }

    @Override
    public void enableLoadmore(boolean b) {
        // Switches the load-more gesture on or off for the refresh layout.
        ryFlashsaleRefresh.setEnableLoadmore(b);
    }

    @Override
    protected void init(){
        // Sets the screen title and registers one listener for both pull-to-refresh and load-more.
        titleTextTv.setText("限时抢购");
        //单个刷新、监听加载刷新
        ryFlashsaleRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1 for the current daytype and TimeFrom and hides
                // the no-data text before the request.
                pageNo=1;
                tv_nodata.setVisibility(View.GONE);
                flashSalePresenter.reloadList(1, UserBusiness.getUserAreaId(),daytype,TimeFrom+"",UserBusiness.getUserId(),FlashSaleActivity.this);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is incremented before the call, so after a refresh a first load-more
                // asks for page 2.
                pageNo++;
                flashSalePresenter.loadList(pageNo, UserBusiness.getUserAreaId(),daytype,TimeFrom+"",UserBusiness.getUserId(),FlashSaleActivity.this);
            }
        });

    }

    @Override
    public void finshLoadmoreList() {
        // Ends the load-more spinner once a page has been handled.
        ryFlashsaleRefresh.finishLoadmore();
    }

    @Override
    public void finshRereshList() {
        // Ends the pull-to-refresh spinner.
        ryFlashsaleRefresh.finishRefresh();
    }

    /**
     * 设置时间tab
     * @param list
     */
    @Override
    public void setSelectTimeperiod(List<String> list) {
        // The first loop adds one tab per label, each with a custom view from item_flashsale_tab2;
        // the second loop gives every tab its own click handler in place of the TabLayout
        // selection listener.
        for (int i = 0; i < list.size(); i++) {
            CustomerTabLayout.Tab tab = tablayoutTimeperiod.newTab();
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_flashsale_tab2, null);
            TextView tv_flashsale_time=(TextView)inflate.findViewById(R.id.tv_flashsale_tab_time);
            tab.setCustomView(inflate);
            tv_flashsale_time.setText(list.get(i));
            tablayoutTimeperiod.addTab(tab);
        }
        for (int i=0; i < tablayoutTimeperiod.getTabCount(); i++) {
            final TabLayout.Tab tab = tablayoutTimeperiod.getTabAt(i);
            if (tab != null) {
                Class<?> c = tab.getClass();
                try {
                    // Reads the private mView field of the support library's TabLayout.Tab by
                    // reflection; if the field cannot be found or read, the catch below logs it
                    // and the loop moves on to the next tab.
                    Field field = c.getDeclaredField("mView");
                    field.setAccessible(true);
                    final View view = (View) field.get(tab);
                    if (view == null) {
                        // A null tab view returns from the whole method, so the tabs after it get
                        // no click listener.
                        return;
                    }
                    // The tab's index is stored on its view so the listener can find the matching
                    // slot bean.
                    view.setTag(i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("-----", "tabSelect-----");
                            // This local shadows the loop variable and is read back from the tag;
                            // for example, tapping the third tab gives 2 and loads the slot at
                            // tabBean index 2.
                            final int i = (int) view.getTag();
                            // When tabBean is empty, a tap only logs; otherwise the tapped slot
                            // becomes TimeFrom and page 1 of it is reloaded.
                            if(tabBean.size()>0){
                                TimeFrom=tabBean.get(i).timeFrom;
                                pageNo=1;
                                tv_nodata.setVisibility(View.GONE);
                                flashSalePresenter.reloadList(1, UserBusiness.getUserAreaId(), daytype, tabBean.get(i).timeFrom+"", UserBusiness.getUserId(),FlashSaleActivity.this);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("-----", "tabSelect-----");
                    e.printStackTrace();
                }
            }else {
                // getTabAt returned null, so no further tabs are processed.
                break;
            }

        }
    }

    @Override
    public void setRecycleiView(List<FlashSaleBean> flashSaleBeen) {
        // Restores the helper if the field has been set to null.
        if(recycleviewHelper==null)recycleviewHelper=new RecycleviewHelper();
        ryFlashsale.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Each call builds a new adapter over the given list, replacing the previous one.
        flashSaleAdapter = new FlashSaleAdapter(this, flashSaleBeen);
        recycleviewHelper.attachScrollListener(ryFlashsale);
        // The saved position is restored before the adapter is attached.
        recycleviewHelper.restorePosition(ryFlashsale);
        ryFlashsale.setAdapter(flashSaleAdapter);
        flashSaleAdapter.setListener(new FlashSaleAdapter.OnCartNumAddDelListener() {
            @Override
            public void onDelClick(int position) {
                FlashSaleBean Bean= flashSaleAdapter.getItem(position);
                // The new quantity is one less than the cart quantity, floored at 0, and the
                // change passed is -1; for example, a cart quantity of 3 sends -1 with a new total
                // of 2.
                int i = Bean.inCartQty - 1;
                if (i<=0) i=0;
                flashSalePresenter.addToCart(Bean,Bean.stkC, -1, i,position,FlashSaleActivity.this);
            }

            @Override
            public void onAddClick(int position) {
                FlashSaleBean Bean= flashSaleAdapter.getItem(position);
                int i = Bean.inCartQty ;
                // Adding works only while the cart quantity is below the per-customer limit
                // truncated to int; with a limit of 5 and 4 in the cart, it sends +1 with a new
                // total of 5, and a fifth tap does nothing.
                if(i<(int)Bean.singleCustQty){
                    flashSalePresenter.addToCart(Bean,Bean.stkC, 1, i+1,position,FlashSaleActivity.this);
                }
            }

            @Override
            public void onNumClick(int position) {
                // The input dialog's maximum is the smaller of the per-customer limit and the
                // stock left; a limit of 10 with 4 left gives 4, which is truncated to int when
                // passed on.
                double dismax=(flashSaleAdapter.getItem(position).singleCustQty>flashSaleAdapter.getItem(position).leftMaxQty)?flashSaleAdapter.getItem(position).leftMaxQty:flashSaleAdapter.getItem(position).singleCustQty;
                SearchResultDialogFragment searchresult = new SearchResultDialogFragment((int) dismax, position,flashSaleAdapter.getItem(position).inCartQty);
                // Text confirmed in the dialog goes to updateQtyFromInput for the same row
                // position.
                searchresult.setListener((String s, int save)-> updateQtyFromInput(position, s, save));
                searchresult.show(getFragmentManager(),"inputnum");
            }

            void updateQtyFromInput(int position, String s, int save){
                    // The typed text must be a decimal integer because Integer.parseInt throws
                    // otherwise; the new and current quantities are both passed so the presenter
                    // can update the cart.
                    flashSalePresenter.updateCartQty(flashSaleAdapter.getItem(position),Integer.parseInt(s),flashSaleAdapter.getItem(position).inCartQty,flashSaleAdapter.getItem(position).stkC, position, FlashSaleActivity.this);
            }

            @Override
            public void onItemClick(int position) {
                // Opens the goods detail page for the item.
                startGoodsDetail(flashSaleAdapter.getItem(position)
                        .stkC,flashSaleAdapter.getItem(position)
                        .pkNo,flashSaleAdapter.getItem(position)
                        .masPkNo);
            }
        });
    }

    @Override
    public void setNodataView() {
        // Only shows the no-data text; refresh, tab taps and day selection hide it again before
        // their next request.
        tv_nodata.setVisibility(View.VISIBLE);

    }

    @Override
    public void refreshRecycleView(FlashSaleBean datalis, int position) {
        // Passes the updated bean as a payload, so the adapter rebinds only the row at position
        // instead of the whole list.
        flashSaleAdapter.notifyItemChanged(position,datalis);
    }

    @Override
    public void setDataViewVisible() {
        // Shows the data area and hides the empty/error layout; setError does the reverse.
        ll_data_view.setVisibility(View.VISIBLE);
        tvFlashsaleEmpty.setVisibility(View.GONE);
    }

    //参考商品详情
    private void startGoodsDetail (String SKU,String pkNo,String masPkNo) {
        Intent intent = new Intent(this, GoodsDetialsH5Activity.class);
        // The count extra is always "1"; the SKU, pkNo and masPkNo from the tapped row identify
        // the goods.
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, "1");
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, SKU);
        intent.putExtra(GoodsDetialsH5Activity.KEY_ITEM_PK_NO, pkNo);
        intent.putExtra(GoodsDetialsH5Activity.KEY_MAS_PK_NO, masPkNo);
        startActivity(intent);
    }

    @OnClick(R.id.title_left_bt)
    public void onViewClicked() {
        // The title bar's back button closes the screen.
        finish();
    }

    @OnClick(R.id.btn_flashsale_gotocart)
    public void gotoCart() {
        // Opens the shopping cart screen.
        startActivity(new Intent(this, ShopCartActivity.class));
    }

    /**
     * Loads the list for one day. It picks the first slot whose status is "进行中", and otherwise the
     * first slot. An empty list loads nothing. Zero
     * doubles as "none found", so an in-progress slot with timeFrom 0 takes the fallback path.
     */
    private void getTodayList(List<FlashSaleTitleBean> today,String type,FlashSaleBodyPresenter bodyPresenter){
        // The day key and page are reset and the no-data text is hidden before the slot scan, so
        // later refresh and load-more requests use the new day. For example, for slots with
        // timeFrom 8, 12 and 16 where only 12 has status "进行中", TimeFrom becomes 12 and page 1 of
        // it is requested.
        daytype=type;
        pageNo=1;
        tv_nodata.setVisibility(View.GONE);
        int currentHourTime=0;
        for (int i = 0; i < today.size(); i++) {
            if("进行中".equals(today.get(i).status)){
                currentHourTime=today.get(i).timeFrom;
                break;
            }
        }
        if (currentHourTime!=0){
            TimeFrom=currentHourTime;
            bodyPresenter.reloadList(1,UserBusiness.getUserAreaId(),type,currentHourTime+"",UserBusiness.getUserId(),FlashSaleActivity.this);
        }else if (!today.isEmpty()) {
            TimeFrom=today.get(0).timeFrom;
            bodyPresenter.reloadList(1,UserBusiness.getUserAreaId(),type,today.get(0).timeFrom+"",UserBusiness.getUserId(),FlashSaleActivity.this);
        }
    }

    @OnClick({R.id.ll_flashsale_date_today, R.id.ll_flashsale_date_tomorrow, R.id.ll_flashsale_date_lasttomorrow})
    public void onViewClicked(View v) {
        // Dispatches on the clicked row's id, one case per day; other ids do nothing.
        switch (v.getId()) {
            case R.id.ll_flashsale_date_today:
                selectToday();
                break;
            case R.id.ll_flashsale_date_tomorrow:
                selectTomorrow();
                break;
            case R.id.ll_flashsale_date_lasttomorrow:
                selectAfter();
                break;
        }
    }
    private void selectToday(){
        // The other two day rows get the white style; today's row turns red when its first slot's
        // status is "进行中" or "未开始" and grey otherwise, and keeps its style when it has no slots.
        FlashSaleHelpUtils.applyWhiteStyle(this,llFlashsaleDateTomorrow,tvFlashsaleDateTomorrow,tvFlashsaleDateTomorrwTime);
        FlashSaleHelpUtils.applyWhiteStyle(this,llFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrowTime);
        if(0<flashSaleTitleListBean.today.size()){
            switch (flashSaleTitleListBean.today.get(0).status){
                case "进行中":
                    FlashSaleHelpUtils.applyRedStyle(this,tvFlashsaleDateToday,tvFlashsaleDateTodayTime);
                    break;
                case "未开始":
                    FlashSaleHelpUtils.applyRedStyle(this,tvFlashsaleDateToday,tvFlashsaleDateTodayTime);
                    break;
                default:
                    FlashSaleHelpUtils.applyGrayStyle(this,llFlashsaleDateToday,tvFlashsaleDateToday,tvFlashsaleDateTodayTime);
                    break;
            }
        }
        // The tabs are rebuilt for day index 0 before the list is loaded for today's slots.
        removeTab(0);
        getTodayList(flashSaleTitleListBean.today, "today",flashSalePresenter);
    }
    private void  selectTomorrow(){
        // Same steps as selectToday, for tomorrow (schedule index 1) with day key "tomorrow".
        FlashSaleHelpUtils.applyWhiteStyle(this,llFlashsaleDateToday,tvFlashsaleDateToday,tvFlashsaleDateTodayTime);
        FlashSaleHelpUtils.applyWhiteStyle(this,llFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrowTime);

        if(0<flashSaleTitleListBean.tomorrow.size()){
            switch (flashSaleTitleListBean.tomorrow.get(0).status){
                case "进行中":
                    FlashSaleHelpUtils.applyRedStyle(this,tvFlashsaleDateTomorrow,tvFlashsaleDateTomorrwTime);
                    break;
                case "未开始":
                    FlashSaleHelpUtils.applyRedStyle(this,tvFlashsaleDateTomorrow,tvFlashsaleDateTomorrwTime);
                    break;
                default:
                    FlashSaleHelpUtils.applyGrayStyle(this,llFlashsaleDateTomorrow,tvFlashsaleDateTomorrow,tvFlashsaleDateTomorrwTime);
                    break;
            }
        }
        removeTab(1);
        getTodayList(flashSaleTitleListBean.tomorrow,"tomorrow",flashSalePresenter);
    }
    private void selectAfter(){
        // Same steps as selectToday, for the day after (schedule index 2) with day key "after".
        FlashSaleHelpUtils.applyWhiteStyle(this,llFlashsaleDateToday,tvFlashsaleDateToday,tvFlashsaleDateTodayTime);
        FlashSaleHelpUtils.applyWhiteStyle(this,llFlashsaleDateTomorrow,tvFlashsaleDateTomorrow,tvFlashsaleDateTomorrwTime);
        if(0<flashSaleTitleListBean.after.size()){
            switch (flashSaleTitleListBean.after.get(0).status){
                case "进行中":
                    FlashSaleHelpUtils.applyRedStyle(this,tvFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrowTime);
                    break;
                case "未开始":
                    FlashSaleHelpUtils.applyRedStyle(this,tvFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrowTime);
                    break;
                default:
                    FlashSaleHelpUtils.applyGrayStyle(this,llFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrowTime);
                    break;
            }
        }
        removeTab(2);
        getTodayList(flashSaleTitleListBean.after, "after",flashSalePresenter);
    }
    private void removeTab(int index) {
        // Despite the name, this clears every tab and asks the title presenter to show the
        // schedule for the day at index: 0 today, 1 tomorrow, 2 after.
        tablayoutTimeperiod.removeAllTabs();
        flashSaleTitlePresenter.showDaySchedule (flashSaleTitleListBean, index);
    }

    @Override
    public void setTopTitleView(FlashSaleTitleListBean entity) {
        // Shows the day row and stores the schedule before any select method runs, because those
        // methods read this field.
        layoutLlFlashsaleDate.setVisibility(View.VISIBLE);
        this.flashSaleTitleListBean = entity;
        FlashSaleHelpUtils.applyRedStyle(this,tvFlashsaleDateToday,tvFlashsaleDateTodayTime);
        FlashSaleHelpUtils.applyWhiteStyle(this,llFlashsaleDateTomorrow,tvFlashsaleDateTomorrow,tvFlashsaleDateTomorrwTime);
        FlashSaleHelpUtils.applyWhiteStyle(this,llFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrowTime);
        // Each day row is bound to its schedule entry by index, 0 to 2, in the same order that
        // removeTab uses.
        FlashSaleHelpUtils.bindDaySchedule(tvFlashsaleDateToday,tvFlashsaleDateTodayTime,entity,0,llFlashsaleDateToday,this);
        FlashSaleHelpUtils.bindDaySchedule(tvFlashsaleDateTomorrow,tvFlashsaleDateTomorrwTime, entity,1,llFlashsaleDateTomorrow,this);
        FlashSaleHelpUtils.bindDaySchedule(tvFlashsaleDateLasttomorrow,tvFlashsaleDateLasttomorrowTime, entity,2,llFlashsaleDateLasttomorrow,this);
        // The tab strip is hidden when today has zero or one slot.
        if(entity.today!=null&&entity.today.size()<=1){
            tablayoutTimeperiod.setVisibility(View.GONE);
        }
        // Selects the first day that has slots, checked in the order today, tomorrow, after; when
        // neither of the first two has any, it falls through to after.
        if (this.flashSaleTitleListBean.today!=null&&this.flashSaleTitleListBean.today.size()>=1){
            selectToday();
        }else if (this.flashSaleTitleListBean.tomorrow!=null&&this.flashSaleTitleListBean.tomorrow.size()>=1){
            selectTomorrow();
        }else {
            selectAfter();
        }

    }

    @Override
    public void setTabVisibility(boolean isVisibility) {
        // Shows the tab strip for true and hides it for false.
        if(isVisibility){
            tablayoutTimeperiod.setVisibility(View.VISIBLE);
        }else {
            tablayoutTimeperiod.setVisibility(View.GONE);
        }

    }

    @Override
    public void setTabBean(List<FlashSaleTitleBean> newData3) {

        // Stores the list reference itself; tab taps read it at tap time.
        this.tabBean=newData3;
    }

    @Override
    public void setError() {
        // Hides the data area and shows the empty/error layout.
        ll_data_view.setVisibility(View.GONE);
        tvFlashsaleEmpty.setVisibility(View.VISIBLE);
    }
}
