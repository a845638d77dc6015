package com.dorrivik.mchat.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.wealth.RedPacketActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * Adds a red-packet item, with an icon and a "红包" title, to the chat input menu. On a tap it opens
 * RedPacketActivity with the conversation's target id as recUid and fixed extras: coin 0, sendType
 * 2, and empty name and img. It starts the screen without asking for a result.
 */
public class MyPlugin3 implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return  ContextCompat.getDrawable(context, R.mipmap.im_hb);//获取菜单图标
    }

    @Override
    public String obtainTitle(Context context) {

        return "红包";//获取菜单标题
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        // The id of the open conversation is the recipient passed to the red-packet screen.
        String targetId = extension.getTargetId();

        Intent intent=new Intent(currentFragment.getActivity(),RedPacketActivity.class);
        // These extras use the same keys as the transfer item but different coin and sendType
        // values.
        intent.putExtra("coin",0);
        intent.putExtra("sendType",2);
        intent.putExtra("recUid",targetId);
        intent.putExtra("name","");
        intent.putExtra("img","");
        currentFragment.getActivity().startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
