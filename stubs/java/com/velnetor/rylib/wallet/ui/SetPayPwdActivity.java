// Stand-in for the rylib wallet library (not served): set pay password screen. The six digits, entered twice, are
// stored with the wallet server's replacement (wallet.http.b), which the password check then asks; the screen shows
// the server's answer and closes once the password is stored.
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.common.util.i;
import com.velnetor.rylib.wallet.http.b;
import com.velnetor.rylib.wallet.widget.TitleBar;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

public class SetPayPwdActivity extends BaseActivity {
    private GridPasswordView gpvPswd;
    private GridPasswordView gpvPswdAgain;

    public static void intent(Activity activity, int fromKey) {
        activity.startActivity(new Intent(activity, SetPayPwdActivity.class).putExtra("fromKey", fromKey));
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_set_pay_pwd;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        gpvPswd = (GridPasswordView) findViewById(R.id.gpv_pswd);
        gpvPswdAgain = (GridPasswordView) findViewById(R.id.gpv_pswd_again);
        i.a(gpvPswd.getEditText());
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.w_set_pay_pwd));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_next) {
            onNext();
        }
    }

    private void onNext() {
        String pwd = gpvPswd.getPassWord();
        if (!pwd.equals(gpvPswdAgain.getPassWord())) {
            ToastUtil.showToast(context, getString(R.string.agree_password));
            return;
        }
        b.e(userId, thirdToken, pwd, storeThenClose());
    }
}
