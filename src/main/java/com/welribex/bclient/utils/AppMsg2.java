/*
 * Differs from its parent only in the constructor, which sets the gravity to BOTTOM. A later
 * setLayoutGravity call can still change that gravity.
 */
package com.welribex.bclient.utils;

import android.app.Activity;
import android.view.Gravity;

/**
 * 与 AppMsg 相同的提示条，显示在内容区底部；与 AppMsg 共用一个显示队列
 */
public class AppMsg2 extends AppMsg {

    protected AppMsg2(Activity activity, CharSequence text, Style style) {
        super(activity, text, style, Gravity.BOTTOM);
    }

    public static AppMsg2 makeText(Activity context, CharSequence text, Style style) {
        return new AppMsg2(context, text, style);
    }
}
