/*
 * Links the identity passed in through the launching Intent (openId, nickname and avatar URL) to a
 * phone number that the user verifies with an SMS code, then logs in by that openId. The get-code
 * button validates the phone number and calls requestGetCode. If that succeeds, a 60-second
 * countdown starts on the get-code view. The OK button validates both fields and calls
 * requestBindWx. A successful bind chains into toRequestLogin, which stores the user, connects
 * RongIM, sets the JPush alias, opens MainActivity and finishes. The smsCountDownTimer field is
 * shared with onDestroy, which cancels it.
 */
package com.dorrivik.mchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.event.ConnectEvent;
import com.dorrivik.mchat.bean.event.FinishEvent;
import com.dorrivik.mchat.bean.event.HomeCancleEvent;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.SmsCountDownTimer;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.Md5Utils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.ClearableEditText;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class BindWchatActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvTitle;
    ClearableEditText etPhone;
    ClearableEditText etCode;
    TextView tvGetcode;
    ImageView ivBack;
    Button btOk;
    /**
     * Filled once in onCreate from Intent extras; getStringExtra returns null for a missing extra,
     * so openId may be null here and in both requests.
     */
    private String openId;
    private String wxNickName;
    private String wxImg;
    /**
     * Rewritten with the trimmed input on every get-code or OK click, so it always holds the
     * number from the latest click.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wchat);

        tvTitle = findViewById(R.id.tv_title);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetcode = findViewById(R.id.tv_getcode);
        ivBack = findViewById(R.id.iv_back);
        btOk = findViewById(R.id.bt_ok);

        ivBack.setOnClickListener(this);
        tvGetcode.setOnClickListener(this);
        btOk.setOnClickListener(this);

        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        wxNickName = intent.getStringExtra("wxNickName");
        wxImg = intent.getStringExtra("wxImg");

        tvTitle.setText("绑定手机");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode://获取验证码

                // The get-code path checks only the phone: an empty value and a bad format each
                // set an inline error and return before any request is sent.
                phone = etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    etPhone.setError("手机号为空");
                    return;
                }

                if (!AppUtils.isMobile(phone)) {
                    etPhone.setError("手机号格式错误");
                    return;
                }

                requestGetCode(phone);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_ok:

                // Checks run in order: empty phone, then empty code, then phone format. The first
                // failure marks its field and returns, so only one error shows per click.
                String code = etCode.getText().toString().trim();
                phone = etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    etPhone.setError("手机号为空");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    etCode.setError("验证码为空");
                    return;
                }

                if (!AppUtils.isMobile(phone)) {
                    etPhone.setError("手机号格式错误");
                    return;
                }

                requestBindWx(phone, code);
                break;
        }
    }

    private void requestBindWx(String phone, String code) {
        AjaxParams params = new AjaxParams();

        // openId is only sent when present, while nickname and avatar are put as received even if
        // null.
        if (openId != null) {
            params.put("openId", openId);
        }

        params.put("phone", phone);
        params.put("code", code);
        params.put("wxNickName", wxNickName);
        params.put("wxImg", wxImg);

        ConcurrentHashMap<String, Object> urlParams = params.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).BindWechat(urlParams);
        // On success the bind is followed immediately by a login with the same openId. On failure
        // the server's error text is shown and the user stays on this screen.
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                Toast.makeText(BindWchatActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                //发起登录请求
                toRequestLogin();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(BindWchatActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void toRequestLogin() {
        AjaxParams params = new AjaxParams();
        // The login request carries nothing but the openId, under the key wxOpenId.
        params.put("wxOpenId", openId);

        ConcurrentHashMap<String, Object> urlParams = params.getUrlParams();
        Call<HttpBaseBean<Login>> loginCall = RetrofitFactory.getInstance(this).WxLogin(urlParams);
        new BaseCallback<>(loginCall).handleResponse(new BaseCallback.ResponseListener<Login>() {
            @Override
            public void onSuccess(Login response) {
                // Only loginStatus 1000 proceeds; any other status falls to the else branch, which
                // shows a failure toast and leaves this screen open.
                if (response.getLoginStatus() == 1000) {
                    // This compares the new uid against the one already stored, so it has to run
                    // before saveUserInfo is handed the new response. When the uids differ, other
                    // screens are told to close first.
                    if (!response.getUid().equals(UserUtils.getUid(BindWchatActivity.this))) {
                        // 另一个账号登录：通知关闭其他界面
                        EventBus.getDefault().post(new FinishEvent());
                        EventBus.getDefault().post(new HomeCancleEvent());
                        Log.e("TAG", "onLoginSuccess清除回话: ");
                    }
                    Log.e("TAG", "onLoginSuccess不清除回话: ");
                    //存储用户信息
                    UserUtils.saveUserInfo(BindWchatActivity.this, response);
                    //连接融云
                    connect();
                    UserUtils.savePhoneTwo(BindWchatActivity.this, UserUtils.getPhoneOne(BindWchatActivity.this));
                    //设置极光推送
                    setTagAndAlias();

                    // finish() after starting MainActivity removes this screen from the back
                    // stack.
                    MainActivity.startActivity(BindWchatActivity.this);

                    finish();
                } else {
                    Toast.makeText(BindWchatActivity.this, "绑定失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(BindWchatActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });

        Log.e("", "onResponse: " + openId);

    }

    /**
     * 连接融云
     */
    private void connect() {

        // Connects only when the current process name equals the package name, meaning the app's
        // main process; any other process of the app skips the connection.
        if (getApplicationInfo().packageName.equals(AppUtils.getCurProcessName(getApplicationContext()))) {

            // On success a ConnectEvent(true) is posted for listeners. onError only logs and
            // onTokenIncorrect does nothing.
            RongIM.connect(UserUtils.getIMToken(getApplicationContext()), new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String userid) {
                    LogUtils.d("RongIM.connect  onSuccess  " + userid);
                    EventBus.getDefault().post(new ConnectEvent(true));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.d("RongIM.connect  onError   " + errorCode);
                }
            });
        }
    }

    /**
     * 设置极光推送
     */
    private void setTagAndAlias() {
        // The tag set holds the uid when it is non-empty and is otherwise empty; the alias is set
        // to the uid either way.
        Set<String> set = new HashSet<>();
        if (!Tools.isEmpty(UserUtils.getUid(this))) {
            set.add(UserUtils.getUid(this));
        }
        // 调用JPush API设置Alias
        JPushInterface.setAliasAndTags(this, UserUtils.getUid(this), set, mAliasCallback);
    }

    // 设置别名
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Every result code, including 0 and 6002, only writes a log line.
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

    //获取验证码
    private void requestGetCode(String phone) {
        // The sign is a hash of the phone number made by Md5Utils and is sent with a fixed type of
        // 3001.
        String md5WitchKey = Md5Utils.getPhoneMD5WitchKey(phone);

        AjaxParams params = new AjaxParams();
        params.put("phone", phone);
        params.put("type", 3001);
        params.put("sign", md5WitchKey);

        ConcurrentHashMap<String, Object> urlParams = params.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).sms(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener() {

            @Override
            public void onSuccess(Object response) {
                Toast.makeText(BindWchatActivity.this, "获取成功", Toast.LENGTH_LONG).show();

                // 60 * 1000 ms total with 1000 ms ticks gives 60 ticks on tvGetcode.
                smsCountDownTimer = new SmsCountDownTimer(60 * 1000L, 1 * 1000L, tvGetcode);
                smsCountDownTimer.start();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(BindWchatActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Holds the most recently started timer; stays null until a code request succeeds, which is
     * why onDestroy checks before cancelling.
     */
    private SmsCountDownTimer smsCountDownTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating tvGetcode after the activity is gone.
        if (smsCountDownTimer != null) smsCountDownTimer.cancel();
    }
}
