/*
 * Checks the server for a newer app build and, when one exists, asks the user to update.
 * checkAppUpdate reads the installed versionCode through getVersionCode, sends a checkVersion
 * request built by RetrofitFactory, and in the success callback compares the returned code with
 * the installed one. A higher code leads to showUpdateDialog; otherwise an optional toast is
 * shown. The activity and the toast flag are kept in static fields that the callback and the
 * dialog read later, so each call replaces the values from the previous call.
 */
package com.dorrivik.mchat.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.dorrivik.mchat.bean.Version;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.service.UpdateService;

import retrofit2.Call;

public class UpdateUtil {
    /**
     * Set on every checkAppUpdate call but read only when the response arrives, so the dialog, the
     * toast and the finish on a refused forced update all use whichever activity was stored last.
     */
    private static Activity mContext;
    private static boolean mIsShowToast = false;

    public static void checkAppUpdate(Activity context, boolean isShowToast) {
        mContext = context;
        mIsShowToast = isShowToast;
        // The installed code comes back as a decimal string and is parsed to int here for the
        // numeric comparison in onSuccess.
        final int versionCode = Integer.valueOf(getVersionCode(context));
        Log.i("version", versionCode+"");
        Call<HttpBaseBean<Version>> call = RetrofitFactory.getInstance(context).checkVersion(1201);
        new BaseCallback<>(call)
                .handleResponse(new BaseCallback.ResponseListener<Version>() {
                    @Override
                    public void onSuccess(Version version) {
                        // A null body is handled like "no newer version": only the optional toast
                        // is shown.
                        if (version!=null) {

                            int vCode = version.getVersionCode();
                            // Only a strictly higher server code opens the dialog. For example,
                            // with installed 5, a server code of 6 shows the dialog, while 5 or 4
                            // falls through to the toast branch.
                            if (vCode > versionCode) {
                                boolean isForce = version.isForceUpdate();
                                final String downloadUrl = version.getDownloadUrl();
                                final String versionName = version.getVersionName();
                                String versionInfo = version.getVersionInfo();
                                if (isForce) {
                                    //强制更新
                                    showUpdateDialog(true, downloadUrl, versionName, versionInfo);
                                } else {
                                    //非强制更新
                                    showUpdateDialog(false, downloadUrl, versionName, versionInfo);
                                }
                            } else {
                                // The toast appears only when the caller asked for it, so a silent
                                // check shows nothing when the app is already current.
                                if (mIsShowToast) {
                                    Toast.makeText(mContext, "已经是最新版本!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (mIsShowToast) {
                                Toast.makeText(mContext, "已经是最新版本!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        // Failures are only logged, and no toast is shown even when isShowToast is
                        // true.
                        Log.i("msg", msg);
                    }
                });
    }
    // 获取版本信息
    public static String getVersionCode(Context ctx) {
        // 获取packagemanager的实例
        PackageManager packageManager = ctx.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        // Stays null when the package lookup throws, so callers then receive null rather than a
        // code.
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            version = String.valueOf(packInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    private static void showUpdateDialog(final boolean isForceUpdate, final String downloadUrl, String versionName, String versionInfo) {
        // The dialog is not cancelable, so back presses and outside taps cannot close it and the
        // user must pick a button, which is what makes the forced path binding.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("最新版本：v" + versionName)
                .setMessage(versionInfo)
                .setCancelable(false)
                .setPositiveButton("立即更新",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                //下载安装包
                                UpdateService updateService = new UpdateService(mContext, downloadUrl, "mchat",isForceUpdate);
                                // The dialog is dismissed first, then the URL and the force flag
                                // go to UpdateService, which performs the download.
                                updateService.downFile();
                            }
                        }).setNegativeButton("稍后更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Refusing a forced update finishes the activity and then kills
                                // the app's own process, so the outdated build stops running.
                                // Refusing a non-forced update just closes the dialog.
                                if (isForceUpdate) {
                                    dialog.dismiss();
                                    mContext.finish();
                                    int nPid = Process.myPid();
                                    Process.killProcess(nPid);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).show();

    }
}
