// Stand-in for JShare Android SDK (not served): sharing hands the content to the WeChat/QQ/Weibo app, and none is
// installed here, so every share ends in the listener's onError (client not installed) on the main thread.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

public class JShareInterface {
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    public static boolean isClientValid(String platformName) {
        return false;
    }

    public static void share(final String platformName, ShareParams shareParams, final PlatActionListener listener) {
        final Platform platform = platform(platformName);
        if (platform == null) {
            Log.w("JShareInterface", "unknown platform " + platformName);
            return;
        }
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, Platform.ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                        new Throwable(platformName + " client not installed"));
            }
        });
    }

    private static Platform platform(String name) {
        if (Wechat.Name.equals(name)) return new Wechat();
        if (WechatMoments.Name.equals(name)) return new WechatMoments();
        if (QQ.Name.equals(name)) return new QQ();
        if (SinaWeibo.Name.equals(name)) return new SinaWeibo();
        return null;
    }
}
