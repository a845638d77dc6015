// Stand-in for the rylib wallet library (not served): base of the red packet screens; holds the IM vendor token.
package com.velnetor.rylib.rp.ui;

import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    public static String rongCloudToken = "";
}
