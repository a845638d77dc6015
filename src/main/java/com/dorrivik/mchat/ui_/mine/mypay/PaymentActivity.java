/*
 * Collects the amount and a note for a scan-to-pay payment, then sends it once the pay password
 * comes back. A tap on pay checks the amount, stores money and remark in fields, and opens the
 * password screen for a result. onActivityResult hands the returned password to pay, which hashes
 * it with MD5 and posts the payment. Because the fields are read again later, money and remark
 * must stay set between the tap and the result. On success the screen broadcasts "onSuccess",
 * opens PaySuccessActivity with the amount and the payee, and closes itself.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.CodeContent;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.ScanPay;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.PaySuccessActivity;
import com.dorrivik.mchat.ui_.mine.recharge.BuyInPayPassWordActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.util_.MD5;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Pays the owner of a scanned receive code (the "codeContent" extra). A code made with an amount
 * fixes it; otherwise the payer types one. The pay password is asked on
 * BuyInPayPassWordActivity, then the payment goes to wealth/scan_pay, which alone decides whether
 * it went through.
 */
public class PaymentActivity extends EcBaseActivity {
    /**
     * Ties the password screen's result back to onActivityResult; results for any other request
     * code are ignored.
     */
    private static final int REQUEST_PAY_PWD = 1101;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_msg)
    EditText etMsg;

    private Context context;
    /**
     * The scanned code, read in initViews for the payee's name and avatar, and again in pay for
     * the payee uid and coin.
     */
    private CodeContent codeContent;
    private double money;
    private String remark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("付款");
        codeContent = (CodeContent) getIntent().getSerializableExtra("codeContent");
        tvName.setText(codeContent.getName());
        Glide.with(context).load(codeContent.getImg()).into(ivIcon);
        tvCoin.setText(coinLabel());
        // A positive amount locks the field, so the fixed sum is what gets parsed on pay. Zero or
        // less leaves the field empty and editable. For example, money 50.0 shows "50.0".
        if (codeContent.getMoney() > 0) {
            etMoney.setText(String.valueOf(codeContent.getMoney()));
            etMoney.setEnabled(false);
        }
    }

    private String coinLabel() {
        // Coin 1 shows "M" and any other value shows "Y"; the same label prefixes the amount on
        // the success screen.
        return codeContent.getCoin() == 1 ? "M" : "Y";
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_pay:
                String moneyStr = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(moneyStr)) {
                    showToast("请输入金额");
                    return;
                }
                // Any text that yields 0 or less, such as "0" or "-3", is refused by the next
                // check.
                money = ConvertUtil.convertToDouble(moneyStr, 0);
                if (money <= 0) {
                    showToast("金额应大于0");
                    return;
                }
                remark = etMsg.getText().toString().trim();
                // A blank note is sent as "付款".
                if (TextUtils.isEmpty(remark)) {
                    remark = "付款";
                }
                Intent intent = new Intent(context, BuyInPayPassWordActivity.class);
                intent.putExtra("type", 1103);
                startActivityForResult(intent, REQUEST_PAY_PWD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled password screen, or a result without data, sends nothing and leaves this
        // screen as it was.
        if (requestCode == REQUEST_PAY_PWD && resultCode == RESULT_OK && data != null) {
            pay(data.getStringExtra("payPwd"));
        }
    }

    private void pay(String payPwd) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("recUid", codeContent.getUid());
        ajaxParams.put("money", money);
        ajaxParams.put("coin", codeContent.getCoin());
        ajaxParams.put("type", 2);//付款类型 2 扫码付款
        ajaxParams.put("remark", remark);
        // Only the hash goes into the request; the plain password is passed straight through and
        // not kept in a field.
        ajaxParams.put("payPwd", MD5.getMD5(payPwd, true));
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ScanPay>> call = RetrofitFactory.getInstance(context).scanPay(urlParams);
        new BaseCallback<ScanPay>(call).handleResponse(context, new BaseCallback.ResponseListener<ScanPay>() {
            @Override
            public void onSuccess(ScanPay scanPay, String info) {
                // The same plain "onSuccess" string that the club screen posts after leaving a
                // club.
                EventBus.getDefault().post("onSuccess");
                Intent intent = new Intent(context, PaySuccessActivity.class);
                // For example, coin 1 and money 12.5 give "M 12.5".
                intent.putExtra("money", coinLabel() + " " + money);
                intent.putExtra("name", "付款给 " + codeContent.getName());
                startActivity(intent);
                // The screen is closed by class after the success screen starts.
                AppLifeManager.getAppManager().finishActivity(PaymentActivity.class);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }
}
