/*
 * Checks that the typed phone number is exactly 11 characters long before calling the activity's
 * checkNetwork. Any other length only shows a toast.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

import com.mr.http.util.ToastUtils;

class PhoneNumberClickListener implements View.OnClickListener {
    final SDK_MsgLoginActivity activity;

    PhoneNumberClickListener(SDK_MsgLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The number is stored on the activity before the length check, so a rejected entry still
        // replaces the previous mobileNo.
        activity.mobileNo = activity.userNameField.getText().toString();
        if (activity.mobileNo.length() != 11) {
            ToastUtils.show(activity.context, "请输入11位手机号码");
            return;
        }
        activity.checkNetwork();
    }
}
