/*
 * Binds each view field of a HotRecommendAdapter.Holder to the view with the matching resource id
 * inside the source, and clears those fields again. bind looks up each id through the Finder,
 * which treats the view as required and casts it to the field's declared type, using the field
 * name in its error text. unbind sets the same eleven fields to null so the holder drops its view
 * references. bind must run before the holder's fields are read, and they read as null after
 * unbind.
 */
package com.welribex.bclient.activity.category.hotrecommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class HotRecommendAdapter$Holder$$ViewBinder<T extends HotRecommendAdapter.Holder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mImgGoodsPic = finder.castView(finder.findRequiredView(source, R.id.iv_hotrecommd_goodpic, "field 'mImgGoodsPic'"), R.id.iv_hotrecommd_goodpic, "field 'mImgGoodsPic'");
        target.mTvGoodsName = finder.castView(finder.findRequiredView(source, R.id.tv_hotrecommend_goodname, "field 'mTvGoodsName'"), R.id.tv_hotrecommend_goodname, "field 'mTvGoodsName'");
        target.mTvGoodsPrice = finder.castView(finder.findRequiredView(source, R.id.tv_hotrecommend_goodpricebold, "field 'mTvGoodsPrice'"), R.id.tv_hotrecommend_goodpricebold, "field 'mTvGoodsPrice'");
        target.mTvGoodsPricePoint = finder.castView(finder.findRequiredView(source, R.id.tv_hotrecommend_goodpricepoint, "field 'mTvGoodsPricePoint'"), R.id.tv_hotrecommend_goodpricepoint, "field 'mTvGoodsPricePoint'");
        // castView casts to the field's type, ImageView here, so the view under this id must be an
        // ImageView regardless of the id's prefix.
        target.mIvShopCart = finder.castView(finder.findRequiredView(source, R.id.tv_hotrecommend_shopcart, "field 'mIvShopCart'"), R.id.tv_hotrecommend_shopcart, "field 'mIvShopCart'");
        target.mTvStkc = finder.castView(finder.findRequiredView(source, R.id.tv_hotrecommend_stkc, "field 'mTvStkc'"), R.id.tv_hotrecommend_stkc, "field 'mTvStkc'");
        target.tvHotrecommendNum = finder.castView(finder.findRequiredView(source, R.id.tv_hotrecommend_num, "field 'tvHotrecommendNum'"), R.id.tv_hotrecommend_num, "field 'tvHotrecommendNum'");
        target.tvSearchlinearStock = finder.castView(finder.findRequiredView(source, R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'"), R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'");
        target.tvHotrecommdModel = finder.castView(finder.findRequiredView(source, R.id.tv_hotrecommd_model, "field 'tvHotrecommdModel'"), R.id.tv_hotrecommd_model, "field 'tvHotrecommdModel'");
        target.imgHotrecommendDel = finder.castView(finder.findRequiredView(source, R.id.img_hotrecommend_del, "field 'imgHotrecommendDel'"), R.id.img_hotrecommend_del, "field 'imgHotrecommendDel'");
        target.imgHotrecommendAdd = finder.castView(finder.findRequiredView(source, R.id.img_hotrecommend_add, "field 'imgHotrecommendAdd'"), R.id.img_hotrecommend_add, "field 'imgHotrecommendAdd'");
    }

    /**
     * Clears exactly the eleven fields that bind sets.
     */
    @Override
    public void unbind(T target) {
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
