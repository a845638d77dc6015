// Stand-in for the rylib wallet library (not served): the one loading dialog the wallet screens share.
package com.velnetor.rylib.c;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class a {
    private static final a INSTANCE = new a();
    private Dialog dialog;

    public static a getInstance() {
        return INSTANCE;
    }

    public void dialogLoading(Context context, String message) {
        dialogDissmiss();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        dialog = progressDialog;
    }

    public void dialogDissmiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
        }
        dialog = null;
    }

    public void dialogCloseLoading(Context context) {
        dialogDissmiss();
    }
}
