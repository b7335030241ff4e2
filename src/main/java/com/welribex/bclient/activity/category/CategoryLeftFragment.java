/*
 * Shows a category's left-hand menu: three fixed header rows above expandable top-level categories
 * whose children are subcategories, and reports each choice to an OnItemMenuClickListener.
 * onCreateView binds the list and starts loadData. The server result arrives in onDataLoaded,
 * which parses it into menuBeans, builds a name-to-children map in server order and hands it to
 * setupExpandableList. That method installs the listeners, the headers and a
 * CategoryLeftMenuAdapter. Expanding a group, clicking a child and clicking a header each collapse
 * or restyle the rest so that one choice is highlighted, then call the listener. categoryId and
 * the listener are restored after recreation from the arguments bundle and the parent fragment.
 */
package com.welribex.bclient.activity.category;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseFragment;
import com.welribex.bclient.bean.categorys.CategoryLeftMenuBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryLeftFragment extends SupportBaseFragment {
    /**
     * Read back from the arguments in onCreate, so it is set again when the framework recreates
     * the fragment.
     */
    String categoryId;// 访问服务,获得子分类的id
    /**
     * Replaced on each setupExpandableList call; onChildClicked marks the chosen child through it.
     */
    CategoryLeftMenuAdapter adapter;
    @Bind(R.id.el_category_leftmenu)
    ExpandableListView mExpandListView;

    /**
     * At most one of the three indicators is VISIBLE, set by the header click handlers;
     * resetHeadViews hides all three.
     */
    View hotRecommendHeadView;// 选中时指示图片
    View allBrandHeadView;// 选中时指示图片
    View vendorHeadView;// 选中时指示图片
    TextView hotRecommendText;
    TextView allBrandText;
    TextView vendorText;
    /**
     * Its indexes are used as group positions in onGroupExpanded.
     */
    List<CategoryLeftMenuBean> menuBeans;// 所有一级分类<可以有叶子节点>
    /**
     * May be null when passed in; onCreate falls back to the parent fragment.
     */
    OnItemMenuClickListener listener;

    /**
     * Gives black text on a grey background, the look of a header that is not the current choice;
     * the click handlers and resetHeadViews apply it to every header except the chosen one.
     */
    private void setSelectedStyle(TextView headView) {
        headView.setTextColor(Color.parseColor("#000000"));
        headView.setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    /**
     * Builds the list from a map whose keys keep server order, so group position n names the nth
     * distinct top-level category.
     */
    private void setupExpandableList(final Map<String, List<CategoryLeftMenuBean>> menuMap) {
        // The same groups list is captured by the child click lambda and handed to the adapter, so
        // both resolve a group position to the same name.
        ArrayList<String> groups = new ArrayList<>();
        groups.addAll(menuMap.keySet());
        mExpandListView.setGroupIndicator(null);// 去除自带的图标。必须要
        mExpandListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) ->
                onChildClicked(groups, menuMap, parent, v, groupPosition, childPosition, id));

        mExpandListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        mExpandListView.setOnGroupExpandListener(this::onGroupExpanded);// 每次只能展开一个group

        // Headers are added only once, so setting up the list again does not stack a second set
        // above the groups.
        if (mExpandListView.getHeaderViewsCount() == 0) {
            addHeadViews();
        }

        // A new adapter replaces any earlier one, which also drops the previous child selection.
        adapter = new CategoryLeftMenuAdapter(getActivity(), groups, menuMap, mExpandListView);
        mExpandListView.setAdapter(adapter);
    }

    /**
     * 收起所有分组
     */
    private void collapseAllGroups() {
        // Only header clicks call this, and headers exist only after setupExpandableList has set
        // the adapter read here.
        ExpandableListAdapter adapter = mExpandListView.getExpandableListAdapter();
        int groups = adapter.getGroupCount();
        for (int groupPosition = 0; groupPosition < groups; groupPosition++) {
            mExpandListView.collapseGroup(groupPosition);
        }
    }

    /**
     * Passes true to the parent when at least one top-level category was parsed, and false for
     * none or for a failed request; the fragment must sit inside a CategoryFragment or the cast
     * fails.
     */
    private void onSubMenuStateChanged(int createFailSubMenu) {
        ((CategoryFragment) getParentFragment()).setNoDataVisible(createFailSubMenu > 0);// false表示无网络
    }

    /**
     * Gives orange text on a white background, the look of the chosen header; addHeadViews starts
     * hot recommend in this style and each header click applies it to the clicked header.
     */
    private void setUnselectedStyle(TextView headView) {
        headView.setTextColor(Color.parseColor("#fb9806"));
        headView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Hides every indicator and gives all header texts the plain style when a group expands; the
     * null checks cover the time before addHeadViews has run.
     */
    private void resetHeadViews() {
        if (hotRecommendHeadView != null) {
            hotRecommendHeadView.setVisibility(View.GONE);
            setSelectedStyle(hotRecommendText);
        }
        if (allBrandHeadView != null) {
            allBrandHeadView.setVisibility(View.GONE);
            setSelectedStyle(allBrandText);
        }
        if (vendorHeadView != null) {
            vendorHeadView.setVisibility(View.GONE);
            setSelectedStyle(vendorText);
        }
    }

    /**
     * Inflates the same header layout three times, one per fixed entry, and keeps each copy's
     * indicator and text view in fields.
     */
    private void addHeadViews() {
        View headView = View.inflate(getActivity(), R.layout.layout_categoryleftmenu_headview, null);
        hotRecommendHeadView = headView.findViewById(R.id.iv_categorymenu_headdefault);// 默认选中
        hotRecommendText = (TextView) headView.findViewById(R.id.tv_categorymenu_headdefault);
        hotRecommendText.setText(getString(R.string.hotrecommed));

        View headView1 = View.inflate(getActivity(), R.layout.layout_categoryleftmenu_headview, null);
        allBrandHeadView = headView1.findViewById(R.id.iv_categorymenu_headdefault);
        allBrandText = (TextView) headView1.findViewById(R.id.tv_categorymenu_headdefault);
        allBrandText.setText(getString(R.string.allbrand));

        View headView2 = View.inflate(getActivity(), R.layout.layout_categoryleftmenu_headview, null);
        vendorHeadView = headView2.findViewById(R.id.iv_categorymenu_headdefault);
        vendorText = (TextView) headView2.findViewById(R.id.tv_categorymenu_headdefault);
        vendorText.setText(getString(R.string.vendor));

        // Hot recommend starts in the chosen style; the other two start plain.
        setUnselectedStyle(hotRecommendText);
        setSelectedStyle(allBrandText);
        setSelectedStyle(vendorText);

        headView.setOnClickListener(this::onHotRecommendClick);
        // Headers appear in the order they are added: hot recommend, then vendor, then all brand,
        // which is not the order they were inflated in.
        mExpandListView.addHeaderView(headView);

        headView2.setOnClickListener(this::onVendorClick);
        mExpandListView.addHeaderView(headView2);

        headView1.setOnClickListener(this::onAllBrandClick);
        mExpandListView.addHeaderView(headView1);
    }

    /**
     * 加载当前分类下的左侧菜单数据
     */
    private void loadData() {
        // The request shows a progress dialog; its result goes to onDataLoaded and a failure to
        // onLoadError. categoryId is already set here because onCreate reads it before
        // onCreateView calls this.
        RESTApiImpl.getCategoryLeftMenu2(UserBusiness.getUserId(), UserBusiness.getLoginName(),
                UserBusiness.getUserAreaId(), categoryId, PBUtil.createProgressDialog(getActivity())).subscribe(
                result -> onDataLoaded(result), e -> onLoadError(e));
    }

    /**
     * Keeps at most one group open by collapsing every other group, clears the header selection,
     * then reports the expanded top-level category.
     */
    void onGroupExpanded(int groupPosition) {
        ExpandableListAdapter adapter1 = mExpandListView.getExpandableListAdapter();
        int groups = adapter1.getGroupCount();
        for (int i = 0; i < groups; i++) {
            if (i != groupPosition) {
                mExpandListView.collapseGroup(i);
            }
        }
        resetHeadViews();
        // send id
        if (menuBeans == null || menuBeans.size() <= groupPosition) return;// 数据是一级分类；所以这里可以这样使用
        CategoryLeftMenuBean bean = menuBeans.get(groupPosition);
        listener.onItemSelected(bean.id, bean.grade, bean.name);
    }

    /**
     * Parses the server array into top-level categories, stores them for onGroupExpanded, tells
     * the parent whether any arrived, and builds the menu from them.
     */
    void onDataLoaded(CommonResultArray result) {

        // Any exception while parsing or building the menu is printed and dropped, leaving the
        // list as it was.
        try {
            List<CategoryLeftMenuBean> menuBeans = JSONUtils.fromJsonList(result.jsonArray.toString(), new TypeToken<List<CategoryLeftMenuBean>>() {
            });// 包含一级分类的list
            this.menuBeans = menuBeans;
            // A null parse result reports the empty state and builds no menu.
            if (menuBeans == null) {
                onSubMenuStateChanged(0);
            } else {
                onSubMenuStateChanged(menuBeans.size());

                // LinkedHashMap keeps server order for the groups; a repeated name overwrites the
                // earlier children but keeps the first position.
                Map<String, List<CategoryLeftMenuBean>> menuMap = new LinkedHashMap<>();
                for (CategoryLeftMenuBean parent : menuBeans) {
                    List<CategoryLeftMenuBean> childNavigationObjects = parent.childNavigationObjects;
                    menuMap.put(parent.name, childNavigationObjects);// map<一级,所有子>
                }
                setupExpandableList(menuMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the empty state to the parent and shows a network error message.
     */
    void onLoadError(Throwable e) {
        onSubMenuStateChanged(0);
        T.show(R.string.error_net);
    }

    /**
     * Resolves the clicked child through the group name at groupPosition and that name's child
     * list, marks it in the adapter, redraws, and reports it; returning true tells the list the
     * click is handled.
     */
    boolean onChildClicked(ArrayList groups, Map menuMap, ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CategoryLeftMenuBean bean = (CategoryLeftMenuBean) ((List) menuMap.get((String) groups.get(groupPosition))).get(childPosition);
        adapter.setSelectedItem(groupPosition, childPosition);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(bean.id, bean.grade, bean.name);// 返回不同的二级分类或者三级分类
        }
        return true;
    }

    /**
     * Each header handler follows the same steps: close all groups, show only its own indicator,
     * give its text the chosen style and the other two the plain one, then notify the listener.
     */
    void onAllBrandClick(View view) {
        collapseAllGroups();

        hotRecommendHeadView.setVisibility(View.GONE);
        vendorHeadView.setVisibility(View.GONE);
        allBrandHeadView.setVisibility(View.VISIBLE);
        setUnselectedStyle(allBrandText);
        setSelectedStyle(vendorText);
        setSelectedStyle(hotRecommendText);
        if (listener != null) {
            listener.onAllBrandSelected();
        }
    }

    /**
     * Same steps as onAllBrandClick, for the vendor header.
     */
    void onVendorClick(View view) {
        collapseAllGroups();

        hotRecommendHeadView.setVisibility(View.GONE);
        allBrandHeadView.setVisibility(View.GONE);
        vendorHeadView.setVisibility(View.VISIBLE);
        setUnselectedStyle(vendorText);
        setSelectedStyle(allBrandText);
        setSelectedStyle(hotRecommendText);

        if (listener != null) {
            listener.onVendorSelected();
        }
    }

    /**
     * Same steps as onAllBrandClick, for the hot recommend header.
     */
    void onHotRecommendClick(View view) {
        collapseAllGroups();

        allBrandHeadView.setVisibility(View.GONE);
        vendorHeadView.setVisibility(View.GONE);
        hotRecommendHeadView.setVisibility(View.VISIBLE);
        setUnselectedStyle(hotRecommendText);
        setSelectedStyle(allBrandText);
        setSelectedStyle(vendorText);

        if (listener != null) {
            listener.onHotRecommendSelected();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_category_leftmenu, null);
        // Binding fills mExpandListView, which the load callbacks use, so it has to come before
        // loadData.
        ButterKnife.bind(this, view);
        loadData();
        return view;
    }

    public static CategoryLeftFragment newInstance(String categoryId, OnItemMenuClickListener listener) {
        CategoryLeftFragment fragment = new CategoryLeftFragment(categoryId, listener);
        return fragment;
    }

    /**
     * onItemSelected receives an expanded top-level category or a clicked child; the other three
     * receive the fixed header clicks.
     */
    public interface OnItemMenuClickListener {
        void onItemSelected(String id, String grade, String name);

        void onHotRecommendSelected();

        void onAllBrandSelected();

        void onVendorSelected();
    }

    /**
     * Used when the framework recreates the fragment; onCreate then restores categoryId from the
     * arguments.
     */
    public CategoryLeftFragment() {
    }

    /**
     * The listener may be null; most callbacks check for that. categoryId is kept in the arguments
     * for the empty constructor that the framework uses on recreation.
     */
    public CategoryLeftFragment(String categoryId, OnItemMenuClickListener listener) {
        this.listener = listener;
        this.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the two-argument constructor set it; a fragment
        // built with this empty constructor and no arguments fails here.
        categoryId = getArguments().getString("categoryId");
        // On recreation the page that holds the menu is its listener again.
        if (listener == null) {
            // The cast fails if the parent fragment does not implement OnItemMenuClickListener,
            // and a missing parent leaves the listener null.
            listener = (OnItemMenuClickListener) getParentFragment();
        }
    }

}
