/*
 * Shows the security settings screen: it loads the account's info-completion, authentication and
 * bind flags, then uses them to route the set-password and recover-password rows. The
 * change-password row always opens PwdCheckActivity with 2. loadData runs from initData behind a
 * loading dialog that its onFinish closes, and refresh runs it again.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnetor.rylib.R;
import com.velnetor.rylib.c.a;
import com.velnetor.rylib.wallet.http.b;
import com.velnetor.rylib.wallet.widget.TitleBar;

/**
 * 安全设置
 */
public class SecureSettingActivity extends BaseActivity {
    RelativeLayout rl_set_pwd;//支付密码设置
    RelativeLayout rl_get_pwd;//找回密码
    RelativeLayout rl_update_pwd;//修改密码

    /*是否完善个人信息*/
    int isCompleteInfo;
    /*认证状态，1为已认证*/
    int isAuthentication;
    /*是否已绑定*/
    boolean isBind = false;

    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, SecureSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_secure_setting;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        rl_set_pwd = (RelativeLayout) findViewById(R.id.rl_set_pwd);
        rl_get_pwd = (RelativeLayout) findViewById(R.id.rl_get_pwd);
        rl_update_pwd = (RelativeLayout) findViewById(R.id.rl_update_pwd);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);

        rl_set_pwd.setOnClickListener(this);//设置支付密码
        rl_get_pwd.setOnClickListener(this);//找回密码
        rl_update_pwd.setOnClickListener(this);//修改密码
    }

    public void refresh() {
        loadData();
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        titleBar.setTitle(getString(R.string.jrmf_security_setting));
        a.getInstance().dialogLoading(this, getString(R.string.loading));
        loadData();
    }

    private void loadData() {
        b.d(userId, thirdToken, new BaseHttpCallBack<AccountInfoRes>() {
            @Override
            public void onBZSuccess(AccountInfoRes entity) {
                // Until this runs, the three flags keep their defaults of 0, 0 and false.
                isCompleteInfo = entity.isCompleteInfo;
                isAuthentication = entity.isAuthentication;
                isBind = entity.isBind;
            }

            @Override
            public void onFinish() {
                a.getInstance().dialogDissmiss();
            }

            @Override
            public void onBZError(HttpResponse response) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == com.velnetor.rylib.R.id.iv_back) {
            finish();
        } else if (i == R.id.rl_update_pwd) {//修改密码（进入旧密码输入界面）
            PwdCheckActivity.intent(this, 2);

        } else if (i == R.id.rl_get_pwd) {//找回密码
            onGetPwd();
        } else if (i == R.id.rl_set_pwd) {//设置密码
            // Either flag being 1 is enough. With both still 0, for example when tapped before
            // loadData returns, the identity check screen opens instead.
            if (isAuthentication == 1 || isCompleteInfo == 1) {
                SetPayPwdActivity.intent(this, 2);
            } else {//进入身份认证界面
                IdentityAuthenActivity.intent(this, 2);
            }
        }
    }

    private void onGetPwd() {
        // Passes isBind as last loaded, which is false until loadData succeeds.
        GetPwdActivity.intent(this, isBind);
    }

}
