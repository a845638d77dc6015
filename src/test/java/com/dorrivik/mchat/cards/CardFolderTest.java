/*
 * Tests the card folder screen against the stub server: each test signs in, stores friendships
 * straight into the server's store, launches CardFolderActivity with the extras that choose its
 * mode, then waits on the main looper for the list to load. In browse mode, tab 0 lists real-name
 * friends and tab 1 nickname friends, with the title counting the shown tab. A click there opens
 * the personal panel. Wallet extras swap the title and send a click to the red packet or transfer
 * screen. The chat-card extra makes a click finish the screen with the friend as its result.
 */
package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CardFolderActivity;
import com.dorrivik.mchat.activity.PersonalPanelActivity;
import com.dorrivik.mchat.activity.SearchActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.fragment.tab.TabCardFolderFragment;
import com.dorrivik.mchat.ui_.wealth.RedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.TransferAccountsActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

public class CardFolderTest extends CardsTestBase {

    /** Another user who became my friend of that kind (1102 real name, 1101 nickname), as an accepted request leaves it. */
    static Login friend(Login me, int type, String realName, String nickName) {
        Login other = register();
        // The head image URL is built from the new user's uid, so the transfer test can expect
        // exactly this string back as the img extra.
        update(other, "realName", realName, "nickName", nickName, "realNameHeadImg", "http://127.0.0.1:9/" + other.getUid() + ".png",
                "position", "教师", "workUnit", "一中");
        // Two mirrored rows are inserted, one per direction, so the friendship is found from
        // either uid; the store's lock is held across both inserts.
        synchronized (server.store) {
            server.store.insert("friends", "uid", me.getUid(), "friendUid", other.getUid(), "friendType", type);
            server.store.insert("friends", "uid", other.getUid(), "friendUid", me.getUid(), "friendType", type);
        }
        return other;
    }

    /**
     * Index 0 is taken as the real-name tab and 1 as the nickname tab, in the order the fragments
     * helper returns them.
     */
    private static ListView list(CardFolderActivity folder, int tab) {
        return fragments(folder, TabCardFolderFragment.class).get(tab).getView().findViewById(R.id.lv_card);
    }

    private static String name(ListView list, int position) {
        return ((MyFriend) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void listsFriendsByKindSortedAndSearchable() {
        Login me = signIn();
        Login zhang = friend(me, 1102, "张三", "小张");
        friend(me, 1102, "李四", "小李");
        friend(me, 1101, "", "阿花");
        CardFolderActivity folder = launch(CardFolderActivity.class, new Intent(app(), CardFolderActivity.class));
        ListView real = list(folder, 0);
        // Server answers land on the main looper, so this waits for two rows. The nickname-only
        // friend, whose realName is empty, must not be among them.
        waitUntil(() -> real.getAdapter() != null && real.getAdapter().getCount() == 2);
        assertEquals("铭片夹(2)", text(folder.getWindow().getDecorView(), R.id.tv_title));
        // 李四 comes before 张三 even though it was stored second, so the list is sorted rather than
        // kept in insertion order.
        assertEquals("李四", name(real, 0));
        assertEquals("张三", name(real, 1));

        View tab = fragments(folder, TabCardFolderFragment.class).get(0).getView();
        // The search box narrows the list at once, with no wait: "zs" leaves only 张三.
        type(tab, R.id.friend_search, "zs");
        assertEquals(1, real.getAdapter().getCount());
        assertEquals("张三", name(real, 0));
        // The click passes no view and id 0; position 0 of the filtered list is 张三, whose uid must
        // reach the panel.
        real.performItemClick(null, 0, 0);
        Intent panel = nextStarted(folder);
        assertEquals(PersonalPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(zhang.getUid(), panel.getStringExtra("uid"));

        click(folder.getWindow().getDecorView(), R.id.v_search);
        Intent search = nextStarted(folder);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search button starts SearchActivity with type 1.
        assertEquals(1, search.getIntExtra("type", 0));

        click(folder.getWindow().getDecorView(), R.id.rb_nick);
        ListView nick = list(folder, 1);
        // Switching to the nickname tab loads its own list, so this waits for that adapter.
        waitUntil(() -> nick.getAdapter() != null);
        assertEquals(1, nick.getAdapter().getCount());
        assertEquals("阿花", name(nick, 0));
        // The title now counts the nickname tab (1), not the real-name tab (2).
        assertEquals("铭片夹(1)", text(folder.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void noFriendsShowsZero() {
        signIn();
        CardFolderActivity folder = launch(CardFolderActivity.class, new Intent(app(), CardFolderActivity.class));
        // The count arrives with the server answer, so the wait is on the title itself. With no
        // rows, the sidebar stays hidden.
        waitUntil(() -> "铭片夹(0)".equals(text(folder.getWindow().getDecorView(), R.id.tv_title)));
        assertEquals(View.GONE, folder.findViewById(R.id.sidebar).getVisibility());
    }

    @Test
    public void walletEntriesOpenRedPacketAndTransferForTheChosenFriend() {
        Login me = signIn();
        Login li = friend(me, 1102, "李四", "小李");
        // The wallets' red packet entry (YJLWalletActivity: coin 2, sendType 2).
        CardFolderActivity folder = launch(CardFolderActivity.class, new Intent(app(), CardFolderActivity.class)
                .putExtra("isHide", true).putExtra("coin", 2).putExtra("sendType", 2));
        assertEquals("发红包好友", text(folder.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.GONE, folder.findViewById(R.id.radio_group).getVisibility());
        ListView real = list(folder, 0);
        waitUntil(() -> real.getAdapter() != null);
        // The title is checked again after loading, so a loaded list must not replace the wallet
        // title with the "铭片夹(n)" count.
        assertEquals("发红包好友", text(folder.getWindow().getDecorView(), R.id.tv_title));
        real.performItemClick(null, 0, 0);
        Intent red = nextStarted(folder);
        assertEquals(RedPacketActivity.class.getName(), red.getComponent().getClassName());
        assertEquals(li.getUid(), red.getStringExtra("recUid"));
        assertEquals("李四", red.getStringExtra("name"));
        assertEquals(2, red.getIntExtra("coin", 0));
        assertEquals(2, red.getIntExtra("sendType", 0));

        // The transfer entry (MJLWalletActivity: coin 1, sendType 1).
        CardFolderActivity transfer = launch(CardFolderActivity.class, new Intent(app(), CardFolderActivity.class)
                .putExtra("isHide", true).putExtra("coin", 1).putExtra("sendType", 1));
        assertEquals("转账好友", text(transfer.getWindow().getDecorView(), R.id.tv_title));
        ListView list = list(transfer, 0);
        waitUntil(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        Intent pay = nextStarted(transfer);
        assertEquals(TransferAccountsActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(li.getUid(), pay.getStringExtra("recUid"));
        // The transfer screen gets the friend's realNameHeadImg as set in friend.
        assertEquals("http://127.0.0.1:9/" + li.getUid() + ".png", pay.getStringExtra("img"));
        assertEquals(1, pay.getIntExtra("coin", 0));
        assertEquals(1, pay.getIntExtra("sendType", 0));
    }

    @Test
    public void chatCardPickReturnsTheFriend() {
        Login me = signIn();
        Login li = friend(me, 1102, "李四", "小李");
        CardFolderActivity folder = launch(CardFolderActivity.class, new Intent(app(), CardFolderActivity.class)
                .putExtra("isChangeMp", true));
        ListView real = list(folder, 0);
        waitUntil(() -> real.getAdapter() != null);
        real.performItemClick(null, 0, 0);
        ShadowActivity shadow = Shadows.shadowOf(folder);
        assertTrue(folder.isFinishing());
        // A pick returns result code 1104. Its msgContentExtra carries the friend's uid as a JSON
        // "uid" field.
        assertEquals(1104, shadow.getResultCode());
        assertEquals("李四", shadow.getResultIntent().getStringExtra("name"));
        assertTrue(shadow.getResultIntent().getStringExtra("msgContentExtra").contains("\"uid\":\"" + li.getUid() + "\""));
    }
}
