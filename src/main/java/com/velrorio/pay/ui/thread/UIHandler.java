/*
 * Handler bound to a given Looper that forwards each message to one registered IHandler and posts
 * Runnables to that same thread.
 */
package com.velrorio.pay.ui.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler：消息交给当前登记的 IHandler（前台页面）处理，没有登记时丢弃。
 */
public class UIHandler extends Handler {

    /** 处理 UIHandler 收到的消息 */
    public interface IHandler {
        void handleMessage(Message msg);
    }

    /**
     * Only one receiver at a time; setHandler overwrites the previous one.
     */
    private IHandler handler;

    public UIHandler(Looper looper) {
        super(looper);
    }

    /** 登记处理消息的页面 */
    public void setHandler(IHandler handler) {
        this.handler = handler;
    }

    /** 在本 Handler 的线程中执行任务 */
    public void postTask(Runnable task) {
        post(task);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while no receiver is registered are dropped silently.
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
