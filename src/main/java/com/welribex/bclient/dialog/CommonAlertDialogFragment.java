/*
 * Shows a confirm-only or confirm-and-cancel alert, set up through chained setters before it is
 * shown. Title, content, button labels and cancel visibility are saved in onSaveInstanceState,
 * read back in onCreate and applied to the views in onCreateView. The callback is a plain field
 * and is not saved, so it is null after the system re-creates the fragment. In that case the
 * restored flag still lets the buttons close the dialog. Otherwise onClick reports the choice to
 * the callback and then dismisses.
 */
package com.welribex.bclient.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseDialogFragment;

public class CommonAlertDialogFragment extends BaseDialogFragment {
    Activity activity;
    private String cancelText;
    private String confirmText;
    private String title;

    /**
     * Each method is called by the matching button just before the dialog is dismissed.
     */
    public interface DialogCallBack {
        void onConfirm();
        void onCancel();
    }

    public CommonAlertDialogFragment setCallback(DialogCallBack callback) {
        this.callback = callback;
        return this;
    }

    public CommonAlertDialogFragment setTitle(String title) {
        // Empty or null values are ignored, so the layout's own text stays; the other text setters
        // work the same way.
        if (!TextUtils.isEmpty(title))this.title = title;
        return this;
    }

    public CommonAlertDialogFragment setContent(String content) {
        if (!TextUtils.isEmpty(content))this.content = content;
        return this;
    }

    public CommonAlertDialogFragment setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText))this.confirmText = confirmText;
        return this;
    }

    public CommonAlertDialogFragment setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText))this.cancelText = cancelText;
        return this;
    }

    @Bind(R.id.common_dialog_title)
    TextView mCommonDialogTitle;
    @Bind(R.id.common_dialog_content)
    TextView mCommonDialogContent;
    @Bind(R.id.common_dialog_confirm)
    TextView mCommonDialogConfirm;
    @Bind(R.id.common_dialog_cancle)
    TextView mCommonDialogCancle;
    @Bind(R.id.common_dialog_line)
    View mCommonDialogLine;

    private String content;

    /**
     * When false, both the cancel button and its divider line are hidden.
     */
    private boolean cancelVisible = false;
    /**
     * Set only when onCreate receives saved state, which means the system has re-created this
     * instance.
     */
    private boolean restored = false;
    public CommonAlertDialogFragment() {
    }

    public CommonAlertDialogFragment(Activity activity) {
        this.activity = activity;
    }

    public CommonAlertDialogFragment setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
        return this;
    }

    public DialogCallBack callback;

    @OnClick({R.id.common_dialog_confirm, R.id.common_dialog_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_dialog_confirm:
                // Without a callback, neither button dismisses the dialog, unless the system re-created it.
                if (callback != null) {
                    callback.onConfirm();
                    dismiss();
                } else if (restored) {
                    dismiss();
                }
                break;
            case R.id.common_dialog_cancle:
                if (callback != null) {
                    callback.onCancel();
                    dismiss();
                } else if (restored) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restored = true;
            // Each read falls back to the current field value, which is used only when the key is
            // missing or holds null.
            title = savedInstanceState.getString("title", title);
            content = savedInstanceState.getString("content", content);
            confirmText = savedInstanceState.getString("confirmText", confirmText);
            cancelText = savedInstanceState.getString("cancelText", cancelText);
            cancelVisible = savedInstanceState.getBoolean("cancelVisible", cancelVisible);
        }
        // Removes the window title and applies the dialog theme; this must happen before the
        // dialog is built, which is why it is done in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DayBreakDialogTheme);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these five values survive re-creation; the callback and activity are not kept.
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("confirmText", confirmText);
        outState.putString("cancelText", cancelText);
        outState.putBoolean("cancelVisible", cancelVisible);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_common_alert_fragment, container, false);
        ButterKnife.bind(this, view);
        // Cancel and its divider are shown or hidden together, so a lone confirm button never has
        // a divider next to it.
        if (cancelVisible) {
            mCommonDialogCancle.setVisibility(View.VISIBLE);
            mCommonDialogLine.setVisibility(View.VISIBLE);
        } else {
            mCommonDialogCancle.setVisibility(View.GONE);
            mCommonDialogLine.setVisibility(View.GONE);
        }
        // Each text is set only when present, keeping the layout's default otherwise.
        if (!TextUtils.isEmpty(title)){
            mCommonDialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)){
            mCommonDialogContent.setText(content);
        }
        if (!TextUtils.isEmpty(confirmText)){
            mCommonDialogConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)){
            mCommonDialogCancle.setText(cancelText);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
