/*
 * Binds the views of AddDistributionListActivity for ButterKnife. bind looks up five views by id
 * in the layout source, casts them and stores them in the activity's fields. It also sends clicks
 * on the search button to onSearchBtClick. unbind clears those five fields again but leaves the
 * click listener on the button.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class AddDistributionListActivity$$ViewBinder<T extends AddDistributionListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error when the id is absent, and the quoted field name
        // goes into that error; castView then checks the type before the result is stored.
        target.vSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ac_search_contenet_ed, "field 'vSearch'"), R.id.ac_search_contenet_ed, "field 'vSearch'");
        target.vListView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ac_dis_recycler_view, "field 'vListView'"), R.id.ac_dis_recycler_view, "field 'vListView'");
        target.vRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ac_dis_list_null, "field 'vRl'"), R.id.ac_dis_list_null, "field 'vRl'");
        target.vNoDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_dis_null_image, "field 'vNoDate'"), R.id.ac_dis_null_image, "field 'vNoDate'");
        target.mBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ac_search_back, "field 'mBack'"), R.id.ac_search_back, "field 'mBack'");
        ((View) finder.findRequiredView(source, R.id.ac_search_bt, "method 'onSearchBtClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchBtClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the search button keeps its listener, which still
        // holds the target.
        target.vSearch = null;
        target.vListView = null;
        target.vRl = null;
        target.vNoDate = null;
        target.mBack = null;
    }
}
