/*
 * Receives WeChat OpenSDK results and turns a successful authorisation into either a login or a
 * posted profile. The flow is chosen by "wechat_type", read from SPUtils with 1101 as the default.
 * That value selects the app id and secret and, in onResp, which of two request chains runs. Each
 * chain exchanges the code for an access token and openid, then fetches the profile. Every failed
 * step ends in failed(), which toasts and finishes. The card chain then calls the app's WxLogin
 * endpoint, and onLoggedIn saves the session, connects RongIM, sets the JPush alias and opens
 * MainActivity.
 */
package com.dorrivik.mchat.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorrivik.mchat.activity.BindWchatActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.base.BaseActivity;
import com.dorrivik.mchat.bean.event.ConnectEvent;
import com.dorrivik.mchat.bean.event.FinishEvent;
import com.dorrivik.mchat.bean.event.HomeCancleEvent;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.bean.wx.WxUserInfo;
import com.dorrivik.mchat.bean.wx.wxGetopenid;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.IRetrofitServer;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.WXEntryPresenter;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IWXEntryView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * WeChat OpenSDK's callback screen for the authorisation that LoginFragment (card login, "wechat_type" 1101) and
 * WithdrawTypeActivity (wealth withdrawal binding, 1102) request. The returned code is exchanged with WeChat's
 * OAuth API for the openid and the user's profile. Card login then logs in by openid, or, when no account is bound
 * to it, opens BindWchatActivity with the openid, nickname and head image; the wealth side receives the profile
 * as a been_.wx.WxUserInfo event. A cancelled or refused authorisation only closes this screen.
 */
public class WXEntryActivity extends BaseActivity implements IWXEntryView, IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private static final String WX_API = "https://api.weixin.qq.com/";
    /**
     * Any other stored wechat_type, 1102 included, selects the wealth app id and secret and the
     * wealth request chain.
     */
    private static final int TYPE_CARD_LOGIN = 1101;
    private static final String CARD_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String CARD_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String WEALTH_APP_ID = "YOUR_WX_APP_ID";
    private static final String WEALTH_APP_SECRET = "YOUR_WX_APP_SECRET";

    private WXEntryPresenter presenter;
    private IWXAPI api;
    private int wechatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WXEntryPresenter(this);
        // Read before createWXAPI because appId depends on it. With no saved value, the card-login
        // flow is used.
        wechatType = SPUtils.getInt(this, "wechat_type", TYPE_CARD_LOGIN);
        api = WXAPIFactory.createWXAPI(this, appId(), false);
        // When handleIntent finds no WeChat message in the intent there is nothing to wait for, so
        // the screen closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current with the newest WeChat result, and handleIntent routes
        // it to onReq or onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only SendAuth responses carry an authorisation code. Any other response type just closes
        // the screen.
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                requestOpenid(((SendAuth.Resp) resp).code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.show(this, "已取消微信授权");
                finish();
                break;
            default:
                ToastUtils.show(this, "微信授权失败");
                finish();
                break;
        }
    }

    private String appId() {
        return wechatType == TYPE_CARD_LOGIN ? CARD_APP_ID : WEALTH_APP_ID;
    }

    private String appSecret() {
        return wechatType == TYPE_CARD_LOGIN ? CARD_APP_SECRET : WEALTH_APP_SECRET;
    }

    /** WeChat's OAuth API, or a stand-in on this machine when the setting mchat.wx.url names one. */
    private Retrofit weChatApi() {
        // The main looper is the callback executor, so every onResponse and onFailure below runs
        // on the UI thread and can toast and finish directly.
        return new Retrofit.Builder().baseUrl(System.getProperty("mchat.wx.url", WX_API))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }

    private void requestOpenid(String code) {
        if (wechatType == TYPE_CARD_LOGIN) {
            requestCardUser(code);
        } else {
            requestWealthUser(code);
        }
    }

    private void requestCardUser(String code) {
        final IRetrofitServer server = weChatApi().create(IRetrofitServer.class);
        // Exchanges the code for a token with grant type authorization_code. The profile call must
        // wait for this reply because it needs both the access_token and the openid.
        server.getWXEntry(appId(), appSecret(), code, "authorization_code").enqueue(new Callback<wxGetopenid>() {
            @Override
            public void onResponse(Call<wxGetopenid> call, Response<wxGetopenid> response) {
                wxGetopenid token = response.body();
                // A missing body or openid is handled like a network failure, so any reply without
                // an openid ends the flow.
                if (token == null || token.getOpenid() == null) {
                    failed();
                    return;
                }
                server.getWXEntryUserInfo(token.getAccess_token(), token.getOpenid()).enqueue(new Callback<WxUserInfo>() {
                    @Override
                    public void onResponse(Call<WxUserInfo> call, Response<WxUserInfo> response) {
                        // The profile must carry its own openid because loginByOpenid and openBind
                        // both send it onward.
                        if (response.body() == null || response.body().getOpenid() == null) {
                            failed();
                        } else {
                            loginByOpenid(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<WxUserInfo> call, Throwable t) {
                        failed();
                    }
                });
            }

            @Override
            public void onFailure(Call<wxGetopenid> call, Throwable t) {
                failed();
            }
        });
    }

    private void requestWealthUser(String code) {
        // The wealth chain uses the http_ service and been_ beans in place of the card chain's
        // types and makes the same two calls.
        final com.dorrivik.mchat.http_.IRetrofitServer server =
                weChatApi().create(com.dorrivik.mchat.http_.IRetrofitServer.class);
        server.getWXEntry(appId(), appSecret(), code, "authorization_code")
                .enqueue(new Callback<com.dorrivik.mchat.been_.wx.wxGetopenid>() {
                    @Override
                    public void onResponse(Call<com.dorrivik.mchat.been_.wx.wxGetopenid> call,
                                           Response<com.dorrivik.mchat.been_.wx.wxGetopenid> response) {
                        com.dorrivik.mchat.been_.wx.wxGetopenid token = response.body();
                        if (token == null || token.getOpenid() == null) {
                            failed();
                            return;
                        }
                        server.getWXEntryUserInfo(token.getAccess_token(), token.getOpenid())
                                .enqueue(new Callback<com.dorrivik.mchat.been_.wx.WxUserInfo>() {
                                    @Override
                                    public void onResponse(Call<com.dorrivik.mchat.been_.wx.WxUserInfo> call,
                                                           Response<com.dorrivik.mchat.been_.wx.WxUserInfo> response) {
                                        // Unlike the card chain, only a missing body fails here.
                                        // The profile is posted on the default EventBus as
                                        // received, even without an openid.
                                        if (response.body() == null) {
                                            failed();
                                            return;
                                        }
                                        EventBus.getDefault().post(response.body());
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(Call<com.dorrivik.mchat.been_.wx.WxUserInfo> call, Throwable t) {
                                        failed();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Call<com.dorrivik.mchat.been_.wx.wxGetopenid> call, Throwable t) {
                        failed();
                    }
                });
    }

    /**
     * The shared end of every failed step: it toasts and finishes, so a failed request chain never
     * leaves this screen open.
     */
    private void failed() {
        ToastUtils.show(this, "获取微信信息失败");
        finish();
    }

    /**
     * Logs in with the WeChat openid. An account bound to it enters the home as LoginFragment does; otherwise
     * the phone number is bound first in BindWchatActivity.
     */
    private void loginByOpenid(final WxUserInfo userInfo) {
        AjaxParams params = new AjaxParams();
        params.put("wxOpenId", userInfo.getOpenid());
        // Sends only the openid as parameters through the app's own Retrofit service. BaseCallback
        // turns the reply into onSuccess or onFailure.
        Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(this).WxLogin(params.getUrlParams());
        new BaseCallback<Login>(call).handleResponse(new BaseCallback.ResponseListener<Login>() {
            @Override
            public void onSuccess(Login login) {
                // Status 1000 logs in, 1 and 2 show ban toasts, and any other status or a null
                // body opens the bind screen. All four cases then finish this screen.
                if (login != null && login.getLoginStatus() == 1000) {
                    onLoggedIn(login);
                } else if (login != null && login.getLoginStatus() == 1) {
                    ToastUtils.show(WXEntryActivity.this, "账号已被暂时封号");
                } else if (login != null && login.getLoginStatus() == 2) {
                    ToastUtils.show(WXEntryActivity.this, "账号已被永久封号");
                } else {
                    openBind(userInfo);
                }
                finish();
            }

            @Override
            public void onFailure(String msg) {
                Log.e(TAG, "WxLogin: " + msg);
                // The server refuses an openid no account is bound to; a network or server error
                // is no such answer.
                if ("网络异常，请稍后再试".equals(msg)) {
                    failed();
                } else {
                    openBind(userInfo);
                    finish();
                }
            }
        });
    }

    private void openBind(WxUserInfo userInfo) {
        Intent intent = new Intent(this, BindWchatActivity.class);
        intent.putExtra("openId", userInfo.getOpenid());
        intent.putExtra("wxNickName", userInfo.getNickname());
        intent.putExtra("wxImg", userInfo.getHeadimgurl());
        startActivity(intent);
    }

    private void onLoggedIn(Login login) {
        // FinishEvent and HomeCancleEvent are posted only when the returned uid differs from the
        // stored one. The comparison has to run before saveUserInfo replaces the stored user.
        if (!login.getUid().equals(UserUtils.getUid(this))) {
            EventBus.getDefault().post(new FinishEvent());
            EventBus.getDefault().post(new HomeCancleEvent());
        }
        UserUtils.saveUserInfo(this, login);
        UserUtils.savePhoneTwo(this, UserUtils.getPhoneOne(this));
        // The IM token is read from UserUtils after the login has been saved. A successful connect
        // is broadcast as ConnectEvent(true); token and connect errors are only logged.
        RongIM.connect(UserUtils.getIMToken(getApplicationContext()), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "RongIM.connect onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userId) {
                EventBus.getDefault().post(new ConnectEvent(true));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "RongIM.connect onError " + errorCode);
            }
        });
        // The uid serves both as the JPush alias and as the only tag. The result code is only
        // logged.
        Set<String> tags = new HashSet<>();
        tags.add(login.getUid());
        JPushInterface.setAliasAndTags(getApplicationContext(), login.getUid(), tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.e(TAG, "JPush alias result " + code);
            }
        });
        // MainActivity starts without waiting for RongIM or JPush, whose callbacks can arrive
        // later.
        MainActivity.startActivity(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
