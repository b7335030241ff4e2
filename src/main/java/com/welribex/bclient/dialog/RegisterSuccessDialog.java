/*
 * Shows a registration-success dialog whose completion view closes it and opens
 * CompleteDataRebaseActivity.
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
import com.welribex.bclient.activity.CompleteDataRebaseActivity;

/**
 * 注册成功提示弹出框
 *
 */
public class RegisterSuccessDialog extends Dialog{

    private Context context;
    @Bind(R.id.tv_registersuc_complete)
    TextView tv_registersuc_complete;
    /**
     * Dismisses first, then starts the activity from the context passed to the constructor.
     */
    @OnClick(R.id.tv_registersuc_complete)
    public void onClick(){
        dismiss();
        Intent intent = new Intent();
        intent.setClass(context,CompleteDataRebaseActivity.class);
        context.startActivity(intent);
     }


    public RegisterSuccessDialog(Context context ) {
        super(context, R.style.RegisterSuccessTheme);
        this.context=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_registersuccess);
        // Binding targets the dialog's own content, so it has to follow setContentView, or
        // findRequiredView fails.
        ButterKnife.bind(this);
    }
}
