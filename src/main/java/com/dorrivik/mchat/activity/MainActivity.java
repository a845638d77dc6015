/*
 * Hosts four tab fragments in one container and switches between them from a RadioGroup, with the
 * fragments array and the current index as the state every method shares. On create it picks up
 * any fragments the FragmentManager restored by their "main_tab_N" tags, then checks the Card tab,
 * which runs the first showTab. showTab hides the other tabs, adds or shows the target, and posts
 * a switch event on the EventBus for the Card, Chat and Mine tabs. EventBus subscribers toggle the
 * two badge views and close the activity, and they stay registered from onCreate until onDestroy.
 */
package com.dorrivik.mchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseActivity;
import com.dorrivik.mchat.bean.event.FinishEvent;
import com.dorrivik.mchat.bean.event.HomeCancleEvent;
import com.dorrivik.mchat.bean.event.HomeCardSwitchEvent;
import com.dorrivik.mchat.bean.event.HomeChatEvent;
import com.dorrivik.mchat.bean.event.HomeChatSwitchEvent;
import com.dorrivik.mchat.bean.event.HomeMineSwitchEvent;
import com.dorrivik.mchat.bean.event.HomeRecviverEvent;
import com.dorrivik.mchat.fragment.CardFragment;
import com.dorrivik.mchat.fragment.ChatFragment;
import com.dorrivik.mchat.fragment.FoundFragment;
import com.dorrivik.mchat.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home of the card half: the Card, Chat, Found and Mine tabs. Each tab's fragment is added once and then shown or
 * hidden. Switching to a tab tells its fragment the identity (1102 real name, 1101 nickname) chosen on the chat tab.
 * A new-friend push marks the Card tab until the new cards are opened; a received message marks the Chat tab
 * until it is selected.
 */
public class MainActivity extends BaseActivity {
    /**
     * Each index points into both TAB_IDS and fragments, so the radio ids in TAB_IDS must stay in
     * this order.
     */
    private static final int TAB_CARD = 0;
    private static final int TAB_CHAT = 1;
    private static final int TAB_FOUND = 2;
    private static final int TAB_MINE = 3;
    private static final int[] TAB_IDS = {R.id.rb_card, R.id.rb_chat, R.id.rb_found, R.id.rb_mine};

    /**
     * One slot per tab, null until that tab is first shown or is found again by its tag after
     * recreation.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the equality check in showTab never skips the first call,
     * and onRequestPermissionsResult forwards nothing before a tab exists.
     */
    private int current = -1;
    private View cardBadge;
    private View chatBadge;

    /**
     * Brings the home screen to the front, closing the screens above it.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing home instance has the screens above it
        // finished and receives the intent, instead of a second instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A context that is not an activity has no task to launch into, so NEW_TASK is required
        // there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cardBadge = findViewById(R.id.v_card_badge);
        chatBadge = findViewById(R.id.v_chat_badge);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager already holds the tab fragments, and reusing them
        // by tag keeps showTab from adding a second copy.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag(tag(i));
        }
        EventBus.getDefault().register(this);
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id back to its index; an id not in TAB_IDS shows nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                        break;
                    }
                }
            }
        });
        // This fires the listener above, so the Card tab is added and shown as the first screen.
        tabs.check(TAB_IDS[TAB_CARD]);
    }

    private void showTab(int position) {
        // Selecting the tab that is already shown starts no transaction and posts no switch event
        // again.
        if (position == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only visible fragments are hidden; null slots are tabs that have never been opened.
            if (i != position && fragments[i] != null && !fragments[i].isHidden()) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[position] == null) {
            fragments[position] = newTab(position);
            // The tag is what onCreate uses to find this fragment again after recreation.
            ft.add(R.id.main_container, fragments[position], tag(position));
        } else {
            ft.show(fragments[position]);
        }
        // Unlike commit, this does not throw after onSaveInstanceState, but the change can then be
        // lost if the state was already saved.
        ft.commitAllowingStateLoss();
        current = position;
        switch (position) {
            case TAB_CARD:
                // ChatFragment.userType is a static field read at the moment of switching, so
                // whatever value it holds then is passed on. The Found tab posts no event.
                EventBus.getDefault().post(new HomeCardSwitchEvent(ChatFragment.userType));
                break;
            case TAB_CHAT:
                // Opening Chat clears its badge, and onChatEvent does not set it again while this
                // tab is current.
                chatBadge.setVisibility(View.GONE);
                EventBus.getDefault().post(new HomeChatSwitchEvent(ChatFragment.userType));
                break;
            case TAB_MINE:
                EventBus.getDefault().post(new HomeMineSwitchEvent());
                break;
        }
    }

    /**
     * Any position other than 0 to 2 falls to the Mine fragment, so the default branch covers
     * TAB_MINE.
     */
    private static Fragment newTab(int position) {
        switch (position) {
            case TAB_CARD:
                return CardFragment.newInstance();
            case TAB_CHAT:
                return ChatFragment.newInstance();
            case TAB_FOUND:
                return FoundFragment.newInstance();
            default:
                return MineFragment.newInstance();
        }
    }

    private static String tag(int position) {
        return "main_tab_" + position;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFriendEvent(HomeRecviverEvent event) {
        // Only onCancelEvent hides this badge again; selecting the Card tab does not.
        cardBadge.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(HomeCancleEvent event) {
        cardBadge.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(HomeChatEvent event) {
        // A message that arrives while Chat is already shown leaves no badge.
        if (current != TAB_CHAT) {
            chatBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Another account logged in: this home closes, the login screen opens a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        finish();
    }

    /**
     * The tabs ask for permissions through this activity (PermissionsUtils); the answer goes on to the shown tab.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result goes only to the tab shown at that moment; hidden tabs never
        // receive it.
        if (current >= 0 && fragments[current] != null) {
            fragments[current].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
