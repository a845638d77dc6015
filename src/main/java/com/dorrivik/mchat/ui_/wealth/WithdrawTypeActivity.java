/*
 * Drives the withdrawal-account screen, where the user binds or rebinds an Alipay or WeChat
 * account for withdrawals. A tap on either row can first ask for confirmation if an account is
 * already bound, then requests an SMS code, then collects it in a bottom popup and checks it with
 * the server. Only after the code passes does it start the matching third-party authorization.
 * WeChat results arrive later as an EventBus event, and Alipay results come back from a worker
 * thread through a Handler. Either path ends in a bind request and a refresh of both row labels
 * from the server's list of bound accounts.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.AuthResult;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.OauthUrl;
import com.dorrivik.mchat.been_.ThirdInfo;
import com.dorrivik.mchat.been_.wx.WxUserInfo;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MyAliPayUtil;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.dorrivik.mchat.widget_.VerifyCodeView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Describe:提现类型
 */
public class WithdrawTypeActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wechatpay)
    TextView tvWechatpay;
    /**
     * Recreated by each showPopWindows call, and dismissed from validVcode's success callback, so
     * it always refers to the most recently shown popup.
     */
    private UploadPopupwindow popupwindow;
    private ProgressDialog progressDialog;
    /**
     * Window attributes reused to dim the activity while the popup is open and to restore full
     * opacity when it closes.
     */
    private WindowManager.LayoutParams params;
    /**
     * vcode holds the code typed into the popup and is null or empty when there is no valid entry;
     * phone is read once in initViews and sent with every SMS request.
     */
    private String vcode, phone;
    private Context context;
    private static final String TAG = "WithdrawTypeActivity";
    private static final int MSG_ACTION_CCALLBACK = 0;
    /**
     * Marks the Message that carries the Alipay authorization result from the worker thread to the
     * handler.
     */
    private final int FLAG_ALIPAY_LOGIN = 1102;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_type;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("提现类型");
        context = this;
        phone = SPUtils.getString(context, "username");
        EventBus.getDefault().register(this);
        getAliUserInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so getWetChatInfo stops receiving events once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }


    /**
     * 短信验证
     */
    private void getWithdrawCode(int type) {
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("phone", phone);
        ajaxParams.put("type", type);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(this).getCode(urlParams);
        new BaseCallback<String>(call).handleResponse(this, new BaseCallback.ResponseListener<String>() {
            @Override
            public void onSuccess(String data, String info) {
                showToast("发送成功");
                showPopWindows(type);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });

    }


    private void showPopWindows(int type) {
        // A new popup is built on every call, so listeners and vcode handling are set up fresh
        // each time.
        popupwindow = new UploadPopupwindow(this, R.layout.popupwindow_add_bank, R.id.ll_bank, ViewGroup.LayoutParams.MATCH_PARENT);
        popupwindow.setAnimationStyle(R.style.take_photo_anim);
        params = getWindow().getAttributes();
        // Dims the activity to 70% opacity while the popup is showing; the dismiss listener below
        // sets it back to 1 however the popup closes.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        //设置Popupwindow显示位置（从底部弹出）
        popupwindow.showAtLocation(this.findViewById(R.id.register_root_view),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
        TextView tvTitle = popupwindow.getContentView().findViewById(R.id.tv_title);
        TextView tvPhoneMsg = popupwindow.getContentView().findViewById(R.id.tv_phone_msg);
        VerifyCodeView verifyCodeView = popupwindow.getContentView().findViewById(R.id.verify_code_view);
        tvPhoneMsg.setText("验证码已发送至  +86 " + phone);
        tvTitle.setText("手机验证");
        // vcode is only set when the code view reports a complete entry and is reset to null when
        // it reports invalid content, so the confirm button reads the last complete entry.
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
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupwindow.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires exactly four characters, so "123", an empty value or a null value shows
                // the prompt and sends no request.
                if (TextUtils.isEmpty(vcode) || vcode.length() != 4) {
                    showToast("请输入验证码");
                } else {
                    validVcode(type);
                }

            }
        });
    }

    /**
     * Sends the phone, the entered code and the flow type to the server; only a successful check
     * moves on to a third-party authorization.
     */
    private void validVcode(final int type) {
        AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("phone", phone);
        ajaxParams.put("vcode", vcode);
        ajaxParams.put("type", type);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> httpBaseBeanCall = RetrofitFactory.getInstance(this).validVcode(urlParams);
        new BaseCallback<>(httpBaseBeanCall).handleResponse(this, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o, String info) {
                // Clearing the code means a later popup cannot be confirmed until a new
                // four-character code is entered.
                vcode = "";

                // Type 7 starts the WeChat request and type 6 starts the Alipay flow; for any
                // other type the popup is simply closed.
                if (type == 7) {
                    setWXLogin();
                } else if (type == 6) {
                    toAliLogin();
                }
                popupwindow.dismiss();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.ll_alipay, R.id.ll_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.ll_alipay:
                // Any label text other than "未绑定" ("not bound") counts as bound, because
                // getAliUserInfo replaces the label with the account name. In that case the user
                // must confirm the change before an SMS code is requested.
                if (!tvAlipay.getText().toString().trim().equals("未绑定")) {
                    AlertDialogUtils dialogUtils = new AlertDialogUtils(context,
                            "已绑定支付宝，确定更换吗？") {
                        @Override
                        protected void onCommitClick() {
                            getWithdrawCode(6);
                        }
                    };
                    dialogUtils.showDialog();

                } else {
                    getWithdrawCode(6);
                }
                break;
            case R.id.ll_wechat:
                if (!tvWechatpay.getText().toString().trim().equals("未绑定")) {
                    AlertDialogUtils dialogUtils = new AlertDialogUtils(context,
                            "已绑定微信，确定更换吗？") {
                        @Override
                        protected void onCommitClick() {
                            getWithdrawCode(7);
                        }
                    };
                    dialogUtils.showDialog();

                } else {
                    getWithdrawCode(7);
                }
                break;
        }
    }

    private void setWXLogin() {
        // Stores 1102 under "wechat_type" before the request is sent; this is the same number as
        // FLAG_ALIPAY_LOGIN.
        SPUtils.putInt(context, "wechat_type", 1102);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // This method only sends the authorization request and returns. The screen continues only
        // when a WxUserInfo event reaches getWetChatInfo.
        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delivered on the main thread, and only between the register call in initViews and the
     * unregister call in onDestroy. It passes the event's openid and nickname on to the bind
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWetChatInfo(WxUserInfo wxInfo) {
        String wxNickName = wxInfo.getNickname();
        String openid = wxInfo.getOpenid();
        toWxLogin(openid, wxNickName);
    }

    /**
     * Binds the WeChat account on the server and, on success, reloads the labels so the WeChat row
     * shows the bound name.
     */
    private void toWxLogin(String openId, String userName) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("openid", openId);
        ajaxParams.put("nickname", userName);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).wechatBind(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o, String info) {
                getAliUserInfo();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }


    /**
     * Checks that the Alipay client is installed, fetches the authorization string from the
     * server, and hands it to getAuthResultFromAuthInfo. A null payload or a failed request stops
     * the flow with no message.
     */
    public void toAliLogin() {
        boolean hasInstall = MyAliPayUtil.hasInstalledAlipayClient(context);
        if (!hasInstall) {
            showToast("未安装支付宝");
        } else {
            AjaxParams ajaxParams = new AjaxParams(context);
            Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
            Call<HttpBaseBean<OauthUrl>> call = RetrofitFactory.getInstance(context).getAplipayOauthUrl(urlParams);
            new BaseCallback<OauthUrl>(call).handleResponse(context, new BaseCallback.ResponseListener<OauthUrl>() {
                @Override
                public void onSuccess(OauthUrl oauthUrl, String info) {
                    if (oauthUrl != null) {
                        String authInfo = oauthUrl.getAuthInfo();
                        getAuthResultFromAuthInfo(authInfo);
                    }
                }

                @Override
                public void onFailure(String info) {

                }
            });

        }
    }

    /*
     * 在子线程中发起支付宝授权，结果交给handler处理
     *
     */
    private void getAuthResultFromAuthInfo(final String alipay_sdk_auth_info) {
        // authV2 blocks until the user finishes in the Alipay client, so it runs on a new thread
        // rather than the main thread.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(WithdrawTypeActivity.this);
                Map<String, String> result = authTask.authV2(alipay_sdk_auth_info, true);
                Message msg = new Message();
                msg.what = FLAG_ALIPAY_LOGIN;
                msg.obj = result;
                // The handler was created with the activity on the main thread, so the result is
                // processed there, where views and network helpers can be used.
                handler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLAG_ALIPAY_LOGIN:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // The code is bound only when the status equals "9000" and the result code
                    // equals "200". Otherwise an empty auth code is logged as a cancellation and a
                    // non-empty one is logged as a failure, with no message shown to the user.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        String authCode = authResult.getAuthCode();
                        thirdLogin(authCode);
                    } else {
                        if (TextUtils.isEmpty(authResult.getAuthCode())) {
                            Log.e(TAG, "handleMessage: 授权取消");
                        } else {
                            Log.e(TAG, "handleMessage: " + String.format("授权失败_authCode:%s", authResult.getAuthCode()));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the Alipay auth code to the bind endpoint, then on success shows a toast and refreshes
     * the labels so the Alipay row shows the new name.
     */
    private void thirdLogin(String authCode) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("code", authCode);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).alipayBind(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o, String info) {
                showToast("绑定成功");
                getAliUserInfo();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    //获取支付宝微信登录信息
    private void getAliUserInfo() {
        // Fetches the user's third-party accounts; it runs on start and after each successful
        // bind.
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<ThirdInfo>>> call = RetrofitFactory.getInstance(context).getThirdInfo(urlParams);
        new BaseCallback<List<ThirdInfo>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<ThirdInfo>>() {
            @Override
            public void onSuccess(List<ThirdInfo> thirdInfos, String info) {
                if (thirdInfos != null) {
                    for (int i = 0; i < thirdInfos.size(); i++) {
                        // An entry with type 1 updates the WeChat label and any other type updates
                        // the Alipay label, but only when bind is 1. For example, the list
                        // [{type:1, bind:1, name:"A"}, {type:2, bind:0}] sets the WeChat row to
                        // "A" and leaves the Alipay row as it was.
                        int type = thirdInfos.get(i).getType();
                        int bind = thirdInfos.get(i).getBind();
                        String name = thirdInfos.get(i).getName();
                        if (type == 1) {
                            if (bind == 1) {
                                tvWechatpay.setText(name);
                                tvWechatpay.setTextColor(getResources().getColor(R.color.base_title));
                            }
                        } else {
                            if (bind == 1) {
                                tvAlipay.setText(name);
                                tvAlipay.setTextColor(getResources().getColor(R.color.base_title));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String info) {

            }
        });
    }

}
