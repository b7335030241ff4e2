/*
 * Renders one parent-category row: a logo, a name and, below them, a grid of text cells three to a
 * row. The static mode flag in CategoryFragment chooses what the grid shows. In category mode it
 * shows child categories taken from the presenter. In brand mode it shows brands fetched from the
 * REST API and cached per category id. bindViews must run before handleData, because the views and
 * the shared cell layout params are set there. Tapping a cell opens ReGoodsListActivity with
 * search extras and adds the cell's name to the stored history.
 */
package com.welribex.bclient.adapteritem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BrandInfo;
import com.welribex.b2bclient.network.model.CategoriesInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.fragment.CategoryFragment;
import com.welribex.bclient.present.CategoryPresenter;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.item.AdapterItem;

import rx.Observable;

public class CategoryChildAdapterItem implements AdapterItem<CategoriesInfo.DataBean.CateBean> {
    @Bind(R.id.item_category_child_iv_logo)
    ImageView mLogo;
    @Bind(R.id.item_category_child_tv_name)
    TextView mName;
    @Bind(R.id.item_category_child_ll_list)
    LinearLayout mLinearList;
    /**
     * Holds brand lists keyed by category id, already padded to a multiple of three, so a hit
     * skips both the request and the padding. The cache lives as long as this item object.
     */
    Map<Integer,List<BrandInfo.DataBean.BrandBean>> brandCache = new HashMap<>();
    LinearLayout.LayoutParams childLayoutParams;
    Context context;

    CategoryPresenter presenter;
    /**
     * Holds the category most recently passed to handleData; async brand responses compare against
     * it to decide whether they may still draw.
     */
    CategoriesInfo.DataBean.CateBean boundItem;


    public CategoryChildAdapterItem(Context context,CategoryPresenter presenter) {

        this.context = context;

        this.presenter= presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_category_child;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);

        // A width of 0 with weight 1 makes the three cells of a row split its width equally. The
        // one params object is reused for every cell.
        childLayoutParams =new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        childLayoutParams.weight=1;
        childLayoutParams.setMargins(2, 2, 2, 2);
    }

    @Override
    public void setViews() {
    }


    void onBrandClicked(BrandInfo.DataBean.BrandBean item,Void v){
        openResultList(item);
    }


    @Override
    public void handleData(final CategoriesInfo.DataBean.CateBean item, int position) {
        boundItem = item;
        GlideHelper.buildImageRequest(context, item.getUrlAddr()).into(mLogo);

        mName.setText(item.getCatName());
        // The row may be rebound to another category, so old cells are cleared before either mode
        // draws.
        mLinearList.removeAllViews();
        if (CategoryFragment.categoryMode) { // 分类模式
            // Child categories are looked up by the parent's id. A null or empty result draws a
            // single centred placeholder line instead of a grid.
            final List<CategoriesInfo.DataBean.CateBean> list =presenter.getChildCategories(item.getCatId());
            if (list == null || list.size() == 0) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                textView.setText("暂无分类");
                mLinearList.addView(textView);
                return;
            }
            // pad with empty cells so the list fills whole rows of three
            int attachNum=3-(list.size()%3);
            // For 7 children, 7 % 3 is 1, so attachNum is 2 and two nulls are added, giving 9
            // cells in 3 rows. For 6 children attachNum is 3 and nothing is added. The nulls go
            // into the list the presenter returned.
            if (attachNum!=3){
                Observable.range(0, attachNum)
                        .subscribe(integer-> list.add(null));
            }
            addCategoryGrid(list);
        } else { // 品牌模式
            // Brand mode fetches only on a cache miss. A failed request shows the server-error
            // toast and caches nothing, so a later bind of the same category asks again.
            if (brandCache.get(item.getCatId()) == null) {
                Map<String, String> params = new HashMap<>();
                params.put("areaid", UserBusiness.getUserAreaId());
                params.put("catid", item.getCatId() + "");
                params.put("userno", UserBusiness.getUserId() + "");
                RESTApiImpl.getBrands(params, PBUtil.createProgressDialog(context))
                        .subscribe( brandInfo-> onBrandsLoaded(item,brandInfo),
                                throwable->T.show(R.string.error_server));
            } else {
                // Cached lists are already padded, so they go straight to the grid.
                addBrandGrid(brandCache.get(item.getCatId()));
            }
        }
    }

    void onBrandsLoaded(CategoriesInfo.DataBean.CateBean item,BrandInfo brandInfo){
        // Only code 200 is cached and drawn; any other code leaves the row empty and uncached.
        if (brandInfo.getCode() == 200) { // 缓存数据
            final List<BrandInfo.DataBean.BrandBean> brand = brandInfo.getData().getBrand();
            // Uses the same padding as category mode: 4 brands become 6 cells in 2 rows, and an
            // empty list stays empty and draws no rows.
            int attachNum=3-(brand.size()%3);
            if (attachNum!=3){
                Observable.range(0, attachNum)
                        .subscribe(integer -> brand.add(null));
            }
            brandCache.put(item.getCatId(), brand);
            // The row may show another category or mode by now, or have drawn this one already.
            if (item == boundItem && !CategoryFragment.categoryMode) {
                mLinearList.removeAllViews();
                addBrandGrid(brand);
            }
        }
    }


    /** 添加分类列表 */
    private void addCategoryGrid(final List<CategoriesInfo.DataBean.CateBean> list) {
        int size = list.size();
        // Integer division drops any remainder, so only a list padded to a multiple of three has
        // every entry drawn.
        int rows=size/3;
        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            final int k= i*3;
            for (int j = 0; j < 3; j++) {
                try {
                    final CategoriesInfo.DataBean.CateBean item = list.get(k+j);
                    // A null padding entry becomes a blank View with the same weight, so real
                    // cells in a short row keep the width they have in full rows.
                    if (item==null) {
                        linearLayout.addView(new View(context), childLayoutParams);
                    }else {
                        TextView textView = new TextView(context);
                        // Each click goes to onCategoryClicked with the item captured for this
                        // cell.
                        RxView.clicks(textView).subscribe(v->onCategoryClicked(item, v));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setGravity(Gravity.CENTER);
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setText(item.getCatName());
                        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.base_white));
                        textView.setPadding(20, 20, 20, 20);
                        linearLayout.addView(textView, childLayoutParams);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            mLinearList.addView(linearLayout);
        }
    }

    /** 添加品牌列表 */
    private void addBrandGrid(List<BrandInfo.DataBean.BrandBean> list) {
        int size = list.size();
        int rows=size/3;
        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            final int k= i*3;
            for (int j = 0; j < 3; j++) {
                try {
                    final BrandInfo.DataBean.BrandBean item = list.get(k + j);
                    if (item==null) {
                        linearLayout.addView(new View(context), childLayoutParams);
                    }else{
                        TextView textView = new TextView(context);
                        RxView.clicks(textView).subscribe(v->onBrandClicked(item, v));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setGravity(Gravity.CENTER);
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        // Brands expose their display name through getCatName, the same as
                        // categories.
                        textView.setText(item.getCatName());
                        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.base_white));
                        textView.setPadding(20, 20, 20, 20);
                        linearLayout.addView(textView, childLayoutParams);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            mLinearList.addView(linearLayout);
        }
    }

    void onCategoryClicked(CategoriesInfo.DataBean.CateBean item,Void v){
        openResultList(item);
    }



    /**
     * The cast follows the mode flag at the time of the click. In category mode the item must be a
     * CateBean, and in brand mode a BrandBean, as the grid for that mode supplies; otherwise the
     * cast throws.
     */
    public void openResultList(Object item) {
        Intent intent = new Intent(context, ReGoodsListActivity.class);
        if (CategoryFragment.categoryMode) {
            CategoriesInfo.DataBean.CateBean cate = (CategoriesInfo.DataBean.CateBean) item;
            intent.putExtra("typeNum", 2); // 收索方式，1:品牌id，2:分类id
            intent.putExtra("type", 3);
            intent.putExtra("keyword", ((CategoriesInfo.DataBean.CateBean) item).getCatName());
            intent.putExtra("catId", String.valueOf(cate.getCatId()));
            // The name is stored in history under the "history" key before the screen opens.
            SpUtil.addToHistory("history",  cate.getCatName());
        } else {
            BrandInfo.DataBean.BrandBean brand= (BrandInfo.DataBean.BrandBean) item;
            intent.putExtra("typeNum", 1); // 收索方式，1:品牌id，2:分类id
            // Brand searches pass the brand's own id and its parent id, both as strings.
            intent.putExtra("brandcId", String.valueOf(brand.getCatId()));
            intent.putExtra("parentId", String.valueOf(brand.getParentId()));
            intent.putExtra("keyword",brand.getCatName());
            SpUtil.addToHistory("history",  brand.getCatName());
        }
        context.startActivity(intent);
    }
}
