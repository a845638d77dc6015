package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chats of the wealth API (im/*): private and group chats between card accounts, their messages and each member's
 * own view of them. Members are card users, named by their card uid as the card half knows them; the signed-in wealth
 * account chats as the card account with its phone. Tables:
 * chats {conversationType 1 private / 2 group, chatType "1101" real-name / "1102" nickname, members (uids), manager,
 * title, image (of a group), time},
 * chatStates {chatId, uid, topping, noAlert, unread, hidden (the chat left the list until a new message),
 * clearedTo (the last msgId a history clear removed)},
 * chatMsgs {chatId, sendUid, msgType 1 text / 2 picture / 3 voice / 4 video / 5 red packet / 6 card / 8 transfer,
 * msgTitle, msgText, msgImage, msgContentUrl, msgContentExtra, msgContentDuration, msgTime (ms), hiddenFor (uids)}.
 */
final class WealthChat {
    private static final String[] CONTENT = {"msgTitle", "msgText", "msgImage", "msgContentUrl", "msgContentExtra"};

    private WealthChat() {
    }

    static void install(WealthApi api) {
        Store s = api.store;
        // A private chat (conversationType 1, toUid) is made once per pair and chatType; a group (2) from "members"
        // (uids joined by commas, the creator among them), named after its members.
        api.on("im/create_chat", r -> {
            String me = uid(api, r);
            String chatType = r.has("chatType") ? r.str("chatType") : "1101";
            Map<String, Object> chat;
            if (r.num("conversationType", 1) == 1) {
                String to = r.need("toUid");
                if (to.equals(me)) {
                    throw new ApiError("不能和自己聊天");
                }
                user(s, to);
                chat = null;
                for (Map<String, Object> c : s.where("chats", "conversationType", 1)) {
                    if (Store.same(c.get("chatType"), chatType) && members(c).contains(me) && members(c).contains(to)) {
                        chat = c;
                    }
                }
                if (chat == null) {
                    chat = s.insert("chats", "conversationType", 1, "chatType", chatType, "members", new ArrayList<>(Arrays.asList(me, to)),
                            "manager", me, "title", "", "image", "", "time", System.currentTimeMillis());
                }
            } else {
                Set<String> members = new LinkedHashSet<>(Arrays.asList(r.need("members").split(",")));
                members.add(me);
                if (members.size() < 2) {
                    throw new ApiError("请选择群成员");
                }
                List<String> names = new ArrayList<>();
                for (String uid : members) {
                    names.add(name(user(s, uid), chatType));
                }
                chat = s.insert("chats", "conversationType", 2, "chatType", chatType, "members", new ArrayList<>(members),
                        "manager", me, "title", String.join("、", names), "image", "", "time", System.currentTimeMillis());
            }
            state(s, chat, me).put("hidden", false);
            return entry(s, chat, me);
        });
        // The chats in the user's list, pinned first, then the latest activity first; chatType and onlyGroup filter.
        api.on("im/get_chat_list", r -> {
            String me = uid(api, r);
            List<Map<String, Object>> chats = new ArrayList<>();
            for (Map<String, Object> c : s.table("chats")) {
                if (members(c).contains(me) && !Boolean.TRUE.equals(state(s, c, me).get("hidden"))
                        && (!r.has("chatType") || Store.same(c.get("chatType"), r.str("chatType")))
                        && (r.num("onlyGroup", 0) != 1 || Store.same(c.get("conversationType"), 2))) {
                    chats.add(c);
                }
            }
            chats.sort(Comparator.comparing((Map<String, Object> c) -> -(int) WealthLogin.num(state(s, c, me).get("topping")))
                    .thenComparing(c -> -lastTime(s, c, me)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : Store.page(chats, r.num("page", 1), r.num("pageSize", 20))) {
                list.add(entry(s, c, me));
            }
            return pageOf(list, chats.size(), r.num("page", 1), r.num("pageSize", 20));
        });
        // Page 1 holds the latest pageSize messages, page 2 the ones before them..., each page oldest first.
        api.on("im/get_chat_msg_list", r -> {
            String me = uid(api, r);
            Map<String, Object> chat = chat(api, r, me);
            List<Map<String, Object>> msgs = visible(s, chat, me);
            int page = r.num("page", 1);
            int size = r.num("pageSize", 20);
            int to = Math.max(0, msgs.size() - (page - 1) * size);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : msgs.subList(Math.max(0, to - size), to)) {
                list.add(message(s, chat, m, me));
            }
            return pageOf(list, msgs.size(), page, size);
        });
        api.on("im/send_msg", r -> {
            String me = uid(api, r);
            Map<String, Object> chat = chat(api, r, me);
            int msgType = r.num("msgType", 0);
            if (msgType < 1 || msgType > 8 || msgType == 7) {
                throw new ApiError("消息类型错误");
            }
            if (msgType == 1 && r.str("msgText").trim().isEmpty()) {
                throw new ApiError("消息内容不能为空");
            }
            if (msgType == 3 || msgType == 4) {
                r.need("msgContentUrl");
            }
            if (msgType == 5 || msgType == 6) {
                r.need("msgContentExtra");
            }
            Map<String, Object> fields = Store.row("msgContentDuration", r.num("msgContentDuration", 0));
            for (String key : CONTENT) {
                fields.put(key, r.str(key));
            }
            post(s, chat, me, msgType, fields);
            return null;
        });
        api.on("im/read_msg", r -> {
            String me = uid(api, r);
            state(s, chat(api, r, me), me).put("unread", 0);
            return null;
        });
        api.on("im/topping_user_chat", r -> {
            String me = uid(api, r);
            state(s, chat(api, r, me), me).put("topping", r.num("topping", 0) == 1 ? 1 : 0);
            return null;
        });
        api.on("im/no_alert_set", r -> {
            String me = uid(api, r);
            state(s, chat(api, r, me), me).put("noAlert", r.num("noAlert", 0) == 1 ? 1 : 0);
            return null;
        });
        // Takes the chat off the user's list; a new message brings it back.
        api.on("im/del_user_chat", r -> {
            String me = uid(api, r);
            Map<String, Object> state = state(s, chat(api, r, me), me);
            state.put("hidden", true);
            state.put("unread", 0);
            return null;
        });
        // With msgId: that message leaves the user's history; without: the whole history so far.
        api.on("im/del_msg", r -> {
            String me = uid(api, r);
            Map<String, Object> chat = chat(api, r, me);
            List<Map<String, Object>> msgs = visible(s, chat, me);
            if (r.has("msgId")) {
                hiddenFor(msg(s, chat, r.str("msgId"))).add(me);
            } else if (!msgs.isEmpty()) {
                state(s, chat, me).put("clearedTo", msgs.get(msgs.size() - 1).get("id"));
            }
            return null;
        });
        // The user sends a copy of a message they can see to another of their chats.
        api.on("im/msg_forward", r -> {
            String me = uid(api, r);
            Map<String, Object> m = s.get("chatMsgs", r.need("msgId"));
            Map<String, Object> from = s.get("chats", m.get("chatId"));
            if (!members(from).contains(me) || !visible(s, from, me).contains(m)) {
                throw new ApiError("消息不存在");
            }
            Map<String, Object> to = s.find("chats", "id", r.need("toChatId"));
            if (to == null || !members(to).contains(me)) {
                throw new ApiError("聊天不存在");
            }
            Map<String, Object> fields = Store.row("msgContentDuration", m.get("msgContentDuration"));
            for (String key : CONTENT) {
                fields.put(key, m.get(key));
            }
            post(s, to, me, (Integer) m.get("msgType"), fields);
            return null;
        });
        api.on("im/get_group_info", r -> {
            String me = uid(api, r);
            Map<String, Object> chat = chat(api, r, me);
            Map<String, Object> state = state(s, chat, me);
            Map<String, Object> info = Store.row("title", title(s, chat, me), "image", image(s, chat, me), "manager", Store.same(chat.get("manager"), me) ? 1 : 0,
                    "topping", state.get("topping"), "noAlert", state.get("noAlert"));
            // The group's sign-in settings, which the card API's group routes keep on the chat (CardContacts).
            info.putAll(CardContacts.sign(chat));
            return info;
        });
        // Rows of the bean GroupMember (bean.httpbean): the manager has master 1.
        api.on("im/get_chat_member_list", r -> {
            String me = uid(api, r);
            Map<String, Object> chat = chat(api, r, me);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String uid : members(chat)) {
                Map<String, Object> u = user(s, uid);
                String name = name(u, chat.get("chatType"));
                char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
                out.add(Store.row("uid", uid, "name", name, "image", img(u, chat.get("chatType")),
                        "master", Store.same(chat.get("manager"), uid) ? 1 : 0, "pinyin", first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#"));
            }
            return out;
        });
        // The user leaves a group; the next member becomes its manager, and the last one out ends it.
        api.on("im/quit_group_chat", r -> {
            String me = uid(api, r);
            Map<String, Object> chat = group(api, r, me);
            members(chat).remove(me);
            s.table("chatStates").removeIf(st -> Store.same(st.get("chatId"), chat.get("id")) && Store.same(st.get("uid"), me));
            if (members(chat).isEmpty()) {
                s.delete("chats", chat.get("id"));
            } else if (Store.same(chat.get("manager"), me)) {
                chat.put("manager", members(chat).get(0));
            }
            return null;
        });
        api.on("im/group_title_set", r -> {
            String me = uid(api, r);
            Map<String, Object> chat = group(api, r, me);
            String title = r.str("title").trim();
            if (title.isEmpty()) {
                throw new ApiError("请输入群名称");
            }
            chat.put("title", title);
            return null;
        });
        api.on("im/group_image_set", r -> {
            String me = uid(api, r);
            group(api, r, me).put("image", r.need("image"));
            return null;
        });
    }

    /**
     * Adds a message from sendUid to the chat (for the routes that make one, e.g. a transfer into a chat, msgType 8 with
     * the bean TransferExtra as msgContentExtra): every other member gets it unread, and the chat is back in every list.
     */
    static Map<String, Object> post(Store s, Map<String, Object> chat, String sendUid, int msgType, Map<String, Object> fields) {
        Map<String, Object> m = s.insert("chatMsgs", "chatId", chat.get("id"), "sendUid", sendUid, "msgType", msgType,
                "msgTime", System.currentTimeMillis(), "hiddenFor", new ArrayList<String>());
        for (String key : CONTENT) {
            Object v = fields.get(key);
            m.put(key, v == null ? "" : v);
        }
        m.put("msgContentDuration", (int) WealthLogin.num(fields.get("msgContentDuration")));
        for (String uid : members(chat)) {
            Map<String, Object> state = state(s, chat, uid);
            state.put("hidden", false);
            if (!uid.equals(sendUid)) {
                state.put("unread", (int) WealthLogin.num(state.get("unread")) + 1);
            }
        }
        return m;
    }

    /** The card uid the signed-in wealth account chats as (the card account with its phone). */
    static String uid(WealthApi api, Req r) {
        Map<String, Object> card = api.store.find("users", "phone", api.user(r).get("phone"));
        if (card == null) {
            throw new ApiError("请先开通铭片账号");
        }
        return String.valueOf(card.get("uid"));
    }

    private static Map<String, Object> user(Store s, String uid) {
        Map<String, Object> u = s.find("users", "uid", uid);
        if (u == null) {
            throw new ApiError("用户不存在");
        }
        return u;
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> chat) {
        return (List<String>) chat.get("members");
    }

    @SuppressWarnings("unchecked")
    private static List<String> hiddenFor(Map<String, Object> m) {
        return (List<String>) m.get("hiddenFor");
    }

    /** The chat the request's chatId (or a group's IM id, "g" + chatId) names, when the user is in it. */
    private static Map<String, Object> chat(WealthApi api, Req r, String me) {
        String id = r.need("chatId");
        Map<String, Object> chat = api.store.find("chats", "id", id.startsWith("g") ? id.substring(1) : id);
        if (chat == null || !members(chat).contains(me)) {
            throw new ApiError("聊天不存在");
        }
        return chat;
    }

    private static Map<String, Object> group(WealthApi api, Req r, String me) {
        Map<String, Object> chat = chat(api, r, me);
        if (!Store.same(chat.get("conversationType"), 2)) {
            throw new ApiError("不是群聊");
        }
        return chat;
    }

    private static Map<String, Object> state(Store s, Map<String, Object> chat, String uid) {
        for (Map<String, Object> st : s.where("chatStates", "chatId", chat.get("id"))) {
            if (Store.same(st.get("uid"), uid)) {
                return st;
            }
        }
        return s.insert("chatStates", "chatId", chat.get("id"), "uid", uid, "topping", 0, "noAlert", 0, "unread", 0,
                "hidden", false, "clearedTo", 0);
    }

    private static Map<String, Object> msg(Store s, Map<String, Object> chat, String msgId) {
        Map<String, Object> m = s.find("chatMsgs", "id", msgId);
        if (m == null || !Store.same(m.get("chatId"), chat.get("id"))) {
            throw new ApiError("消息不存在");
        }
        return m;
    }

    /** The chat's messages the user still sees, oldest first. */
    private static List<Map<String, Object>> visible(Store s, Map<String, Object> chat, String me) {
        double clearedTo = WealthLogin.num(state(s, chat, me).get("clearedTo"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.where("chatMsgs", "chatId", chat.get("id"))) {
            if (WealthLogin.num(m.get("id")) > clearedTo && !hiddenFor(m).contains(me)) {
                out.add(m);
            }
        }
        return out;
    }

    private static long lastTime(Store s, Map<String, Object> chat, String me) {
        List<Map<String, Object>> msgs = visible(s, chat, me);
        return (long) WealthLogin.num(msgs.isEmpty() ? chat.get("time") : msgs.get(msgs.size() - 1).get("msgTime"));
    }

    /** The other member of a private chat. */
    private static String other(Map<String, Object> chat, String me) {
        for (String uid : members(chat)) {
            if (!uid.equals(me)) {
                return uid;
            }
        }
        return me;
    }

    private static boolean isPrivate(Map<String, Object> chat) {
        return Store.same(chat.get("conversationType"), 1);
    }

    private static String title(Store s, Map<String, Object> chat, String me) {
        return isPrivate(chat) ? name(user(s, other(chat, me)), chat.get("chatType")) : String.valueOf(chat.get("title"));
    }

    private static Object image(Store s, Map<String, Object> chat, String me) {
        return isPrivate(chat) ? img(user(s, other(chat, me)), chat.get("chatType")) : chat.get("image");
    }

    /** A card user's name and head image as a real-name (1101) or nickname (1102) chat shows them. */
    private static String name(Map<String, Object> u, Object chatType) {
        return CardContacts.name(u, Store.same(chatType, 1101) ? CardContacts.REAL : CardContacts.NICK);
    }

    private static Object img(Map<String, Object> u, Object chatType) {
        return CardContacts.img(u, Store.same(chatType, 1101) ? CardContacts.REAL : CardContacts.NICK);
    }

    /** A row of the bean ChatListBean.ListEntity (also CreateIm): the chat and its latest message the user sees. */
    private static Map<String, Object> entry(Store s, Map<String, Object> chat, String me) {
        Map<String, Object> state = state(s, chat, me);
        Map<String, Object> e = Store.row("chatId", String.valueOf(chat.get("id")), "chatType", String.valueOf(chat.get("chatType")),
                "conversationType", chat.get("conversationType"), "title", title(s, chat, me), "image", image(s, chat, me),
                "toUid", isPrivate(chat) ? other(chat, me) : "", "topping", state.get("topping"), "unread", state.get("unread"));
        List<Map<String, Object>> msgs = visible(s, chat, me);
        if (!msgs.isEmpty()) {
            Map<String, Object> m = msgs.get(msgs.size() - 1);
            Map<String, Object> sender = user(s, String.valueOf(m.get("sendUid")));
            e.putAll(Store.row("msgId", String.valueOf(m.get("id")), "msgType", m.get("msgType"), "msgTitle", m.get("msgTitle"),
                    "msgText", m.get("msgText"), "msgTime", String.valueOf(m.get("msgTime")), "sendUid", m.get("sendUid"),
                    "sendName", name(sender, chat.get("chatType")), "sendHeadImg", img(sender, chat.get("chatType"))));
        }
        return e;
    }

    /** A row of the bean ConversationBean.ListEntity: msgDirection 1 for the user's own messages, 2 for the others'. */
    private static Map<String, Object> message(Store s, Map<String, Object> chat, Map<String, Object> m, String me) {
        Map<String, Object> sender = user(s, String.valueOf(m.get("sendUid")));
        Map<String, Object> content = Store.row("msgType", m.get("msgType"), "msgContentDuration", m.get("msgContentDuration"));
        for (String key : CONTENT) {
            content.put(key, m.get(key));
        }
        return Store.row("msgId", String.valueOf(m.get("id")), "chatId", String.valueOf(chat.get("id")), "msgTime", m.get("msgTime"),
                "msgType", m.get("msgType"), "msgContentExtra", m.get("msgContentExtra"), "msgContent", content,
                "msgDirection", Store.same(m.get("sendUid"), me) ? 1 : 2, "conversationType", chat.get("conversationType"),
                "conversationTitle", title(s, chat, me), "conversationImage", image(s, chat, me),
                "sendUserInfo", Store.row("uid", m.get("sendUid"), "name", name(sender, chat.get("chatType")), "image", img(sender, chat.get("chatType"))));
    }

    /** The paging envelope of ChatListBean / ConversationBean. */
    private static Map<String, Object> pageOf(List<Map<String, Object>> list, int total, int page, int size) {
        int pages = size <= 0 ? 1 : (total + size - 1) / size;
        return Store.row("list", list, "total", total, "pageNum", page, "pageSize", size, "size", list.size(), "pages", pages,
                "isFirstPage", page == 1, "isLastPage", page >= pages, "hasNextPage", page < pages, "hasPreviousPage", page > 1,
                "nextPage", page < pages ? page + 1 : 0, "prePage", page > 1 ? page - 1 : 0);
    }
}
