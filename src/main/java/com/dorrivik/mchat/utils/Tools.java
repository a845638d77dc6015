package com.dorrivik.mchat.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.mchat.widget.GlideLoader;
import com.dorrivik.mchat.widget.sidebar.SideBar;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class Tools {
    /** Folder where saveImageToGallery writes; callers find a saved image at storePath + "/" + name. */
    public static final String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mchat/image";

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final int SIDEBAR_LETTER_DP = 20;
    /** The labels of the profile pickers (widget.dialog.*Dialog), in the order their dialogs list them; a label's code is its index + 1. */
    private static final String[] SEXES = {"男", "女"};
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final String[] EDUCATIONS = {"小学", "初中", "高中", "大学", "硕士", "博士", "其他"};
    private static final String[] CMP_TYPES = {"国有", "集体", "私营", "股份制", "联营", "外商投资", "股份合作制", "其他"};

    private Tools() {
    }

    /**
     * True for null, blank text and the text "null" (what String.valueOf and Arrays.toString
     * give for null).
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean hasApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes the bitmap as a JPEG to storePath/fileName and tells the media scanner, so it shows
     * in the gallery.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(storePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.e("saveImageToGallery: " + e);
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Sizes the index sidebar to its letters: each gets 20 dp.
     */
    public static void setSideBar(RelativeLayout.LayoutParams params, SideBar sideBar, int letterCount) {
        params.height = dip2px(sideBar.getContext(), SIDEBAR_LETTER_DP) * letterCount;
        sideBar.setLayoutParams(params);
    }

    /**
     * Opens the gallery for up to maxSize photos; the chosen paths replace the content of paths.
     */
    public static void openGallery(Activity activity, int maxSize, final ArrayList<String> paths) {
        GalleryConfig config = new GalleryConfig.Builder()
                .imageLoader(new GlideLoader())
                .iHandlerCallBack(new IHandlerCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        paths.clear();
                        paths.addAll(photoList);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError() {
                    }
                })
                .provider(activity.getPackageName() + ".fileprovider")
                .multiSelect(true)
                .maxSize(maxSize)
                .isShowCamera(true)
                .build();
        GalleryPick.getInstance().setGalleryConfig(config).open(activity);
    }

    public static void setColorTextRed(TextView textView) {
        textView.setTextColor(Color.RED);
    }

    public static void setColorTextYellow(TextView textView) {
        textView.setTextColor(Color.parseColor("#FFB400"));
    }

    public static void setColorTextGray(TextView textView) {
        textView.setTextColor(Color.GRAY);
    }

    /** 男 1, 女 2, anything else 0. */
    public static int setSelextSex(String label) {
        return code(SEXES, label);
    }

    /** 摩羯座 1 … 射手座 12, anything else 0. */
    public static int setSeleteCode(String label) {
        return code(CONSTELLATIONS, label);
    }

    /** 小学 1 … 博士 6, 其他 7, anything else 0. */
    public static int setSeleteCodeDect(String label) {
        return code(EDUCATIONS, label);
    }

    /** 国有 1 … 股份合作制 7, 其他 8, anything else 0. */
    public static int setSeleteCmpType(String label) {
        return code(CMP_TYPES, label);
    }

    private static int code(String[] labels, String label) {
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(label)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * How many attachment photos a level may keep: 2 up to level 1, 4 at level 2, 6 from level 3.
     */
    public static int setMaxPhotoNumber(int lev) {
        if (lev <= 1) {
            return 2;
        }
        return lev == 2 ? 4 : 6;
    }

    /**
     * One level badge shown per level, up to three.
     */
    public static void setHomePageImage(int lev, ImageView first, ImageView second, ImageView third) {
        first.setVisibility(lev >= 1 ? View.VISIBLE : View.GONE);
        second.setVisibility(lev >= 2 ? View.VISIBLE : View.GONE);
        third.setVisibility(lev >= 3 ? View.VISIBLE : View.GONE);
    }

    public static void signinSuccess(Context context) {
        ToastUtils.showMyStyle(context, "签到成功", false);
    }

    /**
     * A date picker opening on today.
     */
    public static DatePickerDialog getDatePickerDialog(Activity activity, DatePickerDialog.OnDateSetListener listener) {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(activity, listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * SHA1 of the app's signing certificate as colon-separated upper-case hex (what the AMap key
     * is bound to), or "" when it cannot be read.
     */
    public static String getSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
