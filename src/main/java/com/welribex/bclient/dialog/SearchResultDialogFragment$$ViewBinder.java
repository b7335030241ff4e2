/*
 * Binds SearchResultDialogFragment to its layout through ButterKnife. bind stores the count
 * EditText, the stock TextView and the cancel and OK buttons in the fragment's fields. It gives
 * both buttons a debouncing click listener that forwards to the single onClick(View), which
 * switches on the view id. unbind nulls all four fields; the fragment calls bind from onCreateView
 * and unbind from onDestroyView.
 */
package com.welribex.bclient.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class SearchResultDialogFragment$$ViewBinder<T extends SearchResultDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing; castView then casts to the field's declared
    // type and fails if the layout's view is of another class.
    view = finder.findRequiredView(source, R.id.dialog_buycount_searchresult_ed, "field 'mDialogBuycountSearchresultEd'");
    target.mDialogBuycountSearchresultEd = finder.castView(view, R.id.dialog_buycount_searchresult_ed, "field 'mDialogBuycountSearchresultEd'");
    view = finder.findRequiredView(source, R.id.tv_search_result_stock, "field 'mTvSearchResultStock'");
    target.mTvSearchResultStock = finder.castView(view, R.id.tv_search_result_stock, "field 'mTvSearchResultStock'");
    view = finder.findRequiredView(source, R.id.dialog_buycount_canle_bt, "field 'mDialogBuycountCanleBt' and method 'onClick'");
    target.mDialogBuycountCanleBt = finder.castView(view, R.id.dialog_buycount_canle_bt, "field 'mDialogBuycountCanleBt'");
    // Cancel and OK share one handler and are told apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_buycount_ok_bt, "field 'mDialogBuycountOkBt' and method 'onClick'");
    target.mDialogBuycountOkBt = finder.castView(view, R.id.dialog_buycount_ok_bt, "field 'mDialogBuycountOkBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mDialogBuycountSearchresultEd = null;
    target.mTvSearchResultStock = null;
    target.mDialogBuycountCanleBt = null;
    target.mDialogBuycountOkBt = null;
  }
}
