/*
 * onCreate shows the order from its extras and marks the default channel. Tapping pay disables the
 * button and asks the server for signed parameters for the chosen channel. The WeChat branch hands
 * a PayReq to the WeChat app. The Alipay branch runs PayTask on a worker thread and reports back
 * on the UI thread through onAlipayResult. channel is the only choice state: the two channel rows
 * change it and the pay tap reads it. The button is enabled again once the server call fails, the
 * WeChat request is handed over, or the Alipay result arrives.
 */
package com.dorrivik.mchat.activity.payView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseActivity;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.wx.WxPay;
import com.dorrivik.mchat.been_.PayResult;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;

/**
 * Pays an order made in a card web page (orderNo, price, title) with WeChat Pay or Alipay. The server signs the
 * payment for the chosen channel and the channel's SDK takes over. Only Alipay's "9000" closes this screen with
 * RESULT_OK; a cancelled or failed payment, or leaving the screen, keeps the order unpaid.
 */
public class MPPayOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by startActivity and onCreate.
     */
    private static final String ORDER_NO = "orderNo";
    private static final String PRICE = "price";
    private static final String TITLE = "title";
    /**
     * Codes used inside this class only, to pick the pay branch and the tick marks; WeChat is the
     * default.
     */
    private static final int CHANNEL_WECHAT = 1;
    private static final int CHANNEL_ALIPAY = 2;

    private TextView tvWechatpay;
    private TextView tvAlipay;
    private TextView tvPay;
    private Drawable selected;
    private Drawable unselected;
    private String orderNo;
    private int channel = CHANNEL_WECHAT;

    /**
     * The caller learns the outcome in its onActivityResult under requestCode.
     */
    public static void startActivity(Activity activity, String orderNo, double price, String title, int requestCode) {
        Intent intent = new Intent(activity, MPPayOrderActivity.class);
        intent.putExtra(ORDER_NO, orderNo);
        intent.putExtra(PRICE, price);
        intent.putExtra(TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp_pay_order);
        ((TextView) findViewById(R.id.tv_title)).setText("订单支付");
        // Kept in a field because both pay requests send it to the server.
        orderNo = getIntent().getStringExtra(ORDER_NO);
        ((TextView) findViewById(R.id.tv_order_title)).setText(getIntent().getStringExtra(TITLE));
        ((TextView) findViewById(R.id.tv_price)).setText(String.format("￥ %.2f", getIntent().getDoubleExtra(PRICE, 0)));
        ((TextView) findViewById(R.id.tv_order_no)).setText("订单号：" + orderNo);

        // Loaded once and reused by showChannel for the tick on each row.
        selected = ContextCompat.getDrawable(this, R.mipmap.pay_ic_selected);
        unselected = ContextCompat.getDrawable(this, R.mipmap.pay_ic_unselected);
        tvWechatpay = findViewById(R.id.tv_wechatpay);
        tvAlipay = findViewById(R.id.tv_alipay);
        tvPay = findViewById(R.id.tv_pay);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvWechatpay.setOnClickListener(this);
        tvAlipay.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        showChannel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_wechatpay:
                channel = CHANNEL_WECHAT;
                showChannel();
                break;
            case R.id.tv_alipay:
                channel = CHANNEL_ALIPAY;
                showChannel();
                break;
            case R.id.tv_pay:
                // Disabled before the request so that repeated taps cannot start a second payment
                // while one is pending.
                tvPay.setEnabled(false);
                if (channel == CHANNEL_WECHAT) {
                    payByWechat();
                } else {
                    payByAlipay();
                }
                break;
        }
    }

    private void showChannel() {
        Drawable wechat = ContextCompat.getDrawable(this, R.mipmap.pay_ic_wechat);
        Drawable alipay = ContextCompat.getDrawable(this, R.mipmap.pay_ic_mayun);
        // The argument order is left, top, right, bottom: the channel icon goes on the left and
        // the tick on the right. For example, channel 2 gives the Alipay row the selected tick and
        // the WeChat row the unselected one.
        tvWechatpay.setCompoundDrawablesWithIntrinsicBounds(wechat, null, channel == CHANNEL_WECHAT ? selected : unselected, null);
        tvAlipay.setCompoundDrawablesWithIntrinsicBounds(alipay, null, channel == CHANNEL_ALIPAY ? selected : unselected, null);
    }

    private void payByWechat() {
        Call<HttpBaseBean<WxPay>> call = RetrofitFactory.getInstance(this).getWeChatPay(orderNo);
        new BaseCallback<WxPay>(call).handleResponse(new BaseCallback.ResponseListener<WxPay>() {
            @Override
            public void onSuccess(WxPay pay) {
                // Enabled again before the install check, so the user can retry once WeChat is
                // installed.
                tvPay.setEnabled(true);
                IWXAPI api = WXAPIFactory.createWXAPI(MPPayOrderActivity.this, pay.getAppid());
                // The API is registered under the app id the server returned, the same id placed
                // in the request.
                api.registerApp(pay.getAppid());
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show(MPPayOrderActivity.this, "您尚未安装微信");
                    return;
                }
                // Every request field is copied unchanged from the server's signed response. This
                // class handles no result for the WeChat payment.
                PayReq req = new PayReq();
                req.appId = pay.getAppid();
                req.partnerId = pay.getPartnerid();
                req.prepayId = pay.getPrepayid();
                req.packageValue = pay.getPackageValue();
                req.nonceStr = pay.getNoncestr();
                req.timeStamp = pay.getTimestamp();
                req.sign = pay.getSign();
                api.sendReq(req);
            }

            @Override
            public void onFailure(String msg) {
                tvPay.setEnabled(true);
                ToastUtils.show(MPPayOrderActivity.this, msg);
            }
        });
    }

    private void payByAlipay() {
        Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(this).getAliPay(orderNo);
        new BaseCallback<String>(call).handleResponse(new BaseCallback.ResponseListener<String>() {
            @Override
            public void onSuccess(final String orderString) {
                // PayTask.pay blocks until Alipay's flow ends, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Passing true shows Alipay's loading UI. The call returns the raw result
                        // string that PayResult parses for its status.
                        final String result = new PayTask(MPPayOrderActivity.this).pay(orderString, true);
                        // Views may be touched only on the UI thread, so the status is posted back
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onAlipayResult(new PayResult(result).getResultStatus());
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailure(String msg) {
                tvPay.setEnabled(true);
                ToastUtils.show(MPPayOrderActivity.this, msg);
            }
        });
    }

    private void onAlipayResult(String resultStatus) {
        tvPay.setEnabled(true);
        // Only 9000 counts as paid and 6001 counts as a user cancel. Any other status, null
        // included, is reported as a failure, and the screen stays open for another try.
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtils.show(this, "支付成功");
            setResult(RESULT_OK);
            finish();
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ToastUtils.show(this, "支付已取消");
        } else {
            ToastUtils.show(this, "支付失败");
        }
    }
}
