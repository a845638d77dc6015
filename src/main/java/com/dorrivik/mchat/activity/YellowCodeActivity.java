/*
 * Payment screen for a yellow-page entry. It takes a title and url from the launching intent and
 * lets the user toggle between two payment options. The toggle only changes which image is visible
 * and which check icon each label shows. The audit button sends the title and url through the
 * presenter. On success it shows a toast, opens HomeYellowActivity and closes this screen; on
 * failure only the toast appears.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.presenter.HomeYellowCardPresenter;
import com.dorrivik.mchat.view.IHomeYellowCardView;

/**
 * 二维码支付
 */
public class YellowCodeActivity extends BaseMVPActivity<IHomeYellowCardView, HomeYellowCardPresenter> implements IHomeYellowCardView, View.OnClickListener {

    private TextView icTitle;
    private ImageView icNextImage;
    private TextView icNextText;

    private Button yellow_audit;
    /**
     * Filled from the intent extras in initView and sent unchanged when the audit button is
     * pressed.
     */
    private String title;
    private String url;
    private ImageView image_weixin;
    private ImageView image_zhifubao;
    private TextView text_weixin;
    private TextView text_zhifubao;

    /**
     * The extra keys "title" and "url" must match the ones read in initView.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, YellowCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);

        context.startActivity(intent);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        yellow_audit = (Button) findViewById(R.id.yellow_audit);
        image_weixin = (ImageView) findViewById(R.id.image_weixin);
        image_zhifubao = (ImageView) findViewById(R.id.image_zhifubao);
        text_weixin = (TextView) findViewById(R.id.text_weixin);
        text_zhifubao = (TextView) findViewById(R.id.text_zhifubao);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Missing extras give null title and url, which are passed to the presenter as they are.
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        icTitle.setText("二维码支付");
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        yellow_audit.setOnClickListener(this);
        findViewById(R.id.ic_back).setOnClickListener(this);
        text_weixin.setOnClickListener(this);
        text_zhifubao.setOnClickListener(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_yellow_code;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public HomeYellowCardPresenter createPresenter() {
        return new HomeYellowCardPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;

            case R.id.yellow_audit:
                // The result arrives in onPostHomeYellowCardSuccess or onPostHomeYellowCardFailed.
                mPresenter.getYellowPageApply(YellowCodeActivity.this, title, url);
                break;

            // Selecting WeChat shows its image, hides the other, and gives its label the ok icon
            // and the other label the delete icon; the next case mirrors this.
            case R.id.text_weixin:
                image_zhifubao.setVisibility(View.GONE);
                image_weixin.setVisibility(View.VISIBLE);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so each
                // drawable gets its minimum size first.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_ok);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                text_weixin.setCompoundDrawables(drawable, null, null, null);//画在左边
                drawable = getResources().getDrawable(R.drawable.icon_delete);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                text_zhifubao.setCompoundDrawables(drawable, null, null, null);//画在左边
                break;

            case R.id.text_zhifubao:
                image_zhifubao.setVisibility(View.VISIBLE);
                image_weixin.setVisibility(View.GONE);
                // drawable was declared in the previous case; its scope covers the whole switch,
                // but it must be assigned again here before use.
                drawable = getResources().getDrawable(R.drawable.icon_delete);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                text_weixin.setCompoundDrawables(drawable, null, null, null);//画在左边
                drawable = getResources().getDrawable(R.drawable.icon_ok);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                text_zhifubao.setCompoundDrawables(drawable, null, null, null);//画在左边
                break;
        }
    }

    @Override
    public void onGetHomeYellowCardSuccess(MyYellowCardBean myYellowCardBean) {

    }

    @Override
    public void onGetHomeYellowCardFailed(String msg) {

    }

    @Override
    public void onPostHomeYellowCardSuccess(String msg) {
        // After a successful submit, the user is sent to HomeYellowActivity and this screen is
        // removed from the back stack.
        showToast(msg);
        HomeYellowActivity.startActivity(YellowCodeActivity.this);
        finish();
    }

    @Override
    public void onPostHomeYellowCardFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onPostMakeYellowCardSuccess(String msg) {

    }

    @Override
    public void onPostMakeYellowCardFailed(String msg) {

    }

}
