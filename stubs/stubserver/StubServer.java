// STAND-IN for the maker's servers: one small loopback server program (see the class comment).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * STAND-IN for the maker's servers (ad config, BI data, report strategy, heartbeat, log upload).
 * One small program on loopback: each path is answered by a Route, what arrives is kept in memory
 * and appended to dataDir/NAME.log (one line a record), and config is served from files in
 * configDir. The same routes are also served over TLS on HTTPS_PORT, with a self-signed
 * certificate for 127.0.0.1 made on first use (keytool) into TLS_DIR; a run or a test trusts it
 * with trustStubCertificate(). Run it alone with: java stubserver.StubServer DATA_DIR CONFIG_DIR
 */
public class StubServer {
    /** The port that the app's settings (src/main/assets) point at. */
    public static final int HTTP_PORT = 18080;
    /** The TLS port, for the addresses that the app calls over https only. */
    public static final int HTTPS_PORT = 18443;
    /** Where the certificate is made, outside the sources. */
    static final File TLS_DIR = new File("target/stub-tls");
    private static final String TLS_ALIAS = "stubserver";
    private static final char[] TLS_PASSWORD = "stubserver".toCharArray();

    /** A request as a route sees it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body read as form pairs (a=1&b=2). */
        public Map<String, String> form() {
            return parsePairs(bodyText());
        }
    }

    /** What a route answers: a status and a text body. */
    public static class Response {
        public final int status;
        public final String body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Route {
        Response handle(StubServer server, Request request) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    /** Each part of the stand-in registers its paths here. */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    private static StubServer running;

    public final File dataDir;
    public final File configDir;
    private final Map<String, List<String>> kept = new LinkedHashMap<>();
    private HttpServer http;
    private HttpsServer https;

    public StubServer(File dataDir, File configDir) {
        this.dataDir = dataDir;
        this.configDir = configDir;
    }

    /** Starts the stand-in on loopback, stopping one that this process started before. */
    public static synchronized StubServer start(File dataDir, File configDir) throws IOException {
        if (running != null) {
            running.stop();
        }
        StubServer server = new StubServer(dataDir, configDir);
        Routes.registerAll();
        dataDir.mkdirs();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTP_PORT), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        server.https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTPS_PORT), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        server.https.createContext("/", server::serve);
        server.https.start();
        running = server;
        return server;
    }

    /**
     * Makes this process's https connections trust the stand-in's certificate (and only it).
     */
    public static void trustStubCertificate() throws IOException {
        try {
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry(TLS_ALIAS, keyStore().getCertificate(TLS_ALIAS));
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trusted);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static SSLContext serverTls() throws IOException {
        try {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore(), TLS_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The key store with the certificate for 127.0.0.1, made with the JDK's keytool when missing. */
    private static synchronized KeyStore keyStore() throws IOException {
        File file = new File(TLS_DIR, "stubserver.p12");
        try {
            if (!file.isFile()) {
                TLS_DIR.mkdirs();
                String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
                Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", TLS_ALIAS, "-keyalg", "RSA",
                        "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                        "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(TLS_PASSWORD))
                        .redirectErrorStream(true).start();
                String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
                if (process.waitFor() != 0) {
                    throw new IOException("keytool failed: " + output);
                }
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file.toPath())) {
                store.load(in, TLS_PASSWORD);
            }
            return store;
        } catch (InterruptedException | java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Stops both listeners. The lock is not held while they stop, because stopping waits for a
     * request in progress, whose route may be keeping a record.
     */
    public void stop() {
        HttpServer stopping;
        HttpsServer stoppingTls;
        synchronized (this) {
            stopping = http;
            stoppingTls = https;
            http = null;
            https = null;
        }
        if (stopping != null) {
            stopping.stop(0);
        }
        if (stoppingTls != null) {
            stoppingTls.stop(0);
        }
        synchronized (StubServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** Keeps one record under name, in memory and in dataDir/name.log. */
    public synchronized void keep(String name, String record) {
        kept.computeIfAbsent(name, k -> new ArrayList<>()).add(record);
        try (FileWriter out = new FileWriter(new File(dataDir, name + ".log"), true)) {
            out.write(record.replace('\n', ' ') + "\n");
        } catch (IOException e) {
            System.err.println("stub server: can not keep " + name + ": " + e);
        }
    }

    public synchronized List<String> kept(String name) {
        return new ArrayList<>(kept.getOrDefault(name, new ArrayList<>()));
    }

    /** The text of configDir/name, or null when there is no such file. */
    public String config(String name) throws IOException {
        File file = new File(configDir, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(exchange.getRequestMethod(), path,
                    parsePairs(exchange.getRequestURI().getRawQuery()), readAll(exchange.getRequestBody()));
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            Route route = ROUTES.get(path);
            response = route == null ? new Response(404, "no route " + path) : route.handle(this, request);
        } catch (Exception e) {
            response = new Response(500, String.valueOf(e));
        }
        byte[] out = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static Map<String, String> parsePairs(String text) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return pairs;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            pairs.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return pairs;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "target/stub-server/data");
        File config = new File(args.length > 1 ? args[1] : "stubs/stubserver/config");
        start(data, config);
        System.out.println("stub server on 127.0.0.1:" + HTTP_PORT + " and https " + HTTPS_PORT + ", keeping what arrives in " + data);
    }
}
