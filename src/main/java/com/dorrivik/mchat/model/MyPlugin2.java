/*
 * Adds a transfer item, with an icon and a "转账" title, to the chat input menu. On a tap it reads
 * the current conversation's target id from the extension and opens TransferAccountsActivity with
 * fixed extras: coin 2, sendType 1, that target as recUid, and empty name and img. It checks no
 * permissions and expects no result.
 */
package com.dorrivik.mchat.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.wealth.TransferAccountsActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MyPlugin2 implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return  ContextCompat.getDrawable(context, R.mipmap.im_zz);//获取菜单图标
    }

    @Override
    public String obtainTitle(Context context) {

        return "转账";//获取菜单标题
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        // The target id of the open conversation becomes the recipient id passed on below.
        String targetId = extension.getTargetId();

        Intent intent=new Intent(currentFragment.getActivity(),TransferAccountsActivity.class);
        // These extra keys and values are what TransferAccountsActivity receives.
        intent.putExtra("coin",2);
        intent.putExtra("sendType",1);
        intent.putExtra("recUid",targetId);
        intent.putExtra("name","");
        intent.putExtra("img","");
        currentFragment.getActivity().startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
