/*
 * Casts findViewById's result unchecked to the caller's target type, so a wrong type fails at the
 * assignment with ClassCastException.
 */
package com.velrorio.pay.utils.ui;

import android.app.Activity;
import android.view.View;

/**
 * 查找控件并转换为需要的类型
 */
public class ViewUtils2 {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
