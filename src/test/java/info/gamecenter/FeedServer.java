/*
 * Replacement for the feed server, for the start and the tests only: serves the sample feeds and
 * icons under the test resources' feeds/ folder from 127.0.0.1, and records each path asked for.
 */
package info.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.analytics.sdk.AnalyticsAgent;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public final class FeedServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public FeedServer() throws IOException {
        // Port 0 takes any free port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Recorded before serving, 404s too. The list is written on the server thread and read
            // by the test thread.
            requests.add(path);
            try (InputStream in = FeedServer.class.getResourceAsStream("/feeds" + path)) {
                byte[] body = in == null ? new byte[0] : in.readAllBytes();
                // -1 means no body at all; a 200 states the exact length.
                exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** The address of a file served, or with "" the base that icon names are joined to. */
    public String url(String name) {
        // With "" the URL ends in "/", so names join directly.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        // Stops without waiting for open exchanges.
        server.stop(0);
    }

    /** Fills the analytics stand-in's config store. */
    public static void config(Context context, String key, String value) {
        // commit writes at once, so the next config read sees the value.
        context.getSharedPreferences(AnalyticsAgent.CONFIG_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Runs the UI thread's posted work until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The main looper runs posted work only when idled here.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the load and server threads time between checks.
            Thread.sleep(20);
        }
    }
}
