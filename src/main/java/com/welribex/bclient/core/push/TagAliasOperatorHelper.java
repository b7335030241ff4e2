/*
 * Logs the outcome of JPush tag and alias operations through one lazily created, shared instance.
 * Each handle method picks the detail for its operation and passes it to log. On error code 0, log
 * writes an info line with the sequence number; any other code produces an error line instead.
 */
package com.welribex.bclient.core.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * 处理极光推送设置标签、别名后的回调结果：记录成功或失败（错误码）
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";
    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage, "alias=" + jPushMessage.getAlias());
    }

    public void handleCheckTagResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage, "tags=" + jPushMessage.getTags());
    }

    public void handleTagResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage, "tags=" + jPushMessage.getTags());
    }

    /**
     * On failure the alias or tags are not printed; only the sequence and the error code appear.
     */
    private static void log(String action, JPushMessage message, String detail) {
        if (message.getErrorCode() == 0) {
            Log.i(TAG, action + " success, sequence=" + message.getSequence() + ", " + detail);
        } else {
            Log.e(TAG, action + " failed, sequence=" + message.getSequence() + ", errorCode=" + message.getErrorCode());
        }
    }
}
