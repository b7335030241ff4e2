/*
 * When the card choice dialog is cancelled, ends the hosting activity through returnResult with
 * payState 2, the same result its close button gives.
 */
package com.velrorio.pay.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

/*---------- 选择对话框被取消时的监听  ----------*/
class CancelDialogListener implements DialogInterface.OnCancelListener {
    final SDK_StartJarActivity activity;

    CancelDialogListener(SDK_StartJarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Bundle bundle = new Bundle();
        bundle.putString("payState", "2");
        activity.returnResult(bundle);
    }
}
