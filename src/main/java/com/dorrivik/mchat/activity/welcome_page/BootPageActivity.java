/*
 * Shows a fullscreen splash image loaded with Glide, then routes the user once and finishes. The
 * target depends on the stored guide flag, the stored guide version against the installed version
 * code, and the user token. onPause and onResume cancel and repost the routing task, so it fires
 * only while the page is in the foreground.
 */
package com.dorrivik.mchat.activity.welcome_page;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.UserUtils;

public class BootPageActivity extends AppCompatActivity {

    private static final String ISFINISH="isFinish";

    /**
     * Starts the boot page from any Context, passing isFinish as a boolean extra under ISFINISH.
     */
    public static void startActivity(Context context, boolean isFinish) {
        Intent intent = new Intent(context, BootPageActivity.class);
        intent.putExtra(ISFINISH, isFinish);
        context.startActivity(intent);
    }


    /**
     * 延迟跳转时间
     */
    private static final long DELAY = 3000L;
    String pageUrl = "https://cdn.example/startUp/start-up.png";

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the routing Runnable runs on the UI thread.
     */
    private final Handler mHandler = new Handler();
    private Runnable mRouteRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requestWindowFeature fails once content has
        // been set.
        changeStatusBarColor();
        setContentView(R.layout.activity_boot_page);

        ImageView ivPage = findViewById(R.id.iv_page);
        Glide.with(this)
                .load(pageUrl)
                .into(ivPage);

        // Routing runs once, 1000 ms after the page is shown, on the main looper.
        mHandler.postDelayed(mRouteRunnable = new Runnable() {
            @Override
            public void run() {

                if (UserUtils.getGuideFlag(BootPageActivity.this)) {

                    // A mismatch, for example installed version code 6 against a stored guide
                    // version of 5, sends the user to the start page again.
                    if (AppUtils.getAppVersionCode(BootPageActivity.this) == UserUtils.getGuideVerison(BootPageActivity.this)) {

                        // TextUtils.isEmpty treats a null token the same as an empty one, so
                        // either case leads to login.
                        if (TextUtils.isEmpty(UserUtils.getUserToken(BootPageActivity.this))){

                            // Each branch finishes after launching, so Back does not return to the
                            // splash.
                            LoginRegistActivity.startActivity(BootPageActivity.this,true);
                            finish();

                        }else{

                            MainActivity.startActivity(BootPageActivity.this);
                            finish();

                        }

                    } else {

                        StartPageActivity.startActivity(BootPageActivity.this,true);
                        finish();
                    }

                } else {

                    StartPageActivity.startActivity(BootPageActivity.this,true);

                    finish();

                }


            }
        }, 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRouteRunnable != null) {
            mHandler.removeCallbacks(mRouteRunnable);
            // onCreate has already posted the task, so it is removed first to avoid running it
            // twice. The full 1000 ms then restarts on every resume: pausing at 600 ms and
            // resuming later waits another 1000 ms.
            mHandler.postDelayed(mRouteRunnable, 1000L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRouteRunnable != null) {
            mHandler.removeCallbacks(mRouteRunnable);
        }
    }


    /**
     * Despite its name, this hides the title bar and makes the window fullscreen, and only on API
     * 21 and above.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
