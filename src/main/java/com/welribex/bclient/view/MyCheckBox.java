/*
 * CheckBox whose toggle does nothing, so a click leaves the box unchanged and only runs the click
 * listener. The caller decides the state and applies it with setChecked, which is not overridden.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 点击时不自行切换勾选状态的 CheckBox：点击只通知 OnClickListener，勾选状态由调用方按数据 setChecked
 */
public class MyCheckBox extends CheckBox {

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // 不切换，等数据刷新后由 setChecked 设置
    }
}
