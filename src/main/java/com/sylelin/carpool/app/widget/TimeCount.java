package com.sylelin.carpool.app.widget;

import android.os.CountDownTimer;

/**
 * 倒计时器（如获取验证码按钮的 60 秒倒计时），调用处实现 onTick 和 onFinish
 */
public abstract class TimeCount extends CountDownTimer {

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 计时间隔（毫秒）
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
