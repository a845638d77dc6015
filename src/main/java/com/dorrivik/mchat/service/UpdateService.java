/*
 * Fetches the apk with an asynchronous OkHttp call and streams it to a file on OkHttp's worker
 * thread. Every UI change (progress, dismissal, toast and install) is posted back to the main
 * thread through one Handler. downFile must run on the main thread, because it builds and shows
 * the dialog before the request starts. Cancelling the dialog cancels the call, and a cancelled
 * call ends silently. Success starts the installer. Any other failure shows a toast and, for a
 * forced update, finishes the activity.
 */
package com.dorrivik.mchat.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version's apk to the app's download folder with a progress dialog, then hands
 * it to the package installer. A forced update cannot be cancelled and closes the screen if the
 * download fails.
 */
public class UpdateService {
    private final Activity activity;
    private final String downloadUrl;
    private final String fileName;
    private final boolean isForceUpdate;
    /**
     * Bound to the main looper, because the OkHttp callbacks run on a worker thread and must not
     * touch views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    public UpdateService(Activity activity, String downloadUrl, String fileName, boolean isForceUpdate) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.isForceUpdate = isForceUpdate;
    }

    public void downFile() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMax(100);
        // A forced update gets a non-cancelable dialog, so neither back nor an outside tap can
        // stop the download.
        progressDialog.setCancelable(!isForceUpdate);
        progressDialog.show();

        final Call call = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build());
        // This is reachable only when the dialog is cancelable, that is, for an optional update.
        // Cancelling the call makes OkHttp report a failure with isCanceled true.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadFailed(call.isCanceled());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An IOException from a bad status, a missing body or the stream goes to the same
                // failure path as a network error. The finally closes the response whether or not
                // save finished.
                try {
                    File apk = save(response);
                    onDownloaded(apk);
                } catch (IOException e) {
                    onDownloadFailed(call.isCanceled());
                } finally {
                    response.close();
                }
            }
        });
    }

    private File save(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // cache directory is used instead.
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        File apk = new File(dir, fileName + ".apk");
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(apk);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // contentLength is -1 when the server sends no length, so the bar stays at 0.
                // Example: 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25,
                // computed in long so the multiply cannot overflow.
                if (total > 0) {
                    final int percent = (int) (done * 100 / total);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(percent);
                        }
                    });
                }
            }
        } finally {
            // The output is closed before the file is returned, so everything written is flushed
            // before the installer opens it.
            out.close();
            in.close();
        }
        return apk;
    }

    private void onDownloaded(final File apk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                install(apk);
            }
        });
    }

    private void onDownloadFailed(final boolean cancelled) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // A user cancel needs no message. Since a forced update cannot be cancelled, a
                // cancel never finishes the activity.
                if (cancelled) {
                    return;
                }
                Toast.makeText(activity, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                if (isForceUpdate) {
                    activity.finish();
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".android7.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
