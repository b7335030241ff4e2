/*
 * Progress dialog that shows the layout passed to the constructor in place of its default content;
 * the layout id is kept until onCreate applies it.
 */
package com.welribex.b2bclient.network.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Description : 网络请求的时候弹出的进度对话框
 */
public class MyProgressDialog extends ProgressDialog {

    private int layoutId;

    public MyProgressDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so this layout replaces the view the base dialog set up.
        setContentView(layoutId);
    }
}
