/*
 * Placeholder panel for loading, empty or error screens, built in code as a white vertical stack
 * of an image, a grey 16sp message and a hidden button-like text. Every constructor runs initView,
 * which ends in MODE_LOADING. The image, text and mode setters make the panel visible again if it
 * was GONE. setMode writes a message string for the no-data and error modes. Getters and setters
 * expose the three child views directly.
 */
package com.dorrivik.mchat.widget_;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.util_.DisplayUtil;

public class EmptyView extends LinearLayout {
    /**
     * Mode values accepted by setMode and stored in currentMode.
     */
    public static final int MODE_LOADING = 0;
    public static final int MODE_NODATA = 1;
    public static final int MODE_ERROR = 2;
    // 当前的模式
    private int currentMode = -1;
    private ImageView mImage;
    private TextView mText,mBtn;

    public EmptyView(Context context)

    {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("NewApi")
    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.white));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        mImage = new ImageView(getContext());
        mImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        addView(mImage);

        mText = new TextView(getContext());
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Gives the message 10dp above and below, converted to pixels for the current screen
        // density.
        params.setMargins(0, DisplayUtil.dip2px(getContext(),10),0, DisplayUtil.dip2px(getContext(),10));
        mText.setLayoutParams(params);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mText.setTextColor(getResources().getColor(R.color.gray_999));
        addView(mText);


        mBtn = new TextView(getContext());
        // Reuses the same params object, so the button gets the same 10dp margins and any later
        // change to params affects both views.
        mBtn.setLayoutParams(params);
        mBtn.setGravity(Gravity.CENTER);
        addView(mBtn);
        mBtn.setVisibility(GONE);

        // MODE_LOADING only records the mode, so the message starts empty and the image starts
        // without a drawable.
        setMode(MODE_LOADING);

        // Setting a listener makes the panel clickable, so taps on it are consumed here rather
        // than reaching views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setImageResource(int res) {
        // Only GONE is undone; a panel set to INVISIBLE stays invisible.
        if (getVisibility() == GONE)
            setVisibility(VISIBLE);
        mImage.setImageResource(res);
    }

    public void setText(String text) {
        if (getVisibility() == GONE)
            setVisibility(VISIBLE);
        mText.setText(text);
    }

    public void setMode(int mode) {
        if (getVisibility() == GONE)
            setVisibility(VISIBLE);
        currentMode = mode;
        // MODE_LOADING leaves the current text alone; values outside 0 to 2 only update
        // currentMode.
        switch (mode) {
            case MODE_LOADING:
                break;
            case MODE_NODATA:
                setText(getResources().getString(R.string.emptyview_no_data));
                break;
            case MODE_ERROR:
                setText(getResources().getString(R.string.emptyview_no_data));
                break;
        }

    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * Records the mode without touching the text, image or visibility, unlike setMode.
     */
    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    /**
     * Sets image and text together but leaves currentMode unchanged.
     */
    public void setNoDataView(int res, String name) {
        if (getVisibility() == GONE)
            setVisibility(VISIBLE);
        setImageResource(res);
        setText(name);
    }

    public ImageView getmImage() {
        return mImage;
    }

    /**
     * Only swaps the field: the new view is not added to the layout, yet later setImageResource
     * calls act on it instead of the view shown.
     */
    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public TextView getmText() {
        return mText;
    }

    public void setmText(TextView mText) {
        this.mText = mText;
    }

    public TextView getmBtn() {
        return mBtn;
    }

    public void setmBtn(TextView mBtn) {
        this.mBtn = mBtn;
    }
}
