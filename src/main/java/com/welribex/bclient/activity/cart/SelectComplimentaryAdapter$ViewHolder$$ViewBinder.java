/*
 * Binds the seven views of one complimentary-item row to the matching fields of a
 * SelectComplimentaryAdapter.ViewHolder, and clears them again on unbind. bind looks each view up
 * by id in source through the Finder and casts it to the field's type. unbind sets the same fields
 * to null so the holder drops its view references.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class SelectComplimentaryAdapter$ViewHolder$$ViewBinder<T extends SelectComplimentaryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is what the Finder puts in its error message when a
        // required id is missing from the row layout.
        view = finder.findRequiredView(source, R.id.goods_image, "field 'mImg'");
        target.mImg = finder.castView(view, R.id.goods_image, "field 'mImg'");
        view = finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = finder.castView(view, R.id.name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.repertory_count, "field 'mRepertoryCount'");
        target.mRepertoryCount = finder.castView(view, R.id.repertory_count, "field 'mRepertoryCount'");
        // mShadeView is declared as a plain View, so the found view is assigned directly without a
        // cast.
        view = finder.findRequiredView(source, R.id.shade_view, "field 'mShadeView'");
        target.mShadeView = view;
        view = finder.findRequiredView(source, R.id.del, "field 'del'");
        target.del = finder.castView(view, R.id.del, "field 'del'");
        view = finder.findRequiredView(source, R.id.num, "field 'num'");
        target.num = finder.castView(view, R.id.num, "field 'num'");
        view = finder.findRequiredView(source, R.id.add, "field 'add'");
        target.add = finder.castView(view, R.id.add, "field 'add'");
    }

    @Override
    public void unbind(T target) {
        target.mImg = null;
        target.mName = null;
        target.mRepertoryCount = null;
        target.mShadeView = null;
        target.del = null;
        target.num = null;
        target.add = null;
    }
}
