/*
 * Checks how the app's JPush receiver reacts to push broadcasts: card-tab badge, the found page's
 * item and what opening a notification starts. Each push is sent as the push service sends it and
 * the main looper is run to idle, so the receiver has acted before the next assertion. The found
 * tab is selected first so that its fragment's view exists when the custom message arrives.
 */
package com.dorrivik.mchat.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.NewFriendActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

/** receiver.JpushRecviver, reached by the broadcasts the push service sends to the app. */
public class JpushReceiverTest extends AppTest {

    /** A broadcast as JPush sends it: its action, the app's package as category, the push's fields as extras. */
    private static void push(String action, String key, String value) {
        // The category and the explicit package both carry the app's package name, so the
        // broadcast reaches only this app's receiver.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).addCategory(pkg).setPackage(pkg)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1").putExtra(key, value));
        // Runs the receiver and anything it posts to the main thread before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void friendRequestMarksTheCardTabAndOpensNewFriends() {
        MainActivity main = launch(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.rb_found);
        ShadowLooper.idleMainLooper();
        View found = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView();
        View badge = main.findViewById(R.id.v_card_badge);

        // A plain alert leaves the card badge hidden; only the friend-request alert below shows
        // it.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "新消息");
        assertEquals(View.GONE, badge.getVisibility());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "Bob请求加你为好友");
        assertEquals(View.VISIBLE, badge.getVisibility());

        // A custom message whose extra carries a circle image shows the found page's circle item.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_EXTRA, "{\"circle\":{\"img\":\"http://127.0.0.1/c.png\"}}");
        assertEquals(View.VISIBLE, found.findViewById(R.id.relat_found).getVisibility());

        // Opening the friend-request notification starts the new-friends screen from outside an
        // activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK set.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "Bob请求加你为好友");
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewFriendActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
