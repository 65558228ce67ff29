// Run harness standing in for the *.example content and config servers: a static file server on
// 127.0.0.1 serving stubs/content/<host>/<path>, and the one setting that points the app at it.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * install(): starts the server once per JVM, sends http(s)://<host>.example/... (Volley, Glide,
 * HttpURLConnection) to it, points RetrofitClient at it and makes Retrofit call back on the main
 * looper as on a phone. Robolectric runs several sandboxes (class loaders) in one JVM, so the
 * JVM-wide state (server port, URL handler factory) is kept in System properties.
 */
public final class LocalHosts {
    private static final String PORT = "stubs.localhosts.port";
    private static final String FACTORY = "stubs.localhosts.factory";

    private LocalHosts() {
    }

    public static synchronized void install() {
        try {
            if (System.getProperty(PORT) == null) {
                System.setProperty(PORT, String.valueOf(startServer(new File("stubs/content").getAbsoluteFile())));
            }
            String local = "http://127.0.0.1:" + System.getProperty(PORT) + "/";
            if (System.getProperty(FACTORY) == null) {
                URL http = new URL("http://127.0.0.1/");
                URL https = new URL("https://127.0.0.1/");
                URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https")
                        ? new Redirect(http, protocol.equals("http") ? http : https, local) : null);
                System.setProperty(FACTORY, "installed");
            }
            // Retrofit picks its platform (main-looper callbacks) once per class loader, from java.vm.name.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, LocalHosts.class.getClassLoader());
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            Class<?> client = Class.forName("com.zalderix.bestphotoframe.network.RetrofitClient");
            setStatic(client, "baseUrl", local + "api.frameapps.example/");
            setStatic(client, "instance", null);
        } catch (Exception e) {
            throw new IllegalStateException("stub hosts not installed", e);
        }
    }

    /** Runs the main looper until cond holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** GET and POST alike: the file stubs/content/<host>/<path>, or 404. */
    private static int startServer(File root) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            String name = file.getName();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                    : name.endsWith(".json") ? "application/json" : "application/octet-stream");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        // The server's dispatcher thread takes its daemon flag from the thread that starts it:
        // a daemon, so that the server never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        return server.getAddress().getPort();
    }

    /** *.example hosts go to the local server; every other URL to the JDK's own handler. */
    private static final class Redirect extends URLStreamHandler {
        private final URL http;
        private final URL own;
        private final String local;

        Redirect(URL http, URL own, String local) {
            this.http = http;
            this.own = own;
            this.local = local;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            if (u.getHost().endsWith(".example")) {
                return new URL(http, local + u.getHost() + u.getFile()).openConnection();
            }
            return new URL(own, u.toString()).openConnection();
        }
    }
}
