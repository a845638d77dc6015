/*
 * Builds a payment-password panel entirely in code and keeps the entered digits in one
 * StringBuilder that only the built-in key pad changes. Each key tap goes through onKey, which
 * edits the buffer, redraws the six boxes through showDots and only then tells the listener, so a
 * listener calling getStrPassword already sees the new digits. The title text and the forget
 * link's visibility can be changed later with setForgetMsg. With no listener set, every event is
 * dropped.
 */
package com.dorrivik.mchat.widget_.password;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit payment password panel: a close button and title, a "忘记密码？" link, six boxes
 * showing a dot per entered digit, and its own number pad (1–9, 完成, 0, 删除). Entering the sixth
 * digit calls inputFinish; read the digits with getStrPassword.
 */
public class PasswordView extends LinearLayout {
    /**
     * Number of boxes, and the cap on entered digits: onKey ignores digit taps once the buffer
     * holds this many.
     */
    private static final int LENGTH = 6;
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private final TextView title;
    private final TextView forget;
    /**
     * Screen density, read once so dp can convert sizes. It is assigned before the first dp call
     * in the constructor.
     */
    private final float density;
    private OnPasswordInputFinish listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = text("×", 24, Color.parseColor("#999999"));
        close.setOnClickListener(v -> {
            if (listener != null) listener.outfo();
        });
        title = text("请输入支付密码", 17, Color.parseColor("#333333"));
        bar.addView(close, new LayoutParams(dp(48), dp(48)));
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // An empty 48dp spacer mirrors the close button, so the weighted title stays centred
        // across the bar.
        bar.addView(new View(context), new LayoutParams(dp(48), dp(48)));
        addView(bar);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(dp(20), dp(10), dp(20), dp(10));
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = text("", 20, Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            // The stroke is half a dp but never less than one pixel. At density 1.5, dp(1) is 1
            // and 1/2 is 0, so the max keeps the border visible.
            border.setStroke(Math.max(1, dp(1) / 2), Color.parseColor("#CCCCCC"));
            boxes[i].setBackground(border);
            boxRow.addView(boxes[i], new LayoutParams(0, dp(46), 1));
        }
        addView(boxRow);

        forget = text("忘记密码？", 14, Color.parseColor("#3F8AE2"));
        forget.setGravity(Gravity.END);
        forget.setPadding(dp(20), 0, dp(20), dp(16));
        forget.setOnClickListener(v -> {
            if (listener != null) listener.forgetPwd();
        });
        addView(forget);

        // Twelve keys fill four rows of three in reading order, so 完成 sits bottom-left and 删除
        // bottom-right.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "完成", "0", "删除"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at index 0, 3, 6 and 9. Index 0 always creates the first row, so
            // row is never null when a key is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setBackgroundColor(Color.parseColor("#E0E0E0"));
                addView(row);
            }
            final String key = keys[i];
            // Single-character keys are the digits and get larger text on white. The two-character
            // action keys get smaller text on grey.
            TextView keyView = text(key, key.length() == 1 ? 22 : 16, Color.parseColor("#333333"));
            keyView.setBackgroundColor(key.length() == 1 ? Color.WHITE : Color.parseColor("#F2F2F2"));
            keyView.setOnClickListener(v -> onKey(key));
            LayoutParams lp = new LayoutParams(0, dp(54), 1);
            // A 1px top margin, plus a 1px right margin on every column but the third, lets the
            // grey row background show through as grid lines.
            lp.setMargins(0, 1, i % 3 == 2 ? 0 : 1, 0);
            row.addView(keyView, lp);
        }
    }

    /**
     * Digits are appended only while fewer than six are held, so taps after the sixth do nothing
     * until a delete. A delete on an empty buffer neither redraws nor fires doDelete. inputFinish
     * fires only on the tap that adds the sixth digit.
     */
    private void onKey(String key) {
        switch (key) {
            case "完成":
                if (listener != null) listener.doFinish();
                break;
            case "删除":
                if (password.length() > 0) {
                    password.deleteCharAt(password.length() - 1);
                    showDots();
                    if (listener != null) listener.doDelete();
                }
                break;
            default:
                if (password.length() < LENGTH) {
                    password.append(key);
                    showDots();
                    if (password.length() == LENGTH && listener != null) {
                        listener.inputFinish();
                    }
                }
        }
    }

    /**
     * Fills the first password.length() boxes with a dot and clears the rest. For example, with 2
     * digits boxes 0 and 1 show dots and boxes 2 to 5 are empty.
     */
    private void showDots() {
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    /**
     * @param showForget whether the "忘记密码？" link shows
     * @param msg        title above the boxes
     */
    public void setForgetMsg(boolean showForget, String msg) {
        // INVISIBLE rather than GONE keeps the link's space, so the key pad does not shift when
        // the link is hidden.
        forget.setVisibility(showForget ? VISIBLE : INVISIBLE);
        title.setText(msg);
    }

    public void setOnFinishInput(OnPasswordInputFinish listener) {
        this.listener = listener;
    }

    public String getStrPassword() {
        return password.toString();
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int value) {
        // The cast truncates toward zero, e.g. dp(46) at density 2.75 is 126.5, which becomes 126.
        return (int) (value * density);
    }
}
