/*
 * Shows a paged list of goods for a category, kind type or keyword, under a header whose kind and
 * brand tabs show a grid of menus that narrow the query. onCreateView binds views, registers on
 * EventBus and builds the header, then calls setupList and initData. initData loads the first
 * goods page, sets the hint and loads the menus. Goods results fill the adapter and are cached
 * through UserBusiness, and cart events and cart changes update cartQty in that cache and in the
 * adapter. The fields page, isRefresh and selectedCategory steer every loadGoods call, so callers
 * set them before it runs.
 */
package com.welribex.bclient.activity.category.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.activity.category.NestScrollRecycleView;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.GetUserCartNumsBean;
import com.welribex.bclient.bean.categorys.CategoryGoodsListSearchBean;
import com.welribex.bclient.bean.categorys.CategoryLeftMenuBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.SearchResultDialogFragment;
import com.welribex.bclient.utils.GoodsPurchaseQtyUtil;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Quantities confirmed in SearchResultDialogFragment come back through onConfirm.
 */
public class CommonExpandMenuFragment extends SupportBaseFragment implements
        SearchResultDialogFragment.MyDialogFragment_Listener {
    @Bind(R.id.recycle_category_singlebrandorkind)
    NormalPushAndLoadMoreLayout mNormalPushAndLoadMoreLayout;

    /**
     * When true, the next goods result replaces the adapter data; when false it is appended, and a
     * failed load gives its page number back.
     */
    boolean isRefresh = true;

    /**
     * Holds only the most recently parsed page, not every row shown.
     */
    private  List<CategoryGoodsListSearchBean> goodsList = new ArrayList<>();
    /**
     * One-based page number sent to the search; load-more raises it, while reloadWith and menu
     * clicks reset it to 1.
     */
    int page = 1;

    SwipeMenuRecyclerView recyclerView;
    SearchGoodsAdapter adapter;
    String categoryId;
    String keyword;
    String kindType;
    String title;
    /**
     * Passes the goods id under the activity's KEY_SHOP_NUM extra.
     */
    private void openGoodsDetail(String shopNum){
        Intent intent = new Intent(getActivity(), GoodsDetialsH5Activity.class);
        intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, shopNum);
        startActivity(intent);
    }
    /**
     * qty is a signed change to the cart, not a total: the add and delete listeners and onConfirm
     * each compute a difference. On success onCartUpdated adds that difference to the row's
     * cartQty.
     */
    private void changeCartQty(String qty, String goodsId, final int position, final CategoryGoodsListSearchBean item) {
        RESTApiImpl.addCart2(qty, goodsId, "", UserBusiness.getUserId(), "", "", "", PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {

                        onCartUpdated(qty,item,position, (CommonResult)result);
                    }
                }
                ,new Action1() {
                    @Override
                    public void call(Object o) {
                        T.show(R.string.error_server);

                    }
                });
    }
    /**
     * head must already exist, which onCreateView ensures by building it before calling this; each
     * of the two requests shows its own progress dialog.
     */
    private void initData() {
        loadGoods();
        head.setBrandHint(title);
        loadMenus();
    }

    /**
     * For each cart entry, the cached row with the same id gets its qty, and every row whose id is
     * not yet among the handled ids is zeroed. For example, with carts A:2 and B:5 and cached rows
     * A, B and C, the first pass sets A to 2 and zeroes B and C. The second pass sets B to 5,
     * keeps A because A is already handled, and leaves C at 0.
     */
    private void syncCartQty(String userCartNums) {

        List<GetUserCartNumsBean> userCarts = JSONUtils.fromJsonList(userCartNums, new TypeToken<List<GetUserCartNumsBean>>(){});

        List<CategoryGoodsListSearchBean> cachedList = UserBusiness.getCategoryCommonList();
        if (cachedList != null) {
            // Grows once per cart entry, so a row set by an earlier entry is not zeroed by a later
            // one.
            List<String> addedGoods = new ArrayList<>(userCarts.size());
            for (GetUserCartNumsBean cart : userCarts) {
                String goodsId = cart.goodsId;
                addedGoods.add(goodsId);
                int qty = cart.qty;

                for (int i = 0; i < cachedList.size(); i++) {
                    if (cachedList.get(i).id.equals(goodsId)){
                        cachedList.get(i).cartQty = qty;
                    }
                    else if (!addedGoods.contains(cachedList.get(i).id)) {
                        cachedList.get(i).cartQty = 0;
                    }
                }
            }
            // The updated cache is saved and, if the adapter exists, shown; without a cache
            // nothing changes.
            UserBusiness.saveCategoryCommonList(cachedList);
            if (adapter!=null){
                adapter.setData(cachedList);
            }
        }
    }
    /**
     * Filled by handleMenuResult from the menus response; the kind tab shows this list and the
     * brand tab shows brandMenus.
     */
    List<CategoryLeftMenuBean> childMenus;
    List<CategoryLeftMenuBean> brandMenus;
    /**
     * An empty keyword is sent as null; a success goes to handleMenuResult and a failure only
     * shows a network error.
     */
    private void loadMenus() {
        RESTApiImpl.getCategoryCommon(UserBusiness.getUserId(),UserBusiness.getLoginName(),UserBusiness.getUserAreaId(),categoryId,kindType,TextUtils.isEmpty(keyword)?null:keyword, PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        handleMenuResult((CommonResult)result);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        T.show(R.string.error_net);
                    }
                });


    }
    /**
     * The menu item last picked in the header; it stays null until a pick, and reloadWith keeps
     * it.
     */
    CategoryLeftMenuBean selectedCategory;
    /**
     * With no selection, the request uses categoryId and kindType unchanged, no kind value and
     * search type "C". If the selected item has type "C", its id replaces the category id and the
     * kind type becomes "3". Any other type (onMenuItemClick only sets "B") sends the item id as
     * the kind value and its type as the search type. Page size comes from App.
     */
    private void loadGoods() {
        String catId = categoryId;
        String kindTypeParam = kindType;
        String kindVal = null;
        String searchType;
        if (selectedCategory!=null){
            if (selectedCategory.type.equals("C")){
                catId = selectedCategory.id;
                kindTypeParam = "3";
            }else{
                kindVal = selectedCategory.id;

            }
        }
        searchType = selectedCategory==null?"C":selectedCategory.type;

        RESTApiImpl.searchKindOrCategoryGoods(UserBusiness.getUserId(), UserBusiness.getLoginName(), UserBusiness.getUserAreaId(), String.valueOf(page), String.valueOf(App.getInstance().pageSize), catId, kindTypeParam, kindVal, searchType, TextUtils.isEmpty(keyword)?null:keyword, PBUtil.createProgressDialog(getActivity()))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        handleGoodsResult((CommonResultArray) result);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onLoadError((Throwable)throwable);
                    }
                });
    }

    /**
     * Created in onCreateView before setupList and initData, both of which use it.
     */
    CommonExpandMenuHead head;

    /**
     * Adds the header to the outer list and hands the outer list to the header's grid. It turns
     * pull-to-refresh off and load-more on. The adapter and its listeners are built only while
     * adapter is null.
     */
    private void setupList() {
        recyclerView = mNormalPushAndLoadMoreLayout.getRecycleView();

        recyclerView.addHeaderView(head.getHeadView());
        head.mNestRecycleView.setParentRecycleView(recyclerView);
        mNormalPushAndLoadMoreLayout.setEnableRefresh(false);
        mNormalPushAndLoadMoreLayout.setEnableLoadMore(true);

        if (adapter==null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new SearchGoodsAdapter(getActivity(), new ArrayList<CategoryGoodsListSearchBean>());
            recyclerView.setAdapter(adapter);
            // Passes the raw adapter position; onItemClick itself subtracts one before looking up
            // the row.
            adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int postion) {
                    CommonExpandMenuFragment.this.onItemClick(postion);
                }
            });
            adapter.setInputNumsListener(new SearchGoodsAdapter.showInputNumsDiaolog() {
                @Override
                public void onInputNums(int postion) {
                    // goodsList holds only the last page loaded; the adapter holds every row.
                    CategoryGoodsListSearchBean item = (CategoryGoodsListSearchBean) adapter.getItem(postion);
                    SearchResultDialogFragment dialogFragment = new SearchResultDialogFragment(item.actualQty, postion, item.cartQty);
                    dialogFragment.setListener(CommonExpandMenuFragment.this);
                    dialogFragment.show(getActivity().getFragmentManager(), "showinputdialog");
                }
            });
            // A request is made only while cartQty is below actualQty; the amount to add comes
            // from computeRemainingQty with the row's purchaseQty and current cartQty.
            adapter.setAddListener(new SearchGoodsAdapter.OnItemCarNumsAdd() {
                @Override
                public void onItemAdd(int postion) {
                    CategoryGoodsListSearchBean item = (CategoryGoodsListSearchBean )adapter.getItem(postion);
                    int qty = item.cartQty;
                    if (qty < item.actualQty) {
                        int qty2 = GoodsPurchaseQtyUtil.computeRemainingQty(item.purchaseQty, qty);
                        changeCartQty(String.valueOf(qty2), ((CategoryGoodsListSearchBean)adapter.getItem(postion)).id, postion, item);
                    }
                }
            });
            // The change from computeCancelQty is sent only if cartQty plus that change stays at
            // zero or above; for example, cartQty 2 and a change of -3 give -1, so nothing is
            // sent.
            adapter.setDelListener(new SearchGoodsAdapter.OnItemCarNumsDel() {
                @Override
                public void onItemDel(int postion) {
                    CategoryGoodsListSearchBean item = (CategoryGoodsListSearchBean)adapter.getItem(postion);
                    int qty = item.cartQty;
                    int qty2 = GoodsPurchaseQtyUtil.computeCancelQty(item.purchaseQty, qty);
                    if (qty+qty2>=0) {
                        changeCartQty(String.valueOf(qty2), ((CategoryGoodsListSearchBean)adapter.getItem(postion)).id, postion, item);
                    }
                }
            });
        }
        // onLoadMore raises page before loading, and onLoadError lowers it again on failure.
        // onRefresh reloads with the current page number unchanged.
        mNormalPushAndLoadMoreLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            @Override

            public void onLoadMore() {
                isRefresh = false;
                page++;
                loadGoods();
            }

            @Override
            public void onRefresh() {
                isRefresh = true;
                loadGoods();
            }
        });
    }

    /**
     * 购物车清空,重置购物车数量
     */
    private void clearCartQty() {
        // Nothing happens when no cache is stored.
        List<CategoryGoodsListSearchBean> cachedList = UserBusiness.getCategoryCommonList();
        if (cachedList != null) {
            for (int i = 0; i < cachedList.size(); i++) {
                cachedList.get(i).cartQty = 0;
            }
            UserBusiness.saveCategoryCommonList(cachedList);
            if (adapter!=null){
                adapter.setData(cachedList);
            }
        }
    }
    /**
     * Only GETUSErCARTQTY events are handled. Data that is non-empty and not "[]" is synced row by
     * row, while null, empty or "[]" zeroes every cached row.
     */
    @Subscribe
    public void ChangeAccount(EventBusInfo eventBusInfos) {
        if (eventBusInfos != null) {
            if (eventBusInfos.getType() == EventBusType.GETUSErCARTQTY) {
                String data = (String) eventBusInfos.getData();
                if (eventBusInfos.getData() != null && !TextUtils.isEmpty(data)&&!data.equals("[]")) {
                    syncCartQty(String.valueOf(eventBusInfos.getData()));
                } else{
                    clearCartQty();
                }
            }
        }
    }
    void onItemClick(int pos){

        // Subtracts one from the clicked position before looking up the row, so position 3 opens
        // the row at index 2.
        openGoodsDetail(((CategoryGoodsListSearchBean)adapter.getItem(pos-1)).id);
    }

    /**
     * Parses the kind and brand arrays from the response data. Any failure, such as a missing key,
     * is caught and printed, so a failure on the brand array leaves the new kind menus with the
     * old brand menus. The header is reset to the kind tab. When the kind list is empty the grid
     * keeps whatever it showed before.
     */
    void handleMenuResult(CommonResult result){

        try {
            childMenus = JSONUtils.fromJsonList(result.getData().getJSONArray("childNavigationObjects").toString(), new TypeToken<List<CategoryLeftMenuBean>>(){});

            brandMenus = JSONUtils.fromJsonList(result.getData().getJSONArray("brandObjects").toString(), new TypeToken<List<CategoryLeftMenuBean>>(){});
            head.highlightKindTab();

            isBrandTab = false;
            if (childMenus!=null&&childMenus.size() != 0)
            {

                head.showMenus(childMenus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any non-200 result with a message shows it first. A null result, code 204 or a missing array
     * shows the no-data state and empties the adapter. Only code 200 is parsed: a non-empty page
     * replaces the rows on refresh or when the adapter is empty and is appended otherwise, and an
     * empty page reports zero items to the layout. A parse failure ends the loading state and
     * shows a data error. Other codes that carry an array change nothing further.
     */
    void handleGoodsResult(CommonResultArray result)
    {
        if (result != null && result.code != 200 && !TextUtils.isEmpty(result.msg) && result.msg != null) {
            T.show(result.msg);
        }
        if (result == null || result.code == 204 || result.jsonArray == null) {

                mNormalPushAndLoadMoreLayout.showNoData();
                adapter.setData(new ArrayList<CategoryGoodsListSearchBean>());

        } else {
            if (result.code == 200) {

                try {
                    goodsList = JSONUtils.fromJsonList(result.jsonArray.toString(), new TypeToken<List<CategoryGoodsListSearchBean>>() {
                    });
                    if (goodsList != null && goodsList.size() != 0) {
                        mNormalPushAndLoadMoreLayout.handleLoadResult(isRefresh,goodsList.size());
                        if (isRefresh || adapter.getItemCount() == 0) {

                            adapter.setData(goodsList);
                        }else
                        {
                            adapter.addAll(goodsList);
                        }
                        // The cache holds every row the adapter shows, so a cart sync keeps the
                        // earlier pages.
                        UserBusiness.saveCategoryCommonList(adapter.goodsList);
                    }else
                        mNormalPushAndLoadMoreLayout.handleLoadResult(isRefresh,0);

                } catch (Exception e) {
                    mNormalPushAndLoadMoreLayout.finishRefresh();
                    T.show(R.string.error_data);
                }
            }
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException on a non-numeric value. When purchaseQty is
     * above 1, the input must be 0 or at least purchaseQty. With purchaseQty 6, an input of 4
     * shows the minimum-count message, while 0 and 8 are accepted. The request sends input minus
     * cartQty: with cartQty 6, an input of 8 sends +2, an input of 0 sends -6 and an input of 6
     * sends nothing.
     */
    @Override
    public void onConfirm(String value, int postion) {
        int inputQty = Integer.valueOf(value);
        CategoryGoodsListSearchBean item = (CategoryGoodsListSearchBean)adapter.getItem(postion);
        if (item.purchaseQty > 1 && inputQty < item.purchaseQty && inputQty != 0) {
            T.show(getString(R.string.goods_must_buy_count, item.purchaseQty));
        } else {
            int qty = inputQty - item.cartQty;
            if (qty != 0) {
                changeCartQty(String.valueOf(qty), ((CategoryGoodsListSearchBean)adapter.getItem(postion)).id, postion, (CategoryGoodsListSearchBean)adapter.getItem(postion));
            }
        }
    }

    /**
     * On code 200, an empty qty sets cartQty to 0; otherwise the change is added to the adapter
     * row's current cartQty, for example 4 plus -2 gives 2. The adapter row is then updated and
     * REFRESHCATNUM is posted so that cart counts elsewhere can refresh. Any other code shows the
     * server message and leaves cartQty unchanged.
     */
    void onCartUpdated(String qty,CategoryGoodsListSearchBean item,int position, CommonResult result) {

            if (result.getCode()==200) {

                if (TextUtils.isEmpty(qty)) {
                    item.cartQty = 0;
                } else {
                    item.cartQty = ((CategoryGoodsListSearchBean)adapter.getItem(position)).cartQty +Integer.parseInt(qty);
                }
                adapter.updateCartQty(position, item.cartQty);

                EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));
            }else
            {
                T.show(result.getMsg());
            }



    }

    public CommonExpandMenuFragment() {
    }

    /**
     * The four values are also kept in the arguments for the empty constructor that the framework
     * uses on recreation.
     */
    public CommonExpandMenuFragment(String categoryId, String keyword,String kindType,String title){
        this.categoryId = categoryId;
        this.keyword = keyword;
        this.kindType = kindType;
        this.title = title;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("keyword", keyword);
        args.putString("kindType", kindType);
        args.putString("title", title);
        setArguments(args);
    }

    /**
     * Requires arguments to be set, as the four-argument constructor does. Values given later
     * through reloadWith are not written to the arguments, so onCreate after recreation restores
     * the values from construction.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments().getString("categoryId");
        keyword = getArguments().getString("keyword");
        kindType = getArguments().getString("kindType");
        title = getArguments().getString("title");
    }

    public static CommonExpandMenuFragment newInstance(String categoryId,String keyword,String kindType,String title){
        return new CommonExpandMenuFragment(categoryId, keyword, kindType, title);
    }

    /**
     * selectedCategory is left as it is, so a previously chosen menu still narrows the new query.
     * The query starts again at page 1 and its result replaces the list.
     */
    public void reloadWith(String categoryId, String keyword, String kind, String title){
        this.categoryId = categoryId;
        this.keyword = keyword;
        this.kindType = kind;
        this.title = title;
        page = 1;
        isRefresh = true;

        initData();
    }

    void onLoadError(Throwable throwable) {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (!isRefresh)
            page--;
        mNormalPushAndLoadMoreLayout.finishRefresh();
        T.show(R.string.error_net);
    }

    /**
     * An inner class, so it shares page, isRefresh, selectedCategory, isBrandTab and the menu
     * lists with the fragment; build it only once getActivity() is non-null, because its field
     * initializer inflates with it.
     */
    public class CommonExpandMenuHead {
        @Bind(R.id.tv_category_common_brandhint)
        public TextView mTvHintBrand;
        @Bind(R.id.tv_category_common_kind)
        public TextView mTvkind;
        @Bind(R.id.tv_category_common_brand)
        public TextView mTvCategory;
        @Bind(R.id.ry_category_goodshead)
        public NestScrollRecycleView mNestRecycleView;

        /**
         * Binding here already finds the header views, because the rootView field initializer runs
         * before the constructor body.
         */
        public CommonExpandMenuHead(){
            ButterKnife.bind(this, rootView);
        }

        /**
         * Each call builds a new three-column adapter for the given list, so the previous grid
         * adapter and its selection are dropped.
         */
        private void setupBrandList(List<CategoryLeftMenuBean> data ){

            mNestRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            brandAdapter = new CategoryBrandAdapter(getActivity(), data);
            mNestRecycleView.setAdapter(brandAdapter);

            brandAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int postion) {

                    onMenuItemClick(postion);

                }
            });
        }

        CategoryBrandAdapter brandAdapter;

        public View getHeadView(){
            return rootView;
        }
        /**
         * Inflated without a parent; getHeadView returns this same view, which setupList adds as
         * the outer list's header.
         */
        View rootView = View.inflate(getActivity(), R.layout.layout_category_goodsinfohead, null);

        public CategoryLeftMenuBean getMenuItem(int postion){
            return brandAdapter.getItem(postion);
        }

        public void setBrandHint(String brandName){
            mTvHintBrand.setText(brandName);
        }

        public void showMenus(List<CategoryLeftMenuBean> menus){
            // Rows are min(size, 12) divided by 3 and rounded up: 7 menus give 3 rows and 20 menus
            // give 4. The grid height is that row count times itemHeight, and further items are
            // reached by scrolling the grid. The cast requires the grid's parent to be a
            // LinearLayout.
            int rows = (int)Math.ceil((menus.size()<12?menus.size():12)/3f);
            final int itemHeight = CommonExpandMenuFragment.this.getResources().getDimensionPixelOffset(R.dimen.DIMEN_68_0PX);
            // 只显示四行
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNestRecycleView.getLayoutParams();
            lp.height = rows*itemHeight;
            mNestRecycleView.setLayoutParams(lp);
            setupBrandList(menus);
        }

        /**
         * Gives the kind tab the same styling as onClickTvKind but leaves isBrandTab and the grid
         * untouched.
         */
        public void highlightKindTab(){
            mTvkind.setBackgroundResource(R.drawable.bg_category_common_kindorbrand_selected);
            mTvkind.setTextColor(0xFFFFFFFF);
            mTvCategory.setBackground(null);
            mTvCategory.setTextColor(Color.parseColor("#424242"));
        }

        /**
         * Marks the clicked position as selected and redraws only that item.
         */
        public void refreshItem(int totalIndex){
            brandAdapter.setSelectedPosition(totalIndex);
            brandAdapter.notifyItemChanged(totalIndex);
        }

        /**
         * Resets paging and writes the type onto the picked menu bean from the active tab, so
         * loadGoods follows the tab at click time. For example, a click on the brand tab's item
         * with id 12 sets type "B", and loadGoods then sends 12 as the kind value with search type
         * "B". The hint shows the item's name.
         */
        void onMenuItemClick(int totalIndex){
            page = 1;
            isRefresh = true;
            selectedCategory = head.getMenuItem(totalIndex);
            if (isBrandTab){
                selectedCategory.type = "B";
            }else{
                selectedCategory.type = "C";
            }
            head.setBrandHint(selectedCategory.name);
            loadGoods();
            refreshItem(totalIndex);
        }



        /**
         * Only switches the tab styling and grid contents; selectedCategory and the goods list
         * stay as they are until a menu item is clicked, and an empty brand list leaves the grid
         * showing the previous menus.
         */
        @OnClick(R.id.tv_category_common_brand)
        public void onClickTvBrand() {

            mTvCategory.setBackgroundResource(R.drawable.bg_category_common_kindorbrand_selected);
            mTvCategory.setTextColor(0xFFFFFFFF);
            mTvkind.setBackground(null);
            mTvkind.setTextColor(Color.parseColor("#424242"));
            isBrandTab = true;
            if(brandMenus!=null &&brandMenus.size() !=0){

                showMenus(brandMenus);
            }
        }

        /**
         * Mirrors onClickTvBrand for the kind tab and the kind menus.
         */
        @OnClick(R.id.tv_category_common_kind)
        public void onClickTvKind() {
            mTvkind.setBackgroundResource(R.drawable.bg_category_common_kindorbrand_selected);
            mTvkind.setTextColor(0xFFFFFFFF);
            mTvCategory.setBackground(null);
            mTvCategory.setTextColor(Color.parseColor("#424242"));
            isBrandTab = false;

            if(childMenus!=null && childMenus.size() != 0)
            head.showMenus(childMenus);
        }
    }
    /**
     * Chooses whether onMenuItemClick marks the picked item "B" or "C"; handleMenuResult resets it
     * to false.
     */
    boolean isBrandTab = false;
    @Override
    public boolean isAllowSwipe() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the fragment's views must be bound before setupList reads the list
        // container, and head must exist before setupList and initData use it. Registration is
        // checked because unregistering happens only in onDestroy, so a recreated view would
        // otherwise register a second time, which EventBus rejects.
        View v = View.inflate(getActivity(), R.layout.fragment_category_common, null);
        ButterKnife.bind(this, v);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        head = new CommonExpandMenuHead();

        setupList();
        initData();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so no EventBus events reach the fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
