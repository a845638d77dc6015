package com.dorrivik.mchat.base_;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.dorrivik.mchat.util_.AppLifeManager;

/**
 * Base of the wealth-half screens. Each screen is kept in AppLifeManager while it lives, so
 * AppLifeManager.finishActivity() closes the screen on top.
 */
public abstract class EcBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppLifeManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppLifeManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void gotoActivity(Class<?> cls) {
        gotoActivity(this, cls);
    }

    protected void gotoActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
