// STAND-IN for the log upload server's endpoint (see the class comment).
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

/**
 * STAND-IN for the log upload address that LogReportRoute hands out: a PUT with an id keeps the
 * file (gunzipped when sent with Content-Encoding gzip) as dataDir/upload/ID.log and its text as
 * "upload".
 */
class LogUploadRoute implements StubServer.Route {
    @Override
    public StubServer.Response handle(StubServer server, StubServer.Request request) throws Exception {
        String id = request.query.get("id");
        if (!"PUT".equals(request.method) || id == null || !id.matches("[A-Za-z0-9-]+")) {
            return new StubServer.Response(400, "a PUT with an id is needed");
        }
        byte[] file = request.body;
        if ("gzip".equalsIgnoreCase(request.headers.get("content-encoding"))) {
            file = StubServer.readAll(new GZIPInputStream(new ByteArrayInputStream(file)));
        }
        File dir = new File(server.dataDir, "upload");
        dir.mkdirs();
        Files.write(new File(dir, id + ".log").toPath(), file);
        server.keep("upload", "id=" + id + " " + new String(file, StandardCharsets.UTF_8));
        return new StubServer.Response(200, "");
    }
}
