/*
 * Shows a payment confirmation screen, asks the backend for a WeChat or Alipay order, and hands
 * that order to the matching payment SDK. initViews reads the order details from the launching
 * Intent into fields. onViewClicked switches the type field between 1 (WeChat) and 2 (Alipay), and
 * a tap on pay runs requestWechatAliPay. That method picks one of three endpoints by payType, then
 * either sends a WeChat PayReq or runs the Alipay PayTask on a background thread. The Alipay
 * result comes back to the main thread through mHandler, which closes the purchase screens and
 * posts "onSuccess" on EventBus when the status is 9000.
 */
package com.dorrivik.mchat.ui_.mine.recharge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.PayResult;
import com.dorrivik.mchat.been_.WechatAli;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.chathall.PurchaseMoneyActivity;
import com.dorrivik.mchat.ui_.mine.areaagent.AreaCountyAgentActivity;
import com.dorrivik.mchat.ui_.mine.areaagent.BecomeAgentActivity;
import com.dorrivik.mchat.ui_.mine.business_college.BuyVideoActivity;
import com.dorrivik.mchat.ui_.mine.statistic_data.BuyDataActivity;
import com.dorrivik.mchat.ui_.mine.statistic_data.StatisticDataActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ConfirmPayActivity extends EcBaseActivity {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_money)
    TextView tvMonney;
    @BindView(R.id.tv_wechatpay)
    TextView tvWechatpay;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_pay)
    TextView tvPay;


    /**
     * Order kind read from the Intent; 1101, 1102 and 1103 each select a different request and
     * parameter set in requestWechatAliPay, and 1101 or 1102 with coin 2 also selects the purple
     * styling.
     */
    private int payType;
    private double money;
    /**
     * Coin kind, sent only with a 1101 recharge; the value 2 also drives the header and button
     * styling in initViews.
     */
    private int coin;

    /**
     * Forwarded unchanged, and only with the 1101 recharge request.
     */
    private int source;//供前台 跳转 页面识别

    /**
     * Sent with both agent (1102) and data purchase (1103) orders; it becomes 0 when the Intent
     * lacks it.
     */
    private int regionId;
    private int agentLevId;

    /**
     * Starts as WeChat, so tapping pay without choosing an option pays by WeChat; onSuccess reads
     * it again to pick which SDK receives the order.
     */
    int type = 1;//支付类型：1=微信   2=支付宝
    /**
     * The four icons are loaded once in initViews, and the two option rows swap them so that
     * exactly one row shows the selected mark.
     */
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private Drawable wechatDrawable;
    private Drawable aliPayDrawable;

    private Context context;
    /**
     * Reassigned on every pay tap by requestWechatAliPay and then handed to a new BaseCallback.
     */
    private Call<HttpBaseBean<WechatAli>> call;
    /**
     * Message code that ties the Alipay thread's result to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;

    /**
     * Sent only with data purchase (1103) orders.
     */
    private String email;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        selectedDrawable = getResources().getDrawable(R.mipmap.pay_ic_selected);
        unselectedDrawable = getResources().getDrawable(R.mipmap.pay_ic_unselected);
        wechatDrawable = getResources().getDrawable(R.mipmap.pay_ic_wechat);
        aliPayDrawable = getResources().getDrawable(R.mipmap.pay_ic_mayun);

        // Each extra is read once here, and requestWechatAliPay reuses these fields on every later
        // tap, so the order cannot change while the screen is open.
        payType = getIntent().getIntExtra("payType", 0);//哪种付款（1101：充值，1102：代理商充值，1103：数据购买）
        money = getIntent().getDoubleExtra("money", 0);
        coin = getIntent().getIntExtra("coin", 0);//1=金币  2=紫金币
        source = getIntent().getIntExtra("source", 0);//供前台 跳转 页面识别
        regionId = getIntent().getIntExtra("regionId", 0);
        agentLevId = getIntent().getIntExtra("agentLevId", 0);
        email = getIntent().getStringExtra("email");
        String title = getIntent().getStringExtra("title");

        tvMsg.setText(title);
        // The amount is shown as Java prints the double: money 12.5 shows "￥ 12.5" and money 10
        // shows "￥ 10.0".
        tvMonney.setText("￥ " + money);

        // Purple button and header apply to coin-2 recharges (1101) and to coin-2 agent orders
        // (1102); any other coin-2 order gets only the yellow header, and coin values other than 2
        // keep the layout's own look.
        if (coin == 2) {
            if (payType == 1101 && coin == 2) {//充值紫金币
                tvPay.setBackgroundResource(R.drawable.shape_main_pur_radius25);
                llTitle.setBackgroundResource(R.mipmap.purcard_img_bg);
            } else if (payType == 1102) {//代理商充值
                tvPay.setBackgroundResource(R.drawable.shape_main_pur_radius25);
                llTitle.setBackgroundResource(R.mipmap.purcard_img_bg);
            } else {
                llTitle.setBackgroundResource(R.mipmap.yellcard_img_bg);
            }
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * The two option taps only change type and the icons, and nothing goes to the server until pay
     * is tapped; back closes the screen through AppLifeManager.
     */
    @OnClick({R.id.iv_back, R.id.tv_wechatpay, R.id.tv_alipay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wechatpay://微信
                type = 1;
                tvWechatpay.setCompoundDrawablesWithIntrinsicBounds(wechatDrawable, null, selectedDrawable, null);
                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(aliPayDrawable, null, unselectedDrawable, null);
                break;
            case R.id.tv_alipay://支付宝
                type = 2;
                tvWechatpay.setCompoundDrawablesWithIntrinsicBounds(wechatDrawable, null, unselectedDrawable, null);
                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(aliPayDrawable, null, selectedDrawable, null);
                break;
            case R.id.tv_pay://支付
                requestWechatAliPay();
                break;
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * Builds multipart parameters for the current payType and prepares the call. The chosen
     * channel is sent as "payType" (the value of type), so the server knows whether to return
     * WeChat fields or an Alipay order string.
     */
    private void requestWechatAliPay() {
        if (payType == 1101) {
            AjaxParams params = new AjaxParams(context);
            params.put("money", money);
            params.put("payType", type);
            params.put("coin", coin);//金币类型1=金币  2=紫金币
            params.put("source", source);
            Map<String, RequestBody> urlParams = params.getUrlParams();
            call = RetrofitFactory.getInstance(context).recharge(urlParams);

        } else if (payType == 1102) {
            AjaxParams params = new AjaxParams(context);
            params.put("regionId", regionId);
            params.put("money", money);
            params.put("payType", type);
            params.put("agentLevId", agentLevId);
            // inviteCode is read from the Intent when the request is built instead of being stored
            // in initViews.
            params.put("inviteCode", getIntent().getStringExtra("inviteCode"));
            Map<String, RequestBody> urlParams = params.getUrlParams();
            call = RetrofitFactory.getInstance(context).rechargeAgent(urlParams);

        } else if (payType == 1103) {
            AjaxParams params = new AjaxParams(context);
            params.put("regionId", regionId);
            params.put("email", email);
            params.put("payType", type);
            Map<String, RequestBody> urlParams = params.getUrlParams();
            call = RetrofitFactory.getInstance(context).unifiedData(urlParams);
        }

        // BaseCallback runs the call and reports back either a WechatAli payload or an info
        // message, which the listener below handles.
        BaseCallback<WechatAli> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<WechatAli>() {
            @Override
            public void onSuccess(final WechatAli data, String info) {
                // A null payload ends here, and the user sees no message.
                if (data != null) {
                    if (type == 1) {
                        // The API is created and registered with the appid returned by the server
                        // before sendReq, so every field of the request comes from the same server
                        // order.
                        IWXAPI api = WXAPIFactory.createWXAPI(ConfirmPayActivity.this, data.getAppid());
                        api.registerApp(data.getAppid());
                        PayReq req = new PayReq();
                        req.appId = data.getAppid();
                        req.partnerId = data.getPartnerid();
                        Log.e("partnerId", "run: " + data.getPartnerid());
                        req.prepayId = data.getPrepayid();
                        Log.e("prepayId", "run: " + data.getPrepayid());
                        req.packageValue = data.getPackageValue();
                        Log.e("packageValue", "run: " + data.getPackageValue());
                        req.nonceStr = data.getNoncestr();
                        Log.e("nonceStr", "run: " + data.getNoncestr());
                        req.timeStamp = data.getTimestamp();
                        Log.e("timeStamp", "run: " + data.getTimestamp());
                        req.sign = data.getSign();
                        Log.e("sign", "run: " + data.getSign());
                        // sendReq only hands the order to the WeChat app, and this activity
                        // handles no WeChat result.
                        api.sendReq(req);
                    } else {
                        // Copied into a final local so that the runnable can capture it.
                        final String orderString = data.getOrderString();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // pay blocks until the user leaves the Alipay flow, which is why
                                // it runs on its own thread; the true argument lets the SDK show
                                // its loading view.
                                PayTask alipay = new PayTask(ConfirmPayActivity.this);
                                String result = alipay.pay(orderString, true);
                                Log.e("", "run: " + result);
                                // The raw result string is posted to mHandler so that the screen
                                // and toast work below runs on the main thread rather than on this
                                // worker.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that creates the
     * activity (its main thread), where setResult, finishing screens and toasts are done.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the SDK's result string, and only resultStatus is used from
                    // it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    Log.e("dcg", "支付宝返回码：" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        setResult(RESULT_OK);
                        // Finishes this screen, then each purchase screen that may lie below it,
                        // so the user comes back past the whole purchase flow.
                        AppLifeManager.getAppManager().finishActivity();
                        AppLifeManager.getAppManager().finishActivity(RechargeActivity.class);
                        AppLifeManager.getAppManager().finishActivity(PurchaseMoneyActivity.class);
                        AppLifeManager.getAppManager().finishActivity(BecomeAgentActivity.class);
                        AppLifeManager.getAppManager().finishActivity(AreaCountyAgentActivity.class);
                        AppLifeManager.getAppManager().finishActivity(BuyDataActivity.class);
                        AppLifeManager.getAppManager().finishActivity(StatisticDataActivity.class);
                        AppLifeManager.getAppManager().finishActivity(BuyVideoActivity.class);
                        // Any subscriber to String events learns of the success through the plain
                        // text "onSuccess".
                        EventBus.getDefault().post("onSuccess");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // 8000 gets a "confirming" toast instead of a failure toast; every
                            // other code, cancellation included, falls to the failure toast, and
                            // in both cases the screen stays open so the user can try again.
                            showToast("支付结果确认中...");
                        } else {
                            showToast("支付失败!");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
