/*
 * Adds a bank card in two server-checked steps. The first screen collects holder name, card number
 * and bank-reserved phone and requests an SMS code (type 5). On success, a bottom popup takes a
 * four-character code; confirming verifies it and then submits the card, and a successful add
 * closes both popup and activity. The name, number, phone and vcode fields carry values between
 * these steps, so the calls must run in the order tv_next, showPopWindows, validVcode,
 * requestAddBankCard.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.dorrivik.mchat.widget_.VerifyCodeView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 添加银行卡
 */
public class AddBankCradFirstActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Created by showPopWindows and dismissed by requestAddBankCard, which is reached only through
     * the popup's confirm button.
     */
    private UploadPopupwindow popupwindow;
    private WindowManager.LayoutParams params;
    /**
     * Captured when tv_next is tapped and reused unchanged by the later verify and add requests.
     */
    private String name;
    private String number;
    private String phone;
    /**
     * Set by the code view when input completes and reset to null when the content is invalid; the
     * confirm button checks it.
     */
    private String vcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_crad_first;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("添加银行卡");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_next: {
                name = etName.getText().toString().trim();
                number = etCode.getText().toString().trim();
                phone = etPhone.getText().toString().trim();

                // The fields are checked in order name, card number, phone. The first empty one
                // shows its own toast and breaks out of the case, so no code request is sent.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入持卡人姓名");
                    break;
                }
                if (TextUtils.isEmpty(number)) {
                    showToast("请输入卡号");
                    break;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入银行预留手机号");
                    break;
                }

                AjaxParams ajaxParams = new AjaxParams(this);
                ajaxParams.put("phone", phone);
                // Type 5 must match the type sent in validVcode for the same phone.
                ajaxParams.put("type", 5);
                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(this).getCode(urlParams);
                new BaseCallback<String>(call).handleResponse(this, new BaseCallback.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String data, String info) {
                        // Success toasts the server's data string before opening the code popup.
                        showToast(data);
                        showPopWindows();
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }
                });
            }
            break;


        }
    }

    //显示验证码
    private void showPopWindows() {
        popupwindow = new UploadPopupwindow(this, R.layout.popupwindow_add_bank, R.id.ll_bank, ViewGroup.LayoutParams.MATCH_PARENT);
        popupwindow.setAnimationStyle(R.style.take_photo_anim);
        //背景变暗
        params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        // Anchored at the bottom centre of register_root_view, which must exist in
        // activity_add_bank_crad_first.
        popupwindow.showAtLocation(findViewById(R.id.register_root_view), Gravity.CENTER | Gravity.BOTTOM, 0, 0);

        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        ImageView iv_back = popupwindow.getContentView().findViewById(R.id.iv_back);
        TextView tvSure = popupwindow.getContentView().findViewById(R.id.tv_sure);

        //用户信息
        TextView tvPhoneMsg = popupwindow.getContentView().findViewById(R.id.tv_phone_msg);
        VerifyCodeView verifyCodeView = popupwindow.getContentView().findViewById(R.id.verify_code_view);
        // Shows the phone entered on the first step with a fixed +86 prefix.
        tvPhoneMsg.setText("验证码已发送至  +86 " + phone);

        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                vcode = verifyCodeView.getEditContent();

            }

            @Override
            public void invalidContent() {
                vcode = null;
            }
        });
        //关闭事件
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires exactly four characters. For example, "123" gets the toast, while
                // "1234" goes on to validVcode.
                if (TextUtils.isEmpty(vcode) || vcode.length() != 4) {
                    showToast("请输入验证码");
                } else {
                    validVcode();
                }

            }
        });

    }

    //验证验证码
    private void validVcode() {
        // Sends phone, vcode and type 5. Success chains straight into requestAddBankCard; a
        // failure only toasts, leaving the popup open to retry.
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("phone", phone);
        ajaxParams.put("vcode", vcode);
        ajaxParams.put("type", 5);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> httpBaseBeanCall = RetrofitFactory.getInstance(this).validVcode(urlParams);
        new BaseCallback<Object>(httpBaseBeanCall).handleResponse(this, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o, String info) {
                requestAddBankCard();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });

    }

    //用户添加银行卡
    private void requestAddBankCard(){
        // Submits the values captured on tv_next as name, cardNo and phone. On success it
        // dismisses the popup before finishing, so the window alpha is restored.
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("name", name);
        ajaxParams.put("cardNo", number);
        ajaxParams.put("phone", phone);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).addCardBag(urlParams);
        new BaseCallback<Object>(call).handleResponse(this, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o, String info) {
                showToast("添加成功");
                popupwindow.dismiss();
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

}
