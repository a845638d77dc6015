/*
 * Takes a six-character payment password and routes it to one of three actions chosen by the
 * integer type extra. Type 1101 posts a buy request for the id extra, 1102 posts a withdrawal of
 * the money extra with payType, and 1103 returns the plain text to the starting activity through
 * setResult. inputFinish and doFinish from the PasswordView both run the same length check and
 * dispatch. The forgotten-password path requests a code for the stored phone and opens a bottom
 * popup for a four-character code. After the server validates that code, it starts
 * SetPayPwdSecondActivity.
 */
package com.dorrivik.mchat.ui_.mine.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.chathall.BuyInActivity;
import com.dorrivik.mchat.ui_.mine.mypay.SetPayPwdSecondActivity;
import com.dorrivik.mchat.ui_.wealth.WithdrawToWechatAliActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.dorrivik.mchat.widget_.VerifyCodeView;
import com.dorrivik.mchat.widget_.password.OnPasswordInputFinish;
import com.dorrivik.mchat.widget_.password.PasswordView;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 支付密码输入
 */
public class BuyInPayPassWordActivity extends EcBaseActivity {
    /**
     * Any other value, including the default 0 when the extra is absent, makes a valid entry do
     * nothing.
     */
    private int type; //1101-买入  1102-提现  1103-返回支付密码
    /**
     * Defaults to 0 when the extra is absent and is sent as-is in the withdrawal request.
     */
    private double money; //提现金额
    /**
     * Read through SPUtils under the username key. It is sent as the phone in both code requests
     * and shown in the popup text.
     */
    private String phone;
    /**
     * Sent as the type field of the withdrawal request; defaults to 0.
     */
    private int payType;
    @BindView(R.id.mPasswordView)
    PasswordView mPasswordView;
    /**
     * Used by all three actions. The buy and withdraw calls send it MD5-hashed, while type 1103
     * returns it unhashed.
     */
    private String strPassword;
    /**
     * Filled in by the popup's code view, and reset to null whenever that view reports invalid
     * content.
     */
    private String vcode;
    /**
     * Order identifier sent with the buy request; null if the extra is absent.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_in_pay_pass_word;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        phone = SPUtils.getString(this, "username");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        payType = getIntent().getIntExtra("payType", 0);
        money = getIntent().getDoubleExtra("money", 0d);
        mPasswordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                strPassword = mPasswordView.getStrPassword();
                // A valid value triggers the type's action as soon as input finishes. doFinish
                // repeats the same check, so a finish press can also send it.
                if (strPassword != null && strPassword.length() == 6) {
                    if (type == 1101) {//买入
                        Paypwd();
                    }else if (type == 1102) {//提现
                        WithdrawMoney();
                    }else if (type == 1103) {//返回支付密码
                        returnPayPassWord(strPassword);
                    }
                } else {
                    showToast("密码格式错误");
                }
            }

            @Override
            public void outfo() {
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void forgetPwd() {
                // Requests a code with type 4, the same type validVcode sends later. The popup
                // opens right away without waiting for this response.
                AjaxParams ajaxParams = new AjaxParams(BuyInPayPassWordActivity.this);
                ajaxParams.put("phone", phone);
                ajaxParams.put("type", 4);
                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(BuyInPayPassWordActivity.this).getCode(urlParams);
                new BaseCallback<String>(call).handleResponse(BuyInPayPassWordActivity.this, new BaseCallback.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String data, String info) {
                        // The success toast shows the returned data string rather than info.
                        showToast(data);
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }
                });
                showPopWindows();
            }

            @Override
            public void doFinish() {
                // Identical to the inputFinish branch, but it uses the cached strPassword without
                // re-reading the view.
                if (strPassword != null && strPassword.length() == 6) {
                    if (type == 1101) {//买入
                        Paypwd();
                    }else if (type == 1102) {//提现
                        WithdrawMoney();
                    }else if (type == 1103) {//返回支付密码
                        returnPayPassWord(strPassword);
                    }
                } else {
                    showToast("密码格式错误");
                }

            }

            @Override
            public void doDelete() {
                if (strPassword != null && !strPassword.equals("")) {
                    // Trims one character from the cache, so "123" becomes "12". Null and empty
                    // values are skipped to avoid substring(0, -1).
                    strPassword = strPassword.substring(0, strPassword.length() - 1);
                }
            }
        });
    }

    /**
     * Rebuilt on each forgot-password tap; validVcode dismisses it after a successful check.
     */
    private UploadPopupwindow popupwindow;
    private WindowManager.LayoutParams params;

    private void showPopWindows() {
        popupwindow = new UploadPopupwindow(this, R.layout.popupwindow_add_bank, R.id.ll_bank, ViewGroup.LayoutParams.MATCH_PARENT);
        popupwindow.setAnimationStyle(R.style.take_photo_anim);
        params = getWindow().getAttributes();
        // Dims the activity window to 0.7 alpha while the popup is shown. The dismiss listener
        // restores 1.0 no matter what closes the popup.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popupwindow.showAtLocation(findViewById(R.id.register_root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        ImageView iv_back = (ImageView) popupwindow.getContentView().findViewById(R.id.iv_back);
        TextView tv_title = (TextView) popupwindow.getContentView().findViewById(R.id.tv_title);
        TextView tvSure = (TextView) popupwindow.getContentView().findViewById(R.id.tv_sure);
        tv_title.setText("忘记密码手机验证");
        TextView tvPhoneMsg = (TextView) popupwindow.getContentView().findViewById(R.id.tv_phone_msg);
        VerifyCodeView verifyCodeView = (VerifyCodeView) popupwindow.getContentView().findViewById(R.id.verify_code_view);
        // The number shown is the stored phone with a fixed +86 prefix.
        tvPhoneMsg.setText("验证码已发送至  +86 " + phone);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void invalidContent() {
                vcode = null;
            }

            @Override
            public void inputComplete() {
                vcode = verifyCodeView.getEditContent();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty code of exactly four characters is sent; for example, "123"
                // shows the enter-code toast instead.
                if (!TextUtils.isEmpty(vcode) && vcode.length() == 4) {
                    validVcode();
                } else {
                    showToast("请输入验证码");
                }
            }
        });
    }

    //验证验证码
    private void validVcode() {
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("phone", phone);
        ajaxParams.put("vcode", vcode);
        ajaxParams.put("type", 4);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> httpBaseBeanCall = RetrofitFactory.getInstance(this).validVcode(urlParams);
        new BaseCallback<Object>(httpBaseBeanCall).handleResponse(this, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object data, String info) {
                showToast("校验成功，设置新密码");
                // The popup is dismissed before SetPayPwdSecondActivity starts, which also
                // restores the window alpha through the listener.
                popupwindow.dismiss();
                gotoActivity(SetPayPwdSecondActivity.class);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    /**
     * Hands the unhashed password back under the payPwd key with RESULT_OK, then closes this
     * screen.
     */
    private void returnPayPassWord(String strPassword) {
        Intent intent = new Intent();
        intent.putExtra("payPwd", strPassword);
        setResult(RESULT_OK, intent);
        AppLifeManager.getAppManager().finishActivity();
    }

    /**
     * Sends money, payType and the hashed password. On success it posts the string "onSuccess" on
     * the default EventBus, then closes this screen and WithdrawToWechatAliActivity.
     */
    private void WithdrawMoney() {//提现
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("money", money);
        ajaxParams.put("type", payType);
        ajaxParams.put("payPwd", MD5.getMD5(strPassword, true));
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).withdrawWechatAli(urlParams);
        new BaseCallback<Object>(call).handleResponse(this, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object data, String info) {
                showToast("提现成功");
                EventBus.getDefault().post("onSuccess");
                AppLifeManager.getAppManager().finishActivity();
                AppLifeManager.getAppManager().finishActivity(WithdrawToWechatAliActivity.class);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    /**
     * Sends the id and the hashed password. On success it closes this screen and BuyInActivity; a
     * failure only shows the server's info text.
     */
    private void Paypwd() {//买入
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("id", id);
        ajaxParams.put("payPwd", MD5.getMD5(strPassword, true));
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).buyInexchange(urlParams);
        new BaseCallback<Object>(call).handleResponse(this, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object data, String info) {
                showToast("买入成功");
                AppLifeManager.getAppManager().finishActivity();
                AppLifeManager.getAppManager().finishActivity(BuyInActivity.class);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    /**
     * The listeners are registered in initViews, so this hook has nothing to do.
     */
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

}
