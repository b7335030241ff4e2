/*
 * Attaches the agreement screen's title bar and web view to a RegisterPactActivity instance. bind
 * looks up each required view by id, casts it to the field's type and stores it. Only the left
 * title button gets a click listener, and it calls the no-argument onViewClicked on the target.
 * unbind clears all six fields but leaves that listener on the view.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class RegisterPactActivity$$ViewBinder<T extends RegisterPactActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a view of the wrong type fails here with the quoted description, so the
        // layout must define every one of these ids.
        view = (View) finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onViewClicked'");
        target.titleLeftBt = (ImageButton) finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
        // Debouncing drops rapid repeat taps, so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.titleTextTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'"), R.id.title_text_tv, "field 'titleTextTv'");
        target.titleRightBt = (Button) finder.castView((View) finder.findRequiredView(source, R.id.title_right_bt, "field 'titleRightBt'"), R.id.title_right_bt, "field 'titleRightBt'");
        target.titleMessageNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_message_num, "field 'titleMessageNum'"), R.id.title_message_num, "field 'titleMessageNum'");
        target.titleMessageFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_message_fl, "field 'titleMessageFl'"), R.id.title_message_fl, "field 'titleMessageFl'");
        target.webRegisterpct = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_registerpct, "field 'webRegisterpct'"), R.id.web_registerpct, "field 'webRegisterpct'");
    }

    @Override
    public void unbind(T target) {
        target.titleLeftBt = null;
        target.titleTextTv = null;
        target.titleRightBt = null;
        target.titleMessageNum = null;
        target.titleMessageFl = null;
        target.webRegisterpct = null;
    }
}
