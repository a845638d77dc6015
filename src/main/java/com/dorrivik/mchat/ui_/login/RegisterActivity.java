/*
 * Collects the fields for a new account: phone, SMS code, password twice and an optional invite
 * code. The get-code button validates the phone and calls requestGetCode, which asks the server
 * for a type-1 code and starts a countdown on the button once the request succeeds. The next
 * button checks the fields in a fixed order and shows only the first problem it finds. It then
 * hands the values to PayPassWordActivity as intent extras, so no account request is sent from
 * this screen.
 */
package com.dorrivik.mchat.ui_.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MobileUtil;
import com.dorrivik.mchat.widget_.MyCountDownTimer;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 注册界面
 */
public class RegisterActivity extends EcBaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.et_inviteCode)
    EditText etInviteCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;

    /**
     * Holds this activity for the listener and the intents built in click handlers.
     */
    private Context context;
    /**
     * Drives the countdown shown on tvGetCode; it is created once in initViews and is only started
     * after a successful code request.
     */
    private MyCountDownTimer myCountDownTimer;

    /**
     * Shared between the click handler and requestGetCode: each branch sets it from the input
     * before use, so the request always sends the number just validated.
     */
    private String phoneNumber;// 手机号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // 2 * 60 * 1000 = 120000 ms in total with a 1000 ms step, so the countdown ticks 120
        // times.
        myCountDownTimer = new MyCountDownTimer(tvGetCode, 2 * 60 * 1000, 1000);
        MobileUtil.setEditTextInhibitInputSpace(etPhone);
        MobileUtil.setEditTextInhibitInputSpeChat(etPhone);
        MobileUtil.setEditTextInhibitInputSpace(etCode);
        MobileUtil.setEditTextInhibitInputSpeChat(etCode);
        MobileUtil.setEditTextInhibitInputSpace(etPassword);
        MobileUtil.setEditTextInhibitInputSpeChat(etPassword);
        MobileUtil.setEditTextInhibitInputSpace(etPassword2);
        MobileUtil.setEditTextInhibitInputSpeChat(etPassword2);
        // Masks both password fields regardless of the layout's input type.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling on destroy keeps the timer from updating the button after the screen is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_getCode, R.id.tv_next, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // The phone is re-read from the field on every click, so an edit made after the
                // last request is always picked up.
                phoneNumber = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("请输入手机号");
                } else if (!MobileUtil.isMobile(phoneNumber)) {
                    showToast("手机号不合法");
                } else {
                    requestGetCode();
                }
                break;
            case R.id.tv_next:
                phoneNumber = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwd1 = etPassword.getText().toString().trim();
                String pwd2 = etPassword2.getText().toString().trim();
                String inviteCode = etInviteCode.getText().toString().trim();
                // Checks run top to bottom and stop at the first failure. An empty code is
                // reported before any password check, and a five-character password reaches the
                // six-character message only if the phone and code passed.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("请输入手机号");
                } else if (!MobileUtil.isMobile(phoneNumber)) {
                    showToast("手机号不合法");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (TextUtils.isEmpty(pwd1)) {
                    showToast("请输入密码");
                } else if (pwd1.length() < 6) {
                    showToast("设置6位以上密码");
                } else if (!pwd1.equals(pwd2)) {
                    showToast("两次密码不一致");
                } else {
                    Intent intent = new Intent(context, PayPassWordActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("vcode", code);
                    intent.putExtra("pwd", pwd1);
                    // The region id is always the fixed string "0" from this screen.
                    intent.putExtra("regionId", "0");
                    // toString() on the field text never yields null, so the invite code extra is
                    // always added, even as an empty string.
                    if (inviteCode != null) {
                        intent.putExtra("inviteCode", inviteCode);
                    }
                    // This screen stays on the stack under PayPassWordActivity, so backing out
                    // returns to the filled-in form.
                    startActivity(intent);
                }
                break;
            case R.id.tv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;

        }
    }

    /**
     * 获取验证码
     */
    private void requestGetCode() {
        final AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("phone", phoneNumber);
        // Type 1 is sent with every code request made from this screen.
        ajaxParams.put("type", 1);
        Map<String, RequestBody> map = ajaxParams.getUrlParams();
        Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(context).getCode(map);
        new BaseCallback<String>(call).handleResponse(context, new BaseCallback.ResponseListener<String>() {

                    @Override
                    public void onSuccess(String t, String successInfo) {
                        // On success the server's data string itself is shown as the toast text.
                        showToast(t);
                        // The countdown starts only after the server confirms the send, so a
                        // failed request leaves the timer idle.
                        myCountDownTimer.start();
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        showToast(errorInfo);
                    }
                });
    }
}
