/*
 * Sends a friend request through the API as one user, then signs in as the other and accepts it on
 * the new-friend screen, and finally checks the friend type stored on both sides.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.NewFriendActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import org.junit.Test;

public class NewFriendTest extends ContactsTest {

    @Test
    public void acceptingARequestMakesFriends() {
        Login a = newUser();
        Login b = newUser();
        signIn(a);
        call(RetrofitFactory.getInstance(app()).dealFriendShip(RequestMapUtils.getDealFriendShipParams(b.getUid(), "1102", "我是A")));
        // Switching the session to b makes the screen list the requests sent to b.
        signIn(b);

        NewFriendActivity screen = launch(NewFriendActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_rcyclerview);
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(a.getNickName(), text(row, R.id.tv_name));
        assertEquals("我是A", text(row, R.id.tv_msg));

        click(row, R.id.bt_accept);
        // The row is looked up again on each poll, since the list may rebind its children after
        // the accept.
        waitUntil(() -> list.getChildAt(0) != null && "已添加".equals(text(list.getChildAt(0), R.id.tv_status)));
        // Both directions must carry the type the request was sent with.
        assertEquals(1102, friendType(b.getUid(), a.getUid()));
        assertEquals(1102, friendType(a.getUid(), b.getUid()));
    }
}
