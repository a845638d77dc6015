package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Card API routes of the Cards area: the user's cards and their attachment pages, the card background, card
 * templates, the card cloud (card pool) and the friend requests sent from it in one batch.
 * Tables: "cards" (a user's made cards: uid, realOrNick, modelId, dataStatus 1002 in use / 1001 not, imageFront,
 * imageBack, infoUrl; made by the web card maker the app opens, not by an app call), "cardPages" (uid, realOrNick,
 * content, images), "cardModelTypes" and "cardModels" (reference data); friend requests and friends are CardContacts'
 * tables. Also two wealth API routes of the QR code screen (the wealth account's referrer), installed from WealthApi.
 */
final class CardCards {
    static final String IN_USE = "1002";
    static final String NOT_IN_USE = "1001";
    /** A 1x1 PNG: the front image of the seeded templates. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private CardCards() {
    }

    static void install(CardApi api) {
        Store store = api.store;

        on(api, "user/save_bg_img", r -> api.user(r).put("bgImg", r.need("bgImg")));

        // The user's attachment page of one kind (1102 real name, 1101 nickname); null when none was saved.
        api.on("user/user_card_pages", r -> {
            api.user(r);
            Map<String, Object> page = page(store, r.str("uid"), r.str("realOrNick"));
            return page == null ? null : Store.row("content", page.get("content"), "images", page.get("images"));
        });
        on(api, "user/update_card_pages", r -> {
            Map<String, Object> user = api.user(r);
            String content = r.need("content");
            List<String> images = strings(r.json.get("img"));
            int max = maxPhotos(num(user.get("lev")));
            if (images.size() > max) {
                throw new ApiError("附页图片最多" + max + "张");
            }
            Map<String, Object> page = page(store, uid(user), r.str("realOrNick"));
            if (page == null) {
                page = store.insert("cardPages", "uid", uid(user), "realOrNick", r.need("realOrNick"));
            }
            page.put("content", content);
            page.put("images", images);
        });

        // The user's made cards of one kind.
        api.on("user/user_card", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> card : store.where("cards", "uid", uid(user))) {
                if (Store.same(card.get("realOrNick"), r.str("realOrNick"))) {
                    out.add(card);
                }
            }
            return out;
        });
        on(api, "user/delete_card", r -> {
            Map<String, Object> card = ownCard(api, r, "cardId");
            if (IN_USE.equals(card.get("dataStatus"))) {
                throw new ApiError("使用中的铭片不能删除");
            }
            store.delete("cards", card.get("id"));
        });
        // Puts a card in use (the user's other card of that kind stops being used), or takes an in-use card out of use.
        on(api, "user/update_card_status", r -> {
            Map<String, Object> card = ownCard(api, r, "cardId");
            if (IN_USE.equals(card.get("dataStatus"))) {
                card.put("dataStatus", NOT_IN_USE);
                showCard(api.user(r), card.get("realOrNick"), null);
            } else {
                use(store, api.user(r), card);
            }
        });
        // Makes the card the one in use, whatever its state.
        on(api, "user/updateDefaulCard", r -> use(store, api.user(r), ownCard(api, r, "id")));

        // Template kinds of the real-name (1102) or nickname (1101) card, each with its templates' types.
        api.on("model/card_model_type", r -> {
            seedModels(api);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> kind : store.where("cardModelTypes", "realOrNick", r.str("realOrNick"))) {
                List<Map<String, Object>> types = new ArrayList<>();
                for (Map<String, Object> type : store.where("cardModelTypes", "parent", kind.get("id"))) {
                    types.add(Store.row("id", type.get("id"), "name", type.get("name")));
                }
                out.add(Store.row("name", kind.get("name"), "typeList", types));
            }
            return out;
        });
        // One page of the templates of a type, optionally those whose name holds the search text.
        api.on("model/card_model", r -> {
            api.user(r);
            seedModels(api);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> model : store.where("cardModels", "typeId", r.need("typeId"))) {
                if (String.valueOf(model.get("name")).contains(r.str("name"))) {
                    found.add(model);
                }
            }
            return Store.row("dataList", Store.page(found, r.num("pageNo", 1), r.num("pageSize", 10)));
        });
        // The designer templates the user bought (an order the payment marked paid).
        api.on("model/designer/card_model", r -> {
            Map<String, Object> user = api.user(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> order : store.where("modelOrders", "uid", uid(user))) {
                Map<String, Object> model = store.find("cardModels", "id", order.get("modelId"));
                if (Boolean.TRUE.equals(order.get("paid")) && model != null
                        && String.valueOf(model.get("name")).contains(r.str("name"))) {
                    found.add(model);
                }
            }
            return Store.row("dataList", Store.page(found, r.num("pageNo", 1), r.num("pageSize", 10)));
        });

        // The card pool: other users of the given sex (1 male, 2 female) whose nickname card is made, newest first.
        api.on("user/card_pool", r -> {
            Map<String, Object> me = api.user(r);
            List<Map<String, Object>> cards = new ArrayList<>();
            List<Map<String, Object>> users = store.table("users");
            for (int i = users.size() - 1; i >= 0; i--) {
                Map<String, Object> u = users.get(i);
                if (u != me && Store.same(u.get("sex"), r.str("sex")) && !empty(u.get("nickCardFrontImg"))) {
                    cards.add(Store.row("userUid", uid(u), "imageFront", u.get("nickCardFrontImg"),
                            "imageBack", u.get("nickCardBackImg")));
                }
            }
            return Store.row("dataList", Store.page(cards, r.num("pageNo", 1), r.num("pageSize", 10)));
        });

        on(api, "user/send_friend_req_batch", r -> {
            Map<String, Object> me = api.user(r);
            List<String> uids = strings(r.json.get("friendUids"));
            if (uids.isEmpty()) {
                throw new ApiError("请选择铭片");
            }
            for (String uid : uids) {
                request(store, me, uid, r.need("requestType"));
            }
        });
    }

    /**
     * Wealth API routes the card half's QR code screen calls: the wealth account's referrer (wealthUsers.referrer, the
     * id of the account whose invite code it was registered with) and binding one afterwards. haveRefer is 1 with a
     * referrer and 2 without (the bean HaveInvite).
     */
    static void install(WealthApi api) {
        if (!api.has("login/have_refer")) {
            api.on("login/have_refer", r -> {
                Map<String, Object> referrer = api.store.find("wealthUsers", "id", api.user(r).get("referrer"));
                return referrer == null ? Store.row("haveRefer", 2) : Store.row("haveRefer", 1, "referName",
                        referrer.get("name"), "referInviteCode", referrer.get("inviteCode"), "referImg", referrer.get("img"));
            });
        }
        if (!api.has("login/bind_refer")) {
            // The referrer is named by its invite code or its phone number.
            api.on("login/bind_refer", r -> {
                Map<String, Object> me = api.user(r);
                String code = r.need("inviteCode");
                Map<String, Object> referrer = api.store.find("wealthUsers", "inviteCode", code);
                if (referrer == null) {
                    referrer = api.store.find("wealthUsers", "phone", code);
                }
                if (referrer == null) {
                    throw new ApiError("推荐人不存在");
                }
                if (me.get("referrer") != null) {
                    throw new ApiError("已绑定上级推荐人");
                }
                for (Object up = referrer.get("id"); up != null; up = api.store.get("wealthUsers", up).get("referrer")) {
                    if (Store.same(up, me.get("id"))) {
                        throw new ApiError("不能绑定自己或自己的下级");
                    }
                }
                me.put("referrer", referrer.get("id"));
                return null;
            });
        }
    }

    /** A route that answers with no data. */
    private static void on(CardApi api, String path, java.util.function.Consumer<Req> action) {
        api.on(path, r -> {
            action.accept(r);
            return null;
        });
    }

    static String uid(Map<String, Object> user) {
        return String.valueOf(user.get("uid"));
    }

    private static Map<String, Object> page(Store store, String uid, String realOrNick) {
        for (Map<String, Object> page : store.where("cardPages", "uid", uid)) {
            if (Store.same(page.get("realOrNick"), realOrNick)) {
                return page;
            }
        }
        return null;
    }

    /** The photo limit of an attachment page by the user's level, as the app shows it (Tools.setMaxPhotoNumber). */
    private static int maxPhotos(int lev) {
        return lev <= 1 ? 2 : lev == 2 ? 4 : 6;
    }

    private static Map<String, Object> ownCard(CardApi api, Req r, String key) {
        Map<String, Object> card = api.store.get("cards", r.need(key));
        if (!Store.same(card.get("uid"), uid(api.user(r)))) {
            throw new ApiError("数据不存在");
        }
        return card;
    }

    private static void use(Store store, Map<String, Object> user, Map<String, Object> card) {
        for (Map<String, Object> other : store.where("cards", "uid", uid(user))) {
            if (Store.same(other.get("realOrNick"), card.get("realOrNick"))) {
                other.put("dataStatus", NOT_IN_USE);
            }
        }
        card.put("dataStatus", IN_USE);
        showCard(user, card.get("realOrNick"), card);
    }

    /** The card the user shows for that kind (the profile's real/nickCardFront/BackImg); null shows none. */
    private static void showCard(Map<String, Object> user, Object realOrNick, Map<String, Object> card) {
        String kind = Store.same(realOrNick, 1102) ? "real" : "nick";
        user.put(kind + "CardFrontImg", card == null ? "" : card.get("imageFront"));
        user.put(kind + "CardBackImg", card == null ? "" : card.get("imageBack"));
    }

    /**
     * A friend request from me to uid for a kind of card, as user/send_friend_req (CardContacts) stores it; a pending
     * one to the same user is renewed, and a user who is already a friend is left out.
     */
    private static void request(Store store, Map<String, Object> me, String uid, String friendType) {
        if (uid.equals(uid(me))) {
            throw new ApiError("不能添加自己为好友");
        }
        if (store.find("users", "uid", uid) == null) {
            throw new ApiError("用户不存在");
        }
        if (CardContacts.friendType(store, uid(me), uid) != 0) {
            return;
        }
        Map<String, Object> req = null;
        for (Map<String, Object> q : store.where("friendReqs", "toUid", uid)) {
            if (Store.same(q.get("startUid"), uid(me)) && Store.same(q.get("requestStatus"), 1101)) {
                req = q;
            }
        }
        if (req == null) {
            req = store.insert("friendReqs", "startUid", uid(me), "toUid", uid, "requestStatus", 1101);
        }
        req.put("friendType", friendType);
        req.put("msg", "");
        req.put("time", System.currentTimeMillis());
    }

    /** Reference data no app call creates: a few template kinds and templates (seeded once, on first use). */
    private static void seedModels(CardApi api) {
        Store store = api.store;
        if (!store.table("cardModelTypes").isEmpty()) {
            return;
        }
        String image = api.server.saveFile("model.png", PNG);
        Object[][] kinds = {
                {1102, "行业模板", new String[]{"教育", "房产", "汽车"}},
                {1102, "商务模板", new String[]{"简约"}},
                {1101, "个性模板", new String[]{"卡通", "风景"}},
        };
        for (Object[] kind : kinds) {
            Map<String, Object> k = store.insert("cardModelTypes", "realOrNick", kind[0], "name", kind[1]);
            for (String name : (String[]) kind[2]) {
                Map<String, Object> type = store.insert("cardModelTypes", "parent", k.get("id"), "name", name);
                for (int i = 1; i <= 2; i++) {
                    store.insert("cardModels", "typeId", type.get("id"), "name", name + "模板" + i,
                            "imageFront", image, "infoUrl", "");
                }
            }
        }
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                out.add(item.getAsString());
            }
        }
        return out;
    }

    private static boolean empty(Object v) {
        return v == null || String.valueOf(v).isEmpty();
    }

    private static int num(Object v) {
        try {
            return (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
