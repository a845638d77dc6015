/*
 * Shows the phone number a code was sent to, tracks the code typed into a verification view, and
 * on submit passes the phone and a 4-character code to the password reset screen.
 */
package com.dorrivik.mchat.ui_.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.widget_.VerifyCodeView;

/*
 * 输入验证码
 */
public class ForgetGetCodeActivity extends EcBaseActivity {

    @BindView(R.id.tv_phone_msg)
    TextView tvPhoneMsg;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    private String phone;
    /**
     * Holds the typed code only while the input is complete; invalidContent resets it to null.
     */
    private String vcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_get_code;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        phone = getIntent().getStringExtra("phone");
        // The +86 prefix is fixed text placed before the phone number from the intent.
        tvPhoneMsg.setText("验证码已发送至  +86 " + phone);
    }

    @Override
    protected void initEvent() {
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void invalidContent() {
                vcode = null;
            }

            @Override
            public void inputComplete() { //验证完成
                vcode = verifyCodeView.getEditContent();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_login:
                // Rejects a null, empty or non-4-character code; for example "123" shows the
                // prompt and the screen stays open.
                if (TextUtils.isEmpty(vcode) || vcode.length() != 4) {
                    showToast("请输入验证码");
                } else {
                    // Both the phone and the code are passed on, so the reset screen receives
                    // everything it needs from this one.
                    Intent intent = new Intent(this, ReSetPassWordActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("vcode", vcode);
                    startActivity(intent);
                }
                break;
        }
    }
}
