/*
 * Shows a category browser made of two lists: top-level entries, and the children of the selected
 * top-level entry. onCreateView binds views, registers with the default EventBus, selects category
 * mode and calls loadCategories. loadCategories either has the presenter fetch for the user's area
 * or replays the presenter's cached lists into showTopCategories and showChildCategories. Tapping
 * a top entry marks it and swaps the child list, and tapping a child opens the goods list. An
 * account-change event forces a reload. onDestroyView unregisters, unbinds and drops both adapters
 * so the next view rebuilds them.
 */
package com.welribex.bclient.fragment;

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
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.QRcodeActivity;
import com.welribex.bclient.activity.SearchActivity;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.adapteritem.CategoryChildAdapterItem;
import com.welribex.bclient.adapteritem.CategoryTopAdapterItem;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.present.CategoryPresenter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

@RequiresPresenter(value = CategoryPresenter.class)
public class CategoryFragment extends NucleusSupportFragment<CategoryPresenter> {
    /**
     * Type tag passed to startGoodsList; any other value takes the brand branch.
     */
    public static final String CATEGORY_TYPE = "category";
    /**
     * Static, so it is shared by every instance and outlives view recreation. It is set from the
     * category button's selected state each time the checkbar is tapped.
     */
    public static boolean categoryMode = true;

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

    /**
     * Page number handed to the presenter on every fetch; always 1 here.
     */
    private final int page = 1;
    /**
     * Id of the current top-level entry, or -1 when the top list is null or empty.
     */
    int selectedCatId = -1;
    /**
     * Both adapters are created lazily by the show methods and reset to null in onDestroyView.
     */
    MyTopCatrgoryAdapter topAdapter;
    MyChildCatrgoryAdapter childAdapter;

    /**
     * Fetches through the presenter when it holds no categories or when reload is true. Otherwise
     * it redraws from the presenter's cache and shows the children of the first top-level entry.
     * That cached branch reads index 0, so it needs at least one top-level entry.
     */
    private void loadCategories(boolean reload) {
        if (getPresenter().getCategories() == null || reload) {
            Map<String, String> prams = new HashMap<>();
            // The request carries only the user's area id, with the fixed page 1.
            prams.put("areaid", UserBusiness.getUserAreaId());
            getPresenter().loadCategories(prams, getActivity(), page);
        } else {
            showTopCategories(getPresenter().getTopLevelCategories());
            showChildCategories(getPresenter().getChildCategories(getPresenter().getTopLevelCategories().get(0).getCatId()));
        }
    }

    /**
     * EventBus calls this for every posted EventBusInfo while the fragment is registered, between
     * onCreateView and onDestroyView. Only account changes force a reload, which bypasses the
     * cache because the request depends on the user's area id.
     */
    @Subscribe
    public void ChangeAccount(EventBusInfo eventBusInfo) {
        if (eventBusInfo.getType() == EventBusType.CHANGEACCOUNT) {
            loadCategories(true);
        }
    }

    public void showEmptyState() {
        // Switches the progress container to its empty state, showing the category icon and a
        // title saying there is no category data.
        mProgressActivity.showEmpty(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_empty_category), "暂无分类数据", null);
    }

    /**
     * Builds the goods-list intent. With CATEGORY_TYPE it sends typeNum 2 and type 2, and puts the
     * item's own id in both catId and parentId. Otherwise it sends typeNum 1, puts the id in
     * brandcId and uses the item's real parent id. Ids go out as strings, so catId 15 becomes
     * "15". Both branches add the name to the search history before the activity starts.
     */
    public void startGoodsList(CategoriesInfo.DataBean.CateBean bean, String type) {
        Intent intent = new Intent(getActivity(), ReGoodsListActivity.class);
        L.logWarningLevel("------------------>startGoodsListActivity");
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

    /**
     * The adapter and its layout manager are built on the first call for each view. Later calls
     * just swap the data.
     */
    public void showTopCategories(final List<CategoriesInfo.DataBean.CateBean> topModel) {
        // Shows content first, so a loading or empty state is replaced even when topModel is
        // empty. At the end, selectedCatId points at the first entry: ids 7 and 9 give 7, and a
        // null or empty list gives -1.
        mProgressActivity.showContent();
        if (topAdapter == null) {
            topAdapter = new MyTopCatrgoryAdapter(topModel);
            topAdapter.setListener(new OnRecyclerViewItemClickListener<CategoriesInfo.DataBean.CateBean>() {
                @Override
                public void onItemClick(View view, CategoriesInfo.DataBean.CateBean item) {
                    // Clears the selected flag on every entry before setting the tapped one, so
                    // only the tapped entry stays marked when notifyDataSetChanged redraws.
                    Observable.from(topAdapter.getData()).subscribe(bean -> bean.setSelected(false));
                    item.setSelected(true);
                    topAdapter.notifyDataSetChanged();
                    // The scroll is posted with a 2 ms delay, so it runs after this click handler
                    // returns rather than inside it.
                    int position = topAdapter.getData().indexOf(item);
                    new Handler().postDelayed(() -> scrollTopToPosition(position), 2);
                    selectedCatId = item.getCatId();
                    // Children come from the presenter. If the result is null, the child list
                    // stays unchanged, because showChildCategories ignores null.
                    List<CategoriesInfo.DataBean.CateBean> children = getPresenter().getChildCategories(selectedCatId);
                    showChildCategories(children);
                }

                void scrollTopToPosition(int position) {
                    mRvTopCategory.smoothScrollToPosition(position);
                }
            });
            // The layout manager is built only once, together with the adapter. Recycling children
            // on detach returns row views to the pool when the list leaves the window.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                    .VERTICAL, false);
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            mRvTopCategory.setLayoutManager(linearLayoutManager);
            // Declares that the list's own size does not depend on its content, so data changes
            // skip a full relayout of the RecyclerView.
            mRvTopCategory.setHasFixedSize(true);
            mRvTopCategory.setAdapter(topAdapter);
        } else {
            // Keeps the existing adapter and its click listener and replaces only the data.
            topAdapter.setData(topModel);
            topAdapter.notifyDataSetChanged();
        }
        if (topModel != null && topModel.size() != 0) {
            selectedCatId = topModel.get(0).getCatId();
        } else {
            selectedCatId = -1;
        }

    }

    /**
     * When childModel is null nothing happens, so the previous children stay visible. An empty
     * list still replaces the data.
     */
    public void showChildCategories(List<CategoriesInfo.DataBean.CateBean> childModel) {
        if (childModel != null) {

            if (childAdapter == null) {
                childAdapter = new MyChildCatrgoryAdapter(childModel);
                childAdapter.setListener(new OnRecyclerViewItemClickListener<CategoriesInfo.DataBean.CateBean>() {
                    @Override
                    public void onItemClick(View view, CategoriesInfo.DataBean.CateBean item) {
                        // Child taps always take the category branch of startGoodsList.
                        startGoodsList(item, CATEGORY_TYPE);
                    }
                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                        .VERTICAL, false);
                linearLayoutManager.setRecycleChildrenOnDetach(true);
                mRvChildCategory.setLayoutManager(linearLayoutManager);
                mRvChildCategory.setHasFixedSize(true);
                mRvChildCategory.setAdapter(childAdapter);
            } else {
                childAdapter.setData(childModel);
                childAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each row's item view carries its bean as a tag, and one shared click listener reads the tag
     * back to report which bean was tapped.
     */
    class MyTopCatrgoryAdapter extends CommonRcvAdapter<CategoriesInfo
            .DataBean.CateBean> implements View.OnClickListener {
        OnRecyclerViewItemClickListener listener;

        protected MyTopCatrgoryAdapter(@Nullable List<CategoriesInfo.DataBean.CateBean> data) {
            super(data);

        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            // Every row uses the same item view, whatever the type.
            return new CategoryTopAdapterItem();
        }

        public void setListener(OnRecyclerViewItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The tag has to be reset on every bind because recycled holders are rebound to other
            // positions, and onClick reads it.
            holder.itemView.setTag(getData().get(position));

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the bean taken from the tag. Nothing happens until setListener has been
                // called.
                listener.onItemClick(v, v.getTag());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
            // The adapter itself is every row's click listener. It is set once when the holder is
            // created, not on each bind.
            holder.itemView.setOnClickListener(this);
            return holder;
        }
    }

    /**
     * Uses the same tag-based click routing as the top adapter, but its rows come from
     * CategoryChildAdapterItem.
     */
    private class MyChildCatrgoryAdapter extends CommonRcvAdapter<CategoriesInfo
            .DataBean.CateBean> implements View.OnClickListener {
        OnRecyclerViewItemClickListener listener;

        protected MyChildCatrgoryAdapter(@Nullable List<CategoriesInfo.DataBean.CateBean> data) {
            super(data);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            // Each child row item is given the activity and the presenter.
            return new CategoryChildAdapterItem(getActivity(), getPresenter());
        }

        public void setListener(OnRecyclerViewItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The photo icon starts the QR screen for a result with request code 1, and the search icon
     * opens search. The checkbar flips which of the two mode buttons is selected.
     */
    @OnClick({R.id.fg_category_iv_photo, R.id.fg_category_iv_search, R.id.checkbar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fg_category_iv_photo:
                Intent scanIntent = new Intent(getActivity(), QRcodeActivity.class);
                startActivityForResult(scanIntent, 1);
                break;
            case R.id.fg_category_iv_search:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.checkbar:
                // Only one of the two buttons is selected after this block. Tapping while category
                // is selected moves to brand and makes categoryMode false, and the next tap flips
                // it back.
                if (mCheckbarCategory.isSelected()) {
                    mCheckbarCategory.setSelected(false);
                    mCheckbarBrand.setSelected(true);
                } else {
                    mCheckbarCategory.setSelected(true);
                    mCheckbarBrand.setSelected(false);
                }
                categoryMode = mCheckbarCategory.isSelected();
                // Redraws the children of the current top entry for the new mode. If the presenter
                // returns null for selectedCatId, it falls back to loadCategories(false), which
                // fetches only when nothing is cached.
                List<CategoriesInfo.DataBean.CateBean> childCategories = getPresenter().getChildCategories(selectedCatId);
                if (childCategories == null) {
                    loadCategories(false);
                } else {
                    showChildCategories(childCategories);
                }
                break;
            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout parameters of the XML root are not applied.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_category, null);
        ButterKnife.bind(this, root);
        // This registration pairs with the unregistration in onDestroyView, so events arrive only
        // while the view exists. Registering a second time without unregistering would throw.
        EventBus.getDefault().register(this);
        // Category mode is the starting selection of the checkbar toggle on every new view.
        mCheckbarCategory.setSelected(true);
        mRvChildCategory.setEmptyView(mEmptyView);
        // Reuses the presenter's data when it has any, so recreating the view does not fetch
        // again.
        loadCategories(false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding keeps ChangeAccount from reaching loadCategories after
        // the view fields are null.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Dropping the adapters makes the next show calls build new adapters and layout managers
        // for the new RecyclerViews. Otherwise those calls would only swap data on adapters still
        // attached to the destroyed views.
        topAdapter = null;
        childAdapter = null;
    }
}
