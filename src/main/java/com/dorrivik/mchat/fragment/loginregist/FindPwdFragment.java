/*
 * Shows a password-reset form and hands its input to ResetPwdPresenter, which reports back through
 * the IResetPwdView callbacks implemented here. A tap on the code button checks the phone number
 * and asks the presenter for an SMS code. The submit button validates every field, shows a loading
 * dialog and sends the phone, an MD5 digest of the new password and the code. The result callbacks
 * dismiss the dialog and toast the server message, and a successful reset also closes this screen.
 */
package com.dorrivik.mchat.fragment.loginregist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.WebViewActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.listener.SmsCountDownTimer;
import com.dorrivik.mchat.presenter.ResetPwdPresenter;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.Md5Utils;
import com.dorrivik.mchat.view.IResetPwdView;
import com.dorrivik.mchat.widget.ClearableEditText;
import com.dorrivik.mchat.widget.LoadingDialog;

/**
 * 找回密码（重置密码）
 */
public class FindPwdFragment extends BaseMVPFragment<IResetPwdView, ResetPwdPresenter> implements IResetPwdView, View.OnClickListener {
    private ClearableEditText et_phone;
    private ClearableEditText et_code;
    private ClearableEditText et_password;
    private ClearableEditText et_re_password;
    private TextView tv_getcode;
    /**
     * Created on the first submit that passes validation and reused after that; the result
     * callbacks check for null because it stays null until then.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set only in onSmsSuccess, and onDestroy cancels it when present.
     */
    private SmsCountDownTimer smsCountDownTimer;

    private CheckBox rc_checkbox;

    public static FindPwdFragment newInstance() {
        return new FindPwdFragment();
    }

    @Override
    public ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_find_pwd;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("找回密码");

        rc_checkbox = view.findViewById(R.id.rc_checkbox);
        view.findViewById(R.id.about_agreement).setOnClickListener(this);
        view.findViewById(R.id.about_privacy).setOnClickListener(this);

        et_phone = (ClearableEditText) view.findViewById(R.id.et_phone);
        et_code = (ClearableEditText) view.findViewById(R.id.et_code);
        et_password = (ClearableEditText) view.findViewById(R.id.et_password);
        et_re_password = (ClearableEditText) view.findViewById(R.id.et_re_password);

        tv_getcode = (TextView) view.findViewById(R.id.tv_getcode);
        tv_getcode.setOnClickListener(this);

        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read before the switch because both the submit and code branches need it;
        // trimming lets a number typed with surrounding spaces still validate.
        String phone = et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.about_agreement://服务协议
                String url3 = "https://www.app-site.example/app_html/fwxy.html";
                WebViewActivity.startActivity(getHoldingActivity(), url3, "铭片软件许可及服务协议");
                break;

            case R.id.about_privacy://隐私政策
                String url4 = "https://www.app-site.example/app_html/yszc.html";
                WebViewActivity.startActivity(getHoldingActivity(), url4, "隐私政策");
                break;
            case R.id.bt_submit:
                String code = et_code.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                String re_password = et_re_password.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, so only one error
                // shows at a time, with the agreement box first. For example, the password 12345
                // stops at the length check and the confirm field is never compared, while "
                // 123456  " passes after trimming.
                if (!rc_checkbox.isChecked()) {
                    showToast("请先阅读并同意《铭片软件许可及服务协议》和《隐私政策》",true);
                } else if (TextUtils.isEmpty(phone)) {
                    et_phone.setError("手机号为空");
                } else if (!AppUtils.isMobile(phone)) {
                    et_phone.setError("手机号格式错误");
                } else if (TextUtils.isEmpty(code)) {
                    et_code.setError("验证码为空");
                } else if (TextUtils.isEmpty(password)) {
                    et_password.setError("密码为空");
                } else if (password.length() < 6) {
                    et_password.setError("密码长度小于6位");
                } else if (!password.equals(re_password)) {
                    et_re_password.setError("确认密码有误");
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getHoldingActivity());
                    }
                    loadingDialog.show();
                    // Only the MD5 digest of the trimmed password is sent; the dialog stays up
                    // until onResetPwdSuccess or onResetPwdFailed dismisses it.
                    mPresenter.resetPwd(getHoldingActivity(), phone, Md5Utils.getVal_UTF8(password), code);
                }
                break;
            case R.id.iv_back:
                removeFragment();
                break;
            case R.id.tv_getcode:
                if (TextUtils.isEmpty(phone)) {
                    et_phone.setError("手机号为空");
                } else if (!AppUtils.isMobile(phone)) {
                    et_phone.setError("手机号格式错误");
                } else {
                    // The code request repeats the phone checks from submit but skips the
                    // agreement check; 3002 goes unchanged to the presenter's sms call.
                    mPresenter.sms(getHoldingActivity(), phone, 3002);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSmsSuccess(String msg) {
        // A timer over tv_getcode is built only after the server accepts the request, so a failed
        // request leaves the button as it was.
        smsCountDownTimer = new SmsCountDownTimer(60000, 1000, tv_getcode);
        smsCountDownTimer.start();
        showToast(msg,false);
    }

    @Override
    public void onSmsFailed(String msg) {
        showToast(msg,false);
    }

    @Override
    public void onResetPwdSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg,false);
        // The fragment is removed only on success; on failure the form stays filled so the user
        // can retry.
        removeFragment();
    }

    @Override
    public void onResetPwdFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the running countdown once the fragment is destroyed.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
    }
}
