/*
 * Attaches the ten view fields of a hot-product row holder to the views with matching ids under a
 * source, and detaches them again. bind looks up each id as a required view and casts it to the
 * type of the field it fills. unbind sets those same fields back to null, so the holder stops
 * referencing the row's views. The quoted text passed with each lookup names the target field, and
 * the finder uses it when it reports a missing or mistyped view.
 */
package com.welribex.bclient.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class HotProductsAdapter$RecyclerViewItemHolder$$ViewBinder<T extends HotProductsAdapter.RecyclerViewItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // One local is reused for every lookup. Each result is cast and stored before the next
        // lookup overwrites it, so the order of each find-then-cast pair matters.
        View view;
        view = finder.findRequiredView(source, R.id.img_searchgrid_pic, "field 'imgSearchgridPic'");
        // castView converts the found view to the field's declared type. A view of another type
        // under this id makes the cast fail here rather than later.
        target.imgSearchgridPic = finder.castView(view, R.id.img_searchgrid_pic, "field 'imgSearchgridPic'");
        view = finder.findRequiredView(source, R.id.tv_searchgrid_name, "field 'tvSearchgridName'");
        target.tvSearchgridName = finder.castView(view, R.id.tv_searchgrid_name, "field 'tvSearchgridName'");
        view = finder.findRequiredView(source, R.id.tv_searchgrid_type, "field 'tvSearchgridType'");
        target.tvSearchgridType = finder.castView(view, R.id.tv_searchgrid_type, "field 'tvSearchgridType'");
        // The field keeps its snake_case name. The name in the quoted text must match it, because
        // that text is what the finder reports.
        view = finder.findRequiredView(source, R.id.img_searchgrid_backstore, "field 'img_searchgrid_backstore'");
        target.img_searchgrid_backstore = finder.castView(view, R.id.img_searchgrid_backstore, "field 'img_searchgrid_backstore'");
        view = finder.findRequiredView(source, R.id.tv_searchgrid_format, "field 'tvSearchgridFormat'");
        target.tvSearchgridFormat = finder.castView(view, R.id.tv_searchgrid_format, "field 'tvSearchgridFormat'");
        view = finder.findRequiredView(source, R.id.flowlayot_searchgrid, "field 'flowlayotSearchGrid'");
        target.flowlayotSearchGrid = finder.castView(view, R.id.flowlayot_searchgrid, "field 'flowlayotSearchGrid'");
        view = finder.findRequiredView(source, R.id.tv_searchgrid_price, "field 'tvSearchgridPrice'");
        target.tvSearchgridPrice = finder.castView(view, R.id.tv_searchgrid_price, "field 'tvSearchgridPrice'");
        view = finder.findRequiredView(source, R.id.img_searchgrid_del, "field 'imgSearchgridDel'");
        target.imgSearchgridDel = finder.castView(view, R.id.img_searchgrid_del, "field 'imgSearchgridDel'");
        view = finder.findRequiredView(source, R.id.tv_searchgrid_num, "field 'tvSearchgridNum'");
        target.tvSearchgridNum = finder.castView(view, R.id.tv_searchgrid_num, "field 'tvSearchgridNum'");
        view = finder.findRequiredView(source, R.id.img_searchgrid_add, "field 'imgSearchgridAdd'");
        target.imgSearchgridAdd = finder.castView(view, R.id.img_searchgrid_add, "field 'imgSearchgridAdd'");
    }

    /**
     * Clears exactly the fields that bind assigns. Any field added to bind needs a matching null
     * assignment here, or the holder keeps a reference to the old view.
     */
    @Override
    public void unbind(T target) {
        target.imgSearchgridPic = null;
        target.tvSearchgridName = null;
        target.tvSearchgridType = null;
        target.img_searchgrid_backstore = null;
        target.tvSearchgridFormat = null;
        target.flowlayotSearchGrid = null;
        target.tvSearchgridPrice = null;
        target.imgSearchgridDel = null;
        target.tvSearchgridNum = null;
        target.imgSearchgridAdd = null;
    }
}
