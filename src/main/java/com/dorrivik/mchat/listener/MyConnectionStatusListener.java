/*
 * Reacts to RongIM connection-state changes. Only being kicked offline, because the account signed
 * in on another device, triggers any work: stored user info is cleared, the JPush alias and tags
 * are reset, and the login screen opens. The JPush reset's result is only logged, through
 * mAliasCallback. A private connect routine reconnects RongIM with the stored IM token, but only
 * in the app's main process.
 */
package com.dorrivik.mchat.listener;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.UserUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashSet;
import java.util.Set;

public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    /**
     * Used for the user-data and JPush calls and to start the login activity; connect uses its
     * application context.
     */
    private Context context;

    public MyConnectionStatusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                break;
            case DISCONNECTED://断开连接。
                break;
            case CONNECTING://连接中。
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                break;
            // Local user data and the push alias are cleared before the login screen is started.
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                UserUtils.clearUserNormalInfo(context);
                cancleTagAndAlias();
                LoginRegistActivity.startActivity(context, true);
                break;
            default:
                break;
        }
    }
  /**
   * Result handler for setAliasAndTags. Code 0 logs success, 6002 logs a timeout with a
   * retry-after-60s note, and any other code is logged with its number. Nothing is retried here.
   */
  private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success"+"极光推送别名取消成功";
                    Log.e("TAG",logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s."+"极光推送别名设置失败，60秒后重试";
                    Log.e("TAG",logs);
                    break;
                default:
                    logs = "极光推送设置失败，"+"Failed with errorCode = " + code;
                    Log.e("TAG",logs);
            }

        }
    };
    private void cancleTagAndAlias(){
        Set<String> tags=new HashSet<>();
        // Passing an empty alias and an empty tag set replaces whatever alias and tags the device
        // had before.
        JPushInterface.setAliasAndTags(context, "", tags,mAliasCallback);
    }
   private void connect() {
       // Connects only when the current process name equals the package name, which is the app's
       // main process; other processes of the app skip the call.
       if (context.getApplicationInfo().packageName.equals(AppUtils.getCurProcessName(context.getApplicationContext()))) {
            // All three connect outcomes are only logged.
            RongIM.connect(UserUtils.getIMToken(context.getApplicationContext()), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtils.e("RongIM.connect  onTokenIncorrect   ");
                }
                @Override
                public void onSuccess(String userid) {
                    LogUtils.e("RongIM.connect  onSuccess  "+userid);
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.e("RongIM.connect  onError   "+errorCode);
                }
            });
        }
    }
}
