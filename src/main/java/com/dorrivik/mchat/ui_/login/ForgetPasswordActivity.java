/*
 * Collects a phone number, asks the server for a verification code for it through the shared
 * getCode endpoint with type 2, and on success opens ForgetGetCodeActivity with the trimmed number
 * under the "phone" extra. A tv_get_code click goes through onViewClicked, which checks the raw
 * text, and then through toFindPassWordCode, which checks the trimmed text and builds the request.
 * The BaseCallback listener then either shows the server message and moves on, or shows the
 * failure text.
 */
package com.dorrivik.mchat.ui_.login;

import android.content.Context;
import android.content.Intent;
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
import com.dorrivik.mchat.util_.AppLifeManager;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ForgetPasswordActivity extends EcBaseActivity {

    /**
     * Set to this activity in initViews and then used as the Context for the request, the callback
     * and the next intent; it is null until initViews runs.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Holds the untrimmed input from the last tv_get_code click, so input of spaces only passes
     * the check in onViewClicked and is stopped by the trimmed check in toFindPassWordCode.
     */
    private String phone;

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

    @OnClick({R.id.iv_back, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_get_code:
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else {
                    toFindPassWordCode();
                }
                break;
        }
    }

    private void toFindPassWordCode() {
        // This local shadows the field and is trimmed, so input " 138 " sends "138" and passes
        // "138" to the next screen; the success listener captures this local, not the field.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else {
            AjaxParams ajaxParams = new AjaxParams(context);
            ajaxParams.put("phone", phone);
            // The getCode call in LoginActivity is built the same way but with type 3; this value
            // is the only difference between the two requests.
            ajaxParams.put("type", 2);

            Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
            Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(context).getCode(urlParams);

            new BaseCallback<String>(call)
                    .handleResponse(context, new BaseCallback.ResponseListener<String>() {
                        @Override
                        public void onSuccess(String msg, String info) {
                            showToast(msg);
                            Intent intent = new Intent(context, ForgetGetCodeActivity.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(String info) {
                            showToast(info);
                        }
                    });
        }
    }
}
