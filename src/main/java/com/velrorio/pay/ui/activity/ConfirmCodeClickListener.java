/*
 * Handles the confirm button of the code dialog. An empty code stops with a toast; otherwise the
 * typed code drives a payment or a card deletion, chosen by the activity's mode.
 */
package com.velrorio.pay.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.velrorio.pay.R;
import com.velrorio.pay.app.config.ApiConfig;
import com.mr.http.util.ToastUtils;

/*---------- 输入验证码后的确认按钮在下面监听  ----------*/
class ConfirmCodeClickListener implements View.OnClickListener {
    final SDK_StartJarActivity activity;
    /**
     * Card position for deletion. onCardChosen passes -1 here, and the value is read only in del
     * mode.
     */
    final int position;

    ConfirmCodeClickListener(SDK_StartJarActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.smsCode = activity.payDialog.codeEditText.getText().toString();
        if (TextUtils.isEmpty(activity.smsCode)) {
            ToastUtils.show(activity.context, "验证码不能为空");
            return;
        } else {
            if (TextUtils.equals("pay", activity.mode)) {//正常支付
                // ApiConfig.orderBound is a static flag set once AccBindOrders succeeds, so only a
                // payment made while it is false goes through queryBindOrders, whose success then
                // calls payByQuickCard.
                if (ApiConfig.orderBound) {
                    activity.payByQuickCard();
                } else {
                    activity.queryBindOrders();
                }
            } else if (TextUtils.equals("del", activity.mode)) {//点击了删卡按钮，则直接删卡
                activity.deleteBindCard(position, activity.smsCode);
            }

            // The button is greyed in every mode once the code is non-empty; onRequestError and
            // the failure branches in SDK_StartJarActivity turn it back on.
            activity.payDialog.commitButton.setEnabled(false);
            activity.payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
        }
    }
}
