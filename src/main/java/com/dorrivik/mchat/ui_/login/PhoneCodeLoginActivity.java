/*
 * Completes a login by phone verification code. The phone number arrives as the "phone" intent
 * extra, and the VerifyCodeView listener keeps vcode in step with what the user has typed. The
 * login click sends phone and vcode through AjaxParams to RetrofitFactory.phoneLogin. On success
 * the returned Login is stored through SPUtils and AppLifeManager closes this screen and
 * LoginActivity; on failure the server's message is shown as a toast.
 */
package com.dorrivik.mchat.ui_.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.widget_.VerifyCodeView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class PhoneCodeLoginActivity extends EcBaseActivity {

    @BindView(R.id.tv_phone_msg)
    TextView tvPhoneMsg;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;

    /**
     * Read once from the intent in initViews, then reused both as a request field and as the saved
     * "username".
     */
    private String phone;
    /**
     * Stays null until the code view reports complete input and goes back to null when it reports
     * invalid content, so the login click only ever sees a finished code or nothing.
     */
    private String vcode;
    /**
     * Holds this activity so the anonymous response listener can pass it to SPUtils without
     * qualifying the outer class.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_code_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        phone = getIntent().getStringExtra("phone");
        tvPhoneMsg.setText("验证码已发送至  +86 " + phone);
    }

    @Override
    protected void initEvent() {
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Takes the finished code from the view itself rather than tracking each
                // keystroke.
                vcode = verifyCodeView.getEditContent();
            }

            @Override
            public void invalidContent() {
                vcode = null;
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
                // Accepts exactly four characters: null, "", "123" or "12345" all show the prompt
                // and return before any request is built.
                if (TextUtils.isEmpty(vcode) || vcode.length() != 4) {
                    showToast("请输入验证码");
                    return;
                }
                AjaxParams params = new AjaxParams(this);
                params.put("phone", phone);
                params.put("vcode", vcode);
                // The Retrofit call takes the parameters as a map of RequestBody parts, not as
                // plain strings.
                Map<String, RequestBody> map = params.getUrlParams();
                Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(this).phoneLogin(map);
                new BaseCallback<Login>(call).handleResponse(this, new BaseCallback.ResponseListener<Login>() {
                    @Override
                    public void onSuccess(Login t, String successInfo) {
                        // The name goes under "real_name" and the whole Login object is stored
                        // separately by putLogin.
                        SPUtils.putString(context, "real_name", t.getName());
                        SPUtils.putLogin(context, t);
                        SPUtils.putString(context, "username", phone);
                        // The no-argument finish runs first, then LoginActivity is closed by
                        // class, so both login screens leave the stack after a successful login.
                        AppLifeManager.getAppManager().finishActivity();
                        AppLifeManager.getAppManager().finishActivity(LoginActivity.class);
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        showToast(errorInfo);
                    }
                });
                break;
        }
    }
}
