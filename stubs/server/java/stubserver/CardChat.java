package stubserver;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

/** Card API routes of the chat area: what the IM conversation shows of the people and groups it names. */
final class CardChat {
    private CardChat() {
    }

    static void install(CardApi api) {
        Store s = api.store;
        // ids: card uids and group IM ids ("g" + the group chat's id); each known one maps to a ChatInfo: a user under the
        // name and head image of the signed-in user's friendship with them (type: that friendType, 0 when not friends),
        // a group (gid set) under its title and image (type: its groupType).
        api.on("im/dialog_info", r -> {
            Object me = api.user(r).get("uid");
            if (!r.json.has("ids") || !r.json.get("ids").isJsonArray()) {
                throw new ApiError("缺少参数 ids");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (JsonElement e : r.json.getAsJsonArray("ids")) {
                String id = e.getAsString();
                Map<String, Object> u = s.find("users", "uid", id);
                Map<String, Object> g = id.startsWith("g") ? s.find("chats", "id", id.substring(1)) : null;
                if (u != null) {
                    int type = CardContacts.friendType(s, me, id);
                    int shown = type == 0 ? CardContacts.NICK : type;
                    out.put(id, Store.row("id", id, "gid", null, "name", CardContacts.name(u, shown),
                            "img", orEmpty(CardContacts.img(u, shown)), "type", type));
                } else if (g != null && Store.same(g.get("conversationType"), 2)) {
                    out.put(id, Store.row("id", id, "gid", String.valueOf(g.get("id")), "name", g.get("title"),
                            "img", orEmpty(g.get("image")), "type", CardContacts.groupType(g)));
                }
            }
            return out;
        });
    }

    private static Object orEmpty(Object value) {
        return value == null ? "" : value;
    }
}
