/*
 * Drives a send-code button from a CountDownTimer: once the caller starts it, each onTick disables
 * the button and shows the whole seconds left, and onFinish restores the idle state. Both
 * backgrounds are drawable resource ids.
 */
package com.velrorio.pay.utils.ui;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 短信验证码按钮倒计时：计时中按钮不可点、显示 "剩余秒数+tickText"；结束后恢复可点并显示 finishText。
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final Button button;
    private final int countingBackground;
    private final int idleBackground;
    private final String tickText;
    private final String finishText;

    /**
     * @param millisInFuture     总时长（毫秒）
     * @param countDownInterval  间隔（毫秒）
     * @param button             发送验证码按钮
     * @param countingBackground 计时中的背景
     * @param idleBackground     结束后的背景
     * @param tickText           秒数后面的文字，如 "s后重发"
     * @param finishText         结束后的文字，如 "发送验证码"
     */
    public SmsCountDownTimer(long millisInFuture, long countDownInterval, Button button,
                             int countingBackground, int idleBackground, String tickText, String finishText) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.countingBackground = countingBackground;
        this.idleBackground = idleBackground;
        this.tickText = tickText;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled again on every tick, so the button stays unclickable even if other code enables
        // it mid-count.
        button.setEnabled(false);
        button.setBackgroundResource(countingBackground);
        // Integer division truncates: 59600 ms left shows as 59 followed by tickText.
        button.setText((millisUntilFinished / 1000) + tickText);
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setBackgroundResource(idleBackground);
        button.setText(finishText);
    }
}
