/*
 * Checks the user's identity before a new pay password is set, by one of two routes that both end
 * in toSecondStep. Entering the password in the PasswordView sends its MD5 hash to validPaypwd. A
 * tap on forget sends an SMS code through sendCode and opens a bottom popup, where a four-digit
 * code is typed and checked by validVcode. The phone comes from the "phone" extra or, when that is
 * empty, from the saved "user_phone" preference. strPassword, vcode and popupwindow carry state
 * from the view callbacks to the requests.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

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
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.dorrivik.mchat.widget_.VerifyCodeView;
import com.dorrivik.mchat.widget_.password.OnPasswordInputFinish;
import com.dorrivik.mchat.widget_.password.PasswordView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * First step of changing the pay password: the user proves it is them, either with the current
 * pay password or, through "忘记密码", with an SMS code sent to their phone. Either way
 * SetPayPwdSecondActivity then takes the new password.
 */
public class SetPayPwdFirstActivity extends EcBaseActivity {

    @BindView(R.id.mPasswordView)
    PasswordView mPasswordView;
    /**
     * The latest text from the PasswordView, refreshed on finish, on done and on delete.
     */
    private String strPassword;
    private String phone;
    /**
     * Set only when the code view reports complete input and reset to null when its content turns
     * invalid; the confirm button also needs exactly four characters.
     */
    private String vcode;
    /**
     * Built anew on each forget tap; validVcode is reached only from its confirm button, so it
     * exists when that method dismisses it.
     */
    private UploadPopupwindow popupwindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd_first;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            phone = SPUtils.getString(this, "user_phone");
        }
        mPasswordView.setForgetMsg(true, "请输入原支付密码");
    }

    @Override
    protected void initEvent() {
        mPasswordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // Unlike doFinish, this path sends the password without checking its length.
                strPassword = mPasswordView.getStrPassword();
                validPaypwd();
            }

            @Override
            public void outfo() {
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void forgetPwd() {
                // The code is requested and the popup opened at the same time. The popup does not
                // wait for the send result, so a failed send leaves it open next to the error
                // toast.
                sendCode();
                showPopWindows();
            }

            @Override
            public void doFinish() {
                strPassword = mPasswordView.getStrPassword();
                // Exactly six characters go on to the check; five digits, for example, only give
                // the format toast.
                if (strPassword != null && strPassword.length() == 6) {
                    validPaypwd();
                } else {
                    showToast("密码格式错误");
                }
            }

            @Override
            public void doDelete() {
                strPassword = mPasswordView.getStrPassword();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void validPaypwd() {
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("paypwd", MD5.getMD5(strPassword, true));
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).validPaypwd(urlParams);
        new BaseCallback<Object>(call).handleResponse(this, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object data, String info) {
                toSecondStep();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    /**
     * type 4 is the forgotten-pay-password code, as on the other pay password screens.
     */
    private void sendCode() {
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("phone", phone);
        ajaxParams.put("type", 4);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(this).getCode(urlParams);
        new BaseCallback<String>(call).handleResponse(this, new BaseCallback.ResponseListener<String>() {
            @Override
            public void onSuccess(String data, String info) {
                // On success the server's data string is shown as the toast.
                showToast(data);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    private void showPopWindows() {
        popupwindow = new UploadPopupwindow(this, R.layout.popupwindow_add_bank, R.id.ll_bank, ViewGroup.LayoutParams.MATCH_PARENT);
        popupwindow.setAnimationStyle(R.style.take_photo_anim);
        // Dims the screen to 0.7 while the popup is open; the dismiss listener puts it back to 1
        // whichever way the popup closes.
        setWindowAlpha(0.7f);
        // register_root_view must be in this screen's layout, since it anchors the popup at the
        // bottom.
        popupwindow.showAtLocation(findViewById(R.id.register_root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        View contentView = popupwindow.getContentView();
        ImageView ivBack = (ImageView) contentView.findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tvPhoneMsg = (TextView) contentView.findViewById(R.id.tv_phone_msg);
        final VerifyCodeView verifyCodeView = (VerifyCodeView) contentView.findViewById(R.id.verify_code_view);
        tvTitle.setText("忘记密码手机验证");
        // The phone is shown after a fixed +86 prefix.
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
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer or more than four characters, or no complete input yet, only gives the
                // prompt toast.
                if (!TextUtils.isEmpty(vcode) && vcode.length() == 4) {
                    validVcode();
                } else {
                    showToast("请输入验证码");
                }
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, which is what dims everything behind the
        // popup.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    private void validVcode() {
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("phone", phone);
        ajaxParams.put("vcode", vcode);
        // Type 4 matches sendCode, so the code is checked against the kind that was sent.
        ajaxParams.put("type", 4);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).validVcode(urlParams);
        new BaseCallback<Object>(call).handleResponse(this, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object data, String info) {
                showToast("校验成功，设置新密码");
                // Dismissing here also restores full brightness through the dismiss listener
                // before the next screen opens.
                popupwindow.dismiss();
                toSecondStep();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    private void toSecondStep() {
        gotoActivity(SetPayPwdSecondActivity.class);
        // Closing by class takes this step out of the back stack, so going back from the second
        // step does not return here.
        AppLifeManager.getAppManager().finishActivity(SetPayPwdFirstActivity.class);
    }
}
