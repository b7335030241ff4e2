/*
 * Asks the user to bind a phone number. Its single text view, wired by ButterKnife, dismisses the
 * dialog and opens BundingMobileActivity with flag bindPhone and a title.
 */
package com.welribex.bclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.BundingMobileActivity;

public class BindingAlertDialog extends Dialog {

    @Bind(R.id.dialog_bind_tv)
    TextView mBindTv;
    private Context context;

    public BindingAlertDialog(Context context) {
        super(context, R.style.BindingDialogTheme);
        this.context=context;
    }

    @OnClick(R.id.dialog_bind_tv)
    public void onClick() {
        dismiss();
        Intent intent=new Intent();
        // The stored constructor context starts the activity without FLAG_ACTIVITY_NEW_TASK, so it
        // needs to be an Activity context.
        intent.setClass(context, BundingMobileActivity.class);
        intent.putExtra("flag","bindPhone");
        intent.putExtra("title","绑定手机号码");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding);
        // Binding has to follow setContentView because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
    }
}
