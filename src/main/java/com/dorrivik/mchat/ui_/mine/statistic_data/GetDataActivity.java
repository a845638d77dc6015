/*
 * Screen that asks for an email address and submits it to the big-data endpoint. A tap on the pay
 * view trims and checks the address, then sends it as the email parameter through AjaxParams and
 * RetrofitFactory. On success the screen sets RESULT_OK and closes; the back view only closes it.
 * The EcBaseActivity hooks here only supply the layout and the title.
 */
package com.dorrivik.mchat.ui_.mine.statistic_data;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.utils.Tools;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class GetDataActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_data;
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("获取大数据报告");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_pay, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                String email=etEmail.getText().toString().trim();
                // The empty check runs first, so an input of spaces trims to an empty string and
                // is rejected before Tools.isEmail sees it. Either failed check shows a toast and
                // sends nothing.
                if(TextUtils.isEmpty(email) || !Tools.isEmail(email)){
                    showToast("邮箱合适不正确");
                    return;
                }

                AjaxParams ajaxParams = new AjaxParams(this);
                ajaxParams.put("email", email);
                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).getBigData(urlParams);
                new BaseCallback<Object>(call).handleResponse(this, new BaseCallback.ResponseListener() {
                    @Override
                    public void onSuccess(Object resBean, String msg) {
                        showToast("获取成功");
                        // The result is set before the close call so that the screen that started
                        // this one for a result can read RESULT_OK.
                        setResult(RESULT_OK);
                        AppLifeManager.getAppManager().finishActivity();
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        // The error text is shown as received and the screen stays open, so the
                        // user can correct the address and try again.
                        showToast(errorCode);
                    }
                });
                break;
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;

        }
    }
}
