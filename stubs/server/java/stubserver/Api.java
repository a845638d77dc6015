package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/** One backend: its routes (path under the API to handler) and the envelope its app side reads. */
public abstract class Api {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Route {
        Object handle(Req r);
    }

    final String prefix;
    public final StubServer server;
    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    Api(StubServer server, String prefix) {
        this.server = server;
        this.store = server.store;
        this.prefix = prefix;
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Whether a route is installed for the path (a route two areas call is written once). */
    public boolean has(String path) {
        return routes.containsKey(path);
    }

    String handle(Req r) {
        Route route = routes.get(r.path);
        if (route == null) {
            System.err.println("stub server: no route " + prefix + r.path);
            return envelope(null, "接口不存在: " + r.path);
        }
        try {
            synchronized (store) {
                return envelope(route.handle(r), null);
            }
        } catch (ApiError e) {
            return envelope(null, e.getMessage());
        }
    }

    /** The JSON answer: data on success, or the error message when error is not null. */
    abstract String envelope(Object data, String error);
}
