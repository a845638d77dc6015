/*
 * Shows the account-security menu. Each row opens PersonalUpdateActivity with an integer "setting"
 * extra chosen by the tapped row, and the back icon closes the screen.
 */
package com.dorrivik.mchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;

public class AccountActivity extends BaseMVPActivity implements View.OnClickListener {
    private TextView icTitle;
    private ImageView icNextImage;
    private TextView icNextText;
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Content is shown at once, since this screen loads no data.
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.account_phone).setOnClickListener(this);
        findViewById(R.id.account_password).setOnClickListener(this);
        findViewById(R.id.account_privacy).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        // initView must come after the lookups above, because it writes into the title and
        // next-item views.
        initView();
    }

    private void initView() {
        icTitle.setText(this.getString(R.string.account_security));
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_account;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public IBasePresenter createPresenter() {
        // No presenter is created, because the screen makes no requests and only starts other
        // activities.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The "setting" extra tells PersonalUpdateActivity which form to open: 0 for the phone
        // number, 1 for the password and 2 for privacy settings, matching the rows tapped here.
        switch (v.getId()){
            case R.id.account_phone://修改手机号
                startActivity(new Intent(this, PersonalUpdateActivity.class)
                        .putExtra("setting",0));
                break;
            case R.id.account_password://修改密码
                startActivity(new Intent(this, PersonalUpdateActivity.class)
                        .putExtra("setting",1));
                break;
            case R.id.account_privacy://隐私设置
                startActivity(new Intent(this, PersonalUpdateActivity.class)
                        .putExtra("setting",2));
                break;
            case R.id.ic_back:
                finish();
                break;
        }
    }
}
