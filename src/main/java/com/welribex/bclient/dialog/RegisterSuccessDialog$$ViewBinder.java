/*
 * Binds RegisterSuccessDialog to its content view through ButterKnife. bind stores the completion
 * TextView in its field and attaches a debouncing click listener that calls the dialog's
 * onClick(). unbind clears that field.
 */
package com.welribex.bclient.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class RegisterSuccessDialog$$ViewBinder<T extends RegisterSuccessDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_registersuc_complete, "field 'tv_registersuc_complete' and method 'onClick'");
    target.tv_registersuc_complete = finder.castView(view, R.id.tv_registersuc_complete, "field 'tv_registersuc_complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_registersuc_complete = null;
  }
}
