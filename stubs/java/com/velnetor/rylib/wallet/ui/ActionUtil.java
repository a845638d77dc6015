// Stand-in for the rylib wallet library (not served): opens a page the wallet server points to.
package com.velnetor.rylib.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActionUtil {
    public static void toJumpActivity(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
    }
}
