/*
 * Entry screen for the template choices. Each row opens MingRelNickTemplateActivity with its own
 * "relnickname" value (1103, 1102 or 1101), the buy row opens MingRealNickActivity with type -1,
 * and back finishes the screen. No presenter is used. onStart rereads the "buy_key" preference
 * each time the screen becomes visible, so the buy icon follows changes made elsewhere.
 */
package com.dorrivik.mchat.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;

public class MingSliceTemplateActivity extends BaseMVPActivity implements View.OnClickListener {

    private TextView icTitle;//顶部标题
    private ImageView icNextImage;//右下角图标
    private TextView icNextText;//右下角文字
    private ImageView buyIconIv;

    @Override
    public IBasePresenter createPresenter() {
        // No presenter is created; the screen only navigates and reads one preference.
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_ming_slice_template;
    }

    @Override
    protected void retryForData() {

    }
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Nothing is loaded here, so the content view is shown at once.
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);

        findViewById(R.id.relat_custom).setOnClickListener(this);
        findViewById(R.id.relat_relname).setOnClickListener(this);
        findViewById(R.id.relat_nickname).setOnClickListener(this);
        findViewById(R.id.relat_buy).setOnClickListener(this);
        buyIconIv = (ImageView) findViewById(R.id.buyIcon);

        initView();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than initWidgets, so returning from the buy screen picks up a
        // changed flag without recreating the activity.
        SharedPreferences sp = getSharedPreferences("ruzhuAndBuy", MODE_PRIVATE);

        // 已购买时隐藏购买图标
        String key = sp.getString("buy_key", "false");
        // A missing key defaults to "false". The icon is therefore hidden only when the stored
        // value is exactly "true"; an empty string or any other value shows it.
        if (key.isEmpty()) {
            buyIconIv.setVisibility(View.VISIBLE);
        } else {
            if (key.equals("true")) {
                buyIconIv.setVisibility(View.GONE);
            } else {
                buyIconIv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {

        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        icTitle.setText(getString(R.string.ming_slice_template));

    }

    @Override
    public void onClick(View v) {
        // Only the buy branch uses this variable; the other rows build their intents inline.
        Intent intent = null;
        switch (v.getId()){
            case R.id.ic_back:
                finish();
                break;
            case R.id.relat_custom:
                // 1103 matches neither 1102 nor 1101 in MingRelNickTemplateActivity, so that
                // screen shows its custom-text layout and requests nothing.
                startActivity(new Intent(MingSliceTemplateActivity.this, MingRelNickTemplateActivity.class).
                        putExtra("relnickname", 1103));
                break;

            case R.id.relat_relname:
                startActivity(new Intent(MingSliceTemplateActivity.this, MingRelNickTemplateActivity.class).
                        putExtra("relnickname", 1102));
                break;
            case R.id.relat_nickname:
                startActivity(new Intent(MingSliceTemplateActivity.this, MingRelNickTemplateActivity.class).
                        putExtra("relnickname", 1101));
                break;
            case R.id.relat_buy:
                intent = new Intent(this, MingRealNickActivity.class);
                // The buy screen is opened with type -1 under the "type" extra.
                intent.putExtra("type", -1);
                startActivity(intent);
                break;
        }
    }
}
