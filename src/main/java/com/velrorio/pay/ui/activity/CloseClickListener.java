/*
 * Closes the card choice dialog, resets its list and ends the activity with payState 2.
 */
package com.velrorio.pay.ui.activity;

import android.os.Bundle;
import android.view.View;

/*---------- 选择对话框关闭按钮的监听  ----------*/
class CloseClickListener implements View.OnClickListener {
    final SDK_StartJarActivity activity;

    CloseClickListener(SDK_StartJarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.choiceDialog.dismiss();
        activity.choiceDialog.listView.reset();
        // dismiss does not fire the dialog's cancel listener, so returnResult runs once here and
        // not again in CancelDialogListener.
        Bundle bundle = new Bundle();
        bundle.putString("payState", "2");
        activity.returnResult(bundle);
    }
}
