// Stand-in for the app's two backends (the card API and the wealth API), which can't be had here:
// one small HTTP server on this machine that keeps all data in memory, created by the app's own calls.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Serves the card API under /card/api/, the wealth API at the root (as the app's wealth URL has no path) and
 * uploaded files under /files/.
 * Start it with {@link #start(int)} (0 picks a free port) and point the app at {@link #cardUrl()} and
 * {@link #wealthUrl()} through the system properties mchat.card.url and mchat.wealth.url.
 */
public final class StubServer {
    public final Store store = new Store();
    private final HttpServer http;
    private final CardApi card;
    private final WealthApi wealth;
    private final WeChatOAuth weChat;
    /** While true the card API answers 503, as a card server out of reach or failing does. */
    public volatile boolean cardDown;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The APIs come after the socket: routes that seed files need the server's address.
        card = new CardApi(this);
        wealth = new WealthApi(this);
        weChat = new WeChatOAuth(this);
        http.createContext("/card/api/", ex -> {
            if (cardDown) {
                send(ex, 503, new byte[0]);
            } else {
                serve(ex, card);
            }
        });
        http.createContext("/", ex -> serve(ex, wealth));
        http.createContext("/files/", this::serveFile);
        http.createContext("/sns/", ex -> serve(ex, weChat));
        // One thread: the store's tables are plain lists, so requests are answered one at a time.
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** Starts the server and points this JVM's app at it. */
    public static StubServer startForApp() throws IOException {
        StubServer server = start(0);
        System.setProperty("mchat.card.url", server.cardUrl());
        System.setProperty("mchat.wealth.url", server.wealthUrl());
        System.setProperty("mchat.wx.url", server.base());
        keepLocal();
        return server;
    }

    /**
     * Keeps this JVM's app on this machine: a connection to any other host (an address written in the code, e.g. an
     * image URL) is sent to a closed local port and fails there, without looking the host up.
     */
    private static void keepLocal() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                Proxy.Type type = "socket".equals(uri.getScheme()) ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
                return Collections.singletonList(new Proxy(type, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String cardUrl() {
        return base() + "card/api/";
    }

    public String wealthUrl() {
        return base();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex, Api api) throws IOException {
        byte[] body;
        try {
            // The tests read and seed the store from their own thread: a request is answered holding it.
            synchronized (store) {
                body = api.handle(new Req(ex, api.prefix)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = api.envelope(null, e.toString()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, body);
    }

    private void serveFile(HttpExchange ex) throws IOException {
        byte[] data = store.file(ex.getRequestURI().getPath().substring("/files/".length()));
        send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data);
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Stores an upload and gives the URL it is served back from. */
    public String saveFile(String name, byte[] data) {
        return base() + "files/" + store.putFile(name, data);
    }

    public static void main(String[] args) throws Exception {
        int port = 8090;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        StubServer server = start(port);
        System.out.println("card API:   " + server.cardUrl());
        System.out.println("wealth API: " + server.wealthUrl());
        Thread.currentThread().join();
    }
}
