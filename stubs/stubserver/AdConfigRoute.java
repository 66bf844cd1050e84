// STAND-IN for the ad server's config endpoints (see the class comment).
package stubserver;

import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * STAND-IN for the ad server's config endpoints (under SgSafeApi: uout/ad/getAdSourceConfig and
 * uout/ad/getAdConfig). A post comes as form pairs with sign=: the hex MD5 of the other pairs sorted
 * by key as "k1=v1&k2=v2", then "&key=" and the app's key, which the config dir's apps.properties
 * holds by app id. Each post is kept as "adconfig"; a good sign is answered with the text of the
 * route's file in the config dir (404 when there is none), a bad one with code 1004.
 */
class AdConfigRoute implements StubServer.Route {
    private final String fileName;

    AdConfigRoute(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public StubServer.Response handle(StubServer server, StubServer.Request request) throws Exception {
        Map<String, String> form = new TreeMap<>(request.form());
        String sign = form.remove("sign");
        boolean signed = sign != null && sign.equals(sign(form, appKey(server, form.get("app_id"))));
        server.keep("adconfig", request.path + " " + form + " sign=" + (signed ? "ok" : "bad"));
        if (!signed) {
            return new StubServer.Response(200, "{\"code\":1004,\"msg\":\"sign error\"}");
        }
        String config = server.config(fileName);
        return config == null ? new StubServer.Response(404, "no " + fileName) : new StubServer.Response(200, config);
    }

    static String appKey(StubServer server, String appId) throws Exception {
        String apps = server.config("apps.properties");
        Properties keys = new Properties();
        if (apps != null) {
            keys.load(new StringReader(apps));
        }
        return appId == null ? null : keys.getProperty(appId);
    }

    static String sign(Map<String, String> sorted, String key) throws Exception {
        if (key == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> pair : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(pair.getKey()).append('=').append(pair.getValue());
        }
        text.append("&key=").append(key);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
