/*
 * Asks for the six-digit payment password, checks it with the server and, on success, opens the
 * next password screen chosen by fromKey and then closes itself. Callers enter through intent(),
 * which puts fromKey in the extras, and initData reads fromKey from its bundle. Both finishing
 * input in the grid and pressing the next button lead to onNext, which checks the length locally
 * before sending any request.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnetor.rylib.R;
import com.velnetor.rylib.c.a;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.common.util.i;
import com.velnetor.rylib.common.util.q;
import com.velnetor.rylib.wallet.http.b;
import com.velnetor.rylib.wallet.widget.TitleBar;
import com.velnetor.rylib.wallet.widget.passwordview.GridPasswordView;

/**
 * 密码验证Activity
 */
public class PwdCheckActivity extends BaseActivity {

    private Button btn_next;
    GridPasswordView gpv_pswd;
    /**
     * 从哪种方式进入设置密码界面
     */
    int fromKey;

    /**
     * @param activity 发起方
     * @param fromKey  进入方式（修改密码 2）
     */
    public static void intent(Activity activity, int fromKey) {
        Intent intent = new Intent(activity, PwdCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromKey", fromKey);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.w_activity_pwd_check;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        btn_next = (Button) findViewById(R.id.btn_next);
        gpv_pswd = (GridPasswordView) findViewById(R.id.gpv_pswd);

        i.a(gpv_pswd.getEditText());
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        btn_next.setOnClickListener(this);
        gpv_pswd.setOnPasswordChangedListener(new GridPasswordView.onPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Filling the last cell submits at once, so the user does not have to press the
                // next button.
                onNext();
            }
        });
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        titleBar.setTitle(getString(R.string.jrmf_pwd_check));

        // fromKey comes from the extras the opener put; without them it stays 0.
        if (saveInstanceState != null) {
            // Read only when the bundle is non-null. getInt returns 0 when the key is missing, and
            // a fromKey that matches neither constant in onNext opens no further screen.
            fromKey = saveInstanceState.getInt("fromKey");
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.velnetor.rylib.R.id.iv_back) {
            finish();
        } else if (i == com.velnetor.rylib.R.id.btn_next) {
            onNext();
        }
    }

    /**
     * 按钮点击触发，密码合法性校验
     */
    final void onNext() {
        // Input that fails the q.a check or is not exactly six characters long, such as "12345",
        // shows the pwd_error toast and sends nothing. Valid input shows the waiting dialog, which
        // onFinish closes.
        String pwd = gpv_pswd.getPassWord();
        if (q.a(pwd) || pwd.length() != 6) {
            ToastUtil.showToast(context, getString(R.string.pwd_error));
        } else {
            a.getInstance().dialogLoading(context, getString(R.string.waiting));
            b.d(userId, thirdToken, pwd, new BaseHttpCallBack<BaseResponse>() {

                @Override
                public void onBZSuccess(BaseResponse entity) {
                    // FROM_KEY_SETPWD opens SetPayPwdActivity and FROM_KEY_UPDATEPWD opens
                    // UpdatePwdActivity. Any other fromKey skips both, yet the finish() below
                    // still closes this screen.
                    switch (fromKey) {
                        case Constants.FROM_KEY_SETPWD:
                            SetPayPwdActivity.intent(PwdCheckActivity.this, Constants.FROM_KEY_SETPWD);
                            break;

                        case Constants.FROM_KEY_UPDATEPWD:
                            UpdatePwdActivity.intent(PwdCheckActivity.this);
                            break;
                    }

                    finish();

                }

                @Override
                public void onFinish() {
                    a.getInstance().dialogDissmiss();
                }

                @Override
                public void onBZError(HttpResponse response) {
                }
            });
        }
    }

}
