/*
 * Shows a category browser with a top list of parent categories and a child list for the selected
 * parent, both fed from CategoryPresenterNew. onCreateView binds the views and calls
 * loadCategories, which either asks the presenter to fetch by the user's area or re-shows its
 * cached list. showTopCategories and showChildCategories build or refresh the two adapters, and
 * selectedCatId links them: it is set by a top-item tap or by a freshly shown list, and read by
 * child lookups and the category/brand toggle. Child-item taps open a goods list, and the scan
 * result comes back through onActivityResult.
 */
package com.welribex.bclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.model.CategoriesInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.QRcodeActivity;
import com.welribex.bclient.activity.SearchActivity;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.adapteritem.CategoryChildAdapterItemNew;
import com.welribex.bclient.adapteritem.CategoryTopAdapterItem;
import com.welribex.bclient.business.ShopCarBusiness;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.present.CategoryPresenterNew;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.view.EmptyRecyclerView;
import com.vlonjatg.progressactivity.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

import rx.Observable;

@RequiresPresenter(CategoryPresenterNew.class)
public class CategoryFragmentNew extends NucleusSupportFragment<CategoryPresenterNew> {

    /**
     * Static, so it outlives this fragment and is shared by every instance; the checkbar toggle
     * sets it to whether the category button is selected.
     */
    public static boolean categoryMode = true;
    /**
     * The same code is passed to startActivityForResult for the scanner and checked in
     * onActivityResult, where the parameter of the same name forces this.requestCode.
     */
    private final int requestCode = 1;
    public static final String CATEGORY_TYPE = "category";
    @Bind(R.id.fg_category_iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.fg_category_iv_search)
    ImageView mIvSearch;
    @Bind(R.id.fg_rv_category)
    RecyclerView mRvTopCategory;
    @Bind(R.id.fg_rv_category_detail)
    EmptyRecyclerView mRvChildCategory;
    @Bind(R.id.checkbar_category)
    Button mCheckbarCategory;
    @Bind(R.id.checkbar_brand)
    Button mCheckbarBrand;
    @Bind(R.id.checkbar)
    LinearLayout mCheckbar;
    @Bind(R.id.fg_category_progressActivity)
    ProgressActivity mProgressActivity;
    @Bind(R.id.fg_rv_category_empty)
    View mEmptyView;
    MyTopCatrgoryAdapter topAdapter;
    MyChildCatrgoryAdapter childAdapter;
    /**
     * Stays -1 until a top list is shown; showTopCategories sets it to the first category's id,
     * and top-item taps move it.
     */
    int selectedCatId = -1;

    private void loadCategories() {
        // A null from getCategories means nothing is cached, so a request is sent with the user's
        // area id; otherwise the cached list is shown again, for example after the view was
        // recreated.
        if (getPresenter().getCategories() == null) {
            Map<String, String> params = new HashMap<>();
            params.put("areaid", UserBusiness.getUserAreaId());
            getPresenter().loadCategories(params, getActivity(), 1);
        } else {
            showTopCategories(getPresenter().markFirstSelected(getPresenter().getCategories()));
        }
    }

    public void showEmptyState() {
        // Replaces the content with the empty-category image and a message meaning no category
        // data yet.
        mProgressActivity.showEmpty(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_empty_category), "暂无分类数据", null);
    }

    public void openGoodsList(CategoriesInfo.DataBean.CateBean bean, String type) {
        Intent intent = new Intent(getActivity(), ReGoodsListActivity.class);
        // The category branch passes the bean's own id as both catId and parentId with typeNum and
        // type 2. The other branch sends it as brandcId with the bean's real parent id and typeNum
        // 1. Both record the name in the "history" list.
        if (CATEGORY_TYPE.equals(type)) {
            intent.putExtra("keyword", bean.getCatName());
            intent.putExtra("typeNum", 2);
            intent.putExtra("type", 2);
            intent.putExtra("catId", String.valueOf(bean.getCatId()));
            intent.putExtra("parentId", String.valueOf(bean.getCatId()));
            SpUtil.addToHistory("history", bean.getCatName());
        } else {
            intent.putExtra("keyword", bean.getCatName());
            intent.putExtra("typeNum", 1);
            intent.putExtra("brandcId", String.valueOf(bean.getCatId()));
            intent.putExtra("parentId", String.valueOf(bean.getParentId()));
            SpUtil.addToHistory("history", bean.getCatName());
        }
        startActivity(intent);
    }

    public void showTopCategories(List<CategoriesInfo.DataBean.CateBean> categories) {
        // On null or empty input the adapters and selectedCatId are left unchanged.
        if (categories == null || categories.size() == 0) {
            showEmptyState();
            return;
        } else {
            mProgressActivity.showContent();
        }
        // The adapter is null on first show and after onDestroyView, so a new view gets a fresh
        // adapter and layout manager; otherwise only the data is swapped.
        if (topAdapter == null) {
            topAdapter = new MyTopCatrgoryAdapter(categories);
            topAdapter.setListener(new OnRecyclerViewItemClickListener<CategoriesInfo.DataBean.CateBean>() {
                @Override
                public void onItemClick(View v, CategoriesInfo.DataBean.CateBean cateBean) {
                    // Clears the flag on every item so exactly one item is selected after the next
                    // line.
                    Observable.from(topAdapter.getData()).subscribe(parnet -> parnet.setSelected(false));
                    cateBean.setSelected(true);
                    topAdapter.notifyDataSetChanged();

                    int position = topAdapter.getData().indexOf(cateBean);
                    // Posting defers the scroll by about 2 ms on the main thread, past the current
                    // click handling and the data-change notification.
                    new Handler().postDelayed(() -> scrollToPosition(position), 2);
                    selectedCatId = cateBean.getCatId();
                    // If the presenter has no child list for this id, the child pane keeps showing
                    // the previous parent's children.
                    if (getPresenter().getChildCategories(selectedCatId) != null) {
                        showChildCategories(getPresenter().getChildCategories(selectedCatId));
                    }
                }

                void scrollToPosition(int position) {
                    mRvTopCategory.smoothScrollToPosition(position);
                }
            });
            LinearLayoutManager layoutManage = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            layoutManage.setRecycleChildrenOnDetach(true);
            mRvTopCategory.setLayoutManager(layoutManage);
            mRvTopCategory.setHasFixedSize(true);
            mRvTopCategory.setAdapter(topAdapter);
        } else {
            topAdapter.setData(categories);
            topAdapter.notifyDataSetChanged();
        }
        // Resets the selection to the first item whatever was selected before; a refreshed list
        // with ids 12, 7, 30 makes selectedCatId 12.
        selectedCatId = categories.get(0).getCatId();
        getPresenter().getChildCategories(selectedCatId);
    }

    public void showChildCategories(List<CategoriesInfo.DataBean.CateBean> categories) {
        // A null list is ignored and the previous children stay on screen, while an empty list
        // still reaches the adapter.
        if (categories == null) {
            return;
        }
        if (childAdapter == null) {
            childAdapter = new MyChildCatrgoryAdapter(categories);
            childAdapter.setListener(new OnRecyclerViewItemClickListener<CategoriesInfo.DataBean.CateBean>() {
                @Override
                public void onItemClick(View v, CategoriesInfo.DataBean.CateBean cateBean) {
                    // Always opens in category form, whatever the categoryMode toggle says.
                    openGoodsList(cateBean, "category");
                }
            });
            LinearLayoutManager layoutManage = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            layoutManage.setRecycleChildrenOnDetach(true);
            mRvChildCategory.setLayoutManager(layoutManage);
            mRvChildCategory.setHasFixedSize(true);
            mRvChildCategory.setAdapter(childAdapter);
        } else {
            childAdapter.setData(categories);
            childAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner launch (code 1) with RESULT_OK is handled; a cancellation or any other
        // code just goes to super.
        if (this.requestCode == requestCode && Activity.RESULT_OK == resultCode) {
            ShopCarBusiness.handleScanResult(getActivity(), data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_category, null);
        ButterKnife.bind(this, view);
        // Each new view starts with the category button selected.
        mCheckbarCategory.setSelected(true);
        mRvChildCategory.setEmptyView(mEmptyView);
        loadCategories();
        return view;
    }

    @OnClick({R.id.fg_category_iv_photo, R.id.fg_category_iv_search, R.id.checkbar})
    public void onClick(View view) {
        switch (view.getId()) {
            //扫一扫
            case R.id.fg_category_iv_photo:
                Intent intent = new Intent(getActivity(), QRcodeActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            //搜索
            case R.id.fg_category_iv_search:
                Intent search = new Intent();
                search.setClass(getActivity(), SearchActivity.class);
                startActivity(search);
                break;
            case R.id.checkbar:
                // Flips the pair so that one button is selected. If category was selected, brand
                // becomes selected and categoryMode turns false, and a second tap restores both.
                if (mCheckbarCategory.isSelected()) {
                    mCheckbarCategory.setSelected(false);
                    mCheckbarBrand.setSelected(true);
                } else {
                    mCheckbarCategory.setSelected(true);
                    mCheckbarBrand.setSelected(false);
                }
                categoryMode = mCheckbarCategory.isSelected();
                // If the presenter has no children for selectedCatId (for instance while it is
                // still -1), the whole category load runs again instead.
                List<CategoriesInfo.DataBean.CateBean> children = getPresenter().getChildCategories(selectedCatId);
                if (children == null) {
                    loadCategories();
                } else {
                    showChildCategories(children);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind nulls the bound view fields. Dropping the adapters as well makes the
        // next onCreateView take the creation branch and attach new adapters to the new
        // RecyclerViews.
        ButterKnife.unbind(this);
        topAdapter = null;
        childAdapter = null;
    }

    private class MyChildCatrgoryAdapter extends CommonRcvAdapter<CategoriesInfo.DataBean.CateBean> implements View.OnClickListener {
        OnRecyclerViewItemClickListener listener;


        protected MyChildCatrgoryAdapter(@Nullable List<CategoriesInfo.DataBean.CateBean> categories) {
            super(categories);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            return new CategoryChildAdapterItemNew(getActivity(), getPresenter());
        }

        public void setListener(OnRecyclerViewItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Tagging the row with the bean bound at this position lets the shared click listener
            // read the current item, even after the holder is recycled for another position.
            holder.itemView.setTag(getData().get(position));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The raw listener type lets the Object tag pass straight through as the bean.
                listener.onItemClick(v, v.getTag());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // The adapter itself is the one listener for every row, and the tapped row is told
            // apart by its tag.
            holder.itemView.setOnClickListener(this);
            return holder;
        }
    }

    class MyTopCatrgoryAdapter extends CommonRcvAdapter<CategoriesInfo.DataBean.CateBean> implements View.OnClickListener {
        OnRecyclerViewItemClickListener listener;

        protected MyTopCatrgoryAdapter(@Nullable List<CategoriesInfo.DataBean.CateBean> categories) {
            super(categories);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            return new CategoryTopAdapterItem();
        }

        public void setListener(OnRecyclerViewItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Same tag-and-forward scheme as the child adapter: the bean tagged here is what
            // onClick hands to the listener set in showTopCategories.
            holder.itemView.setTag(getData().get(position));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, v.getTag());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(this);
            return holder;
        }
    }
}
