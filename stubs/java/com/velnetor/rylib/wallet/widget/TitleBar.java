// Stand-in for the rylib wallet library (not served): title bar with a back arrow (id iv_back) and a title.
package com.velnetor.rylib.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.rylib.R;

public class TitleBar extends RelativeLayout {
    private final ImageView ivBack;
    private final TextView tvTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.w_title_bar, this, true);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
