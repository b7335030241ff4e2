/*
 * Shows and hides the soft keyboard through InputMethodManager, and limits an EditText to digits
 * and a decimal point. Showing uses toggleSoftInput, either at once or after a 500 ms delay on a
 * Handler. Hiding uses the window token of a given view or of the activity's decor view.
 */
package com.welribex.bclient.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * The Handler is bound to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. The activity is held until the delayed task runs.
     */
    public static void showKeyboardDelayed(final Activity activity) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current state, so if the keyboard is already up, this
                // call hides it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    public static void hideKeyboardFor(Activity activity, EditText edit) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public static void setNumericInput(EditText edit) {
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only digits and "." can be typed. Several dots, such as "1..2", are not blocked by this
        // listener.
        edit.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     *
     * @param activity 当前activity
     */
    public static void hideKeyboard(Activity activity) {
        // peekDecorView returns null when the window has no decor view yet. The call then does
        // nothing.
        View peekDecorView = activity.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (peekDecorView != null) {
            imm.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }
}
