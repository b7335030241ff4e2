/*
 * Drives a code-request TextView through a countdown: on each tick it disables the view and shows
 * the remaining whole seconds in gray, and on finish it restores the prompt text, orange color and
 * clickability.
 */
package com.welribex.bclient.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer{

    private TextView textView;//页面上显示倒计时时间的控件

    public MyCountDownTimer(TextView textView, long millisInFuture,
                            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {  //倒计时结束之后按钮状态修改
        textView.setText("获取验证码");
        textView.setClickable(true);
        textView.setTextColor(Color.parseColor("#ffaf4a"));
    }

    @Override
    public void onTick(long millisUntilFinished) {  //倒计时过程中按钮状态修改  清空原有的样式 重新赋值
        textView.setClickable(false);
        // Integer division floors the remaining time, so 59400 ms shows "59秒后重发".
        textView.setText(millisUntilFinished / 1000+"秒后重发");
        textView.setTextColor(Color.parseColor("#999999"));

        SpannableString spannableString = new SpannableString(textView.getText().toString());  //获取按钮上的文字

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));//设置颜色

        // Indices 0 to 2 cover the two-digit count, or one digit plus the next character below ten
        // seconds, in the same gray already set.
        spannableString.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//将前两个字符设置为指定颜色

        textView.setText(spannableString);
    }

}
