/*
 * Adds a camera item, with an icon and a "拍摄" title, to the chat input menu of the Rong IM kit. On
 * a tap it opens the kit's TakingPicturesActivity for a result if both the camera and the external
 * storage write permissions are granted. Otherwise it asks for both and opens nothing, so the user
 * has to tap again after granting.
 */
package com.dorrivik.mchat.model;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.dorrivik.mchat.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.TakingPicturesActivity;

public class MyPlugin implements IPluginModule {
    /**
     * 0x123 is 291 in decimal; whatever code handles the photo result has to check for this value.
     */
    public static final int REQUEST_CODE=0x123;

    @Override
    public Drawable obtainDrawable(Context context) {
        return  ContextCompat.getDrawable(context, R.drawable.icon_camera);//获取菜单图标
    }

    @Override
    public String obtainTitle(Context context) {

        return "拍摄";//获取菜单标题
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Both permissions are checked together, and if either one is missing the pair is
        // requested again.
        if (ContextCompat.checkSelfPermission(currentFragment.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(currentFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(currentFragment.getActivity(), TakingPicturesActivity.class);//启动拍照界面
            // The result goes to the hosting activity's onActivityResult, because
            // startActivityForResult is called on the activity rather than on the fragment.
            currentFragment.getActivity().startActivityForResult(intent, REQUEST_CODE);//自定义请求码，distinguish
        }else{
            //请求权限
            ActivityCompat.requestPermissions(currentFragment.getActivity(), new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Does nothing, because the capture screen is started from the activity and its result is
     * delivered there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
