/*
 * Drives an SMS-code button. While counting down, the TextView cannot be clicked, turns gray and
 * shows the seconds left. On finish it shows the request-code label again, becomes clickable and
 * turns yellow.
 */
package com.dorrivik.mchat.listener;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dorrivik.mchat.R;

public class SmsCountDownTimer extends CountDownTimer {

    private TextView mTextView;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView mTextView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //每隔countDownInterval毫秒会回调一次onTick()方法
        mTextView.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重试");
        mTextView.setBackgroundResource(R.drawable.bg_msg_gray);

        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Colors characters 0 to 2 red, which covers a two-digit count; with one digit, the
        // character after the number is colored too.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.bg_msg_yellow);
    }
}
