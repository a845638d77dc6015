/*
 * Sets a payment password. The two entries are compared after trimming, and the MD5 digest of the
 * first is sent to RetrofitFactory.updatePaypwd as the only request field. On success the app
 * starts MainActivity and finishes this screen; on failure the server's message is shown as a
 * toast.
 */
package com.dorrivik.mchat.ui_.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MD5;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class SetPasswordForShareActivity extends EcBaseActivity {

    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.et_pay_pwd2)
    EditText etPayPwd2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password_for_share;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        // Declared for the whole switch and only assigned in the commit branch.
        String payPwd, payPwd2;
        switch (view.getId()) {
            case R.id.tv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_commit:
                payPwd = etPayPwd.getText().toString().trim();
                payPwd2 = etPayPwd2.getText().toString().trim();
                // Empty checks come first, so a mismatch is reported only when both fields hold
                // text; no length limit is applied here.
                if (TextUtils.isEmpty(payPwd)) {
                    showToast("请输入支付密码");
                } else if (TextUtils.isEmpty(payPwd2)) {
                    showToast("请确认支付密码");
                } else if (!payPwd.equals(payPwd2)) {
                    showToast("两次密码不一致");
                } else {
                    updatePaypwd(payPwd);
                }
                break;
        }
    }

    private void updatePaypwd(String pwd) {
        // The request carries only the hashed password.
        final AjaxParams params = new AjaxParams(this);
        params.put("paypwd", MD5.getMD5(pwd, true));
        Map<String, RequestBody> map = params.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).updatePaypwd(map);
        new BaseCallback<Object>(call).handleResponse(this, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object t, String successInfo) {
                showToast("设置成功");
                // MainActivity is started before this screen is finished, so there is always a
                // screen to show when this one closes.
                Intent intent = new Intent(SetPasswordForShareActivity.this, MainActivity.class);
                startActivity(intent);
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void onFailure(String errorInfo) {
                showToast(errorInfo);
            }
        });
    }
}
