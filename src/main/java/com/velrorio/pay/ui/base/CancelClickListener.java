/*
 * Back-button handler that cancels every pending request tagged with the activity's logTag, then
 * closes that activity.
 */
package com.velrorio.pay.ui.base;

import android.view.View;

import com.mr.http.init.MR_ApplicationController;

class CancelClickListener implements View.OnClickListener {
    final CommonBaseActivity activity;
    CancelClickListener(CommonBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //取消当前Activity队列的请求
        MR_ApplicationController.cancelAll(activity.logTag);
        activity.finish();
    }
}
