// Stand-in for the shop's backend, which can't be had: a small HTTP server (JDK com.sun.net.httpserver
// and Gson) on 127.0.0.1 with a free port, serving the app's Retrofit calls from an in-memory store
// seeded from stubserver/seed.json. "/api/execute" takes the action/module form posts of
// RESTApiImpl's getApi() calls, "/rest/<name>" the REST calls of getRestApi(); more services (such
// as the card-pay SDK's under "/lkl/") are mounted with addContext.
package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Endpoints endpoints;

    private StubServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.endpoints = new Endpoints();
        UserEndpoints.register(endpoints, store);
        ShopProfileEndpoints.register(endpoints, store);
        UploadEndpoints.register(endpoints, store, server);
        CartEndpoints.register(endpoints, store);
        MineEndpoints.register(endpoints, store, server);
        CouponEndpoints.register(endpoints, store);
        HomeEndpoints.register(endpoints, store);
        PromotionEndpoints.register(endpoints, store);
        MessageEndpoints.register(endpoints, store);
        CheckoutEndpoints.register(endpoints, store);
        PayEndpoints.register(endpoints, store);
        OrderEndpoints.register(endpoints, store);
        OldScreenEndpoints.register(endpoints, store, server);
        AccountEndpoints.register(endpoints, store);
        CatalogEndpoints.register(endpoints, store, server);
        server.createContext("/api/execute", new ApiHandler(endpoints));
        server.createContext("/rest/", new RestHandler(endpoints));
        server.createContext("/static/", new StaticFiles());
    }

    /**
     * Starts a server on 127.0.0.1 with a free port, seeded from the data file.
     */
    public static StubServer start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            StubServer stub = new StubServer(server, executor, Store.seeded());
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The address to store as the app's "host": "http://127.0.0.1:PORT/".
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The in-memory data behind the answers.
     */
    public Store store() {
        return store;
    }

    /**
     * The table of "module/action" and REST endpoints, for later sets of endpoints to add to.
     */
    public Endpoints endpoints() {
        return endpoints;
    }

    /**
     * Mounts another service on this server, e.g. the card-pay SDK's under "/lkl/".
     */
    public void addContext(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }
}
