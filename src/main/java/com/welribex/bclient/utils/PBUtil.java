/*
 * Builds the app's standard modal progress dialog from a fixed style and layout, returning null
 * when no context is given, so callers must null-check before showing it.
 */
package com.welribex.bclient.utils;

import android.content.Context;

import com.welribex.b2bclient.network.dialog.MyProgressDialog;
import com.welribex.bclient.R;

/**
 * Progress Bar Util. 进度条辅助类
 *
 */
public class PBUtil {

    /**
     * context为null时返回null
     */
    public static MyProgressDialog createProgressDialog(Context context) {
        MyProgressDialog pd = null;
        if (context != null) {
            pd = new MyProgressDialog(context, R.style.MyProgressDialog, R.layout.dialog_progress);
            // Touches outside the dialog do not dismiss it.
            pd.setCanceledOnTouchOutside(false);
        }
        return pd;
    }


}
