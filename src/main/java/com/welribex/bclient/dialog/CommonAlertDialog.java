/*
 * Shows a plain alert with a message and one confirm button, using the dialog_commonalert layout.
 * The message, button label and listener come from the five-argument constructor, and an optional
 * title comes from setTitleText. onCreate sets the layout and copies these values into the views
 * once. Pressing confirm calls the listener with this dialog and false, then dismisses.
 */
package com.welribex.bclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welribex.bclient.R;

public class CommonAlertDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String content;
    private OnCancleListener confirmListener;
    private String confirmText;
    private TextView contentView;
    private TextView confirmView;
    private TextView titleView;
    private String title;

    public CommonAlertDialog(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * This is the only constructor that sets the message, button label and listener; with the
     * other two the message stays empty and confirm just dismisses.
     */
    public CommonAlertDialog(Context context, int themeResId, String content, String confirmText, OnCancleListener confirmListener) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
    }

    protected CommonAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_commondialog_title);
        contentView = (TextView) findViewById(R.id.tv_commondialog_content);
        confirmView = (TextView) findViewById(R.id.tv_commondialog_confirm);
        confirmView.setOnClickListener(this);
        contentView.setText(content);
        // An empty label keeps the button text from the layout, and the title below works the same
        // way.
        if (!TextUtils.isEmpty(confirmText))
            confirmView.setText(confirmText);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * The title is read only in onCreate, so this must be called before the dialog is first shown
     * to take effect; it returns this so calls can be chained.
     */
    public CommonAlertDialog setTitleText(String str) {
        title = str;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commondialog_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this, false);
                }
                this.dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commonalert);
        // Touches outside do not close the alert; the back key still follows whatever cancelable
        // setting the constructor left.
        setCanceledOnTouchOutside(false);
        initViews();
    }


    public interface OnCancleListener {
        void onConfirm(Dialog dialog, boolean bool);
    }

}
