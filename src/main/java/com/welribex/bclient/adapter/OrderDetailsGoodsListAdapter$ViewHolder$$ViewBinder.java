/*
 * Fills the six view fields of OrderDetailsGoodsListAdapter.ViewHolder from the order-item row
 * when ButterKnife.bind runs in the holder's constructor, and nulls them again in unbind. Each id
 * is resolved with findRequiredView, which fails with the quoted field description if the row
 * layout lacks that id. The view is then cast to the field's type, so all six views must exist in
 * the layout with matching classes.
 */
package com.welribex.bclient.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class OrderDetailsGoodsListAdapter$ViewHolder$$ViewBinder<T extends OrderDetailsGoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_order_goods_name, "field 'vGoodsName'");
        target.vGoodsName = finder.castView(view, R.id.item_order_goods_name, "field 'vGoodsName'");
        view = finder.findRequiredView(source, R.id.item_order_goods_price, "field 'vGoodsPrice'");
        target.vGoodsPrice = finder.castView(view, R.id.item_order_goods_price, "field 'vGoodsPrice'");
        view = finder.findRequiredView(source, R.id.item_order_goods_standard, "field 'vGoodsStandard'");
        target.vGoodsStandard = finder.castView(view, R.id.item_order_goods_standard, "field 'vGoodsStandard'");
        view = finder.findRequiredView(source, R.id.item_order_is_hava, "field 'vIsHava'");
        target.vIsHava = finder.castView(view, R.id.item_order_is_hava, "field 'vIsHava'");
        view = finder.findRequiredView(source, R.id.item_order_goods_img, "field 'vGoodsImg'");
        target.vGoodsImg = finder.castView(view, R.id.item_order_goods_img, "field 'vGoodsImg'");
        view = finder.findRequiredView(source, R.id.item_order_add_cart, "field 'vAddCart'");
        target.vAddCart = finder.castView(view, R.id.item_order_add_cart, "field 'vAddCart'");
    }

    @Override
    public void unbind(T target) {
        // After these lines the holder holds no view references until it is bound again.
        target.vGoodsName = null;
        target.vGoodsPrice = null;
        target.vGoodsStandard = null;
        target.vIsHava = null;
        target.vGoodsImg = null;
        target.vAddCart = null;
    }
}
