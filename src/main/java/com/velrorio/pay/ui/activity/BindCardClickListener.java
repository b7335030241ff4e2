/*
 * Click handler for the card choice dialog's add-card row: it marks the flow as card binding and
 * opens the card-number entry screen.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

import com.velrorio.pay.ui.activity.cardPay.InputCardNoActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;

/*---------- 附加一个添加银行卡按钮功能监听 ----------*/
class BindCardClickListener implements View.OnClickListener {
    final SDK_StartJarActivity activity;

    BindCardClickListener(SDK_StartJarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This writes into the activity's own extras, so any later screen opened with them also
        // sees setPayPwdType as bind.
        activity.extras.putString("setPayPwdType", "bind");
        ActivityNavigator.open(activity.context, InputCardNoActivity.class, "", activity.extras);
    }
}
