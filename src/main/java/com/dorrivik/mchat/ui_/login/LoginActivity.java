/*
 * Login screen that switches between an account-and-password form and a phone-code form, with
 * links to password recovery and registration. The isPasswordLogin flag, flipped by tv_login,
 * decides which form is visible and what a tv_get_code click does: submit a password login, or
 * request a code with type 3 and open PhoneCodeLoginActivity. A successful password login stores
 * the returned Login and the typed account in SPUtils, overwrites the stored password with an
 * empty string, and opens MainActivity. initViews refills the account and password fields from
 * those same SPUtils keys.
 */
package com.dorrivik.mchat.ui_.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Login;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.util_.SPUtils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class LoginActivity extends EcBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_password_login)
    LinearLayout llPasswordLogin;
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;
    @BindView(R.id.et_acount)
    EditText etAcount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    private Context context;

    /**
     * Starts true, so the first tv_get_code click tries a password login; each tv_login click
     * inverts it and swaps the visible form and both button labels with it.
     */
    private boolean isPasswordLogin = true;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // Forces masked display of the password field from code.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // These keys are written on login success, but that path stores an empty password, so the
        // password field refills only when another screen, such as MCardToWealthLoginActivity, has
        // saved a non-empty "password".
        String userName = SPUtils.getString(context, "username");
        String passWord = SPUtils.getString(context, "password");
        if (!TextUtils.isEmpty(userName)) {
            etAcount.setText(userName);
            // Puts the cursor after the restored text, for example at index 11 for an 11-digit
            // number.
            etAcount.setSelection(userName.length());
        }
        if (!TextUtils.isEmpty(passWord)) {
            etPassword.setText(passWord);
            etPassword.setSelection(passWord.length());
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Opens this screen from another Context with a plain intent that carries no extras.
     */
    public static void startActivity(Context context, boolean isFinish) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_close, R.id.tv_get_code, R.id.tv_login, R.id.tv_password, R.id.tv_register, R.id.tv_login_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_get_code:
                // The same button either submits a password login or requests a login code,
                // depending on the current mode.
                if (isPasswordLogin) {
                    topPassWordLogin();
                } else {
                    toPhoneCodeLogin();
                }
                break;
            case R.id.tv_login:
                //切换登录
                isPasswordLogin = !isPasswordLogin;
                // Visibility and labels are set together with the flag, so the form on screen
                // matches what the next tv_get_code click will do.
                if (isPasswordLogin) {
                    llPasswordLogin.setVisibility(View.VISIBLE);
                    llCodeLogin.setVisibility(View.GONE);
                    tvGetCode.setText("登录");
                    tvLogin.setText("验证码登录");
                } else {
                    llPasswordLogin.setVisibility(View.GONE);
                    llCodeLogin.setVisibility(View.VISIBLE);
                    tvGetCode.setText("获取验证码");
                    tvLogin.setText("密码登录");
                }
                break;
            case R.id.tv_password:
                startActivity(new Intent(context, ForgetPasswordActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(context, RegisterActivity.class));
                break;

        }
    }

    private void toPhoneCodeLogin() {
        // The code form reads etPhone and the password form reads etAcount; both are sent as the
        // "phone" parameter.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else {
            AjaxParams ajaxParams = new AjaxParams(context);
            ajaxParams.put("phone", phone);
            // On success, PhoneCodeLoginActivity receives the trimmed phone under "phone" to
            // continue the login.
            ajaxParams.put("type", 3);

            Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
            Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(context).getCode(urlParams);

            new BaseCallback<String>(call)
                    .handleResponse(context, new BaseCallback.ResponseListener<String>() {
                        @Override
                        public void onSuccess(String msg, String info) {
                            showToast(msg);
                            Intent intent = new Intent(context, PhoneCodeLoginActivity.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(String info) {
                            showToast(info);
                        }
                    });
        }
    }

    /**
     * Checks the account first and then the password, stopping at the first empty one; the
     * password is sent only as MD5.getMD5 of its trimmed text.
     */
    private void topPassWordLogin() {
        String phone = etAcount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            AjaxParams ajaxParams = new AjaxParams(context);
            ajaxParams.put("phone", phone);
            ajaxParams.put("pwd", MD5.getMD5(password, true));

            Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
            Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context).login(urlParams);

            new BaseCallback<Login>(call)
                    .handleResponse(context, new BaseCallback.ResponseListener<Login>() {
                        @Override
                        public void onSuccess(Login msg, String info) {
                            //把用户存起来，密码不存
                            SPUtils.putLogin(context, msg);
                            // The account is stored as typed (trimmed), not as msg.getPhone(), so
                            // initViews shows that text next time; the empty "password" value is
                            // skipped by initViews' isEmpty check.
                            SPUtils.putString(context, "real_name", msg.getName());
                            SPUtils.putString(context, "username", phone);
                            SPUtils.putString(context, "password", "");

                            // Starts MainActivity, then makes the same AppLifeManager
                            // finishActivity call that the close button uses.
                            gotoActivity(MainActivity.class);
                            AppLifeManager.getAppManager().finishActivity();
                        }

                        @Override
                        public void onFailure(String info) {
                            showToast(info);
                        }
                    });
        }
    }
}
