/*
 * Opens the login screen as a frame activity whose first fragment is LoginFragment. The isFinish
 * extra is read in handleIntent and returned from isExit for the base class to use. Back on the
 * last back-stack entry finishes the activity.
 */
package com.dorrivik.mchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dorrivik.mchat.base.BaseFrameActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.fragment.loginregist.LoginFragment;

/**
 * 加载初始界面
 */
public class LoginRegistActivity extends BaseFrameActivity {

    /**
     * Intent extra key that startActivity writes and handleIntent reads.
     */
    private static final String ISFINISH = "isFinish";

    private boolean isFinish;

    public static void startActivity(Context context, boolean isFinish) {
        Intent intent = new Intent(context, LoginRegistActivity.class);
        intent.putExtra(ISFINISH, isFinish);
        // The kicked-off listener starts it from the Application, which needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Defaults to false when the extra is absent.
        isFinish = intent.getBooleanExtra(ISFINISH, false);
    }

    @Override
    protected BaseMVPFragment getFirstFragment() {
        return LoginFragment.newInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With only the first fragment left, Back finishes the activity instead of popping it and
        // leaving an empty container.
        if ((KeyEvent.KEYCODE_BACK == keyCode)
                && (getSupportFragmentManager().getBackStackEntryCount() == 1)) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean isExit() {
        // Returns the isFinish flag taken from the launching intent.
        return isFinish;
    }
}
