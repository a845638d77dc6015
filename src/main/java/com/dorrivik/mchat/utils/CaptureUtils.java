package com.dorrivik.mchat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Camera capture and cropping into files of the photo folder, which callers name (a file name,
 * not a path) and find again through buildUri.
 */
public class CaptureUtils {
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mchat/";
    private static final String PHOTO_DIR = ROOT + "photo/";
    /** Folder of the saved QR code images, ending in "/". */
    public static final String MY_CODE_IMG_PATH = ROOT + "code/";

    private CaptureUtils() {
    }

    /**
     * The file Uri of fileName in the photo folder (which is created if missing); its getPath()
     * is the file's path.
     */
    public static Uri buildUri(Context context, String fileName) {
        File dir = new File(PHOTO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Uri.fromFile(new File(dir, fileName));
    }

    /**
     * Opens the camera to write a photo to fileName; the result comes to requestCode.
     */
    public static void takePicture(Activity activity, String fileName, int requestCode) {
        activity.startActivityForResult(captureIntent(activity, fileName), requestCode);
    }

    public static void takePictureFragment(Fragment fragment, Activity activity, String fileName, int requestCode) {
        fragment.startActivityForResult(captureIntent(activity, fileName), requestCode);
    }

    /**
     * Opens the system cropper on uri; the outputX x outputY crop is written to fileName in the
     * photo folder and the result comes to requestCode.
     */
    public static void startPhotoZoom(Activity activity, Uri uri, int requestCode, int outputX, int outputY, String fileName) {
        activity.startActivityForResult(cropIntent(activity, uri, outputX, outputY, fileName), requestCode);
    }

    public static void startPhotoZoomFragment(Activity activity, Fragment fragment, Uri uri, int requestCode, int outputX, int outputY, String fileName) {
        fragment.startActivityForResult(cropIntent(activity, uri, outputX, outputY, fileName), requestCode);
    }

    /**
     * Writes the QR code bitmap as a JPEG into MY_CODE_IMG_PATH + fileName.
     */
    public static void saveCodeBitmap(Bitmap bitmap, String fileName) {
        File dir = new File(MY_CODE_IMG_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.e("saveCodeBitmap: " + e);
        }
    }

    private static Intent captureIntent(Context context, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(context, buildUri(context, fileName)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static Intent cropIntent(Context context, Uri uri, int outputX, int outputY, String fileName) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shareUri(context, uri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(context, buildUri(context, fileName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * From Android 7 a file Uri may not leave the app; the app's FileProvider hands out a
     * content Uri for the same file.
     */
    private static Uri shareUri(Context context, Uri fileUri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return fileUri;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", new File(fileUri.getPath()));
    }
}
