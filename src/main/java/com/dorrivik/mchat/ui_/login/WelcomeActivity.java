/*
 * Splash screen that routes on the saved "token" value. An empty or missing token leads to
 * LoginActivity and any other value leads to MainActivity. goActivity posts that switch to run 100
 * ms later, then finishes this screen.
 */
package com.dorrivik.mchat.ui_.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.SPUtils;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends EcBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The token is only tested for emptiness, never checked with the server.
        goActivity(TextUtils.isEmpty(SPUtils.getString(this, "token")) ? LoginActivity.class : MainActivity.class);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    private void goActivity(final Class claz) {
        // The Handler attaches to the looper of the thread that calls initViews, and the runnable
        // runs there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoActivity(WelcomeActivity.this, claz);
                // Finishes after starting the target, so the welcome screen does not stay on the
                // stack.
                AppLifeManager.getAppManager().finishActivity();
            }
        }, 100);
    }
}
