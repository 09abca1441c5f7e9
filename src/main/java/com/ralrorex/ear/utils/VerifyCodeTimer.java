/*
 * Counts down 60 seconds in one-second ticks on a TextView that is disabled as soon as the timer
 * is built, shows the whole seconds left, and re-enables the view with the finish text at the end.
 * The caller still has to call start().
 */
package com.ralrorex.ear.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的 60 秒倒计时：计时中不可点、显示剩余秒数，结束后恢复并显示 finishText
 */
public class VerifyCodeTimer extends CountDownTimer {
    private final TextView mButton;
    private final String mFinishText;

    public VerifyCodeTimer(TextView button, String finishText) {
        super(60000, 1000);
        mButton = button;
        mFinishText = finishText;
        mButton.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 59400 ms left shows "59s".
        mButton.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText(mFinishText);
    }
}
