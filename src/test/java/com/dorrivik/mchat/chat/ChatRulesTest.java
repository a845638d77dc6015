/*
 * Checks the chat and group rules of the wealth API by calling it the way the chat screens do,
 * with users made through ChatUsers. Whichever user was signed in last (through use, chatWith,
 * groupWith, cardGroupWith or say) is the one each direct api() call acts as, so each test
 * switches users before the calls that check another user's view. The helpers below build request
 * parameters and read history pages back as message texts.
 */
package com.dorrivik.mchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.bean.httpbean.ChatInfo;
import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.IRetrofitServer;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.been.ConversationBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The rules of the chat routes, called as the chat screens call them. */
public class ChatRulesTest extends AppTest {

    /**
     * Robolectric's application, which holds the signed-in session state every request is built
     * from.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new lookup on each call, so each request goes out for whichever user is signed in at that
     * moment.
     */
    private static IRetrofitServer api() {
        return RetrofitFactory.getInstance(context());
    }

    /**
     * The arguments are key, value pairs read two at a time; an odd count reads one past the end
     * and throws.
     */
    private static AjaxParams params(Object... kv) {
        AjaxParams params = new AjaxParams(context());
        for (int i = 0; i < kv.length; i += 2) {
            params.put((String) kv[i], kv[i + 1]);
        }
        return params;
    }

    /**
     * The texts of one history page in the order the server lists them; for five messages "1".."5"
     * with pageSize 2, page 1 gives ["4", "5"] and page 3 gives ["1"].
     */
    private static List<String> texts(String chatId, int page, int pageSize) {
        ConversationBean bean = ChatUsers.wealth(api().getChatConversationList(params("chatId", chatId, "page", page, "pageSize", pageSize).getUrlParams()));
        List<String> out = new ArrayList<>();
        for (ConversationBean.ListEntity e : bean.getList()) {
            out.add(e.getMsgContent().getMsgText());
        }
        return out;
    }

    /**
     * A private chat is identified by its pair of users and its chatType, and outsiders,
     * self-chats, unknown users and bad message types are refused.
     */
    @Test
    public void privateChatsArePerPairAndKindAndRefuseStrangers() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers cat = ChatUsers.signUp(server, "Cat");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String real = amy.chatWith(bob, 1101);
        // Either side asking for the same pair and chatType gets the same chatId.
        assertEquals(real, bob.chatWith(amy, 1101));
        // The same pair with another chatType gets a different chat.
        assertNotEquals(real, amy.chatWith(bob, 1102));

        amy.use();
        // Amy asks for a chat with her own uid.
        assertEquals("不能和自己聊天", ChatUsers.refusal(api().createChat(params("toUid", amy.uid, "conversationType", 1, "chatType", 1101).getUrlParams())));
        assertEquals("用户不存在", ChatUsers.refusal(api().createChat(params("toUid", "999999", "conversationType", 1, "chatType", 1101).getUrlParams())));
        // msgType 9 is refused, while say sends type 1.
        assertEquals("消息类型错误", ChatUsers.refusal(api().gsendConversationMsg(params("chatId", real, "msgType", 9).getUrlParams())));
        // Cat is not in Amy and Bob's chat, so reading it and writing to it both answer as if it
        // did not exist.
        cat.use();
        assertEquals("聊天不存在", ChatUsers.refusal(api().getChatConversationList(params("chatId", real, "page", 1, "pageSize", 20).getUrlParams())));
        assertEquals("聊天不存在", ChatUsers.refusal(api().gsendConversationMsg(params("chatId", real, "msgType", 1, "msgText", "hi").getUrlParams())));
    }

    /**
     * Pages run from the newest messages back, and clearing history hides older messages only from
     * the user who cleared them.
     */
    @Test
    public void historyPagesFromTheNewestAndClearsPerUser() {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.chatWith(bob, 1102);
        for (String text : new String[]{"1", "2", "3", "4", "5"}) {
            amy.say(chatId, text);
        }
        // Page 1 holds the two newest messages, oldest first within the page.
        assertEquals(Arrays.asList("4", "5"), texts(chatId, 1, 2));
        assertEquals(Arrays.asList("2", "3"), texts(chatId, 2, 2));
        assertEquals(Arrays.asList("1"), texts(chatId, 3, 2));
        // A page past the last message is empty, not an error.
        assertEquals(Arrays.asList(), texts(chatId, 4, 2));

        // Amy is still signed in from her last say, so it is her history that is cleared.
        ChatUsers.wealth(api().deleteMsgHistory(params("chatId", chatId).getUrlParams()));
        assertEquals(Arrays.asList(), texts(chatId, 1, 20));
        // say signs Bob in, so Amy has to be signed in again before her view is read.
        bob.say(chatId, "6");
        amy.use();
        assertEquals(Arrays.asList("6"), texts(chatId, 1, 20));
        bob.use();
        // Bob never cleared, so he still sees all six messages.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), texts(chatId, 1, 20));
    }

    /**
     * A group hands its manager role to a remaining member when the manager leaves, and the chat
     * row is removed once the last member has left.
     */
    @Test
    public void groupsKeepAManagerUntilTheLastLeaves() throws IOException {
        ChatUsers bob = ChatUsers.signUp(server, "Bob");
        ChatUsers cat = ChatUsers.signUp(server, "Cat");
        ChatUsers amy = ChatUsers.signUp(server, "Amy");
        String chatId = amy.groupWith(1101, bob, cat);
        // A title of only a space is refused as if none were given.
        assertEquals("请输入群名称", ChatUsers.refusal(api().groupTitleSet(params("chatId", chatId, "title", " ").getUrlParams())));
        ChatUsers.wealth(api().groupTitleSet(params("chatId", chatId, "title", "周末爬山").getUrlParams()));
        assertEquals("周末爬山", ChatUsers.wealth(api().groupInfo(params("chatId", "g" + chatId).getUrlParams())).getTitle());

        // Amy, the creator, leaves first, and Bob then sees two members with himself first, marked
        // as master and manager.
        ChatUsers.wealth(api().quitGroup(params("chatId", chatId).getUrlParams()));
        bob.use();
        List<GroupMember> members = ChatUsers.wealth(api().groupMembers(params("chatId", chatId).getUrlParams()));
        assertEquals(2, members.size());
        assertEquals(bob.uid, members.get(0).getUid());
        assertEquals(1, members.get(0).getMaster());
        assertEquals(1, ChatUsers.wealth(api().groupInfo(params("chatId", chatId).getUrlParams())).getManager());
        // chatWith signs Bob in again and makes a private chat, which quitGroup refuses because it
        // is not a group.
        assertEquals("不是群聊", ChatUsers.refusal(api().quitGroup(params("chatId", bob.chatWith(cat, 1101)).getUrlParams())));

        ChatUsers.wealth(api().quitGroup(params("chatId", chatId).getUrlParams()));
        cat.use();
        ChatUsers.wealth(api().quitGroup(params("chatId", chatId).getUrlParams()));
        // After Bob and then Cat leave, the chat row is gone from the stub server's store.
        assertNull(server.store.find("chats", "id", chatId));

        // The card API names the people and groups of an IM conversation.
        String gidNo = amy.cardGroupWith(bob);
        // This goes to the card API's factory, not the wealth one, and asks for one user id and
        // one group IM id in a single request.
        HashMap<String, ChatInfo> info = com.dorrivik.mchat.http.RetrofitFactory.getInstance(context())
                .chatList(RequestMapUtils.getChatListParams(Arrays.asList(bob.uid, gidNo))).execute().body().getData();
        assertEquals("Bob", info.get(bob.uid).getName());
        assertEquals(0, info.get(bob.uid).getType());
        // The group key is "g" followed by the gid, so dropping its first character gives the gid.
        assertEquals(gidNo.substring(1), info.get(gidNo).getGid());
        assertEquals("实Amy、实Bob", info.get(gidNo).getName());
    }
}
