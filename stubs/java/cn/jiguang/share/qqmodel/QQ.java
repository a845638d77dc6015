// Stand-in for JShare Android SDK (not served): the QQ friend share target.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QQ extends Platform {
    public static final String Name = "QQ";

    @Override
    public String getName() {
        return Name;
    }
}
