/*
 * Collects a second entry of a new payment password from a PasswordView. Once the entry is six
 * characters long, it sends an MD5 hash of it to the server and closes the screen on success. The
 * view's callbacks drive the flow: inputFinish caches the typed text in strPassword, doDelete
 * trims that cache, doFinish checks the length and calls updatePaypwd, and outfo closes the
 * screen. No earlier entry is compared here, and the request carries only this value.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

import android.os.Bundle;

import butterknife.BindView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.widget_.password.OnPasswordInputFinish;
import com.dorrivik.mchat.widget_.password.PasswordView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class SetPayPwdSecondActivity extends EcBaseActivity {


    /**
     * Holds the last text read from the view. It is null until inputFinish runs, and doDelete
     * shortens it one character at a time.
     */
    private String strPassword;
    @BindView(R.id.mPasswordView)
    PasswordView mPasswordView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd_second;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Sets the prompt that asks for the new payment password again; the boolean is passed
        // through to the view unchanged.
        mPasswordView.setForgetMsg(false, "请（再次）输入新的支付密码");
    }

    @Override
    protected void initEvent() {
        mPasswordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                strPassword = mPasswordView.getStrPassword();
            }

            @Override
            public void outfo() {
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void forgetPwd() {

            }

            @Override
            public void doFinish() {
                // Exactly six characters are required. A null value, as when doFinish fires before
                // any input, or a shorter one, as after a doDelete, shows a format-error toast
                // instead of sending a request.
                if (strPassword != null && strPassword.length() == 6) {
                    updatePaypwd();
                } else {
                    showToast("密码格式错误");
                }

            }

            @Override
            public void doDelete() {
                if (strPassword != null && !strPassword.equals("")) {
                    // Drops the last character, so "12345" becomes "1234". The null and empty
                    // cases are skipped because substring(0, -1) would throw.
                    strPassword = strPassword.substring(0, strPassword.length() - 1);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends the password hashed by MD5.getMD5 with a true flag under the paypwd key. On success it
     * shows a toast and closes the screen; on failure it shows the server's info text.
     */
    private void updatePaypwd() {
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("paypwd", MD5.getMD5(strPassword, true));
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).updatePaypwd(urlParams);
        new BaseCallback<Object>(call).handleResponse(this, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object data, String info) {
                showToast("设置成功");
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }
}
