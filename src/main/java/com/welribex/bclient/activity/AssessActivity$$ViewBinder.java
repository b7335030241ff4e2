/*
 * Binds the activity's RecyclerView field to the ac_assess_recyview_rv view on bind and clears it
 * on unbind; a missing view or a wrong type makes bind throw an error that names the field.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class AssessActivity$$ViewBinder<T extends AssessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ac_assess_recyview_rv, "field 'mRecyview'"), R.id.ac_assess_recyview_rv, "field 'mRecyview'");
  }

  @Override public void unbind(T target) {
    target.mRecyview = null;
  }
}
