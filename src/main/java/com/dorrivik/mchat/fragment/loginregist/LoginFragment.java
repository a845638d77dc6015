/*
 * Runs the phone and password login screen and also starts WeChat authorization, registration and
 * password reset. A login tap validates the fields and asks the server whether the account was
 * deleted. Only after that check passes does it show a loading dialog and call LoginPresenter with
 * an MD5 digest of the password. On success it stores the reply through UserUtils, connects the IM
 * client, sets the push alias and tags, and opens MainActivity. The fragment registers with
 * EventBus while its view is built, so other screens can fill in the credentials, and unregisters
 * in onDestroy.
 */
package com.dorrivik.mchat.fragment.loginregist;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.WebViewActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.ConnectEvent;
import com.dorrivik.mchat.bean.event.FinishEvent;
import com.dorrivik.mchat.bean.event.HomeCancleEvent;
import com.dorrivik.mchat.bean.event.HomeMingGroupEvent;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.UserStatus;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.presenter.LoginPresenter;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.Md5Utils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.ILoginView;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LoginFragment extends BaseMVPFragment<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {
    private EditText et_phone;
    private EditText et_password;
    /**
     * Created on the first login that passes the deletion check and reused after that;
     * onLoginSuccess or onLoginFailed dismisses it.
     */
    private LoadingDialog loadingDialog;

    private CheckBox rc_checkbox;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        // The isRegistered guard keeps a repeated initWidgets call, such as when the view is
        // rebuilt, from registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("");

        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_password = (EditText) view.findViewById(R.id.et_password);

        rc_checkbox = view.findViewById(R.id.rc_checkbox);

        view.findViewById(R.id.about_agreement).setOnClickListener(this);
        view.findViewById(R.id.about_privacy).setOnClickListener(this);
        view.findViewById(R.id.bt_login).setOnClickListener(this);
        view.findViewById(R.id.tv_resetpwd).setOnClickListener(this);
        view.findViewById(R.id.tv_regist).setOnClickListener(this);//注册
        view.findViewById(R.id.iv_wechat).setOnClickListener(this);

        // The fields are filled from the phone and password kept by UserUtils, so a returning user
        // can tap login directly.
        et_phone.setText(UserUtils.getPhoneOne(getHoldingActivity()));
        et_password.setText(UserUtils.getPasswordOne(getHoldingActivity()));


        // The stored values are read again to place each cursor at the end of its text; an empty
        // value puts the cursor at 0 instead of reading its length.
        String phoneOne = UserUtils.getPhoneOne(getHoldingActivity());
        String passwordOne = UserUtils.getPasswordOne(getHoldingActivity());
        // 光标移到文本末尾
        et_phone.setSelection(Tools.isEmpty(phoneOne) ? 0 : phoneOne.length());
        et_password.setSelection(Tools.isEmpty(passwordOne) ? 0 : passwordOne.length());
    }


    /**
     * 填入传来的账号和密码
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(HomeMingGroupEvent event) {
        // This handler runs on the main thread, as its subscription mode asks, so it can write the
        // widgets directly. The event's phone and password must be non-null, because their lengths
        // place the cursors.
        String phone = event.getPhone();
        String password = event.getPassword();
        et_phone.setText(phone);
        et_password.setText(password);

        et_phone.setSelection(phone.length());
        et_password.setSelection(password.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_agreement://服务协议
                String url3 = "https://www.app-site.example/app_html/fwxy.html";
                WebViewActivity.startActivity(getHoldingActivity(), url3, "铭片软件许可及服务协议");
                break;

            case R.id.about_privacy://隐私政策
                String url4 = "https://www.app-site.example/app_html/yszc.html";
                WebViewActivity.startActivity(getHoldingActivity(), url4, "隐私政策");
                break;

            case R.id.iv_wechat:
                setWXLogin();
                break;
            //注册
            case R.id.tv_regist:
                addFragment(RegistFragment.newInstance());
                break;
            case R.id.bt_login:
                String phone = et_phone.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // Validation stops at the first failing check, agreement first; for example, an
                // unticked box with an empty phone shows only the toast.
                if (!rc_checkbox.isChecked()) {
                    showToast("请先阅读并同意《铭片软件许可及服务协议》和《隐私政策》",true);
                } else if (TextUtils.isEmpty(phone)) {
                    et_phone.setError("手机号为空");
                } else if (!AppUtils.isMobile(phone)) {
                    et_phone.setError("手机号格式错误");
                } else if (TextUtils.isEmpty(password)) {
                    et_password.setError("密码为空");
                } else {
                    // Passing these checks does not log in yet; the account-deletion lookup runs
                    // first and decides.
                    getLoginStatus(phone, password);
                }
                break;
            case R.id.tv_resetpwd:
                addFragment(FindPwdFragment.newInstance());
                break;
            default:
                break;
        }
    }

    // 微信授权登录功能
    private void setWXLogin() {
        // 1101 is written under wechat_type even when WeChat turns out not to be installed.
        SPUtils.putInt(getHoldingActivity(), "wechat_type", 1101);
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Without an installed WeChat app no request goes out and only a toast shows; otherwise a
        // SendAuth request for the snsapi_userinfo scope is handed to the WeChat SDK.
        if (api != null && api.isWXAppInstalled()) {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            Toast.makeText(getActivity(), "您尚未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    //先查询用户是否已删掉账号
    private void getLoginStatus(String phone, String password) {
        AjaxParams ajaxParams = new AjaxParams(getHoldingActivity());
        ajaxParams.put("phone", phone);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        // Only the phone goes to the deletion check; the password stays local until the presenter
        // call.
        Call<HttpBaseBean<UserStatus>> call = RetrofitFactory.getInstance(getHoldingActivity()).checkUserDeleted(urlParams);
        new BaseCallback<>(call).handleResponse(getHoldingActivity(), false, new BaseCallback.ResponseListener<UserStatus>() {
            @Override
            public void onSuccess(UserStatus userStatus, String info) {
                // A status of "2" stops the flow with a toast and no dialog, and any other status
                // goes on to the presenter login. A failed lookup reaches onFailure and only
                // toasts its message.
                if (userStatus.getStatus().equals("2")) {
                    showToast("账号已注销",false);
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getHoldingActivity());
                    }
                    loadingDialog.show();
                    mPresenter.login(getHoldingActivity(), phone, Md5Utils.getVal_UTF8(password));
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg,false);
            }
        });
    }

    @Override
    public void onLoginSuccess(Login login) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // 判断用户登陆后的uid和本地保存的uid是否一致
        if (!login.getUid().equals(UserUtils.getUid(getHoldingActivity()))) {
            // This runs only when the uid just returned differs from the stored one, read before
            // saveUserInfo. FinishEvent and then HomeCancleEvent are posted in that order. For
            // example, a stored u1 and a returned u2 post both events, while equal uids post
            // neither.
            EventBus.getDefault().post(new FinishEvent());
            //结束后执行事件
            EventBus.getDefault().post(new HomeCancleEvent());
            Log.e("TAG", "onLoginSuccess清除回话: ");
        }
        Log.e("TAG", "onLoginSuccess不清除回话: ");
        UserUtils.saveUserInfo(getHoldingActivity(), login);
        UserUtils.savePhoneAndPassword(getHoldingActivity(), login.getPhone(), "");
        // connect and setTagAndAlias read the IM token and uid through UserUtils, so they come
        // after saveUserInfo.
        connect();
        // 保存用户登陆成功后的手机号码
        UserUtils.savePhoneTwo(getHoldingActivity(), UserUtils.getPhoneOne(getHoldingActivity()));
        setTagAndAlias();
        // The main screen is started before this fragment is removed.
        MainActivity.startActivity(getHoldingActivity());
        removeFragment();
    }

    /**
     * 推送绑定本地tag别名
     */
    private void setTagAndAlias() {
        // The uid is added as a tag only when it is non-empty, so an empty uid gives an empty tag
        // set, while the alias is still passed as given.
        Set<String> tags = new HashSet<>();
        if (!Tools.isEmpty(UserUtils.getUid(getHoldingActivity()))) {
            tags.add(UserUtils.getUid(getHoldingActivity()));
        }
        JPushInterface.setAliasAndTags(getHoldingActivity(), UserUtils.getUid(getHoldingActivity()), tags, mAliasCallback);
    }

    // 极光推送设置别名或者标签
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Every branch only logs: 0 reports success, 6002 reports a timeout, and any other
            // code is logged with its number.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success极光推送别名设置成功";
                    Log.e("TAG", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                    Log.e("TAG", logs);
                    break;
                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    Log.e("TAG", logs);
            }
        }
    };


    @Override
    public void onLoginFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg,false);
    }

    /**
     * 连接融云
     */
    private void connect() {
        // 只有main进程可以自动连接
        if (getHoldingActivity().getApplicationInfo().packageName.equals(AppUtils.getCurProcessName(getHoldingActivity().getApplicationContext()))) {
            // Reached only when the package name equals the current process name, so from any
            // other process this method does nothing.
            RongIM.connect(UserUtils.getIMToken(getHoldingActivity().getApplicationContext()), new RongIMClient.ConnectCallback() {
                // A rejected token is ignored here, with no log and no event.
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userid) {
                    // ConnectEvent(true) is posted only on success; an error is only logged.
                    LogUtils.d("RongIM.connect  onSuccess  " + userid);
                    // 发出事件（连接成功）  用于容云未连接成功.登陆后第一次连接
                    EventBus.getDefault().post(new ConnectEvent(true));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.d("RongIM.connect  onError   " + errorCode);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in initWidgets, so the subscriber is not left
        // registered after the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
