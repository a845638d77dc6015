/*
 * Runs three settings flows on one screen, picked by the "setting" intent extra: a two-step change
 * of the bound phone number, a password change, and a privacy menu that opens
 * SettingPrivacyActivity. Clicks are checked here and passed to UpdatePresenter, which answers
 * through the IUpdateView callbacks. The phone flow runs in order. An SMS code sent to the current
 * number confirms step 1001, whose success flips status and swaps the form. An SMS code sent to
 * the new number then completes step 1002. The status and number fields carry that progress
 * between clicks and callbacks, and smsTimer drives the resend countdown on btn_get_code.
 */
package com.dorrivik.mchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.listener.SmsCountDownTimer;
import com.dorrivik.mchat.presenter.UpdatePresenter;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.Md5Utils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IUpdateView;

public class PersonalUpdateActivity extends BaseMVPActivity<IUpdateView, UpdatePresenter>
        implements IUpdateView, View.OnClickListener {
    private static final String TAG = "PersonalUpdateActivity";

    private int type;
    private TextView icTitle;
    private ImageView icNextImage;
    private TextView icNextText;
    private TextView updateText;
    private TextView updateDontFriend;
    private TextView updateDontLookfriend;
    private TextView nowPhone;
    private TextView updatePhoneHintText;
    private EditText pleaseNewphone;
    private EditText pleaseCode;
    private EditText pleaseJiupassword;
    private EditText pleaseNewpassword;
    private EditText pleaseAginpassword;
    private Button settingNext;
    private LinearLayout linearUpdatephone;
    private LinearLayout linear_updatecode;
    private LinearLayout linear_alledut;
    private LinearLayout linear_one;
    private LinearLayout linear_two;
    private LinearLayout linear_three;
    private LinearLayout linear_four;
    private Button setting_ok;
    private TextView btn_get_code;
    /**
     * Stays false until step 1001 succeeds, and decides whether btn_get_code texts the stored
     * current number or the number typed in pleaseNewphone; nothing resets it, so the screen stays
     * in the second step until it closes.
     */
    private boolean status;
    private SmsCountDownTimer smsTimer;
    private Space space_one;
    private Space space_two;
    /**
     * Set to 291 only just before step 1002 is sent, so onUpdatePhoneStepSuccess can tell the
     * final success from the first one; it is never cleared.
     */
    private int number;

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_personal_update;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // The content is shown at once because the screen loads nothing before the user acts.
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        updateText = (TextView) findViewById(R.id.update_text);
        updateDontFriend = (TextView) findViewById(R.id.update_dont_friend);
        updateDontLookfriend = (TextView) findViewById(R.id.update_dont_lookfriend);
        nowPhone = (TextView) findViewById(R.id.now_phone);
        updatePhoneHintText = (TextView) findViewById(R.id.update_phone_hint_text);
        pleaseNewphone = (EditText) findViewById(R.id.please_newphone);
        pleaseCode = (EditText) findViewById(R.id.please_code);
        pleaseJiupassword = (EditText) findViewById(R.id.please_jiupassword);
        pleaseNewpassword = (EditText) findViewById(R.id.please_newpassword);
        pleaseAginpassword = (EditText) findViewById(R.id.please_aginpassword);
        settingNext = (Button) findViewById(R.id.setting_next);
        setting_ok = (Button) findViewById(R.id.setting_ok);
        btn_get_code = (TextView) findViewById(R.id.btn_get_code);
        linearUpdatephone = (LinearLayout) findViewById(R.id.linear_updatephone);
        linear_updatecode = (LinearLayout) findViewById(R.id.linear_updatecode);
        linear_alledut = (LinearLayout) findViewById(R.id.linear_alledut);
        linear_one = (LinearLayout) findViewById(R.id.linear_one);
        linear_two = (LinearLayout) findViewById(R.id.linear_two);
        linear_three = (LinearLayout) findViewById(R.id.linear_three);
        linear_four = (LinearLayout) findViewById(R.id.linear_four);
        space_one = (Space) findViewById(R.id.space_one);
        space_two = (Space) findViewById(R.id.space_two);
        // initView uses every view bound above, so it must run after these lookups.
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The field still holds 0 here and is the fallback, so an intent without the extra opens
        // the phone-change mode.
        type = intent.getIntExtra("setting", type);
        if (type == 0) {//type==0修改手机号
            icTitle.setText(getString(R.string.update_phone));
            updateDontFriend.setVisibility(View.GONE);
            updateDontLookfriend.setVisibility(View.GONE);
            linear_one.setVisibility(View.GONE);
            linear_two.setVisibility(View.GONE);
            linear_three.setVisibility(View.GONE);
            linear_four.setVisibility(View.GONE);
            updateDontFriend.setVisibility(View.GONE);
            updateDontLookfriend.setVisibility(View.GONE);
        } else if (type == 1) {//type==1修改密码
            icTitle.setText("修改密码");
            settingNext.setText("确认修改");
            linear_one.setVisibility(View.GONE);
            linear_updatecode.setVisibility(View.GONE);
            updateDontFriend.setVisibility(View.GONE);
            updateDontLookfriend.setVisibility(View.GONE);
            updateText.setVisibility(View.GONE);
            nowPhone.setVisibility(View.GONE);
            space_one.setVisibility(View.GONE);
            space_two.setVisibility(View.GONE);
        } else {//其他type: 隐私
            icTitle.setText(getString(R.string.privacy));
            updateText.setText(getString(R.string.friend_quan));
            nowPhone.setVisibility(View.GONE);
            linear_alledut.setVisibility(View.GONE);
            linearUpdatephone.setVisibility(View.VISIBLE);
            settingNext.setVisibility(View.GONE);
            nowPhone.setVisibility(View.GONE);
        }
        updateDontFriend.setOnClickListener(this);
        updateDontLookfriend.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        setting_ok.setOnClickListener(this);
        settingNext.setOnClickListener(this);
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        // The masked current number is set in every mode, though only the phone mode leaves
        // nowPhone visible.
        nowPhone.setText(AppUtils.hidePhoneNum(UserUtils.getPhone(this)));
    }

    @Override
    public void onClick(View v) {
        // All five inputs are read and trimmed before the switch, so surrounding spaces never
        // reach validation or the presenter; " 123456 " becomes "123456", length 6.
        String phone = pleaseNewphone.getText().toString().trim();
        String code = pleaseCode.getText().toString().trim();
        String oldpass = pleaseJiupassword.getText().toString().trim();
        String newpass = pleaseNewpassword.getText().toString().trim();
        String aginpass = pleaseAginpassword.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                break;
            case R.id.update_dont_friend:
                SettingPrivacyActivity.startActivity(this, 1);
                break;
            case R.id.update_dont_lookfriend:
                SettingPrivacyActivity.startActivity(this, 2);
                break;
            case R.id.btn_get_code://获取验证码3003(旧手机号)/3004(新手机号)
                // Before step one succeeds, the code goes to the number stored by UserUtils with
                // no input checks; afterwards the typed number must be non-empty and pass
                // AppUtils.isMobile first.
                if (!status) {
                    mPresenter.sms(this, UserUtils.getPhone(this), 3003);
                    Log.e(TAG, "onClick1111: "+UserUtils.getPhone(this) );
                } else {
                    if (Tools.isEmpty(phone)) {
                        showToast(getString(R.string.phone_null));
                        return;
                    }
                    if (!AppUtils.isMobile(phone)) {
                        showToast(getString(R.string.phone_error));
                        return;
                    }
                    mPresenter.sms(this, phone, 3004);
                    Log.e(TAG, "onClick2222: "+phone );
                }
                break;
            case R.id.setting_next: //type = 0 修改手机号下一步(验证旧手机号验证码)    type=1 修改密码
                // Only type 0 verifies the old-number code here; any other type falls to the
                // password branch, which in practice means type 1 because the privacy mode hides
                // settingNext.
                if (type == 0) {
                    if (Tools.isEmpty(code)) {
                        showToast(getString(R.string.code_null));
                        return;
                    }
                    mPresenter.getUpdatePhoneStep(this, UserUtils.getPhone(this), code, 1001);
                } else {
                    // Checks run in this order and stop at the first failure: empty old, empty
                    // new, empty confirmation (reusing the empty-new message), mismatch, then
                    // length. New and confirm both "abc12" pass the match but fail at length 5 <
                    // 6.
                    if (Tools.isEmpty(oldpass)) {
                        showToast(getString(R.string.pass_old_null));
                        return;
                    }
                    if (Tools.isEmpty(newpass)) {
                        showToast(getString(R.string.pass_new_null));
                        return;
                    }
                    if (Tools.isEmpty(aginpass)) {
                        showToast(getString(R.string.pass_new_null));
                        return;
                    }
                    if (!newpass.equals(aginpass)) {
                        showToast(getString(R.string.agree_password));
                        return;
                    }
                    if (newpass.length() < 6) {
                        showToast(getString(R.string.password_nosix));
                        return;
                    }
                    // Both passwords are hashed with Md5Utils.getVal only after validation, so the
                    // length rule applies to the plain text and the presenter receives only the
                    // digests.
                    oldpass = Md5Utils.getVal(oldpass);
                    newpass = Md5Utils.getVal(newpass);
                    mPresenter.getUpdatePassword(this, oldpass, newpass);
                }
                break;
            case R.id.setting_ok://新手机号1002
                if (Tools.isEmpty(phone)) {
                    showToast(getString(R.string.phone_null));
                    return;
                }
                if (!AppUtils.isMobile(phone)) {
                    showToast(getString(R.string.phone_error));
                    return;
                }
                if (Tools.isEmpty(code)) {
                    showToast(getString(R.string.code_null));
                    return;
                }
                // Marks this request as the final step, so the shared success callback closes the
                // activity instead of only redrawing the form.
                number = 291;
                mPresenter.getUpdatePhoneStep(this, phone, code, 1002);
                Log.e(TAG, "onClick333: "+phone );
                break;
        }
    }


    @Override
    public void onSmsUpdateSuccess(String msg) {
        updatePhoneHintText.setVisibility(View.VISIBLE);
        smsTimer = new SmsCountDownTimer(60000, 1000, btn_get_code);
        smsTimer.start();
        showToast(msg, false);
    }

    @Override
    public void onSmsUpdateFailed(String msg) {
        showToast(msg, false);
    }

    @Override
    public void onUpdatePhoneStepSuccess(String msg) {
        status = true;
        updateText.setVisibility(View.GONE);
        updatePhoneHintText.setVisibility(View.GONE);
        space_one.setVisibility(View.GONE);
        space_two.setVisibility(View.GONE);
        nowPhone.setVisibility(View.GONE);
        linear_one.setVisibility(View.VISIBLE);
        linear_two.setVisibility(View.GONE);
        linear_three.setVisibility(View.GONE);
        linear_four.setVisibility(View.GONE);
        settingNext.setVisibility(View.GONE);
        setting_ok.setVisibility(View.VISIBLE);
        pleaseNewphone.requestFocus();
        pleaseCode.setText("");
        // onFinish is run by hand before cancel so its effect on btn_get_code happens now rather
        // than when the time would have run out; cancel then stops further ticks.
        if (smsTimer != null) {
            smsTimer.onFinish();
            smsTimer.cancel();
        }
        if (number == 291) {
            showToast(msg);
            finish();
        }
    }

    @Override
    public void onUpdatePhoneStepFailed(String msg) {
        // A failure leaves status and the layout as they were, so the user can retry the same
        // step.
        showToast(msg);
        Log.e(TAG, "onUpdatePhoneStepFailed: " );
    }

    @Override
    public void onUpdatePasswordSuccess(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public void onUpdatePasswordFailed(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a running countdown from ticking into btn_get_code after the
        // activity is gone.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
    }

    @Override
    public UpdatePresenter createPresenter() {
        return new UpdatePresenter(this);
    }

}
