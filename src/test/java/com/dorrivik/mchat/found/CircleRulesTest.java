/*
 * Calls the circle endpoints directly as different users and checks the server's replies and
 * stored rows, then checks paging on the circle screen. A post limited by 1102 is refused to a
 * stranger and to the friend linked with 1101, who both get 数据不存在 (data does not exist). The
 * friend linked with 1102 may like and comment on it but may not delete it. A comment may be
 * deleted by the post's author but not by a stranger.
 */
package com.dorrivik.mchat.found;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CollectionActivity;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.RequestMapUtils;

import org.junit.Test;

import java.util.Map;

import retrofit2.Call;

/** The server's rules behind the circle: who may like, comment and delete, and the paging of the list. */
public class CircleRulesTest extends Session {

    /**
     * Runs the call and returns null on success or the server's message otherwise, so
     * assertEquals(null, ...) asserts success.
     */
    private static String msg(Call<? extends HttpBaseBean<?>> call) throws java.io.IOException {
        HttpBaseBean<?> body = call.execute().body();
        return body.success ? null : body.getMsg();
    }

    /**
     * Reads the id of the table's last row, which assumes new rows are appended at the end; an
     * empty table makes the get throw.
     */
    private static int lastId(String table) {
        synchronized (server.store) {
            return (Integer) server.store.table(table).get(server.store.table(table).size() - 1).get("id");
        }
    }

    @Test
    public void onlyPermittedUsersLikeCommentAndDelete() {
        Login author = signIn();
        Login friend = register(), otherFriend = register(), stranger = register();
        befriend(friend, author, 1102, author);
        befriend(otherFriend, author, 1101, author);
        // Only the friend linked with 1102 can reach this post.
        as(author, author, api -> api.postPhoto(RequestMapUtils.postPhoto("仅实名好友", null, 1102)).execute());
        int post = lastId("circles");

        as(stranger, author, api -> assertEquals("数据不存在", msg(api.Like(post))));
        as(otherFriend, author, api -> assertEquals("数据不存在", msg(api.postComments(RequestMapUtils.postCommentsContent(post, "hi", null)))));
        as(friend, author, api -> {
            assertEquals(null, msg(api.Like(post)));
            assertEquals(null, msg(api.postComments(RequestMapUtils.postCommentsContent(post, "赞", null))));
            assertEquals("只能删除自己发布的内容", msg(api.deletePhoto(post)));
        });
        int comment = lastId("circleComments");
        as(stranger, author, api -> assertEquals("只能删除自己的评论", msg(api.deleteComments(comment))));
        as(author, author, api -> {
            assertEquals(null, msg(api.deleteComments(comment)));
            // cancelLike leaves the friend's like in place, so one like remains.
            assertEquals(null, msg(api.cancelLike(post)));
        });
        synchronized (server.store) {
            assertEquals(1, server.store.where("circleLikes", "circleId", post).size());
            assertEquals(0, server.store.where("circleComments", "circleId", post).size());
        }
    }

    @Test
    public void circleLoadsTenPostsAPage() {
        Login me = signIn();
        as(me, me, api -> {
            for (int i = 1; i <= 12; i++) {
                api.postPhoto(RequestMapUtils.postPhoto("第" + i + "条", null, 1100)).execute();
            }
        });
        // Opened with relnickname 1 instead of the 2 that the Mine tab passes for the album.
        CollectionActivity circle = launch(CollectionActivity.class, new Intent(app(), CollectionActivity.class).putExtra("relnickname", 1));
        ListView list = circle.findViewById(R.id.listview_collection);
        // The first page shows the ten newest posts. The pull loads the remaining two, ending with
        // the oldest.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("第12条", text(list.getAdapter().getView(0, null, list), R.id.collection_content));
        AlbumAndCollectionTest.pullUp(circle.findViewById(R.id.refreshlayout), list);
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("第1条", text(list.getAdapter().getView(11, null, list), R.id.collection_content));
    }
}
