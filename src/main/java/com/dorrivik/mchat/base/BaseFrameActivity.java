package com.dorrivik.mchat.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;

import com.dorrivik.mchat.R;

/**
 * Activity that shows a stack of BaseMVPFragments in one container. getFirstFragment is the bottom
 * of the stack; fragments add, replace and remove themselves through BaseMVPFragment.
 */
public abstract class BaseFrameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_frame);
        handleIntent(getIntent());
        // After a recreation the fragment manager restores the stack itself.
        if (savedInstanceState == null) {
            addFragment(getFirstFragment());
        }
    }

    /**
     * Reads the starting intent; runs before getFirstFragment.
     */
    protected void handleIntent(Intent intent) {
    }

    protected abstract BaseMVPFragment getFirstFragment();

    /**
     * Whether leaving the first fragment closes the whole task rather than just this screen.
     */
    protected boolean isExit() {
        return false;
    }

    protected void addFragment(BaseMVPFragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    protected void replaceFragment(BaseMVPFragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Pops the top fragment; with only the first fragment left it leaves the screen.
     */
    protected void removeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else if (isExit()) {
            ActivityCompat.finishAffinity(this);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        removeFragment();
    }
}
