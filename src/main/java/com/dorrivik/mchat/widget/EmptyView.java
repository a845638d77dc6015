/*
 * Centred vertical placeholder holding an image, a caption and an optional button, for loading,
 * no-data and error states. setMode records the mode and switches the caption, starting the
 * animated loading drawable for MODE_LOADING and stopping it for the other two. Every content
 * setter first makes the view visible again if it was GONE. Images set through setImageResource or
 * setNoDataView replace the loading drawable.
 */
package com.dorrivik.mchat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.mchat.utils.SystemUtils;
import com.dorrivik.mchat.widget.loadingview.factory.LoadingDrawable;
import com.dorrivik.mchat.widget.loadingview.rotate.MaterialLoadingRenderer;
import com.uuzuche.lib_zxing.DisplayUtil;

public class EmptyView extends LinearLayout {
    private ImageView mImage;
    private TextView mText;
    private TextView mBtn;
    private LoadingDrawable mMaterialDrawable;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Modes understood by setMode; any other value is stored in currentMode but leaves the
     * displayed content unchanged.
     */
    public static final int MODE_LOADING = 0;
    public static final int MODE_NODATA = 1;
    public static final int MODE_ERROR = 2;


    @SuppressLint("NewApi")
    private void initView(Context context) {
        mMaterialDrawable = new LoadingDrawable(new MaterialLoadingRenderer(context));

        // 初始化
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        // ImageView
        mImage = new ImageView(getContext());
        mImage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mImage);

        // TextView
        mText = new TextView(getContext());
        // This LayoutParams instance is also given to mBtn below, so both children share the 10 dp
        // top and bottom margins, and any later change to it affects both.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(
                0, DisplayUtil.dip2px(getContext(), 10),
                0, DisplayUtil.dip2px(getContext(), 10));
        mText.setLayoutParams(params);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(mText);

        // Button
        mBtn = new TextView(getContext());
        mBtn.setLayoutParams(params);
        mBtn.setGravity(Gravity.CENTER);
        if (SystemUtils.getSDKVersion() < 16) {
        }
        addView(mBtn);
        mBtn.setVisibility(View.GONE);

        // 默认
        if (SystemUtils.getSDKVersion() < 16) {
        }
        // Runs after the currentMode field initializer, so a newly built view reports MODE_LOADING
        // rather than -1.
        setMode(MODE_LOADING);
        // Registering a listener makes the layout clickable, so taps on its empty area are
        // consumed instead of reaching views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
    }

    /**
     * Shows the button with white 16 sp text and the given background, using setBackground from
     * API 16 up and setBackgroundDrawable below it.
     */
    public void setBtnTextAndListener(String text, Drawable background, OnClickListener listener) {
        mBtn.setVisibility(View.VISIBLE);
        mBtn.setText(text);
        mBtn.setTextColor(Color.parseColor("#ffffff"));
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (Build.VERSION.SDK_INT < 16) {
            mBtn.setBackgroundDrawable(background);
        } else {
            mBtn.setBackground(background);
        }
        mBtn.setOnClickListener(listener);
    }

    /**
     * The loading animation is stopped when running, since the new image takes the loading
     * drawable's place.
     */
    public void setImageResource(int drawableId) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        if (mMaterialDrawable.isRunning()) {
            mMaterialDrawable.stop();
        }
        mImage.setImageResource(drawableId);
    }

    public void setText(String text) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        mText.setText(text);
    }

    /**
     * MODE_NODATA and MODE_ERROR only stop the spinner and change the caption; the stopped loading
     * drawable stays in the image until setImageResource or setNoDataView replaces it.
     */
    public void setMode(int mode) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        currentMode = mode;
        switch (mode) {
            case MODE_LOADING:
                setText("正在加载...");
                mImage.setImageDrawable(mMaterialDrawable);
                mMaterialDrawable.start();
                break;

            case MODE_NODATA:
                if (mMaterialDrawable.isRunning()) {
                    mMaterialDrawable.stop();
                }
                setText("未找到数据");
                break;
            case MODE_ERROR:
                if (mMaterialDrawable.isRunning()) {
                    mMaterialDrawable.stop();
                }
                setText("获取数据失败，请点击重试");
                break;
        }
    }

    /**
     * Last value passed to setMode or setCurrentMode; it is -1 only until the constructor's
     * setMode call.
     */
    private int currentMode = -1;

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }


    /*
     * 设置无数据时的样式
     */
    public void setNoDataView(int imageResId, String text) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        // Replaces the image and stops the spinner but leaves currentMode as it was.
        setImageResource(imageResId);
        setText(text);
    }

    public ImageView getmImage() {
        return mImage;
    }

    /**
     * Only the field is reassigned; the child added in initView stays in the layout, while later
     * mode and text changes go to the new reference.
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
