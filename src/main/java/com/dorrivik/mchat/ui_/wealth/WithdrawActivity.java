/*
 * Withdraws an amount from the wealth account named by the "type", "coin" and "balance" extras.
 * initViews sets the prompt, hint and, for coin 1, a digits-only key listener; the commit click
 * checks the entry against balance and sends a cashWallet request with type, coin and money. On
 * success it posts "onSuccess" on the default EventBus, which WealthDetailActivity.RefreshData
 * receives to reload its balance and list, then sets RESULT_OK and finishes.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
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
import com.dorrivik.mchat.util_.ConvertUtil;

import java.text.DecimalFormat;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class WithdrawActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_balance)
    EditText etBalance;

    /**
     * Upper bound for the amount, taken as received from the extra and not fetched again here.
     */
    private double balance;
    private int type, coin;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {

        tvTitle.setText("提取到钱包");
        context = this;

        Intent intent = getIntent();
        coin = intent.getIntExtra("coin", 0);
        type = intent.getIntExtra("type", 0);
        balance = intent.getDoubleExtra("balance", 0);
        if (coin == 1) {
            tvType.setText("我要提取（MJL）");
            etBalance.setHint("最多可提取MJL " + balance);
            // For coin 1 only the digits 0 to 9 are accepted, so no decimal point can be typed and
            // amounts are whole; other coins keep the layout's own input type.
            etBalance.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                    return numberChars;
                }
                @Override
                public int getInputType() {
                    // TYPE_CLASS_PHONE picks the phone-style soft keypad for the digits-only
                    // field.
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
        } else {
            tvType.setText("我要提取（YJL）");
            etBalance.setHint("最多可提取YJL " + balance);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_commit:
                String trim = etBalance.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入提取金额");
                } else {
                    double money = ConvertUtil.convertToDouble(trim, 0);
                    // Zero and any amount above balance get the same toast; an amount equal to
                    // balance passes.
                    if (money == 0 || money > balance) {
                        showToast("余额不足");
                    } else {
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("type", type);
                        ajaxParams.put("coin", coin);
                        // coin 1 sends Math.round's long, e.g. 12.0 becomes 12; other coins send a
                        // two-decimal string from "#.00", e.g. 3.456 becomes "3.46" and 0.5
                        // becomes ".50", since # drops the leading zero.
                        if (coin == 1) {
                            ajaxParams.put("money", Math.round(money));
                        } else {
                            DecimalFormat df = new DecimalFormat("#.00");
                            ajaxParams.put("money", df.format(money));
                        }
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(context).cashWallet(urlParams);
                        new BaseCallback<String>(call).handleResponse(context, new BaseCallback.ResponseListener<String>() {
                            @Override
                            public void onSuccess(String data, String info) {
                                showToast("提取成功");
                                // The event is posted before finishing so the detail screen, still
                                // registered underneath, reloads its data.
                                EventBus.getDefault().post("onSuccess");
                                setResult(RESULT_OK);
                                AppLifeManager.getAppManager().finishActivity();
                            }

                            @Override
                            public void onFailure(String info) {
                                showToast(info);
                            }
                        });
                    }
                }
                break;
        }
    }
}
