/*
 * Connects ApplyWlCardSuccActivity to its views. bind fills the two password inputs, the title-bar
 * back button and the title text, then sends back-button taps to onClickLeft and submit taps to
 * onSubmitWlCard. unbind clears the four fields.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ApplyWlCardSuccActivity$$ViewBinder<T extends ApplyWlCardSuccActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mWlCardSuccPass = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_apply_wl_card_succ_pass, "field 'mWlCardSuccPass'"),
                R.id.et_apply_wl_card_succ_pass, "field 'mWlCardSuccPass'");
        target.mWlCardSuccPassAgain = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_apply_wl_card_succ_again_pass, "field 'mWlCardSuccPassAgain'"),
                R.id.et_apply_wl_card_succ_again_pass, "field 'mWlCardSuccPassAgain'");
        // One required lookup feeds both the mLeftClick field and its click listener, which is why
        // the description names both.
        View view = (View) finder.findRequiredView(source, R.id.title_left_bt, "field 'mLeftClick' and method 'onClickLeft'");
        target.mLeftClick = (ImageButton) finder.castView(view, R.id.title_left_bt, "field 'mLeftClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeft(p0);
            }
        });
        // The submit button bound next is not stored in a field, so only its debounced listener
        // refers to it.
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text_tv, "field 'mTitle'"), R.id.title_text_tv, "field 'mTitle'");
        ((View) finder.findRequiredView(source, R.id.btn_apply_wl_card_succ_submit, "method 'onSubmitWlCard'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitWlCard(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view references held by the activity are released; the listeners set in bind
        // stay attached.
        target.mWlCardSuccPass = null;
        target.mWlCardSuccPassAgain = null;
        target.mLeftClick = null;
        target.mTitle = null;
    }
}
