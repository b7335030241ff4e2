/*
 * Fills the view fields of SearchGoodsAdapter.Holder from an inflated row and clears them again.
 * Each of the eleven fields gets the same two steps: find the view by its resource id, then cast
 * it to the field's declared type. ButterKnife.bind in Holder's constructor runs bind. unbind
 * nulls the same eleven fields so the holder stops referencing the row's views.
 */
package com.welribex.bclient.activity.category.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

/**
 * The type parameter lets bind write straight into the holder's package-visible fields without
 * reflection.
 */
public class SearchGoodsAdapter$Holder$$ViewBinder<T extends SearchGoodsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Reused for each lookup. It holds only the view just found until castView assigns it to
        // its field.
        View view;
        // findRequiredView fails with an error if the id is missing from the row layout. The
        // quoted text names the field in that error message.
        view = finder.findRequiredView(source, R.id.iv_hotrecommd_goodpic, "field 'mImgGoodsPic'");
        // castView converts the found view to the field's type, here an ImageView, and reports the
        // same field name if the cast fails.
        target.mImgGoodsPic = finder.castView(view, R.id.iv_hotrecommd_goodpic, "field 'mImgGoodsPic'");
        view = finder.findRequiredView(source, R.id.tv_hotrecommend_goodname, "field 'mTvGoodsName'");
        target.mTvGoodsName = finder.castView(view, R.id.tv_hotrecommend_goodname, "field 'mTvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_hotrecommend_goodpricebold, "field 'mTvGoodsPrice'");
        target.mTvGoodsPrice = finder.castView(view, R.id.tv_hotrecommend_goodpricebold, "field 'mTvGoodsPrice'");
        view = finder.findRequiredView(source, R.id.tv_hotrecommend_goodpricepoint, "field 'mTvGoodsPricePoint'");
        target.mTvGoodsPricePoint = finder.castView(view, R.id.tv_hotrecommend_goodpricepoint, "field 'mTvGoodsPricePoint'");
        view = finder.findRequiredView(source, R.id.tv_hotrecommend_shopcart, "field 'mIvShopCart'");
        target.mIvShopCart = finder.castView(view, R.id.tv_hotrecommend_shopcart, "field 'mIvShopCart'");
        view = finder.findRequiredView(source, R.id.tv_hotrecommend_stkc, "field 'mTvStkc'");
        target.mTvStkc = finder.castView(view, R.id.tv_hotrecommend_stkc, "field 'mTvStkc'");
        view = finder.findRequiredView(source, R.id.tv_hotrecommend_num, "field 'tvHotrecommendNum'");
        target.tvHotrecommendNum = finder.castView(view, R.id.tv_hotrecommend_num, "field 'tvHotrecommendNum'");
        view = finder.findRequiredView(source, R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'");
        target.tvSearchlinearStock = finder.castView(view, R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'");
        view = finder.findRequiredView(source, R.id.tv_hotrecommd_model, "field 'tvHotrecommdModel'");
        target.tvHotrecommdModel = finder.castView(view, R.id.tv_hotrecommd_model, "field 'tvHotrecommdModel'");
        view = finder.findRequiredView(source, R.id.img_hotrecommend_del, "field 'imgHotrecommendDel'");
        target.imgHotrecommendDel = finder.castView(view, R.id.img_hotrecommend_del, "field 'imgHotrecommendDel'");
        view = finder.findRequiredView(source, R.id.img_hotrecommend_add, "field 'imgHotrecommendAdd'");
        target.imgHotrecommendAdd = finder.castView(view, R.id.img_hotrecommend_add, "field 'imgHotrecommendAdd'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind set, in the same order. A field added to bind must
        // also be cleared here.
        target.mImgGoodsPic = null;
        target.mTvGoodsName = null;
        target.mTvGoodsPrice = null;
        target.mTvGoodsPricePoint = null;
        target.mIvShopCart = null;
        target.mTvStkc = null;
        target.tvHotrecommendNum = null;
        target.tvSearchlinearStock = null;
        target.tvHotrecommdModel = null;
        target.imgHotrecommendDel = null;
        target.imgHotrecommendAdd = null;
    }
}
