/*
 * Last step of phone registration. It receives the phone, verification code, login password,
 * region and optional invite code from the launching intent, and asks the user to enter a
 * six-character payment password twice. On tv_register it checks the pair, then sends everything
 * through register with both passwords hashed by MD5.getMD5 and with role 1. On success it stores
 * the returned Login and opens EnterClubActivity with type 1101, the phone and the plain login
 * password; on failure it only shows the server text.
 */
package com.dorrivik.mchat.ui_.login;

import android.content.Context;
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
import com.dorrivik.mchat.been_.Login;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.util_.SPUtils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class PayPassWordActivity extends EcBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_pass_word;
    }


    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.et_pay_pwd2)
    EditText etPayPwd2;

    private Context context;

    /**
     * All five are read once from the intent in initViews and passed on to the server; none of
     * them is checked in this class.
     */
    private String phone;
    private String vcode;
    private String pwd;
    private String regionId;
    private String inviteCode;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        vcode = intent.getStringExtra("vcode");
        pwd = intent.getStringExtra("pwd");
        regionId = intent.getStringExtra("regionId");
        inviteCode = intent.getStringExtra("inviteCode");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_back, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_register:
                String payPwd = etPayPwd.getText().toString().trim();
                String payPwd2 = etPayPwd2.getText().toString().trim();

                // Only the length is checked: "123456" and "abc123" pass, while "12345" and
                // "1234567" fail.
                if (TextUtils.isEmpty(payPwd) || payPwd.length() != 6) {
                    showToast("请输入6位数字支付密码");
                } else if (TextUtils.isEmpty(payPwd2)) {
                    showToast("请输入确认支付密码");
                } else if (!payPwd.equals(payPwd2)) {
                    showToast("两次密码不一致");
                } else {
                    AjaxParams ajaxParams = new AjaxParams(context);
                    ajaxParams.put("phone", phone);
                    ajaxParams.put("vcode", vcode);
                    // The login password is hashed for the request, but the unhashed pwd is passed
                    // to EnterClubActivity below.
                    ajaxParams.put("pwd", MD5.getMD5(pwd, true));
                    ajaxParams.put("payPwd", MD5.getMD5(payPwd, true));
                    ajaxParams.put("role", 1);
                    ajaxParams.put("regionId", regionId);
                    if (!TextUtils.isEmpty(inviteCode)) {
                        ajaxParams.put("inviteCode", inviteCode);
                    }

                    Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                    Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context).register(urlParams);

                    new BaseCallback<Login>(call)
                            .handleResponse(context, new BaseCallback.ResponseListener<Login>() {
                                @Override
                                public void onSuccess(Login msg, String info) {
                                    showToast("注册成功");
                                    // Only the Login object is saved; the "username" and
                                    // "password" keys that the login screens write are not set
                                    // here.
                                    SPUtils.putLogin(context, msg);

                                    // This screen is not finished after EnterClubActivity starts,
                                    // unlike the success paths in the login screens.
                                    Intent intent = new Intent(context, EnterClubActivity.class);
                                    intent.putExtra("type", 1101);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("pwd", pwd);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure(String info) {
                                    showToast(info);
                                }
                            });
                }
                break;
        }
    }
}
