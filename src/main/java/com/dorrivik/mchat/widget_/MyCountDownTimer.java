/*
 * Countdown tied to a TextView: each tick disables clicks and shows the remaining whole seconds.
 * At the end it either writes 重新获取 and re-enables clicks, or, when isChangeText is false, posts
 * the string onFinish on the default EventBus instead.
 */
package com.dorrivik.mchat.widget_;

import android.os.CountDownTimer;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

public class MyCountDownTimer extends CountDownTimer {
    private boolean isChangeText = true;
    private final TextView textView;

    public MyCountDownTimer(TextView getCode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        textView = getCode;
    }

    public MyCountDownTimer(TextView getCode, long millisInFuture, long countDownInterval, boolean isChangeText) {
        super(millisInFuture, countDownInterval);
        textView = getCode;
        this.isChangeText = isChangeText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors, so 59,999 ms left shows 59s.
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        if(isChangeText) {
            textView.setText("重新获取");
            textView.setClickable(true);
        }else{
            // In this branch the TextView is left unclickable and its text unchanged; a subscriber
            // must react to the posted string.
            EventBus.getDefault().post("onFinish");
        }
    }
}
