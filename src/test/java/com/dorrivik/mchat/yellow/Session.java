package com.dorrivik.mchat.yellow;

import android.content.Context;

import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.http.IRetrofitServer;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.UserUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** A card-half user registered and signed in through the app's own API calls; the session is saved as the login screen saves it. */
public final class Session {
    private static int next = 0;

    private Session() {
    }

    /** Signs in a new user; returns the server's row for it. */
    public static Map<String, Object> signIn(StubServer server) {
        String phone = String.format("139%04d%04d", (int) (System.nanoTime() % 10000), next++);
        Context app = RuntimeEnvironment.getApplication();
        IRetrofitServer api = RetrofitFactory.getInstance(app);
        try {
            api.sms(RequestMapUtils.getSmsParams(phone, 3001)).execute();
            String code = (String) server.store.find("sms", "phone", phone).get("code");
            api.regist(RequestMapUtils.getRegistParams(code, "pw", phone)).execute();
            Login login = api.login(RequestMapUtils.getLoginParams(phone, "pw")).execute().body().getData();
            UserUtils.saveUserInfo(app, login);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server.store.find("users", "phone", phone);
    }

    /** The operators' review of a yellow-page application: approves it with an industry, a city and company details. */
    public static Map<String, Object> approve(StubServer server, Map<String, Object> user, int industryId, int areaId, Object... details) {
        Map<String, Object> page = server.store.find("yellowPages", "userUid", user.get("uid"));
        page.put("applyStatus", 2);
        page.put("industryId", industryId);
        page.put("areaId", areaId);
        page.putAll(Store.row(details));
        return page;
    }
}
