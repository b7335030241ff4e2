/*
 * Binds the add-card screen's views to the activity's fields and click handlers. bind looks up
 * each required view by id, casts it into the matching field and attaches debouncing click
 * listeners that call back into the target, and unbind clears the four stored view fields again.
 * bind has to run after the activity's layout is set, because every lookup expects its view to be
 * present.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class AddCardActvity$$ViewBinder<T extends com.welribex.bclient.activity.AddCardActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a layout without these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.ac_add_card_orner_name_et, "field 'mOrnerName'");
    target.mOrnerName = finder.castView(view, R.id.ac_add_card_orner_name_et, "field 'mOrnerName'");
    view = finder.findRequiredView(source, R.id.ac_add_card_bank_number, "field 'mBankNumber'");
    target.mBankNumber = finder.castView(view, R.id.ac_add_card_bank_number, "field 'mBankNumber'");
    view = finder.findRequiredView(source, R.id.ac_add_card_bank_next_btn, "field 'mNextBtn' and method 'onNext'");
    target.mNextBtn = finder.castView(view, R.id.ac_add_card_bank_next_btn, "field 'mNextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_card_info, "field 'mBindInfo'");
    target.mBindInfo = finder.castView(view, R.id.tv_bind_card_info, "field 'mBindInfo'");
    // The title bar's left button is not kept in a field; only its click is forwarded to onFinish,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOrnerName = null;
    target.mBankNumber = null;
    target.mNextBtn = null;
    target.mBindInfo = null;
  }
}
