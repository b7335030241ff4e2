/*
 * Every public entry point funnels into open, which builds an explicit Intent for the target
 * class; the two-argument startActivity passes null for both action and extras.
 */
package com.velrorio.pay.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 打开SDK的页面。从 Activity 打开时用 startActivityForResult，下一页 setResult 的结果码
 * 回到打开它的页面的 onActivityResult；从其他 Context 打开时加 FLAG_ACTIVITY_NEW_TASK。
 * action 不为空时设为 Intent 的 action；extras 原样带给下一页。
 */
public class ActivityNavigator {

    /** 打开页面时使用的请求码 */
    public static final int REQUEST_CODE = 1;

    public static void open(Context context, Class<? extends Activity> target, String action, Bundle extras) {
        Intent intent = new Intent(context, target);
        // isEmpty treats null and "" alike, so both leave the Intent without an action.
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Only an Activity context can receive a result, and every launch from one uses the same
        // REQUEST_CODE of 1, so the caller's onActivityResult cannot tell these launches apart by
        // request code.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            // Android requires a new-task flag when an activity is started from a non-Activity
            // context such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** 同 open */
    public static void startActivity(Context context, Class<? extends Activity> target, String action, Bundle extras) {
        open(context, target, action, extras);
    }

    /** 不带数据打开 */
    public static void startActivity(Context context, Class<? extends Activity> target) {
        open(context, target, null, null);
    }

    /** 同 open */
    public static void start(Context context, Class<? extends Activity> target, String action, Bundle extras) {
        open(context, target, action, extras);
    }

    /** 同 open */
    public static void navigate(Context context, Class<? extends Activity> target, String action, Bundle extras) {
        open(context, target, action, extras);
    }
}
