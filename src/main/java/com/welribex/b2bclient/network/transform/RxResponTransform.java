/*
 * Turns each raw response string into the JSONObject stored under its "result" key, and drives a
 * progress dialog around the request. Text that is not a JSON object becomes an error whose
 * message carries the text. A response without a "result" object is logged and dropped. Each
 * result closes the dialog, and a result whose "code" is 0 also posts an UpdateModel on the
 * default EventBus. The dialog is shown on subscribe and dismissed on completion or error, and an
 * unknown-host error also shows a toast.
 */
package com.welribex.b2bclient.network.transform;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.welribex.b2bclient.network.dialog.UpdateModel;
import com.welribex.b2bclient.network.util.L;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 将返回值转换成JSONObject，并回调onNext(JsonObject)方法
 */

public class RxResponTransform implements Observable.Transformer<String, JSONObject> {
    /**
     * May be null, and every hook checks it before use, so the transform also works without a
     * dialog.
     */
    private ProgressDialog dialog;

    public RxResponTransform(ProgressDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public Observable<JSONObject> call(Observable<String> stringObservable) {
        return transformResponse(stringObservable);
    }

    /**
     * 返回值转换
     */
    public Observable<JSONObject> transformResponse(Observable<String> observable) {
        // subscribeOn puts the upstream work on the IO scheduler, and observeOn moves the
        // operators below onto the main thread, where the dialog and toast calls are made.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(onJSONObject -> {
                    Observable<JSONObject> observable1;
                    try {
                        observable1 = Observable.just(new JSONObject(onJSONObject));
                    } catch (JSONException e) {
                        // Appending the raw body after "====>" lets the error message show exactly
                        // which text failed to parse.
                        observable1 = Observable.error(new JSONException(e.getMessage() + "====>" + onJSONObject));
                    }
                    return observable1;
                })
                .map(jsonObject -> {
                    JSONObject temp = null;
                    try {
                        // Throws when "result" is missing or is not an object, so temp stays null
                        // and the filter below removes it.
                        temp = jsonObject.getJSONObject("result");
                    } catch (JSONException e) {
                        L.logDebug(e.getMessage());
                    }
                    return temp;
                })
                .filter(jsonObject -> jsonObject != null)
                .doOnNext(jsonObject -> dismissDialogOnNext(jsonObject))
                .doOnNext((onNext) -> {
                    try {
                        // Only code 0 posts UpdateModel(true, null), and a missing or non-numeric
                        // "code" is caught here instead of failing the stream.
                        if (onNext.getInt("code") == 0) {
                            UpdateModel updateModel = new UpdateModel(true, null);
                            EventBus.getDefault().post(updateModel);
                        }
                    } catch (JSONException e) {
                        Observable.error(new JSONException(e.getMessage()));
                    }
                })
                .doOnSubscribe(() -> showDialog())
                .doOnError(e -> handleError(e))
                .doOnCompleted(() -> dismissDialog())
                ;
    }

    /**
     * 请求结束时关闭对话框
     */
    void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 处理请求失败
     */
    void handleError(Throwable e) {
        // The dialog is closed before any toast, so the message is not hidden behind it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog != null) {
            // Only an UnknownHostException produces the network-check toast, and it uses the
            // dialog's context, so no toast is shown when there is no dialog.
            if (e instanceof UnknownHostException) {
                Toast.makeText(dialog.getContext(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Runs before subscribers receive each result, so the dialog closes as soon as data arrives
     * rather than waiting for completion.
     */
    void dismissDialogOnNext(JSONObject jsonObject) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
