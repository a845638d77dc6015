/*
 * Registers a new account from a phone number, SMS code and password, then logs straight in with
 * the same credentials. Everything runs through RegistPresenter. Tapping tv_getcode asks it to
 * send an SMS code, and a successful send starts a 60-second countdown on that button. Tapping
 * bt_regist runs local checks in order, shows a loading dialog and sends the MD5 of the password.
 * onRegistSuccess then calls login with the same phone and hash, and onLoginSuccess posts a
 * HomeMingGroupEvent, removes this fragment and opens MCardToWealthLoginActivity with the uid and
 * token.
 */
package com.dorrivik.mchat.fragment.loginregist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.WebViewActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.HomeMingGroupEvent;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.listener.SmsCountDownTimer;
import com.dorrivik.mchat.presenter.RegistPresenter;
import com.dorrivik.mchat.ui_.login.MCardToWealthLoginActivity;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.Md5Utils;
import com.dorrivik.mchat.view.IRegistView;
import com.dorrivik.mchat.widget.ClearableEditText;
import com.dorrivik.mchat.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class RegistFragment extends BaseMVPFragment<IRegistView, RegistPresenter> implements IRegistView, View.OnClickListener {
    private ClearableEditText et_phone, et_code, et_password, et_re_password;
    private TextView tv_getcode;
    private CheckBox rc_checkbox;

    /**
     * Created only in onSmsSuccess and cancelled in onDestroy.
     */
    private SmsCountDownTimer smsCountDownTimer;
    /**
     * phone is refreshed on every click, but password only on a bt_regist click. The register and
     * login callbacks reuse both values from the last submit.
     */
    private String phone, password;

    /**
     * Created lazily on the first submit that passes validation and reused afterwards. Only the
     * register callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;

    public static RegistFragment newInstance() {
        RegistFragment fragment = new RegistFragment();
        return fragment;
    }

    @Override
    public RegistPresenter createPresenter() {
        return new RegistPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_regist;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("");

        rc_checkbox = view.findViewById(R.id.rc_checkbox);

        et_phone = view.findViewById(R.id.et_phone);
        et_code = view.findViewById(R.id.et_code);
        et_password = view.findViewById(R.id.et_password);
        et_re_password = view.findViewById(R.id.et_re_password);

        tv_getcode = view.findViewById(R.id.tv_getcode);
        tv_getcode.setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.bt_regist).setOnClickListener(this);
        //查看注册协议和隐私政策
        view.findViewById(R.id.about_agreement).setOnClickListener(this);// 协议
        view.findViewById(R.id.about_privacy).setOnClickListener(this);// 隐私
    }

    @Override
    public void onClick(View v) {
        // The phone is read before the switch so the register and get-code branches validate the
        // same trimmed value.
        phone = et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_back:
                removeFragment();
                break;
            //查看用户注册协议
            case R.id.about_agreement:
                String url3 = "https://www.cardapp.example/app_html/fwxy.html";
                WebViewActivity.startActivity(getHoldingActivity(), url3, "铭片软件许可及服务协议");
                break;
            //查看隐私政策
            case R.id.about_privacy:
                String url4 = "https://www.cardapp.example/app_html/yszc.html";
                WebViewActivity.startActivity(getHoldingActivity(), url4, "隐私政策");
                break;
            case R.id.bt_regist:
                String code = et_code.getText().toString().trim();
                password = et_password.getText().toString().trim();
                String re_password = et_re_password.getText().toString().trim();
                // The first failing check reports its error and stops the chain. For example, a
                // valid phone with an empty code only sets an error on et_code, and the password
                // checks never run.
                if (!rc_checkbox.isChecked()) {
                    showToast("请先阅读并同意《铭片软件许可及服务协议》和《隐私政策》", true);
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
                    if (loadingDialog == null)
                        loadingDialog = new LoadingDialog(getHoldingActivity());
                    loadingDialog.show();
                    // Only the Md5Utils hash of the password is sent, never the typed text.
                    mPresenter.regist(getHoldingActivity(), code, Md5Utils.getVal_UTF8(password), phone);
                }
                break;
            case R.id.tv_getcode:
                if (TextUtils.isEmpty(phone)) {
                    et_phone.setError("手机号为空");
                } else if (!AppUtils.isMobile(phone)) {
                    et_phone.setError("手机号格式错误");
                } else {
                    // No countdown starts here; it begins only once onSmsSuccess reports that the
                    // code was sent.
                    mPresenter.sms(getHoldingActivity(), phone, 3001);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks against tv_getcode after the fragment is
        // destroyed.
        if (smsCountDownTimer != null)
            smsCountDownTimer.cancel();
    }

    @Override
    public void onSmsSuccess(String msg) {
        // A 60000 ms total with 1000 ms ticks gives 60 ticks on tv_getcode. Each successful send
        // replaces the stored reference with a new timer.
        smsCountDownTimer = new SmsCountDownTimer(60000, 1000, tv_getcode);
        smsCountDownTimer.start();
        showToast(msg, false);
    }

    @Override
    public void onSmsFailed(String msg) {
        showToast(msg, false);
    }

    @Override
    public void onCheckCodeSuccess(String msg) {

    }

    @Override
    public void onCheckCodeFailed(String msg) {

    }

    @Override
    public void onRegistSuccess(String msg) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        showToast(msg, false);
        // The hash is recomputed from the stored password and the phone is reused, so login uses
        // exactly what was just registered.
        mPresenter.login(getHoldingActivity(), phone, Md5Utils.getVal_UTF8(password));
    }

    @Override
    public void onRegistFailed(String msg) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        showToast(msg, false);
    }

    @Override
    public void onLoginSuccess(Login login) {
        // The event carries the phone and the trimmed plain password as entered, not the hash.
        HomeMingGroupEvent bean = new HomeMingGroupEvent();
        bean.setPhone(phone);
        bean.setPassword(password);
        EventBus.getDefault().post(bean);

        // The fragment is removed before the next activity starts, so it does not remain behind
        // it.
        removeFragment();
        String uid = login.getUid();
        String token = login.getToken();
        Intent intent = new Intent(getHoldingActivity(), MCardToWealthLoginActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        intent.putExtra("isNewUSer", true);  // 是否是刚注册的新用户
        startActivity(intent);

    }

    @Override
    public void onLoginFailed(String msg) {

    }
}
