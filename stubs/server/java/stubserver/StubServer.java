// Stand-in for the app's two backends (the card API and the wealth API), which can't be had here:
// one small HTTP server on this machine that keeps all data in memory, created by the app's own calls.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Serves the card API under /card/api/, the wealth API under /mock/13/ and uploaded files under /files/.
 * Start it with {@link #start(int)} (0 picks a free port) and point the app at {@link #cardUrl()} and
 * {@link #wealthUrl()} through the system properties mchat.card.url and mchat.wealth.url.
 */
public final class StubServer {
    public final Store store = new Store();
    private final HttpServer http;
    private final CardApi card = new CardApi(this);
    private final WealthApi wealth = new WealthApi(this);

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/card/api/", ex -> serve(ex, card));
        http.createContext("/mock/13/", ex -> serve(ex, wealth));
        http.createContext("/files/", this::serveFile);
        http.setExecutor(Executors.newFixedThreadPool(4));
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
        return server;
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
        return base() + "mock/13/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex, Api api) throws IOException {
        byte[] body;
        try {
            body = api.handle(new Req(ex, api.prefix)).getBytes(StandardCharsets.UTF_8);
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
