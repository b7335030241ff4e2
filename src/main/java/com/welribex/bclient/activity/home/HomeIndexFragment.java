/*
 * Drives the home screen: a pull-to-refresh list built from several section adapters, a title bar
 * that fades in as the list scrolls, and entry points to scanning, messages, search, sign-in and
 * cart quantities. initView creates the section adapters and registers for EventBus events and a
 * push broadcast, and initListener then dereferences those adapters, so it depends on initView
 * having run first. Data requests go through the HomeIndexPresenter, which answers through the
 * view callbacks; showIndex rebuilds the list's whole DelegateAdapter on every call. Cart counts
 * arrive as an EventBus event, and onDestroyView undoes both registrations.
 */
package com.welribex.bclient.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welribex.b2bclient.network.model.HomeHotCategory;
import com.welribex.b2bclient.network.model.HomeHotProducts;
import com.welribex.b2bclient.network.model.HomeIndex;
import com.welribex.b2bclient.network.model.HomeIndexBanner;
import com.welribex.b2bclient.network.model.HomeIndexGuide;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.HotActiveActivity;
import com.welribex.bclient.activity.QRcodeActivity;
import com.welribex.bclient.activity.SearchActivity;
import com.welribex.bclient.activity.UserIntegralActivty;
import com.welribex.bclient.activity.base.BaseMvpFragment;
import com.welribex.bclient.activity.base.BasePresenter;
import com.welribex.bclient.activity.msg.SystemMsgCenterActivity;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.CommonPrimaryColorDialogFragment;
import com.welribex.bclient.dialog.SearchResultDialogFragment;
import com.welribex.bclient.utils.AndroidBarUtils;
import com.welribex.bclient.utils.DensityUtils;
import com.welribex.bclient.utils.GoodsPurchaseQtyUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.ChatMessCount;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeIndexFragment extends BaseMvpFragment implements HomeIndexContract.HomeIndexView {
    /**
     * Tags the QR scan started in dismissDialog so onActivityResult can pick out its result.
     */
    private static final int REQUEST_QRCODE = 1000;
    @Bind(R.id.scan)
    ImageView mScan;
    @Bind(R.id.msg_notify)
    ChatMessCount mMsgNotify;
    @Bind(R.id.search)
    RelativeLayout mSearch;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.title_bar)
    LinearLayout mTitleBar;
    @Bind(R.id.sign)
    ImageView mImSign;
    private BannerAdapter bannerAdapter;
    /**
     * Horizontal margin in pixels (6dp) shared by the section layout helpers here and in
     * showIndex.
     */
    private int margin;
    private GuidesAdapter guidesAdapter;
    private HotActionAdapter hotActionAdapter;
    private HotCategoryAdapter hotCategoryAdapter;
    private HotProductsAdapter hotProductsAdapter;
    /**
     * Vertical scroll in pixels summed from onScrolled and reset to 0 by showIndex; it sets the
     * title bar's alpha.
     */
    private int scrollDistance;
    private MarqueeAdapter marqueeAdapter;
    /**
     * Cleared on account change and written by setLoadMoreEnabled; onResume starts auto scroll
     * only while it is false.
     */
    private boolean dataLoaded;
    /**
     * Registered in initView, then unregistered and nulled in onDestroyView.
     */
    private MyBroadCastReceiver pushReceiver;


    /**
     * One subscriber handles two event types: an account change resets dataLoaded and reloads
     * index and banners, and a cart-quantity event pushes the cart payload into the products
     * adapter or clears its quantities.
     */
    @Subscribe
    public void ChangeAccount(EventBusInfo eventBusInfo) {
        if (eventBusInfo.getType() == EventBusType.CHANGEACCOUNT) {
            dataLoaded = false;
            ((HomeIndexPresenter) presenter).refreshIndex();
            ((HomeIndexPresenter) presenter).loadBanners();
        }
        if (eventBusInfo.getType() == EventBusType.GETUSErCARTQTY) {
            // Casting a null payload gives null without error; null, blank text and the literal
            // "[]" all take the clearing branch.
            String quantity = (String) eventBusInfo.getData();
            if ((eventBusInfo.getData() != null && (!TextUtils.isEmpty(quantity)) && !quantity.equals("[]"))) {
                // The adapter checks cover events that arrive before initView has created the
                // adapter.
                if (hotProductsAdapter != null) {
                    hotProductsAdapter.setCartNums(String.valueOf(eventBusInfo.getData()));
                }
            } else {
                if (hotProductsAdapter != null) {
                    hotProductsAdapter.clearCartQty();
                }
            }
        }
    }

    /**
     * Hides the sign icon and shows a dialog whose text includes the points in jfen; its onCancel
     * callback opens the user points screen, while onConfirm does nothing.
     */
    @Override
    public void showErrorCode(int jfen) {
        mImSign.setVisibility(View.GONE);
        CommonPrimaryColorDialogFragment fragment = new CommonPrimaryColorDialogFragment(getActivity());
        fragment.setTitleText(getString(R.string.sign_success_title)).setContentText(getString(R.string.alter_get_point, jfen)).setCancelVisible(true)
                .setCancelText(getString(R.string.confirm)).setConfirmText(getString(R.string.cancel)).setCallBack(new CommonPrimaryColorDialogFragment.DialogCallBack() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                Intent intent = new Intent(getContext(), UserIntegralActivty.class);
                startActivity(intent);
            }
        }).show(getActivity().getFragmentManager(), "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_index;
    }

    /**
     * 如果用户拒绝了权限，提示用户开启权限
     */
    void openAppSettings(DialogInterface dialog, int which) {
        // The dialog is dismissed before leaving, so it is gone when the user returns from
        // settings.
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The app-details settings screen takes a package-scheme URI naming this app's package.
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 热门促销点击事件
     */
    void onHotActiveClick() {
        // The analytics event is logged before the activity is opened.
        MobclickAgent.onEvent(getActivity(), "remenhuodong");
        startActivity(new Intent(getActivity(), HotActiveActivity.class));
    }

    @Override
    public void initListener() {
        // The scan and sign icons route to onScanClick and onSignClick, which ask the presenter
        // for loadHotCategories and loadGuides respectively.
        mScan.setOnClickListener(view -> onScanClick(view));//扫描点击事件
        mMsgNotify.setOnClickListener(view -> onMessageClick(view));//消息点击事件
        mSearch.setOnClickListener(view -> onSearchClick(view));//点击搜索事件
        mImSign.setOnClickListener(view -> onSignClick(view));//点击签到
        // These adapter fields are created in initView; calling this method earlier would
        // dereference null.
        bannerAdapter.setOnItemClickListener(banner -> onBannerClick(banner));//点击广告轮播页
        guidesAdapter.setOnItemClickListener(guide -> onGuideClick(guide));//点击图标选择事件
        marqueeAdapter.setOnItemClickListener(position -> onMarqueeClick(position));//点击讯息选择事件
        hotActionAdapter.setOnItemClickListener(() -> onHotActiveClick());//热门活动
        hotCategoryAdapter.setOnItemClickListener(category -> onHotCategoryClick(category));//热门商品分类
        hotProductsAdapter.setListener(new HotProductsAdapter.OnClickListener() {
            @Override
            public void onItemClick(HomeHotProducts product) {
                // Opens the product detail page with the product's stock code and a fixed count of
                // "1".
                Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, "1");
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, product.getStkC());
                startActivity(intent);
            }

            @Override
            public void onNumClick(HomeHotProducts product, int position) {
                // The dialog is seeded with available quantity, row position and current cart
                // quantity, and its entered value returns through onQuantityEntered.
                SearchResultDialogFragment fragment = new SearchResultDialogFragment(product.getActualQty(), position, product.getCartQty());
                fragment.setListener((cartQuantity, itemPosition) -> onQuantityEntered(position, cartQuantity, itemPosition));
                fragment.show(getActivity().getFragmentManager(), "searchresultDialog");
            }

            @Override
            public void onAddClick(HomeHotProducts product) {
                // Nothing is sent once the cart already holds the available quantity; for example
                // cart 5 with actual 5 does nothing. Otherwise the amount comes from
                // computeRemainingQty on the purchase step and current cart quantity.
                int cartQty = product.getCartQty();
                if (cartQty < product.getActualQty()) {
                    cartQty = GoodsPurchaseQtyUtil.computeRemainingQty(product.getPurchaseQty(), cartQty);
                    ((HomeIndexPresenter) presenter).onHotProductClick(product, String.valueOf(cartQty));
                }
            }

            @Override
            public void onDelClick(HomeHotProducts product) {
                int cartQty = product.getCartQty();
                // The guard treats cancelQty as a change to the cart: with cart 3, a cancelQty of
                // -3 gives 0 and is sent, while -4 gives -1 and is dropped.
                int cancelQty = GoodsPurchaseQtyUtil.computeCancelQty(product.getPurchaseQty(), cartQty);
                if (cartQty + cancelQty >= 0) {
                    ((HomeIndexPresenter) presenter).onHotProductClick(product, String.valueOf(cancelQty));
                }
            }

            /**
             * 从对话框中获取输入值后，更新购物车
             *
             * @param position     商品位置
             * @param cartQuantity 购物车数量
             * @param itemPosition 对话框返回的商品位置
             */
            void onQuantityEntered(int position, String cartQuantity, int itemPosition) {
                // Integer.valueOf throws NumberFormatException if the dialog returns text that is
                // not an integer.
                int qty = Integer.valueOf(cartQuantity);
                HomeHotProducts product = hotProductsAdapter.getProduct(position);
                // With a purchase step above 1, a non-zero amount below the step is refused: step
                // 6 rejects 4 but accepts 0 or 12. A step of 1 lets every value through.
                if (product.getPurchaseQty() > 1 && qty < product.getPurchaseQty() && qty != 0) {
                    T.show(getString(R.string.goods_must_buy_count, product.getPurchaseQty()));
                } else {
                    Log.d("tag", cartQuantity);
                    // Turns the absolute entered amount into a change from the current cart:
                    // entering 12 with 6 in the cart sends 6, and entering the current amount
                    // sends nothing.
                    qty -= product.getCartQty();
                    if (qty != 0) {
                        ((HomeIndexPresenter) presenter).onHotProductClick(hotProductsAdapter.getProduct(itemPosition), String.valueOf(qty));
                    }
                }
            }
        });
        mRefresh.setOnRefreshListener(() -> onRefresh());//下拉刷新监听
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滑动监听回调
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so scrolling back up lowers the total.
                scrollDistance += dy;
                int mAlphaBottom = mTitleBar.getBottom();
                Log.d("mDistanceY", scrollDistance + "");
                // Transparent at or above the top, opaque orange past the title bar's bottom,
                // linear in between: with bottom 200 and 50 scrolled, scale 0.25 gives alpha 63.
                // The division only runs when 0 < scrollDistance <= bottom, so the divisor is
                // positive there.
                if (scrollDistance <= 0) {
                    mTitleBar.setBackgroundColor(Color.argb(0, 0xFF, 0xFF, 0xFF));
                } else if (scrollDistance <= mAlphaBottom) {
                    float scale = (float) scrollDistance / mAlphaBottom;
                    float alpha = (255 * scale);
                    mTitleBar.setBackgroundColor(Color.argb((int) alpha, 0xFF, 0x9D, 0x00));
                } else {
                    mTitleBar.setBackgroundColor(Color.argb(255, 0xFF, 0x9D, 0x00));
                }
            }
        });
    }

    /**
     * 扫描点击事件
     */
    void onScanClick(View view) {
        //扫描
        ((HomeIndexPresenter) presenter).loadHotCategories();
    }


    /**
     * 消息点击事件
     */
    void onMessageClick(View view) {
        //消息中心
        MobclickAgent.onEvent(getActivity(), "xiaoxi");
        // The analytics event precedes opening the system message center.
        Intent intent = new Intent(getActivity(), SystemMsgCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 轮播广告点击事件
     *
     * @param banner 广告类对象
     */
    void onBannerClick(HomeIndexBanner banner) {
        //广告条
        ((HomeIndexPresenter) presenter).onBannerClick(banner);
    }

    /**
     * 搜索点击事件
     */
    void onSearchClick(View view) {
        //快速搜索
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    /**
     * 签到点击事件
     */
    void onSignClick(View view) {
        //签到
        ((HomeIndexPresenter) presenter).loadGuides();
    }

    /**
     * 热门商品分类点击事件
     *
     * @param category 类别
     */
    void onHotCategoryClick(HomeHotCategory category) {
        //分类点击事件点击热门商品分类
        ((HomeIndexPresenter) presenter).onHotCategoryClick(category);
    }

    /**
     * 图标点击事件
     *
     * @param guide 图标类对象
     */
    void onGuideClick(HomeIndexGuide guide) {
        ((HomeIndexPresenter) presenter).onGuideClick(guide);
    }


    /**
     * 跑马灯条目点击事件
     */
    void onMarqueeClick(int position) {
        ((HomeIndexPresenter) presenter).onTabSelected(position);
    }

    /**
     * Starts a full index reload; the title bar stays hidden until showIndex makes it visible
     * again.
     */
    void onRefresh() {
        ((HomeIndexPresenter) presenter).refreshIndex();
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // The presenter's flag is stored as dataLoaded, which gates auto scroll in onResume.
        this.dataLoaded = enabled;
    }

    /**
     * 创建主页面Presenter
     *
     * @return Presenter
     */
    @Override
    public BasePresenter createPresenter() {
        return createHomeIndexPresenter();
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        // The status bar height becomes the end offset of the refresh spinner, so it comes to rest
        // below the status bar.
        final int titleBarHeight = AndroidBarUtils.getStatusBarHeight(getActivity());
        //适配状态栏
        AndroidBarUtils.fitTitleBar(getActivity(), mTitleBar);
        //注册监听
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach MyBroadCastReceiver.
        intentFilter.addAction("com.jpush.recpushmsg");
        pushReceiver = new MyBroadCastReceiver();
        getActivity().registerReceiver(pushReceiver, intentFilter);

        //设置间距
        margin = DensityUtils.dipToPx(getContext(), 6);
        //设置下拉刷新渐变色
        mRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        //设置刷新距离
        mRefresh.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        //设置刷新起始位置
        mRefresh.setProgressViewOffset(false, 0, titleBarHeight);
        //行向量
        LinearLayoutHelper banners = new LinearLayoutHelper();
        // Each section gets its own layout helper; a helper belongs to a single adapter inside the
        // DelegateAdapter.
        bannerAdapter = new BannerAdapter(getContext(), banners);
        //网格布局
        GridLayoutHelper grid = new GridLayoutHelper(4, 1);
        //图标区域页面
        guidesAdapter = new GuidesAdapter(getContext(), grid);
        //行向量
        LinearLayoutHelper layout = new LinearLayoutHelper();
        marqueeAdapter = new MarqueeAdapter(getContext(), layout);
        //行向量
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginLeft(margin);
        linearLayoutHelper.setMarginRight(margin);
        hotActionAdapter = new HotActionAdapter(getContext(), linearLayoutHelper);
        //网格布局
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setMarginLeft(margin);
        helper.setMarginRight(margin);
        // 1dp padding and gaps over a divider-coloured background make the gaps between category
        // cells show as thin lines.
        int dividerSize = DensityUtils.dipToPx(getContext(), 1);
        //四周间距
        helper.setPadding(dividerSize, dividerSize, dividerSize, dividerSize);
        //边距
        helper.setVGap(dividerSize);
        helper.setHGap(dividerSize);
        helper.setBgColor(getResources().getColor(R.color.color_home_category_divider));
        hotCategoryAdapter = new HotCategoryAdapter(getContext(), helper);
        // Hot products use a two-column grid with 2dp gaps and no background colour.
        int hotProductDividerSize = DensityUtils.dipToPx(getContext(), 2);
        GridLayoutHelper helper1 = new GridLayoutHelper(2);
        helper1.setMarginLeft(margin);
        helper1.setMarginRight(margin);
        helper1.setVGap(hotProductDividerSize);
        helper1.setHGap(hotProductDividerSize);
        hotProductsAdapter = new HotProductsAdapter(getContext(), helper1);
    }

    /**
     * On each push broadcast it refills the marquee with the presenter's tab titles; a null or
     * empty list leaves the current items in place.
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            List<String> titles = ((HomeIndexPresenter) presenter).getTabTitles();
            if (titles != null && !titles.isEmpty()) {
                marqueeAdapter.setItems(titles);
            }
        }

    }

    @Override
    public void initData() {
        // Only a logged-in user triggers loading here: banners are requested, the title bar is
        // hidden and the spinner shown until showIndex answers the index refresh.
        if (UserBusiness.isLoggedIn()) {
            ((HomeIndexPresenter) presenter).loadBanners();
            mTitleBar.setVisibility(View.GONE);
            mRefresh.setRefreshing(true);
            ((HomeIndexPresenter) presenter).refreshIndex();
        }
    }

    @Override
    public void hideLoading() {
        // This callback only shows the server error toast.
        T.show(R.string.error_server);
    }

    @Override
    public void showLoading() {
        // Shows the permission dialog; its positive button goes to openAppSettings.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.permission_set)
                .setMessage(R.string.open_all_permission)
                .setPositiveButton(R.string.confirm, (dialog, which) -> openAppSettings(dialog, which))
                .create()
                .show();
    }

    @Override
    public void dismissDialog() {
        // Opens the QR scan screen for a result, which onActivityResult handles under
        // REQUEST_QRCODE.
        Intent intent = new Intent(getActivity(), QRcodeActivity.class);
        startActivityForResult(intent, REQUEST_QRCODE);
    }

    /**
     * 扫描二维码图片的方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is matched against REQUEST_QRCODE first.
        if (REQUEST_QRCODE == requestCode && Activity.RESULT_OK == resultCode) {
            // parseActivityResult returns null unless given IntentIntegrator.REQUEST_CODE, so that
            // code is passed in place of the fragment's own.
            IntentResult intentResult = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, data);
            if (intentResult != null) {
                // 处理获取到的结果
                if (TextUtils.isEmpty(intentResult.getContents())) {
                    T.show(R.string.scan_fail);
                } else {
                    startActivity(ReGoodsListActivity.createIntent(getActivity(), 0, intentResult.getContents(), "", "", "", "", ""));
                }
            }
        }
        // The super call runs for every request code, not only the scan.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Hot products are reloaded on every resume so cart quantities stay current.
        super.onResume();
        ((HomeIndexPresenter) presenter).loadHotProducts();
        String loginName = UserBusiness.getLoginName();
        // Auto scroll starts only while dataLoaded is false and a login name is stored.
        if (!dataLoaded && !TextUtils.isEmpty(loginName)) {
            ((HomeIndexPresenter) presenter).startAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        // The null check and reset keep the receiver from being unregistered twice.
        if (pushReceiver != null) {
            getActivity().unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        // Pairs with the registration in initView so this fragment stops receiving events after
        // its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 创建主页面P
     *
     * @return HomeIndexPresenter
     */
    public HomeIndexPresenter createHomeIndexPresenter() {
        // Passes this fragment as the view the presenter calls back into.
        return new HomeIndexPresenter(this);
    }

    @Override
    public void showHotProducts(HomeHotProducts products) {
        // Updates one product in the existing adapter without rebuilding the list.
        hotProductsAdapter.updateProduct(products);
    }

    /**
     * 显示主界面
     */
    @Override
    public void showIndex(HomeIndex index) {
        // A fresh adapter starts at the top, so the stored scroll total must restart at 0 or the
        // title bar alpha would be off.
        scrollDistance = 0;
        //关闭刷新
        mRefresh.setRefreshing(false);
        mTitleBar.setVisibility(View.VISIBLE);
        //视觉布局
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mList.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);
        bannerAdapter.setBanners(index.getBanners());
        adapter.addAdapter(bannerAdapter);
        guidesAdapter.setItems(index.getGuides());
        adapter.addAdapter(guidesAdapter);
        List<String> titles = ((HomeIndexPresenter) presenter).getTabTitles();
        marqueeAdapter.setItems(titles);
        adapter.addAdapter(marqueeAdapter);
        adapter.addAdapter(hotActionAdapter);
        // The category label and grid are added only when categories exist.
        if (index.getHotCategories() != null && !index.getHotCategories().isEmpty()) {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            helper.setMarginLeft(margin);
            helper.setMarginRight(margin);
            adapter.addAdapter(new HotCategoryLabelAdapter(getContext(), helper));
            hotCategoryAdapter.setData(index.getHotCategories());
            adapter.addAdapter(hotCategoryAdapter);
        }
        // Products need at least two entries; an odd count drops the last one so the two-column
        // grid has full rows, e.g. 7 becomes 6 and 1 is skipped. This removes the item from the
        // index's own list.
        if (index.getHotProducts() != null && !index.getHotProducts().isEmpty() && index.getHotProducts().size() != 1) {
            if (index.getHotProducts().size() % 2 == 1) {
                index.getHotProducts().remove(index.getHotProducts().size() - 1);
            }
            LinearLayoutHelper helper1 = new LinearLayoutHelper();
            helper1.setMarginLeft(margin);
            helper1.setMarginRight(margin);
            adapter.addAdapter(new HotProductsLabelAdapter(helper1));
            hotProductsAdapter.setProducts(index.getHotProducts());
            adapter.addAdapter(hotProductsAdapter);
        }
        // Setting the adapter last means the list sees every section at once.
        mList.setAdapter(adapter);
    }


    /**
     * true shows the sign icon and false hides it.
     */
    @Override
    public void showEmptyView(boolean show) {
        //显示空的签到
        mImSign.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Presenter messages are shown as a toast.
     */
    @Override
    public void showMessage(String message) {
        T.show(message);
    }

    /**
     * Drives the message badge: pullDown true sets count 0, false sets 1.
     */
    @Override
    public void setRefreshing(boolean pullDown) {
        //判断显示是否小红点
        mMsgNotify.setCount(pullDown ? 0 : 1);
    }
}
