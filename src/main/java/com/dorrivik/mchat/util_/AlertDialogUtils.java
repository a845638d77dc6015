/*
 * Subclasses supply the confirm action. Callers build one with a context and a message, then call
 * showDialog, which builds a new dialog on every call.
 */
package com.dorrivik.mchat.util_;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirmation dialog with the message and 取消 / 确定 buttons; 确定 calls onCommitClick.
 */
public abstract class AlertDialogUtils {
    private final Context context;
    private final String message;

    public AlertDialogUtils(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    protected abstract void onCommitClick();

    public void showDialog() {
        // The context must be able to show a window, such as a living activity. The cancel button
        // has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCommitClick();
                    }
                })
                .show();
    }
}
