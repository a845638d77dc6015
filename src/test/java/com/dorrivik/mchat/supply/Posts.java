package com.dorrivik.mchat.supply;

import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.yellow.Session;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

/** Supply-area fixtures: entries the operators approved, and posts published through the app's own API call. */
final class Posts {
    private Posts() {
    }

    /** A signed-in user whose company (1101) or maker (1103) entry the operators approved. */
    static Map<String, Object> settledUser(StubServer server, int settledType) {
        Map<String, Object> user = Session.signIn(server);
        server.store.insert("settled", "uid", user.get("uid"), "settledType", settledType, "status", 1401, "businessName", "入驻企业");
        return user;
    }

    /** Publishes a post as the signed-in user (supply_demand/publish_edit) and returns the server's row. */
    static Map<String, Object> publish(StubServer server, int type, String title, boolean supply, int typeId, Object... more) {
        AjaxParams params = new AjaxParams();
        params.put("title", title);
        params.put("introduce", title + "的介绍");
        params.put("type", type);
        params.put("supply", supply);
        params.put("typeId", typeId);
        params.put("img", Arrays.asList(server.base() + "files/cover.jpg"));
        params.put("tag", Arrays.asList("批发"));
        for (int i = 0; i + 1 < more.length; i += 2) {
            params.put((String) more[i], more[i + 1]);
        }
        try {
            RetrofitFactory.getInstance(RuntimeEnvironment.getApplication()).putSupplyDemand(params.getUrlParams()).execute();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server.store.find("supplyDemands", "title", title);
    }
}
