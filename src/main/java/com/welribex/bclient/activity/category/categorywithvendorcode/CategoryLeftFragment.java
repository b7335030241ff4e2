/*
 * Builds the left-hand category menu as an ExpandableListView and reports selections to an
 * OnItemMenuClickListener. onCreateView binds views and calls loadMenu, which first requests the
 * often-ordered goods list. Its success or error callback sets hasHotGoods and then, in either
 * case, calls loadHotGoods, which requests the category menu. onMenuLoaded turns that menu into an
 * ordered map from group name to children and hands it to showMenu. showMenu adds a selectable
 * "usual order goods" header only when hasHotGoods is true; otherwise it opens group 0 so the
 * first category starts selected.
 */
package com.welribex.bclient.activity.category.categorywithvendorcode;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welribex.bclient.activity.category.CategoryLeftMenuAdapter;
import com.welribex.bclient.bean.categorys.CategoryLeftMenuBean;
import com.welribex.bclient.bean.categorys.HotRecommendGoodsBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CategoryLeftFragment extends SupportBaseFragment {

    @Bind(R.id.el_category_leftmenu)
    ExpandableListView mExpandListView;
    List<CategoryLeftMenuBean> menuBeans;
    CategoryLeftMenuAdapter adapter;
    /**
     * Starts true and stays true when the first request fails or its body cannot be parsed, so the
     * header row appears in those cases.
     */
    boolean hasHotGoods = true;
    /**
     * headIcon and headText stay null until addHeadView runs.
     */
    View headIcon;
    TextView headText;
    OnItemMenuClickListener listener;
    String vendorCode;

    public CategoryLeftFragment() {
    }

    /**
     * vendorCode is kept in the arguments for the empty constructor that the framework uses on
     * recreation.
     */
    public CategoryLeftFragment(String vendorCode, OnItemMenuClickListener listener) {
        super();
        this.listener = listener;
        this.vendorCode = vendorCode;
        Bundle args = new Bundle();
        args.putString("vendorCode", vendorCode);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires arguments to be set, as the two-argument constructor does; the framework
        // restores them on recreation.
        vendorCode = getArguments().getString("vendorCode");
        // On recreation the screen that holds the menu is its listener again.
        if (listener == null) {
            // The activity must implement OnItemMenuClickListener, or this cast throws
            // ClassCastException.
            listener = (OnItemMenuClickListener) getActivity();
        }
    }

    public static CategoryLeftFragment newInstance(String vendorCode, OnItemMenuClickListener listener) {
        CategoryLeftFragment fragment = new CategoryLeftFragment(vendorCode, listener);
        return fragment;
    }

    /**
     * Each call starts both network requests again, so recreating the view reloads the menu.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 填充视图
        View fill = View.inflate(getContext(), R.layout.fragment_category_leftmenu, null);
        // 注册
        ButterKnife.bind(this, fill);
        // 加载菜单
        loadMenu();
        // 返回
        return fill;
    }

    private void applyNormalStyle(TextView textView) {
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    /**
     * keys keeps the map's insertion order, which is the menuBeans order, so group index i matches
     * menuBeans index i in selectGroup.
     */
    private void showMenu(LinkedHashMap<String, List<CategoryLeftMenuBean>> groups) {
        ArrayList<String> keys = new ArrayList<>();
        keys.addAll(groups.keySet());
        mExpandListView.setGroupIndicator(null);

        // Returning true marks the child click as handled.
        mExpandListView.setOnChildClickListener((ExpandableListView parent, View v, int groupPosition, int childPosition, long id) -> {
            onChildClick(keys, groups, parent, v, groupPosition, childPosition, id);
            return true;
        });
        // -1 is MATCH_PARENT for both width and height.
        mExpandListView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        // Expanding any group calls selectGroup, which collapses the others and reports that
        // group.
        mExpandListView.setOnGroupExpandListener(this::selectGroup);
        // The header count check stops a second header from being added if showMenu runs again on
        // the same list.
        if (mExpandListView.getHeaderViewsCount() == 0 && hasHotGoods) {
            addHeadView();
        }

        adapter = new CategoryLeftMenuAdapter(getActivity(), keys, groups, mExpandListView);
        mExpandListView.setAdapter(adapter);
        if (!hasHotGoods) {
            // 展开组0
            boolean expanded = mExpandListView.expandGroup(0);
            // 折叠其余
            int count = mExpandListView.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < count; i++) {
                if (i != 0)
                    mExpandListView.collapseGroup(i);
            }
            // 走一遍点击流程
            resetHeadDefault();
            // expandGroup fires the expand listener, and so selectGroup, only when group 0 was
            // closed. If it returns false, the first entry is reported here instead.
            if (!expanded && menuBeans != null && menuBeans.size() > 0) {
                CategoryLeftMenuBean bean = menuBeans.get(0);
                listener.onMenuItemSelected(bean.id, bean.grade, bean.name);
            }
        }
    }

    /**
     * Requests page 1, and an empty vendorCode is sent as null. Success and failure both go on to
     * loadHotGoods, so the menu is requested once this first call finishes.
     */
    private void loadMenu() {
        // 先查询常购商品，无论结果如何随后再加载分类菜单
        RESTApiImpl.getOftenOrderGoodsList(UserBusiness.getUserAreaId(),
                String.valueOf(1),
                null,
                null,
                TextUtils.isEmpty(vendorCode) ? null : vendorCode,
                null,
                PBUtil.createProgressDialog(getActivity()))
                .subscribe(this::onHotGoodsLoaded, this::onHotGoodsError);
    }

    private void applySelectedStyle(TextView textView) {
        textView.setTextColor(Color.parseColor("#fb9806"));
        textView.setBackgroundColor(Color.parseColor("#ffffff"));
    }


    /**
     * Collapsing fires no expand callback, so no category gets reported.
     */
    private void collapseAll() {
        int count = mExpandListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            mExpandListView.collapseGroup(i);
        }
    }

    /**
     * The null check covers the case where no header was added because hasHotGoods was false.
     */
    private void resetHeadDefault() {
        if (headIcon != null) {
            headIcon.setVisibility(View.GONE);
            applyNormalStyle(headText);
        }
    }

    /**
     * The header starts selected, with icon shown and highlight colours, so the often-ordered
     * goods are the first view.
     */
    private void addHeadView() {
        View head = View.inflate(getActivity(), R.layout.layout_categoryleftmenu_headview, null);
        headIcon = head.findViewById(R.id.iv_categorymenu_headdefault);
        headText = (TextView) head.findViewById(R.id.tv_categorymenu_headdefault);
        headText.setText(getString(R.string.usualordergoods));
        headIcon.setVisibility(View.VISIBLE);
        applySelectedStyle(headText);
        head.setOnClickListener(this::onHeadViewClick);

        mExpandListView.addHeaderView(head);
    }


    /**
     * Unlike loadMenu, this passes vendorCode as is. On failure it only shows the network error
     * message, and the list stays empty.
     */
    private void loadHotGoods() {
        RESTApiImpl.getCategoryLeftMenu2(UserBusiness.getUserId(),
                UserBusiness.getLoginName(),
                UserBusiness.getUserAreaId(),
                vendorCode,
                PBUtil.createProgressDialog(getActivity()))
                .subscribe(this::onMenuLoaded,
                        e -> T.show(R.string.error_net));
    }

    /**
     * Example: expanding group 2 of 5 collapses groups 0, 1, 3 and 4, deselects the header, and
     * reports menuBeans.get(2).
     */
    void selectGroup(int groupPosition) {
        int groupCount = mExpandListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPosition) {
                mExpandListView.collapseGroup(i);
            }
        }
        resetHeadDefault();

        // The size check skips reporting when the index has no matching bean.
        if (menuBeans != null && menuBeans.size() > groupPosition) {
            CategoryLeftMenuBean bean = menuBeans.get(groupPosition);
            listener.onMenuItemSelected(bean.id, bean.grade, bean.name);
        }
    }


    void onMenuLoaded(CommonResultArray result) {
        try {
            menuBeans = JSONUtils.fromJsonList(result.jsonArray.toString(), new TypeToken<List<CategoryLeftMenuBean>>() {
            });
            if (menuBeans != null) {
                // 生成层次结构
                LinkedHashMap<String, List<CategoryLeftMenuBean>> groups = new LinkedHashMap<>();
                for (CategoryLeftMenuBean bean : menuBeans) {
                    List<CategoryLeftMenuBean> children = bean.childNavigationObjects;
                    // Beans with the same name overwrite each other's children and keep the first
                    // one's position, so the map then has fewer groups than menuBeans.
                    groups.put(bean.name, children);
                }
                // 展示
                showMenu(groups);
            }
        } catch (Exception ex) {
            // If parsing fails, the stack trace is printed and no menu is shown.
            ex.printStackTrace();
        }
    }

    boolean onChildClick(ArrayList keys, LinkedHashMap groups, ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The key at groupPosition gives the child list; this relies on keys and groups staying in
        // the same order.
        CategoryLeftMenuBean bean = ((List<CategoryLeftMenuBean>) groups.get(keys.get(groupPosition)))
                .get(childPosition);
        if (listener != null)
            listener.onMenuItemSelected(bean.id, bean.grade, bean.name);
        // The adapter is told which child to highlight.
        adapter.setSelectedItem(groupPosition, childPosition);
        return true;
    }

    /**
     * Clicking the header selects it, closes every group, and tells the listener to reset.
     */
    void onHeadViewClick(View v) {
        headIcon.setVisibility(View.VISIBLE);
        applySelectedStyle(headText);
        collapseAll();
        if (listener != null)
            listener.onMenuReset();
    }

    void onHotGoodsLoaded(CommonResultArray result) {
        // A 204 code or a missing array means no often-ordered goods, so showMenu skips the header
        // and opens group 0.
        if (result.code == 204 || result.jsonArray == null) {
            hasHotGoods = false;
        } else {
            try {
                List<HotRecommendGoodsBean> goods = JSONUtils.fromJsonList(result.jsonArray.toString(), new TypeToken<List<HotRecommendGoodsBean>>() {
                });
                if (goods == null || goods.size() == 0) {
                    hasHotGoods = false;
                } else {
                    hasHotGoods = true;
                    if (listener != null) {
                        // onHotGoodsAvailable is only ever called with true here.
                        listener.onHotGoodsAvailable(true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The menu is loaded whatever this response contained.
        loadHotGoods();
    }

    void onHotGoodsError(Throwable error) {
        loadHotGoods();
    }

    /**
     * onMenuReset comes from the header click, onMenuItemSelected from expanding a group or
     * tapping a child, and onHotGoodsAvailable from a non-empty often-ordered list.
     */
    public interface OnItemMenuClickListener {
        void onMenuReset();

        void onMenuItemSelected(String id, String grade, String name);

        void onHotGoodsAvailable(boolean isAvailable);
    }


}
