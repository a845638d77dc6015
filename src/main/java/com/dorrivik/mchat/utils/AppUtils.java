/*
 * App-wide static helpers: checking and masking phone numbers, opening the app's settings page,
 * finding the current process name, and reading this package's version. packageInfo is the shared
 * lookup behind both version getters, which fall back to "" and 0 when it fails.
 */
package com.dorrivik.mchat.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.List;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Anchored to the whole string: 1, then 3 to 9, then nine more digits. So a 12-digit number or
     * a leading +86 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private AppUtils() {
    }

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 13812345678 gives 138****5678. Anything that is not 11 characters long is returned as it is
     * (null as "").
     */
    public static String hidePhoneNum(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        // The first three characters stay, positions 3 to 6 are masked, and substring(7) keeps the
        // last four.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // An activity can start the settings page in its own task. Any other context needs
        // NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The name of the process this code runs in, or null when it cannot be found.
     */
    public static String getCurProcessName(Context context) {
        // From API 28 the name comes straight from Application. Otherwise, or when that gives
        // null, it is looked up among the running processes by this process's pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
