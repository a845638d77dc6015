/*
 * Sets a new login password at the end of a forgot-password flow. The phone and vcode from the
 * earlier steps arrive as intent extras. They are sent together with the MD5 digest of the new
 * password to RetrofitFactory.resetPassword. On success this screen and both earlier
 * forgot-password screens are closed by class.
 */
package com.dorrivik.mchat.ui_.login;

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
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MD5;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ReSetPassWordActivity extends EcBaseActivity {

    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.et_pay_pwd2)
    EditText etPayPwd2;

    /**
     * Both values are passed in from the previous step and are only forwarded to the server; this
     * screen never checks them.
     */
    private String phone;
    private String vcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_set_pass_word;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        vcode = getIntent().getStringExtra("vcode");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_back, R.id.tv_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_find:
                String pwd1 = etPayPwd.getText().toString().trim();
                String pwd2 = etPayPwd2.getText().toString().trim();
                // A first entry shorter than six characters after trimming gets the same prompt as
                // an empty one, e.g. "abc12" is rejected.
                if (TextUtils.isEmpty(pwd1) || pwd1.length() < 6) {
                    showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    showToast("请再次输入新密码");
                    return;
                }
                // Comparison is made after trimming, so entries that differ only in leading or
                // trailing spaces count as equal.
                if(!pwd1.equals(pwd2)){
                    showToast("两次密码不一致");
                    return;
                }
                AjaxParams params = new AjaxParams(this);
                params.put("phone", phone);
                params.put("vcode", vcode);
                // Only the digest of the new password is put into the request, never the plain
                // text.
                params.put("pwd", MD5.getMD5(pwd1,true));
                Map<String, RequestBody> map = params.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).resetPassword(map);
                new BaseCallback<Object>(call).handleResponse(this, new BaseCallback.ResponseListener() {
                    @Override
                    public void onSuccess(Object t, String successInfo) {
                        showToast("重置成功");
                        AppLifeManager.getAppManager().finishActivity();
                        // Closes the two earlier screens of the flow by class, so the user ends up
                        // on whatever screen opened ForgetPasswordActivity.
                        AppLifeManager.getAppManager().finishActivity(ForgetGetCodeActivity.class);
                        AppLifeManager.getAppManager().finishActivity(ForgetPasswordActivity.class);
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        // Falls back to a fixed reset-failed message when the server supplies no
                        // error text.
                        showToast(TextUtils.isEmpty(errorInfo) ? "重置失败" : errorInfo);
                    }
                });

                break;
        }
    }
}
