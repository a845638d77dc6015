/*
 * Runs the payment home screen. It loads a receive-payment QR code image, lets the user set an
 * amount that is sent with that request, and scans other QR codes to start a payment. initData
 * posts coin and money to the server and loads the returned image URL into the QR view. Confirming
 * an amount in the dialog updates money and calls initData again. The header's right button asks
 * for storage and camera permissions and opens the scanner for a result. onActivityResult then
 * sends the scanned text to the server and opens the payment screen with the returned content.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.CodeContent;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MyQRCode;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MyPayHomeActivity extends EcBaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_mine_look)
    TextView tvMineLook;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv_mine_buy)
    TextView tvMineBuy;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.yjlPay)
    TextView yjlPay;


    /**
     * Message code that StatiHandler checks; it is sent when a requested permission was refused.
     */
    private static final int PERMISSION_GRANTED = 101;
    StatiHandler mHandler;
    /**
     * Request code for the scanner activity, checked in onActivityResult to tell its result apart
     * from any other.
     */
    private static final int REQUEST_CODE = 1101;


    private String phone;
    private Context context;
    /**
     * Currency selector sent as coin and used for the amount prefix: 1 shows "M", and any other
     * value, including this default of 2, shows "Y".
     */
    private int coin = 2;
    /**
     * Amount to receive. It starts at 0.0 and is assigned only from the amount dialog, so the
     * first QR request sends money 0.
     */
    double money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_pay_home;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("我的支付");
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_qrcode2);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    protected void initEvent() {
        // phone comes from the launching intent and is only passed on to the pay-password screen;
        // it is null if the caller did not add it.
        phone = getIntent().getStringExtra("phone");
    }

    /**
     * Runs again after each confirmed amount, so every call replaces the QR image with one
     * requested for the current coin and money.
     */
    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("coin", coin);
        ajaxParams.put("money", money);

        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<MyQRCode>> call = RetrofitFactory.getInstance(context).getQrCode(urlParams);
        new BaseCallback<MyQRCode>(call)
                .handleResponse(context, new BaseCallback.ResponseListener<MyQRCode>() {
                    @Override
                    public void onSuccess(MyQRCode myQRCode, String info) {
                        // A null body leaves whatever QR image was already shown.
                        if (myQRCode != null) {
                            String qrCode = myQRCode.getQrCode();
                            Glide.with(context).load(qrCode).into(ivQrcode);
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the scanner request that carry data are handled; the scanned text is
        // read from the qr_scan_result extra.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("qr_scan_result");
                Log.e("TAG", "扫描结果: " + result);
                AjaxParams ajaxParams = new AjaxParams(context);
                // The raw scan text goes to the server, which returns the payment details. Only a
                // non-null result opens PaymentActivity, with the details passed as an extra, so
                // CodeContent has to be a type that putExtra accepts, such as Serializable or
                // Parcelable.
                ajaxParams.put("code", result);
                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<CodeContent>> call = RetrofitFactory.getInstance(context).getCodeContent(urlParams);
                new BaseCallback<CodeContent>(call)
                        .handleResponse(context, new BaseCallback.ResponseListener<CodeContent>() {
                            @Override
                            public void onSuccess(CodeContent codeContent, String info) {
                                if (codeContent != null) {
                                    Intent intent = new Intent(context, PaymentActivity.class);
                                    intent.putExtra("codeContent", codeContent);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(String info) {
                                showToast(info);
                            }
                        });
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_pay_pwd_manager,
            R.id.tv_mine_look, R.id.tv_mine_buy, R.id.yjlPay,
            R.id.tv_my_bag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_my_bag:
                gotoActivity(MyCardBagActivity.class);
                break;
            case R.id.tv_mine_look:
                // Highlights the first tab and shows its underline while greying the second. The
                // second tab only shows a toast, so this tab stays the selected one.
                tvMineLook.setTextColor(getResources().getColor(R.color.gradient_end_color));
                v1.setVisibility(View.VISIBLE);
                tvMineBuy.setTextColor(getResources().getColor(R.color.base_title));
                v2.setVisibility(View.INVISIBLE);

                yjlPay.setText("设置收款金额");
                break;
            case R.id.tv_mine_buy:
                showToast("敬请期待");
                break;
            case R.id.yjlPay:
                showAlertDialog();

                break;
            case R.id.tv_pay_pwd_manager:
                Intent intent = new Intent(this, SetPayPwdFirstActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.tv_right:
                // RxPermissions folds the three requests into one Boolean that is true only when
                // all three are granted; the scanner opens only in that case.
                RxPermissions rxPermission = new RxPermissions(MyPayHomeActivity.this);
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = new Intent(MyPayHomeActivity.this, CaptureActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE);
                                } else {
                                    Message message = new Message();
                                    message.what = PERMISSION_GRANTED;
                                    if (mHandler != null) {
                                        mHandler.sendMessage(message);
                                    } else {
                                        showToast("存在未允许权限,无法打开相机");
                                    }
                                }
                            }
                        });
                break;
        }
    }

    AlertDialog alertDialog;

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_money_layout, new LinearLayout(context), false);
        builder.setView(view);
        if (alertDialog == null) {
            alertDialog = builder.create();
        }

        EditText etMoney = (EditText) view.findViewById(R.id.et_money);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String moneyStr = etMoney.getText().toString().trim();
                // Empty input keeps the dialog open with a prompt. Otherwise initData runs with
                // the converted value even when it is 0 or less, which only hides the label. For
                // example, 12.5 with coin 2 shows "Y 12.5" and requests a QR for 12.5.
                if (!TextUtils.isEmpty(moneyStr)) {
                    money  = ConvertUtil.convertToDouble(moneyStr, 0);
                    if (money > 0) {
                        tvMoney.setText(coin==1?"M "+money:"Y "+money);
                        tvMoney.setVisibility(View.VISIBLE);
                    } else {
                        tvMoney.setText("");
                        tvMoney.setVisibility(View.GONE);
                    }
                    initData();
                    alertDialog.dismiss();
                } else {
                    showToast("请输入金额");
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves money, the amount label and the QR image as they were.
                alertDialog.hide();
            }
        });


        alertDialog.show();


    }

    /**
     * Holds its activity through a WeakReference so queued messages do not keep it alive; a
     * message that arrives after the activity is gone is ignored.
     */
    static class StatiHandler extends Handler {
        WeakReference<MainActivity> activityReference;

        StatiHandler(MainActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityReference.get();
            if (activity != null) {

                switch (msg.what) {
                    case PERMISSION_GRANTED:
                        Toast.makeText(activity, "存在未允许权限,无法打开相机", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
