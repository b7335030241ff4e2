/*
 * Renders one first-level category as a logo, a name and a grid of tappable cells, three to a row,
 * and opens a search-result screen when a cell is tapped. handleData picks a mode from the static
 * flag CategoryFragmentNew.categoryMode: child categories come synchronously from the presenter,
 * while brands are fetched through RESTApiImpl.getBrands and cached per parent id. pendingParents
 * blocks repeat requests for the same parent. boundParentId and boundCatId record what the view
 * currently shows, so a late response draws rows only while it still matches.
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
import com.welribex.bclient.fragment.CategoryFragmentNew;
import com.welribex.bclient.present.CategoryPresenterNew;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kale.adapter.item.AdapterItem;

import rx.Observable;

public class CategoryChildAdapterItemNew implements AdapterItem<CategoriesInfo.DataBean.CateBean> {

    @Bind(R.id.item_category_child_iv_logo)
    ImageView mLogo;
    @Bind(R.id.item_category_child_tv_name)
    TextView mName;
    @Bind(R.id.item_category_child_ll_list)
    LinearLayout mLinearList;

    Context context;
    /**
     * Shared by every cell added to a row; width 0 with weight 1 lets the three cells split the
     * row width equally.
     */
    LinearLayout.LayoutParams layoutParams;
    CategoryPresenterNew presenter;

    /**
     * Brand lists already received, keyed by the category's parent id and kept for the life of
     * this item instance, so later binds of the same parent draw without a new request.
     */
    Map<Integer, List<BrandInfo.DataBean.BrandBean>> brandsByParent = new HashMap<>();

    /** Parent ids whose brand request has been sent and not yet answered. */
    Set<Integer> pendingParents = new HashSet<>();

    /** Parent id and cat id of the category currently bound in brand mode; null otherwise. */
    Integer boundParentId;
    int boundCatId;

    public CategoryChildAdapterItemNew(Context context, CategoryPresenterNew presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_category_child;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
        layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        // Margins are in pixels, two on every side of each cell.
        layoutParams.setMargins(2, 2, 2, 2);
    }

    /**
     * Called on every bind; the same views are reused for other categories, so the row container
     * is emptied and boundParentId cleared before anything is drawn.
     */
    @Override
    public void handleData(CategoriesInfo.DataBean.CateBean cateBean, int i) {
        // 设置第一层的logo
        GlideHelper.buildImageRequest(context, cateBean.getUrlAddr()).into(mLogo);
        // 设置第一层的名称
        mName.setText(cateBean.getCatName());

        mLinearList.removeAllViews();
        // With this cleared, onBrandsLoaded ignores a brand response still in flight for a
        // category this view showed earlier, and in category mode it never adds brand rows.
        boundParentId = null;

        if ( CategoryFragmentNew.categoryMode ) {

            List<CategoriesInfo.DataBean.CateBean> listFilted
                = presenter.filterChildCategories( cateBean.getParentId(), cateBean.getCatId() );

            if ( listFilted == null || listFilted.size() == 0 ) {

                TextView noCateTV = new TextView( context );
                noCateTV.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
                noCateTV.setGravity( Gravity.CENTER );
                noCateTV.setText( "暂无相关分类数据" );
                mLinearList.addView( noCateTV );

            } else {

                // 填充一个个的三分类TextView
                int fillZeroSize = 3 - listFilted.size() % 3;
                if (fillZeroSize != 3) {
                    // range emits fillZeroSize values synchronously and one null is added per
                    // value.
                    Observable.range(0, fillZeroSize).subscribe(integer -> listFilted.add(null));
                }

                addCategoryRows( listFilted );

            }


        } else {

            // Recorded before any request, so the response can check whether this view still shows
            // the same parent.
            boundParentId = cateBean.getParentId();
            boundCatId = cateBean.getCatId();

            if ( brandsByParent.get( cateBean.getParentId() ) == null ) {

                // Set.add returns false when a request for this parent is already in flight.
                // Returning leaves the rows to that request's onBrandsLoaded, which draws them
                // only if this view is still bound to the same parent.
                if ( !pendingParents.add( cateBean.getParentId() ) ) {
                    return;
                }

                Map<String, String> params = new HashMap();
                params.put("areaid", UserBusiness.getUserAreaId());
                params.put("catid", cateBean.getParentId()+"");

                RESTApiImpl.getBrands(params, PBUtil.createProgressDialog( context ) )
                    .subscribe( brandInfo -> onBrandsLoaded( cateBean, brandInfo ),
                        t -> {
                            // Dropping the pending mark on failure lets the next bind of this
                            // parent send the request again.
                            pendingParents.remove( cateBean.getParentId() );
                            T.show(R.string.error_server);
                        });

            } else {

                // Cached brands are filtered against the category's own cat id, not its parent id.
                addBrandRows( brandsByParent.get( cateBean.getParentId() ), cateBean.getCatId() );

            }

        }

    }

    @Override
    public void setViews() {

    }

    void onBrandRowClicked(BrandInfo.DataBean.BrandBean bean1, Void aVoid) {
        openResults( bean1 );
    }

    /**
     * Runs when a brand response arrives. The pending mark is removed whatever the code, but only
     * code 200 caches the list, so any other code leaves the cache empty and the next bind
     * requests again. Rows are added only while boundParentId still equals this parent, and they
     * use boundCatId from the latest bind.
     */
    void onBrandsLoaded( CategoriesInfo.DataBean.CateBean cateBean, BrandInfo brandInfo ) {

        pendingParents.remove( cateBean.getParentId() );

        if ( brandInfo.getCode() == 200 ) {
            List<BrandInfo.DataBean.BrandBean> listBrand = brandInfo.getData().getBrand();
            brandsByParent.put( cateBean.getParentId(), listBrand );
            if ( Integer.valueOf( cateBean.getParentId() ).equals( boundParentId ) ) {
                addBrandRows( listBrand, boundCatId );
            }
        }

    }

    /**
     * Keeps the brands whose parent id equals the second argument (handleData passes the bound cat
     * id) and pads them to a multiple of three. It then adds one horizontal row per three cells,
     * or a single no-data text when nothing matches.
     */
    private void addBrandRows( List<BrandInfo.DataBean.BrandBean> listBrand, int parentId ) {

        List<BrandInfo.DataBean.BrandBean> listBrandFilted
                = Observable.from( listBrand ).filter( bean -> bean.getParentId() ==  parentId ).toList().toBlocking().single();

        // 补齐为3的倍数
        int fillZeroSize = 3 - listBrandFilted.size() % 3;
        if (fillZeroSize != 3) {
            Observable.range(0, fillZeroSize).subscribe(integer -> listBrandFilted.add(null));
        }

        if ( listBrandFilted == null || listBrandFilted.size() == 0 ) {

            TextView noBrandTV = new TextView( context );
            noBrandTV.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
            noBrandTV.setGravity( Gravity.CENTER );
            noBrandTV.setText( "暂无相关品牌数据" );
            mLinearList.addView( noBrandTV );

        } else {

            int cateSize = listBrandFilted.size();

            for ( int i = 0; i < cateSize / 3; i++ ) {

                LinearLayout llytItem = new LinearLayout( context );

                // Null padding entries become blank Views with the same layout params, so a short
                // last row keeps each cell at one third of the width.
                for (int j = 0; j < 3; j++) {

                    int index = i*3+j;

                    try {

                        final BrandInfo.DataBean.BrandBean bean = listBrandFilted.get(index);
                        if (bean != null) {

                            TextView childTextView = new TextView(context);
                            // Each cell subscribes to its own click stream and captures its own
                            // bean for openResults.
                            RxView.clicks (childTextView).subscribe(aVoid -> onBrandRowClicked(bean, aVoid));
                            childTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                            childTextView.setGravity(Gravity.CENTER);
                            childTextView.setSingleLine(true);
                            childTextView.setEllipsize(TextUtils.TruncateAt.END);
                            childTextView.setText(bean.getCatName());
                            childTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.base_white));
                            childTextView.setPadding(20, 20, 20, 20);
                            llytItem.addView(childTextView, layoutParams);

                        } else {
                            llytItem.addView( new View( context ), layoutParams );
                        }

                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }

                mLinearList.addView( llytItem );

            }

        }


    }

    /**
     * Lays out child categories the same way as addBrandRows. The list must already be padded to a
     * multiple of three: only cateSize / 3 rows are built, so with 7 unpadded entries the seventh
     * would never be shown.
     */
    private void addCategoryRows( List<CategoriesInfo.DataBean.CateBean> list ) {

        int cateSize = list.size();

        for ( int i = 0; i < cateSize / 3; i++ ) {

            LinearLayout llytItem = new LinearLayout( context );

            for (int j = 0; j < 3; j++) {

                int index = i*3+j;

                try {

                    final CategoriesInfo.DataBean.CateBean bean = list.get(index);
                    if (bean != null) {

                        TextView childTextView = new TextView(context);
                        RxView.clicks (childTextView).subscribe(aVoid -> onCategoryClicked(bean, aVoid));
                        childTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        childTextView.setGravity(Gravity.CENTER);
                        childTextView.setSingleLine(true);
                        childTextView.setEllipsize(TextUtils.TruncateAt.END);
                        childTextView.setText(bean.getCatName());
                        childTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.base_white));
                        childTextView.setPadding(20, 20, 20, 20);
                        llytItem.addView(childTextView, layoutParams);

                    } else {
                        llytItem.addView( new View( context ), layoutParams );
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }

            mLinearList.addView( llytItem );

        }

    }

    void onCategoryClicked(CategoriesInfo.DataBean.CateBean bean, Void aVoid) {
        openResults( bean );
    }

    /**
     * Reads CategoryFragmentNew.categoryMode at tap time to decide how to cast bean and which
     * extras to send. Category taps send typeNum 2, type 3, the name as keyword and catId as a
     * string. Brand taps send typeNum 1, with brandcId and parentId as strings. In both cases the
     * name is added to the "history" list through SpUtil before the activity starts.
     */
    public void openResults( Object bean ) {

        Intent gintent =new Intent(context, ReGoodsListActivity.class);

        if ( CategoryFragmentNew.categoryMode ) {
            CategoriesInfo.DataBean.CateBean cateBean = (CategoriesInfo.DataBean.CateBean) bean;
            gintent.putExtra("typeNum", 2);
            gintent.putExtra("type",3);
            gintent.putExtra("keyword", cateBean.getCatName());
            gintent.putExtra("catId", cateBean.getCatId()+"");
            SpUtil.addToHistory("history", cateBean.getCatName());
        } else {
            BrandInfo.DataBean.BrandBean brandBean = (BrandInfo.DataBean.BrandBean) bean;
            gintent.putExtra("typeNum", 1);
            gintent.putExtra("brandcId", brandBean.getCatId()+"");
            gintent.putExtra("parentId", brandBean.getParentId()+"");
            gintent.putExtra("keyword", brandBean.getCatName());
            SpUtil.addToHistory("history", brandBean.getCatName());
        }

        context.startActivity(gintent);
    }

}
