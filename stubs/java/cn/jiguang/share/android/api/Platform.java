// Stand-in for JShare Android SDK (not served): a share target (WeChat, QQ, Weibo ...).
package cn.jiguang.share.android.api;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 3;
    public static final int ACTION_SHARE = 9;

    public abstract String getName();

    @Override
    public String toString() {
        return getName();
    }
}
