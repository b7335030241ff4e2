/*
 * Shows a titled confirm and cancel dialog whose texts, cancel visibility and callback are set
 * through chained setters before the dialog is shown. The setters only store values in fields.
 * onCreateView inflates the layout, binds the views with ButterKnife, then copies each non-empty
 * stored text onto its view and otherwise leaves the layout's own text. Confirm and cancel clicks
 * reach onClick, which calls the matching DialogCallBack method and dismisses when a callback is
 * set. onStart sizes the window to three quarters of the screen width, and onDestroyView releases
 * the bound views.
 */
package com.welribex.bclient.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseDialogFragment;

public class CommonPrimaryColorDialogFragment extends BaseDialogFragment {

    public DialogCallBack callBack;
    Activity activity;

    public CommonPrimaryColorDialogFragment() {

    }
    @SuppressLint("ValidFragment")
    public CommonPrimaryColorDialogFragment(Activity activity) {
        this.activity = activity;
    }

    @Bind(R.id.common_dialog_title)
    TextView mCommonDialogTitle;
    @Bind(R.id.common_dialog_content)
    TextView mCommonDialogContent;
    @Bind(R.id.common_dialog_confirm)
    TextView mCommonDialogConfirm;
    @Bind(R.id.common_dialog_cancle)
    TextView mCommonDialogCancel;
    @Bind(R.id.common_dialog_line)
    View mCommonDialogLine;


    public CommonPrimaryColorDialogFragment setCallBack(DialogCallBack callBack) {
        this.callBack=callBack;
        return this;
    }
    private String title;
    /**
     * Empty or null input is ignored, so an earlier non-empty title is kept; the content, confirm
     * and cancel setters follow the same rule. The values are read only in onCreateView, so a call
     * made after the view exists does not change what is shown.
     */
    public CommonPrimaryColorDialogFragment setTitleText(String title) {
        if(!TextUtils.isEmpty(title)) {
            this.title=title;
        }
        return this;
    }
    /**
     * Defaults to false, which hides the cancel button and its divider.
     */
    private boolean showCancel;
    public CommonPrimaryColorDialogFragment setCancelVisible(boolean showCancel) {
        this.showCancel=showCancel;
        return this;
    }
    private String content;
    public  CommonPrimaryColorDialogFragment setContentText(String content) {
        if(!TextUtils.isEmpty(content)) {
            this.content=content;
        }
        return this;
    }
    private String confirmText;
    public CommonPrimaryColorDialogFragment setConfirmText(String confirmText) {
        if(!TextUtils.isEmpty(confirmText)) {
            this.confirmText =confirmText;
        }
        return this;
    }
    private String cancelText;
    public CommonPrimaryColorDialogFragment setCancelText(String cancelText) {
        if(!TextUtils.isEmpty(cancelText)) {
            this.cancelText =cancelText;
        }
        return this;
    }

    @OnClick({R.id.common_dialog_confirm, R.id.common_dialog_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_dialog_confirm:
                // With no callback set, neither button dismisses the dialog.
                if(callBack!=null) {
                    callBack.onConfirm();
                    dismiss();
                }
                break;
            case R.id.common_dialog_cancle:
                if(callBack!=null) {
                    callBack.onCancel();
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, to take effect; it removes the
        // title bar and applies the dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.DayBreakDialogTheme);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Colour 0 is fully transparent, so only the layout's own background is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_common_primarycolor_fragment, container, false);
        ButterKnife.bind(this, view);
        // The divider line is shown and hidden together with the cancel button.
        if(showCancel){
            mCommonDialogCancel.setVisibility(View.VISIBLE);
            mCommonDialogLine.setVisibility(View.VISIBLE);
        }else {
            mCommonDialogCancel.setVisibility(View.GONE);
            mCommonDialogLine.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(title)) {
            mCommonDialogTitle.setText(title);
        }
        if(!TextUtils.isEmpty(content)) {
            mCommonDialogContent.setText(content);
        }
        if(!TextUtils.isEmpty(confirmText)) {
            mCommonDialogConfirm.setText(confirmText);
        }
        if(!TextUtils.isEmpty(cancelText)) {
            mCommonDialogCancel.setText(cancelText);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the ViewBinder's unbind so they do not outlive the
        // view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 75% of the display width, truncated to an int: a 1080 px wide screen
            // gives 810 px. The height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface DialogCallBack {
        void onConfirm();
        void onCancel();
    }
}
