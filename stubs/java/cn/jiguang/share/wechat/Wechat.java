// Stand-in for JShare Android SDK (not served): the WeChat friend share target.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {
    public static final String Name = "Wechat";

    @Override
    public String getName() {
        return Name;
    }
}
