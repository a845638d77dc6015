/*
 * Shows three guide images in a ViewPager and reveals the start button only on the last one. The
 * guide flag and version are stored in onCreate, before the user reaches that button, so leaving
 * early still counts as seen. start() then opens the login screen or the home screen depending on
 * whether a user token is stored, and finishes this screen on both paths.
 */
package com.dorrivik.mchat.activity.welcome_page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.LoginRegistActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.adapter.GuidePagerAdapter;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.UserUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The guide pages, shown on first start and after an update. Once shown they are marked seen for this version;
 * the button on the last page goes on to login, or, with a stored token, connects the IM and opens the home. The
 * isFinish extra is handed to the login screen (leaving it then closes the app).
 */
public class StartPageActivity extends AppCompatActivity {
    /**
     * Extra key written by startActivity and read back in start().
     */
    private static final String ISFINISH = "isFinish";
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    /**
     * Entry point for callers. isFinish is only passed on to the login screen.
     */
    public static void startActivity(Context context, boolean isFinish) {
        Intent intent = new Intent(context, StartPageActivity.class);
        intent.putExtra(ISFINISH, isFinish);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
        final View btStart = findViewById(R.id.bt_start);
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new GuidePagerAdapter(this, PAGES));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index 2 of the three pages is the last one. The listener only fires on page
                // changes, so the button's state on the first page comes from the layout.
                btStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        UserUtils.saveGuideFlag(this);
        UserUtils.saveGuideVersion(this);
    }

    private void start() {
        // An empty or missing token sends the user to login.
        if (TextUtils.isEmpty(UserUtils.getUserToken(this))) {
            LoginRegistActivity.startActivity(this, getIntent().getBooleanExtra(ISFINISH, false));
        } else {
            // The connection runs asynchronously and its callbacks only log. MainActivity opens
            // without waiting for the result.
            RongIM.connect(UserUtils.getIMToken(getApplicationContext()), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtils.e("RongIM.connect onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userId) {
                    LogUtils.d("RongIM.connect onSuccess " + userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.e("RongIM.connect onError " + errorCode);
                }
            });
            MainActivity.startActivity(this);
        }
        // Finishing on both paths keeps the back button from returning to the guide.
        finish();
    }
}
