/*
 * Exercises the friend circle end to end against the test server: posting from the publish screen
 * with a visibility choice, refusing an empty post, which friends' posts the circle lists for each
 * post visibility and privacy setting, and liking and commenting on a friend's post. Posts made
 * outside the screen go through as(...) with the author's credentials. Results are checked both in
 * the screen's list and in server.store rows.
 */
package com.dorrivik.mchat.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CollectionActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.PublishActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.FoundFragment;
import com.dorrivik.mchat.http.RequestMapUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FriendCircleTest extends Session {

    /**
     * Returns every circle row whose userUid is the user's uid, read under the store's lock like
     * the other store reads here.
     */
    private static List<Map<String, Object>> postsOf(Login user) {
        synchronized (server.store) {
            return server.store.where("circles", "userUid", user.getUid());
        }
    }

    @Test
    public void foundTabOpensCircleAndPublishesPostForRealNameFriends() {
        Login me = signIn();
        MainActivity main = launch(MainActivity.class);
        FoundFragment found = (FoundFragment) tab(main, R.id.rb_found, 2);
        click(found.getView(), R.id.rl_friends_circle);
        Intent toCircle = nextStarted(main);
        assertEquals(CollectionActivity.class.getName(), toCircle.getComponent().getClassName());
        CollectionActivity circle = launch(CollectionActivity.class, toCircle);

        // ic_next_text on the circle screen opens the publish screen, which is launched from that
        // started intent.
        click(circle.getWindow().getDecorView(), R.id.ic_next_text);
        PublishActivity publish = launch(PublishActivity.class, nextStarted(circle));
        type(publish.getWindow().getDecorView(), R.id.et_content, "周末去爬山");
        click(publish.getWindow().getDecorView(), R.id.tv_friend_see);
        // Choosing 实名好友 in the visibility sheet relabels tv_friend_see. The store check below
        // shows the post saved with empowerWay 1102.
        tapSheet("实名好友");
        assertEquals("实名好友", text(publish.getWindow().getDecorView(), R.id.tv_friend_see));
        click(publish.getWindow().getDecorView(), R.id.tv_publish);
        // Publishing needs the confirm sheet's ok entry. The test waits for the screen to finish
        // before reading the store.
        tapSheet(publish.getString(R.string.ok_submit));
        waitUntil(publish::isFinishing);

        // get(0) relies on this being the user's only post.
        Map<String, Object> post = postsOf(me).get(0);
        assertEquals("周末去爬山", post.get("content"));
        assertEquals(1102, post.get("empowerWay"));
        ListView list = circle.findViewById(R.id.listview_collection);
        // The circle launched earlier shows the new post without being relaunched. Its adapter is
        // null until the first load, hence the null check.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("周末去爬山", text(row, R.id.collection_content));
    }

    @Test
    public void emptyPostIsRefusedByTheScreen() {
        signIn();
        PublishActivity publish = launch(PublishActivity.class, new Intent(app(), PublishActivity.class));
        click(publish.getWindow().getDecorView(), R.id.tv_publish);
        tapSheet(publish.getString(R.string.ok_submit));
        // With no text typed, the screen shows a toast and stays open.
        assertEquals("请输入内容", latestToast());
        assertTrue(!publish.isFinishing());
    }

    /**
     * Posts as author; an empty img array is sent as null rather than as an empty array.
     */
    private static void post(Login author, Login session, String content, int way, String... img) {
        as(author, session, api -> api.postPhoto(RequestMapUtils.postPhoto(content, img.length == 0 ? null : img, way)).execute());
    }

    /**
     * Opens the circle screen with the given relnickname extra; every test here passes 1.
     */
    private static CollectionActivity circle(int type) {
        Intent intent = new Intent(app(), CollectionActivity.class).putExtra("relnickname", type);
        return launch(CollectionActivity.class, intent);
    }

    /**
     * Collects each row's content text in adapter order. While the adapter is null the loop body
     * never runs and the list is empty, so waitUntil keeps polling.
     */
    private static List<String> shown(CollectionActivity circle) {
        ListView list = circle.findViewById(R.id.listview_collection);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), R.id.collection_content));
        }
        return out;
    }

    @Test
    public void circleShowsFriendsPostsByRangeAndPrivacy() {
        Login me = signIn();
        Login real = register(), nick = register(), stranger = register();
        // real becomes a 1102 friend of me and nick a 1101 friend.
        befriend(real, me, 1102, me);
        befriend(nick, me, 1101, me);
        post(real, me, "all", 1100);
        post(real, me, "nick only", 1101);
        post(real, me, "real only", 1102);
        post(nick, me, "nick to real", 1102);
        post(nick, me, "nick to nick", 1101);
        post(stranger, me, "stranger", 1100);
        post(me, me, "mine", 1101);

        CollectionActivity circle = circle(1);
        // Of the seven posts, the four expected are mine plus the friends' posts whose way is 1100
        // or equals the way of that friendship. Left out are "nick only" (1101 from a 1102
        // friend), "nick to real" (1102 from a 1101 friend) and the stranger's. The list runs
        // newest first, the reverse of posting order.
        waitUntil(() -> shown(circle).size() == 4);
        assertEquals(Arrays.asList("mine", "nick to nick", "real only", "all"), shown(circle));

        // The real-name friend shuts me out of their circle (1001), and I stop seeing the nickname friend's (1002).
        as(real, me, api -> api.postPrivacySelcct(RequestMapUtils.postprivacySelect(1001, new String[]{me.getUid()})).execute());
        as(me, me, api -> api.postPrivacySelcct(RequestMapUtils.postprivacySelect(1002, new String[]{nick.getUid()})).execute());
        CollectionActivity again = circle(1);
        // After both privacy calls, only my own post remains.
        waitUntil(() -> shown(again).size() == 1);
        assertEquals(Arrays.asList("mine"), shown(again));
    }

    @Test
    public void friendLikesAndCommentsOnPost() {
        Login me = signIn();
        Login friend = register();
        befriend(friend, me, 1102, me);
        post(friend, me, "新店开业", 1100);
        CollectionActivity circle = circle(1);
        ListView list = circle.findViewById(R.id.listview_collection);
        waitUntil(() -> shown(circle).size() == 1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.collection_thump).performClick();
        // A toast confirms the like. The row is then rebuilt so thump_item shows the liker as the
        // phone from index 7; for an 11-digit phone that is its last four digits.
        waitUntil(() -> "点赞".equals(latestToast()));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(me.getPhone().substring(7), text(row, R.id.thump_item));

        row.findViewById(R.id.collection_comments).performClick();
        // The comment button reveals the send bar.
        assertEquals(View.VISIBLE, circle.findViewById(R.id.linear_send).getVisibility());
        click(circle.getWindow().getDecorView(), R.id.send_comments);
        // Sending an empty comment shows the content_null string instead of posting.
        assertEquals(circle.getString(R.string.content_null), latestToast());
        type(circle.getWindow().getDecorView(), R.id.send_contents, "恭喜");
        click(circle.getWindow().getDecorView(), R.id.send_comments);
        waitUntil(() -> "评论成功".equals(latestToast()));
        Map<String, Object> comment;
        synchronized (server.store) {
            // The newest comment is taken as the last row of the circleComments table.
            comment = server.store.table("circleComments").get(server.store.table("circleComments").size() - 1);
        }
        assertEquals("恭喜", comment.get("disContent"));
        assertEquals(me.getUid(), comment.get("userUid"));
    }
}
