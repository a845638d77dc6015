/*
 * Opens the group settings screen for one chat. startActivity stores the id under "chatId",
 * handleIntent reads it back into chatId, and getFirstFragment passes it to
 * GroupPanelFragment.newInstance, so that fragment sees the id only after handleIntent has stored
 * it.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;

import com.dorrivik.mchat.base.BaseFrameActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.fragment.grouppanel.GroupPanelFragment;

/**
 * 群设置界面
 */
public class GroupPanelActivity extends BaseFrameActivity {

    private String chatId ;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, GroupPanelActivity.class);
        intent.putExtra("chatId", id);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        chatId = getIntent().getStringExtra("chatId");
    }

    @Override
    protected BaseMVPFragment getFirstFragment() {
        return GroupPanelFragment.newInstance(chatId);
    }

}
