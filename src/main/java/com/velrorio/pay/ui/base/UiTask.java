/*
 * Runnable that makes one page the receiver of the shared static uiHandler's messages by
 * registering an IHandler that forwards to that page.
 */
package com.velrorio.pay.ui.base;

import android.os.Message;

import com.velrorio.pay.ui.thread.UIHandler;

/**
 * 在主线程中把页面登记为共享 uiHandler 的消息处理者，之后发给 uiHandler 的消息交给该页面的 handleMessage。
 */
class UiTask implements Runnable {

    final CommonBaseActivity activity;

    UiTask(CommonBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Replaces any earlier registration, so only the page whose task ran last gets messages.
        CommonBaseActivity.uiHandler.setHandler(new UIHandler.IHandler() {
            @Override
            public void handleMessage(Message msg) {
                activity.handleMessage(msg);
            }
        });
    }
}
