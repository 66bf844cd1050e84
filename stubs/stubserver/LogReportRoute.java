// STAND-IN for the log report server's endpoint (see the class comment).
package stubserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the log report endpoint (SgDataReportUrl, over https): a JSON post that names its
 * batch (batchDataId) and device (deviceId) is kept as "logreport" and answered with an upload
 * address on the stand-in (LogUploadRoute), to be sent by PUT, uncompressed; anything else gets 400.
 */
class LogReportRoute implements StubServer.Route {
    private static final Pattern BATCH = Pattern.compile("\"batchDataId\"\\s*:\\s*\"([^\"]+)\"");
    private static final Pattern DEVICE = Pattern.compile("\"deviceId\"\\s*:\\s*\"([^\"]+)\"");

    @Override
    public StubServer.Response handle(StubServer server, StubServer.Request request) throws Exception {
        String body = request.bodyText();
        Matcher batch = BATCH.matcher(body);
        if (!batch.find() || !DEVICE.matcher(body).find()) {
            return new StubServer.Response(400, "{\"message\":\"batchDataId and deviceId are needed\"}");
        }
        server.keep("logreport", body);
        long expires = System.currentTimeMillis() / 1000 + 600;
        return new StubServer.Response(200, "{\"message\":\"OK\",\"uploadLogs\":{"
                + "\"url\":\"http://127.0.0.1:" + StubServer.HTTP_PORT + "/log/upload?id=" + batch.group(1) + "\","
                + "\"method\":\"PUT\",\"compression\":\"NONE\",\"expires\":" + expires + ","
                + "\"headers\":{\"Content-Type\":\"text/plain\"}}}");
    }
}
