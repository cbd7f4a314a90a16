/*
 * Builds CountDownTimer objects that turn a TextView into a resend countdown. While ticking, the
 * view is made unclickable and shows the whole seconds left; on finish it becomes clickable again
 * and shows the given label. Timers are returned without being started, so callers must call
 * start().
 */
package com.ralnetra.mylib.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtil {

    /**
     * @param countDownTextView 显示倒计时的TextView
     * @param mills             倒计时时间总长度，单位毫秒
     * @param timeInterval      时间间隔，单位毫秒
     * @param okTitle           倒计时结束后显示的文字
     * @return CountDownTimer
     */

    public static CountDownTimer CreateCountDownTimer(final TextView countDownTextView, final long mills, final long timeInterval, final String okTitle) {
        return new CountDownTimer(mills, timeInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                //防止重复点击
                if (countDownTextView.isClickable()) {
                    countDownTextView.setClickable(false);
                }
                // Integer division truncates, so 59,999 ms left shows "59s".
                long secondLeft = millisUntilFinished / 1000;
                countDownTextView.setText(secondLeft + "s后重发");
            }

            @Override
            public void onFinish() {
                // Restores clickability that onTick removed, so the text can be tapped to resend.
                countDownTextView.setClickable(true);
                countDownTextView.setText(okTitle);
            }
        };

    }

    public static CountDownTimer CreateDefaultCountDownTimer(final TextView countDownTextView) {
        // Sixty-second countdown with one-second ticks.
        return CreateCountDownTimer(countDownTextView, 60 * 1000, 1000, "获取验证码");
    }

    public interface OnCountDownFinishListener{
        void onFinish();
    }
}
