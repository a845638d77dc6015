/*
 * Lets a user change their login password. The commit handler checks the three inputs in order,
 * then sends the old and new passwords, as values returned by MD5.getMD5, through the
 * RetrofitFactory upDatePassword call. On success it clears the stored token and uid, closes this
 * screen along with SettingActivity and MainActivity, and opens LoginActivity. A failed request
 * only shows the returned message.
 */
package com.dorrivik.mchat.ui_.mine.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.login.LoginActivity;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.util_.SPUtils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ResetPwdActivity extends EcBaseActivity {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    /**
     * Set in initViews and passed to AjaxParams, RetrofitFactory, BaseCallback, SPUtils and
     * LoginActivity; a commit before it is set would hand them null.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;

    }

    @Override
    protected void initEvent() {

    }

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
                // The inputs are not trimmed, so a value of only spaces passes the emptiness
                // checks below and is sent as typed.
                String oldPwd = etOldPwd.getText().toString().toString();
                String pwd = etPassword.getText().toString().toString();
                String pwd2 = etPassword2.getText().toString().toString();
                // Each check returns after its toast, so only the first problem is reported; e.g.
                // old "a", new "abc", confirm "abd" passes three checks and stops at the mismatch
                // without any request.
                if (TextUtils.isEmpty(oldPwd)) {
                    showToast("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    showToast("请再次输入新密码");
                    return;
                }
                // Only the two new entries are compared with each other; the old password is sent
                // but not checked here.
                if (!pwd.equals(pwd2)) {
                    showToast("两次密码不一致");
                    return;
                }
                AjaxParams ajaxParams = new AjaxParams(context);
                ajaxParams.put("oldPwd", MD5.getMD5(oldPwd, true));
                ajaxParams.put("newPwd", MD5.getMD5(pwd, true));
                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).upDatePassword(urlParams);
                new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener() {

                    @Override
                    public void onSuccess(Object o, String info) {
                        showToast("修改成功");
                        // 清除token
                        SPUtils.putString(context, "token", "");
                        // Both stored credentials are blanked, so nothing from the old session
                        // stays in SPUtils when LoginActivity opens.
                        SPUtils.putString(context, "uid", "");
                        // Closes this screen and then, by class, the settings and main screens, so
                        // none of them remain behind the LoginActivity started last.
                        AppLifeManager.getAppManager().finishActivity();
                        AppLifeManager.getAppManager().finishActivity(SettingActivity.class);
                        AppLifeManager.getAppManager().finishActivity(MainActivity.class);
                        LoginActivity.startActivity(context, true);

                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }

                });
                break;
        }
    }
}
