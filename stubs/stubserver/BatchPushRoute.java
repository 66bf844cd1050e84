// STAND-IN for the BI data server's batch endpoint (see the class comment).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the BI data server's batch endpoint, /bisdk/batchpush. A BI batch comes with sign=
 * on the url: the HMAC-SHA1 (hex) of the body under the key that the BI SDK's MessageModule
 * derives from the url's appId (the hex MD5 of appId + its salt); with crypto=1 the body is AES
 * (ECB, PKCS5) under the same key, cut to 16 bytes. The sign is checked, the body decrypted and
 * the batch kept as "batchpush". Other posts here (the channel SDK's heartbeat form) have their
 * form's sign checked as AdConfigRoute checks it, and are kept as they came, as "heartbeat".
 */
class BatchPushRoute implements StubServer.Route {
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    @Override
    public StubServer.Response handle(StubServer server, StubServer.Request request) throws Exception {
        String sign = request.query.get("sign");
        if (sign == null) {
            Map<String, String> form = new TreeMap<>(request.form());
            String formSign = form.remove("sign");
            if (formSign == null || !formSign.equals(AdConfigRoute.sign(form, AdConfigRoute.appKey(server, form.get("appId"))))) {
                return new StubServer.Response(403, "bad sign");
            }
            server.keep("heartbeat", request.bodyText());
            return new StubServer.Response(200, "ok");
        }
        byte[] key = hex(MessageDigest.getInstance("MD5")
                .digest((request.query.get("appId") + SIGN_SALT).getBytes(StandardCharsets.UTF_8)))
                .getBytes(StandardCharsets.UTF_8);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        if (!hex(mac.doFinal(request.body)).equalsIgnoreCase(sign)) {
            return new StubServer.Response(403, "bad sign");
        }
        byte[] body = request.body;
        if ("1".equals(request.query.get("crypto"))) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            body = cipher.doFinal(body);
        }
        server.keep("batchpush", new String(body, StandardCharsets.UTF_8));
        return new StubServer.Response(200, "ok");
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
