/*
 * Connects CommonPrimaryColorDialogFragment to its inflated layout through ButterKnife. bind looks
 * up five views by id in the source view and stores them in the fragment's package-visible fields.
 * It also gives the confirm and cancel views a debouncing click listener that forwards to the
 * fragment's single onClick(View). unbind nulls the same five fields. The fragment calls bind from
 * onCreateView and unbind from onDestroyView, so each created view is bound once and released when
 * it is destroyed.
 */
package com.welribex.bclient.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class CommonPrimaryColorDialogFragment$$ViewBinder<T extends CommonPrimaryColorDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.common_dialog_title, "field 'mCommonDialogTitle'");
    target.mCommonDialogTitle = finder.castView(view, R.id.common_dialog_title, "field 'mCommonDialogTitle'");
    view = finder.findRequiredView(source, R.id.common_dialog_content, "field 'mCommonDialogContent'");
    target.mCommonDialogContent = finder.castView(view, R.id.common_dialog_content, "field 'mCommonDialogContent'");
    view = finder.findRequiredView(source, R.id.common_dialog_confirm, "field 'mCommonDialogConfirm' and method 'onClick'");
    target.mCommonDialogConfirm = finder.castView(view, R.id.common_dialog_confirm, "field 'mCommonDialogConfirm'");
    // Both buttons pass their own view to the same onClick, which tells them apart by id; the
    // debouncing listener ignores a click that arrives in quick succession after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_dialog_cancle, "field 'mCommonDialogCancel' and method 'onClick'");
    target.mCommonDialogCancel = finder.castView(view, R.id.common_dialog_cancle, "field 'mCommonDialogCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_dialog_line, "field 'mCommonDialogLine'");
    // The divider is kept as a plain View, so no cast is needed.
    target.mCommonDialogLine = view;
  }

  @Override
  public void unbind(T target) {
    target.mCommonDialogTitle = null;
    target.mCommonDialogContent = null;
    target.mCommonDialogConfirm = null;
    target.mCommonDialogCancel = null;
    target.mCommonDialogLine = null;
  }
}
