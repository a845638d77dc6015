/*
 * Adds a short-video item, with an icon and a "小视频" title, to the chat input menu. On a tap, if
 * camera and storage write permissions are both granted, it makes a "sdcard" folder under external
 * storage when missing, points the system video capture intent's output at video.mp4 in that
 * folder, and starts it for a result. Without both permissions it asks for them instead. On API 24
 * and later the output Uri comes from a FileProvider; on older versions it is a plain file Uri.
 */
package com.dorrivik.mchat.model;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dorrivik.mchat.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import java.io.File;

public class MyPlugin1 implements IPluginModule {

    /**
     * 0x111 is 273 in decimal; the activity that receives the recorded video has to check for this
     * value.
     */
    public static final int REQUEST_CODE=0x111;
    private static final String FILE_PATH = "/sdcard/sysvideocamera.3gp";
    /**
     * Holds the output Uri built by the latest tap, and each onClick overwrites it.
     */
    private Uri uri;

    @Override
    public Drawable obtainDrawable(Context context) {
        return  ContextCompat.getDrawable(context, R.mipmap.ic_video);//获取菜单图标
    }

    @Override
    public String obtainTitle(Context context) {

        return "小视频";//获取菜单标题
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (ContextCompat.checkSelfPermission(currentFragment.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(currentFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {

            Intent intent1 = new Intent();
            //下面设置录像动作的属性
            intent1.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            intent1.addCategory(Intent.CATEGORY_DEFAULT);
            // The folder is created first so that the capture app has an existing parent directory
            // for video.mp4, which is built on the next line inside this same folder.
            File file1 = new File(Environment.getExternalStorageDirectory(), "sdcard");
            Log.e( "",  "onClick:            " + file1);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            File file2 = new File(Environment.getExternalStorageDirectory() + "/sdcard/video.mp4");
            if (Build.VERSION.SDK_INT >= 24) {
                intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(currentFragment.getActivity(), "com.dorrivik.mchat.android7.fileprovider", file2);

            } else {
                //将File对象转换为Uri
                uri = Uri.fromFile(file2);
            }
            // EXTRA_OUTPUT tells the capture app where to write the video, and the finished result
            // comes back to the activity with REQUEST_CODE.
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            currentFragment.getActivity().startActivityForResult(intent1, REQUEST_CODE);

        }else{
            //请求权限
            ActivityCompat.requestPermissions(currentFragment.getActivity(), new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
