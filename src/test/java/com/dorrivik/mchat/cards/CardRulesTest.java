package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.IRetrofitServer;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The card server's rules behind the Cards screens, through the app's own calls. */
public class CardRulesTest extends CardsTestBase {

    private static HttpBaseBean<?> answer(retrofit2.Call<?> call) throws IOException {
        return (HttpBaseBean<?>) call.execute().body();
    }

    private static String refusal(retrofit2.Call<?> call) throws IOException {
        HttpBaseBean<?> answer = answer(call);
        assertTrue(!answer.success);
        return answer.getMsg();
    }

    @Test
    public void refusals() throws IOException {
        Login me = signIn();
        IRetrofitServer api = RetrofitFactory.getInstance(app());
        // A level-1 attachment page holds two pictures (Tools.setMaxPhotoNumber); a level-2 one four.
        assertEquals("附页图片最多2张", refusal(api.postCardPages(RequestMapUtils.getCardPagesParams(1101, "x", List.of("a", "b", "c")))));
        update(me, "lev", 2);
        assertTrue(answer(api.postCardPages(RequestMapUtils.getCardPagesParams(1101, "x", List.of("a", "b", "c")))).success);

        // Someone else's card can be neither used nor deleted.
        Login other = register();
        int card = Integer.parseInt(String.valueOf(InscriptionTest.madeCard(other, 1102, "").get("id")));
        assertEquals("数据不存在", refusal(api.changeStatus(card)));
        assertEquals("数据不存在", refusal(api.deletePersonalMing(card)));
        assertEquals("数据不存在", refusal(api.updateMing(card)));

        // A batch of cards goes to known users other than me; a friend already made is left out.
        Login friend = CardFolderTest.friend(me, 1101, "", "老朋友");
        assertEquals("请选择铭片", refusal(api.postFriendbatch(RequestMapUtils.getCardPagesParams(1101, new String[0]))));
        assertEquals("不能添加自己为好友", refusal(api.postFriendbatch(RequestMapUtils.getCardPagesParams(1101, new String[]{me.getUid()}))));
        assertEquals("用户不存在", refusal(api.postFriendbatch(RequestMapUtils.getCardPagesParams(1101, new String[]{"1"}))));
        assertTrue(answer(api.postFriendbatch(RequestMapUtils.getCardPagesParams(1101, new String[]{friend.getUid(), other.getUid()}))).success);
        synchronized (server.store) {
            List<Map<String, Object>> sent = server.store.where("friendReqs", "startUid", me.getUid());
            assertEquals(1, sent.size());
            assertEquals(other.getUid(), sent.get(0).get("toUid"));
        }
    }
}
