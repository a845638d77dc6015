/*
 * Shows a row of four bordered boxes and lays a transparent numeric edit field of the same height
 * over them. Taps and typing reach the edit field. After every change, its TextWatcher copies one
 * character into each box and then tells the listener whether all four are present. getEditContent
 * reads the code straight from the edit field.
 */
package com.dorrivik.mchat.widget_;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Four boxes for an SMS code, typed into one transparent edit field laid over them. Each change
 * redraws the boxes; with all four digits entered the listener's inputComplete runs, otherwise
 * invalidContent.
 */
public class VerifyCodeView extends FrameLayout {
    /**
     * Sets the number of boxes, the edit field's length filter and the completion check.
     */
    private static final int LENGTH = 4;
    private final TextView[] boxes = new TextView[LENGTH];
    private final MyVCodeEditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            // At least one pixel, so the border stays visible where density is below 1 and the
            // cast would give 0.
            border.setStroke((int) Math.max(1, d), Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * d);
            box.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * d), 1);
            lp.setMargins((int) (6 * d), 0, (int) (6 * d), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        // The row is added before the edit field, so the field lies on top of it and gets the
        // touches.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new MyVCodeEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at four characters, so afterTextChanged never sees more
        // characters than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor hide the field's own content, so the digits show only
        // through the boxes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Example: the text "12" puts 1 and 2 in the first two boxes and clears the
                    // other two, which also clears boxes after a deletion.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    if (s.length() == LENGTH) {
                        inputCompleteListener.inputComplete();
                    } else {
                        // Runs on every change that leaves fewer than four characters, including
                        // deleting back to empty.
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
        // Same 48dp height as the boxes, so the field covers the row.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * d)));
    }

    public String getEditContent() {
        // Gives an empty string rather than null when the field has no text.
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
