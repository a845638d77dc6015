/*
 * Publishes an exchange offer made of two amounts. initData loads the user's wealth and keeps the
 * mjl balance in platWealthMJL and on screen. The commit click parses both fields, refuses an mjl
 * above that balance, and sends mjl and yjl to publishExchange. On success it sets RESULT_OK and
 * closes the screen through AppLifeManager.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ExChangeOutActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_mjl)
    EditText etMjl;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_yjl)
    EditText etYjl;
    private Context context;
    /**
     * This stays 0 until getWealth succeeds. Until then, any positive mjl is refused as
     * insufficient. A failed load leaves it at 0 and shows the failure message.
     */
    private double platWealthMJL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ex_change_out;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("兑出");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        // Runs once per initData call; the balance is not reloaded before a commit.
        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
            @Override
            public void onSuccess(Wealth wealth, String info) {
                // A null wealth leaves the balance at 0 and the label unchanged, with no message.
                if (wealth != null) {
                    platWealthMJL = wealth.getPlatWealthMJL();
                    // The double is concatenated directly, so a balance of 12 shows as "12.0（枚）".
                    tvMoney.setText(platWealthMJL + "（枚）");
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_commit:
                String trim = etMjl.getText().toString().trim();//黄金币
                // 0 is passed to ConvertUtil as the default value.
                double mjl = ConvertUtil.convertToDouble(trim, 0);
                // The check is strict: with a balance of 10, an mjl of 10 is allowed and 10.5 is
                // refused. It is the only check before the request is sent.
                if (mjl > platWealthMJL) {
                    showToast("余额不足");
                    return;
                }
                String trim1 = etYjl.getText().toString().trim();
                double yjl = ConvertUtil.convertToDouble(trim1, 0);
                AjaxParams ajaxParams = new AjaxParams(context);
                ajaxParams.put("mjl", mjl);
                ajaxParams.put("yjl", yjl);
                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).publishExchange(urlParams);
                // The listener is used raw, so onSuccess receives a plain Object.
                new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, String info) {

                        showToast("兑出成功");
                        // The result is set before finishing, so a caller that started this screen
                        // for a result receives RESULT_OK.
                        setResult(RESULT_OK);
                        AppLifeManager.getAppManager().finishActivity();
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
