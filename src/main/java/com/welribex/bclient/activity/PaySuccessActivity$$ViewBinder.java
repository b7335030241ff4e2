/*
 * Binds PaySuccessActivity's five text views and two buttons. bind finds each required view by id,
 * casts the text views into the activity's fields and gives both buttons a debouncing listener.
 * Both listeners call the same onViewClicked, which tells the buttons apart by view id. unbind
 * clears the five fields and leaves the listeners in place.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * The two listener classes behave the same. Each forwards to onViewClicked only after the
     * shared debounce check lets the click through.
     */
    class RightButtonClickListener extends DebouncingOnClickListener {
        final PaySuccessActivity target;

        RightButtonClickListener(PaySuccessActivity paySuccessActivity) {
            this.target = paySuccessActivity;
        }

        public void doClick(View p0) {
            this.target.onViewClicked(p0);
        }
    }

    class PayOnlineButtonClickListener extends DebouncingOnClickListener {
        final PaySuccessActivity target;

        PayOnlineButtonClickListener(PaySuccessActivity paySuccessActivity) {
            this.target = paySuccessActivity;
        }

        public void doClick(View p0) {
            this.target.onViewClicked(p0);
        }
    }

    /**
     * The buttons are not stored in fields; they are looked up only to attach listeners. A missing
     * button still makes bind fail, just as a missing field does.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.acPaySuccessTitleTextTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_pay_success_title_text_tv, "field 'acPaySuccessTitleTextTv'"), R.id.ac_pay_success_title_text_tv, "field 'acPaySuccessTitleTextTv'");
        target.acPaySuccessPaynumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_pay_success_paynum_tv, "field 'acPaySuccessPaynumTv'"), R.id.ac_pay_success_paynum_tv, "field 'acPaySuccessPaynumTv'");
        target.acPaySuccessPayableTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_pay_success_payable_tv, "field 'acPaySuccessPayableTv'"), R.id.ac_pay_success_payable_tv, "field 'acPaySuccessPayableTv'");
        target.acPaySuccessPaytypeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_pay_success_paytype_tv, "field 'acPaySuccessPaytypeTv'"), R.id.ac_pay_success_paytype_tv, "field 'acPaySuccessPaytypeTv'");
        target.acPaySuccessInfoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_pay_success_info_tv, "field 'acPaySuccessInfoTv'"), R.id.ac_pay_success_info_tv, "field 'acPaySuccessInfoTv'");
        ((View) finder.findRequiredView(source, R.id.ac_pay_success_right_bt, "method 'onViewClicked'")).setOnClickListener(new RightButtonClickListener(target));
        ((View) finder.findRequiredView(source, R.id.ac_pay_success_payonline_bt, "method 'onViewClicked'")).setOnClickListener(new PayOnlineButtonClickListener(target));
    }

    public void unbind(T target) {
        target.acPaySuccessTitleTextTv = null;
        target.acPaySuccessPaynumTv = null;
        target.acPaySuccessPayableTv = null;
        target.acPaySuccessPaytypeTv = null;
        target.acPaySuccessInfoTv = null;
    }
}
