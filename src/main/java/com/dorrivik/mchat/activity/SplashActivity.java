/*
 * Shows a full-screen splash, then after half a second either moves on or shows a swipeable guide.
 * The guide is shown on first launch, and again whenever the app version code differs from the
 * version saved when the guide was last shown. start sends a user with no saved token to login;
 * otherwise it begins the IM connection and opens the main screen, then closes this screen. Back
 * presses are ignored, so this screen can be left only through start.
 */
package com.dorrivik.mchat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.GuidePagerAdapter;
import com.dorrivik.mchat.adapter.pagetransformer.DepthPageTransformer;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.CircleIndicator;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 *         闪屏页
 */

public class SplashActivity extends BaseMVPActivity {


    private RelativeLayout rl_guide;
    private ViewPager vp;
    private CircleIndicator circleindicator;
    private Button bt;
    /**
     * Three guide pages, so the indicator has three dots and the enter button appears on page
     * index 2.
     */
    private int[] imgRes = new int[]{R.drawable.picture_failed, R.drawable.picture_failed, R.drawable.picture_failed};


    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN //全屏
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//防止系统栏隐藏时内容区域大小发生变化
        statusLayoutManager.showContent();
        rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);

        // The delayed check runs on the thread that created the Handler, here the UI thread, so it
        // can change views directly.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (UserUtils.getGuideFlag(SplashActivity.this)) {//已显示过引导页
                    if (AppUtils.getAppVersionCode(SplashActivity.this) == UserUtils.getGuideVerison(SplashActivity.this)) {//判断  app的当前版本号  与  已保存的做显示的引导页版本号
                        start();
                    } else {//版本更新了 显示引导页
                        showGuide();
                    }
                } else {//首次显示 显示引导页
                    showGuide();
                }
            }
        }, 500);

    }

    /**
     * Builds the guide pager and indicator and shows the enter button only on the last page.
     */
    private void showGuide() {
        rl_guide.setVisibility(View.VISIBLE);
        vp = (ViewPager) findViewById(R.id.viewpager);
        circleindicator = (CircleIndicator) findViewById(R.id.circleindicator);
        bt = (Button) findViewById(R.id.bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        circleindicator.initData(imgRes.length, 0);
        circleindicator.setCurrentPage(0);
        vp.setAdapter(new GuidePagerAdapter(this, imgRes));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                circleindicator.setCurrentPage(position);
                // With three pages, position 2 shows the button and positions 0 and 1 hide it.
                if (position == imgRes.length - 1) {
                    bt.setVisibility(View.VISIBLE);
                } else {
                    bt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setPageTransformer(true, new DepthPageTransformer());//页面切换动画
        // The flag and version are saved as soon as the guide is shown, so leaving the app
        // mid-guide still skips it next launch unless the version changes.
        UserUtils.saveGuideFlag(this);
        UserUtils.saveGuideVersion(this);
    }

    /**
     * 未登录进入登录页，否则连接融云并进入主页
     */
    private void start() {
        if(TextUtils.isEmpty(UserUtils.getUserToken(SplashActivity.this))){
            LoginRegistActivity.startActivity(this,true);
        }else{
            connect();
            // The main screen opens right away; it does not wait for the connection result.
            MainActivity.startActivity(this);
        }
        finish();
    }

    @Override
    protected void retryForData() {

    }



    /**
     * Empty override: back does nothing here.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * 建立与融云服务器的连接
     */
    private void connect() {
        /**
         * 开始连接融云服务器
         */
        if (getApplicationInfo().packageName.equals(AppUtils.getCurProcessName(getApplicationContext()))) {

            // Reached only when the current process name equals the package name, so other
            // processes of the app do not connect. The IM token comes from UserUtils. Success and
            // error are only logged, and a rejected token is ignored.
            RongIM.connect(UserUtils.getIMToken(getApplicationContext()), new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误，可以从下面两点检查
                 * 1 Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
                 * 2 token 对应的 appKey 和工程里设置的 appKey 是否一致
                 */
                @Override
                public void onTokenIncorrect() {

                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    LogUtils.d("RongIM.connect  onSuccess  "+ userid );

                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码，可到官网 查看错误码对应的注释
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.d("RongIM.connect  onError   "+ errorCode);
                }
            });
        }
    }

}
