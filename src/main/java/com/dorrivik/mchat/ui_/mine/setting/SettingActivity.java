/*
 * Settings menu that opens the password-change screen or logs out. Logout blanks the stored token
 * and uid, closes MainActivity and this screen, then starts LoginActivity.
 */
package com.dorrivik.mchat.ui_.mine.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.ui_.login.LoginActivity;
import com.dorrivik.mchat.ui_.login.ReSetPassWordActivity;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.SPUtils;

public class SettingActivity extends EcBaseActivity {

    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_back, R.id.tv_login_out, R.id.tv_reset_pwd,R.id.tv_about,R.id.tv_reset_pay_pwd,R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;

            case R.id.tv_login_out://退出
                //清除token
                SPUtils.putString(context,"token","");
                // Same clearing as after a successful password change: uid is blanked as well as
                // the token.
                SPUtils.putString(context,"uid","");
                // MainActivity is finished by class before this screen, so neither remains under
                // the LoginActivity started last.
                AppLifeManager.getAppManager().finishActivity(MainActivity.class);
                AppLifeManager.getAppManager().finishActivity();
                LoginActivity.startActivity(context,true);
                break;
            case R.id.tv_reset_pwd:
                // gotoActivity comes from EcBaseActivity; ResetPwdActivity itself finishes this
                // screen when a change succeeds.
                gotoActivity(ResetPwdActivity.class);
                break;
                default:
                    break;
        }
    }
}
