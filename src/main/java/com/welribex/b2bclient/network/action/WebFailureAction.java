/*
 * Turns an error from an RxJava stream into a short Toast: I/O failures get a fixed network hint,
 * HttpException shows the HTTP reason phrase, and anything else shows the throwable's own message.
 */
package com.welribex.b2bclient.network.action;

import android.widget.Toast;

import com.welribex.b2bclient.network.util.ApplicationUtil;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

/**
 * Description : 处理网络错误信息，通过弹出Toast弹出
 */
public class WebFailureAction implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        showError(throwable);
    }

    public void showError(Throwable throwable){
        String msg;
        // SocketTimeoutException and every other IOException subclass land here, so all transport
        // failures show the same hint.
        if (throwable instanceof IOException) {
            msg = "请检查网络状态";
        } else if (throwable instanceof HttpException) {
            msg = ((HttpException) throwable).response().message();
        } else {
            msg = throwable.getMessage();
        }

        Toast.makeText(ApplicationUtil.context, msg, Toast.LENGTH_SHORT).show();
    }
}
