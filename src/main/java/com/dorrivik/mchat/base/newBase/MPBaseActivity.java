package com.dorrivik.mchat.base.newBase;

import android.widget.Toast;

/**
 * Base of the card-half feature screens: layout, ButterKnife binding and the init hooks come from
 * BaseActivity; this adds the short toast the screens report with.
 */
public abstract class MPBaseActivity extends BaseActivity {

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
