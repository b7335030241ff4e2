/*
 * Shows every brand as one flat list grouped by a letter prefix, with a grid of hot brands in a
 * header row and a letter side bar that jumps to each group. The fragment requests brands when its
 * view is created and again on each pull-to-refresh. The response's brandGroups array is flattened
 * into brands, while two maps record where each letter's group starts, and the hotSaleBrands array
 * fills the header grid. The header takes the list's first adapter position, so brand indexes are
 * shifted by one for clicks and scrolling. Tapping a brand in the list or the grid opens a goods
 * list for it.
 */
package com.welribex.bclient.activity.category.allbrand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.activity.category.NormalPushAndLoadMoreLayout;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.bean.categorys.ItemBrandBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.quickslidebar.OnQuickSideBarTouchListener;
import com.welribex.bclient.view.quickslidebar.QuickSideBarView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class AllBrandFragment extends SupportBaseFragment implements OnQuickSideBarTouchListener {
    @Bind(R.id.qsbv_allbrand)
    QuickSideBarView mQuickSideBarView;
    @Bind(R.id.allbrand_recycleview)
    NormalPushAndLoadMoreLayout mPushAndLoadLayout;

    /**
     * Assigned from mPushAndLoadLayout in initRefreshLayout and null until then.
     */
    SwipeMenuRecyclerView recycleView;
    RecyclerView hotBrandRecycleView;

    List<ItemBrandBean> brands; // 所有品牌列表
    List<ItemBrandBean> hotBrands; // 热门品牌列表

    HashMap<String, Integer> brandIndexByLetter; // 品牌按照侧边栏字母的位置
    /**
     * Side bar letters in the order their groups first appear in the response; the list's size
     * also sets the side bar height.
     */
    List<String> letters = new ArrayList();

    HashMap<Integer, String> letterByBrandIndex; // 侧边栏字母按照品牌的位置

    LinearLayoutManager layoutManager;

    View headerView;
    AllBrandFragmentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_category_allbrand, null);
        ButterKnife.bind(this, view);

        // initRefreshLayout has to run first because it assigns recycleView, which initViews uses.
        initRefreshLayout();
        initViews();

        // 请求所有品牌
        requestBrands();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static AllBrandFragment newInstance() {
        return new AllBrandFragment();
    }


    private void initRefreshLayout() {
        // Load-more stays off, since false adds no footer, and the onLoadMore callback below is
        // empty, so the brand list is fetched in one request.
        mPushAndLoadLayout.setEnableLoadMore(false);
        mPushAndLoadLayout.setEnableRefresh(true);
        mPushAndLoadLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            @Override
            public void onRefresh() {
                requestBrands();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recycleView = mPushAndLoadLayout.getRecycleView();
    }

    private void initViews() {
        // 加载头部布局
        headerView = View.inflate(getActivity(), R.layout.layout_category_allbrandhead, null);
        hotBrandRecycleView = (RecyclerView) headerView.findViewById(R.id.recycleview_allbrand_hotbrand);

        // The header becomes the list's first row, which is why brand positions elsewhere are
        // shifted by one.
        recycleView.addHeaderView(headerView);

        layoutManager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(layoutManager);

        // Starts empty; setupSideBar hands it the parsed brands.
        adapter = new AllBrandFragmentAdapter(getActivity(), new ArrayList<ItemBrandBean>());

        mQuickSideBarView.setOnQuickSideBarTouchListener(this);

        recycleView.setAdapter(adapter);
    }

    private void setupHotBrandList() {
        final HotBrandAdapter hotBrandAdapter = new HotBrandAdapter(getActivity(), hotBrands);
        hotBrandRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        hotBrandRecycleView.setAdapter(hotBrandAdapter);
        hotBrandAdapter.setOnItemClickListener(position -> onHotBrandClick(hotBrandAdapter, position));
    }

    private void setupSideBar() {
        int sideBarWidth = getResources().getDimensionPixelOffset(R.dimen.DIMEN_60_0PX);
        int sideBarHeight = getResources().getDimensionPixelOffset(R.dimen.DIMEN_800_0PX);
        // The height scales with the share of 26 letters present: 13 letters with an 800 px base
        // give (int)(13 / 26f * 800) = 400 px.
        int offsetHeight = (int) (letters.size() / 26f * sideBarHeight);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mQuickSideBarView.getLayoutParams();
        layoutParams.width = sideBarWidth;
        layoutParams.height = offsetHeight;
        mQuickSideBarView.setLayoutParams(layoutParams);
        mQuickSideBarView.setLetters(letters);


        // The letter map is set before the data, so rows bound after setData see this load's group
        // starts.
        adapter.setFirstLetterByPosition(letterByBrandIndex);
        adapter.setData(brands);

        adapter.setOnItemClickListener(position -> openBrandGoods(position));
    }

    private void requestBrands() {
        // Success goes to onBrandsLoaded and any error to onRequestError, both for the first load
        // and for each pull-refresh.
        RESTApiImpl.getCategoryBrands(UserBusiness.getUserId(), UserBusiness.getLoginName(),
                UserBusiness.getUserAreaId(), PBUtil.createProgressDialog(getActivity()))
                .subscribe((result) -> onBrandsLoaded(result),
                        (error) -> onRequestError(error));
    }

    /**
     * The incoming position counts the header row: position 3 becomes brand index 2, and position
     * 0, the header, opens nothing.
     */
    void openBrandGoods(int position) {
        // 去除头部
        position--;
        if (position >= 0) {
            ItemBrandBean itemBrandBean = (ItemBrandBean) adapter.getItem(position);
            // 打开商品列表
            startActivity(ReGoodsListActivity.createIntent(getActivity(),
                    1, itemBrandBean.name, itemBrandBean.id,
                    "", "", "",
                    itemBrandBean.grade));
        }
    }

    void onRequestError(Throwable e) {
        // Stops the refresh spinner and hides any hint before the network error toast.
        mPushAndLoadLayout.hideNoData();
        T.show(R.string.error_net);
    }

    /**
     * Brand groups and hot brands are parsed in separate try blocks. A failure in the groups
     * returns before the hot brands are read. A failure in the hot brands is ignored and leaves
     * the brand list as already set.
     */
    void onBrandsLoaded(CommonResult result) {
        try {
            mPushAndLoadLayout.hideNoData();

            JSONArray brandJsonArr = result.getData().getJSONArray("brandGroups");
            parseBrandGroups(brandJsonArr);
            setupSideBar();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            JSONArray hotBrandJsonArr = result.getData().getJSONArray("hotSaleBrands");
            parseHotBrands(hotBrandJsonArr);
        } catch (Exception e) {

        }


    }

    /**
     * Replaces hotBrands and builds a new grid adapter on each successful load.
     */
    private void parseHotBrands(JSONArray hotBrandJsonArr) {
        hotBrands = JSONUtils.fromJsonList(hotBrandJsonArr.toString(), new TypeToken<List<ItemBrandBean>>() {
        });

        setupHotBrandList();
    }

    /**
     * 解析品牌
     *
     * @param array 品牌分组List
     * @throws Exception
     */
    private void parseBrandGroups(JSONArray array) throws Exception {
        // The list is reused and cleared, and the maps are rebuilt, so a refresh replaces the data
        // rather than appending to it.
        if (brands == null) brands = new ArrayList<ItemBrandBean>();
        brands.clear();
        letters.clear();

        brandIndexByLetter = new HashMap<>();
        letterByBrandIndex = new HashMap<>();

        // Converts the org.json data to fastjson by serializing it to a string and parsing it
        // again.
        com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(array.toString());

        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject brandJsonObj = jsonArray.getJSONObject(i);

            // 品牌分组key
            String letter = brandJsonObj.getString("brandNamePrefix");

            // Only the first group with a given prefix records an index; a repeated prefix still
            // appends its brands. Groups A with 3 brands and then B with 2 give brandIndexByLetter
            // {A=0, B=3}, letterByBrandIndex {0=A, 3=B} and letters [A, B].
            if (!brandIndexByLetter.containsKey(letter)) {
                // 品牌按照侧边栏字母的位置
                brandIndexByLetter.put(letter, brands.size());
                // 侧边栏字母按照品牌的位置
                letterByBrandIndex.put(brands.size(), letter);
                // 侧边栏字母
                letters.add(letter);
            }

            // 获取 brands Array
            com.alibaba.fastjson.JSONArray brandArr = brandJsonObj.getJSONArray("brands");

            // 封装ItemBrandBean 并填充到数据List中
            for (int j = 0; j < brandArr.size(); j++) {
                ItemBrandBean itemBrandBean = JSON.toJavaObject(brandArr.getJSONObject(j), ItemBrandBean.class);

                // 填充品牌分组key
                itemBrandBean.firstLetterKey = letter;
                brands.add(itemBrandBean);
            }

        }
    }


    void onHotBrandClick(HotBrandAdapter adapter, int position) {
        // Hot brand positions are used as they are, because the grid has no header row.
        ItemBrandBean itemBrandBean = (ItemBrandBean) adapter.getItem(position);

        // 打开商品列表
        startActivity(ReGoodsListActivity.createIntent(
                getActivity(),
                1, itemBrandBean.name, itemBrandBean.id,
                "", "", "",
                itemBrandBean.grade));
    }

    @Override
    public void onLetterChanged(String s, int position, float y) {
        int favoriteCategoryPosition = brandIndexByLetter.get(s);
        if (favoriteCategoryPosition != -1) {
            // Adding one skips the header row, and offset 0 puts the group's first brand at the
            // top of the list.
            layoutManager.scrollToPositionWithOffset(favoriteCategoryPosition + 1, 0);
        }
    }

    @Override
    public void onTouchingLetterChanged(boolean touching) {

    }
}
