/*
 * Finishes a card-based account by setting a payment password, with an optional invite code, for
 * the uid and token passed in the launching intent. tv_commit checks that both password fields are
 * filled and equal, then sends uid, token, the MD5 of the password and any invite code through
 * registerFromCard. On success, SPUtils saves the returned Login, name, phone and invite code,
 * plus a password taken from UserUtils. A new user then only closes this screen, while anyone else
 * first goes to MainActivity. The isNewUSer extra also clears the back button's text.
 */
package com.dorrivik.mchat.ui_.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.dorrivik.mchat.utils.UserUtils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MCardToWealthLoginActivity extends EcBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mcard_to_wealth_login;
    }

    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.et_pay_pwd2)
    EditText etPayPwd2;
    @BindView(R.id.et_inviteCode)
    EditText etInviteCode;
    @BindView(R.id.tv_back)
    TextView tvBack;
    private Context context;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        // uid and token come only from the intent and are sent unchanged; if an extra is missing,
        // the field stays null.
        uid = intent.getStringExtra("uid");
        token = intent.getStringExtra("token");
        // Defaults to false when the extra is absent, so that case takes the MainActivity path
        // after success.
        isNewUSer = intent.getBooleanExtra("isNewUSer", false);
        if (isNewUSer) {
            // Only the text is cleared; the click listener on tv_back stays attached, so a tap
            // still reaches the finish branch.
            tvBack.setText("");
        }
    }

    @Override
    protected void initEvent() {

    }

    private String uid;
    private String token;
    private boolean isNewUSer;

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_commit:
                // No length is required here: any non-empty matching pair passes, for example "12"
                // and "12", while PayPassWordActivity requires six characters.
                String payPwd = etPayPwd.getText().toString().trim();
                String payPwd2 = etPayPwd2.getText().toString().trim();
                String inviteCode = etInviteCode.getText().toString().trim();
                if (TextUtils.isEmpty(payPwd)) {
                    showToast("请输入支付密码");
                } else if (TextUtils.isEmpty(payPwd2)) {
                    showToast("请确认支付密码");
                } else if (!payPwd.equals(payPwd2)) {
                    showToast("两次密码不一致");
                } else {
                    AjaxParams ajaxParams = new AjaxParams(context);
                    ajaxParams.put("uid", uid);
                    ajaxParams.put("token", token);
                    ajaxParams.put("payPwd", MD5.getMD5(payPwd, true));
                    // A blank invite code is left out of the request instead of being sent empty.
                    if (!TextUtils.isEmpty(inviteCode)) {
                        ajaxParams.put("inviteCode", inviteCode);
                    }
                    Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                    Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context).registerFromCard(urlParams);

                    new BaseCallback<Login>(call)
                            .handleResponse(context, new BaseCallback.ResponseListener<Login>() {
                                @Override
                                public void onSuccess(Login msg, String info) {
                                    //把用户和密码存起来
                                    SPUtils.putLogin(context, msg);
                                    SPUtils.putString(context, "real_name", msg.getName());
                                    SPUtils.putString(context, "username", msg.getPhone());
                                    // The stored password comes from UserUtils and not from this
                                    // form, which only collects a payment password; if it is
                                    // non-empty, LoginActivity.initViews fills it in on the next
                                    // visit.
                                    SPUtils.putString(context, "password", UserUtils.getPasswordOne(context));
                                    SPUtils.putString(context, "inviteCode", msg.getInviteCode());
                                    // A new user only closes this screen; otherwise MainActivity
                                    // is started before the finish call.
                                    if (isNewUSer) {
                                        AppLifeManager.getAppManager().finishActivity();
                                    } else {
                                        Intent intent = new Intent(context, MainActivity.class);
                                        startActivity(intent);
                                        AppLifeManager.getAppManager().finishActivity();
                                    }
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

    /**
     * Binds the annotated fields and the onViewClicked handler after the base onCreate;
     * MCardToWealthLoginActivity_ViewBinding does the lookups.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
