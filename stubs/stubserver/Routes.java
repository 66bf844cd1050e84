// STAND-IN for the maker's servers: the server stand-in's table of paths (see the class comment).
package stubserver;

/**
 * STAND-IN server's table of paths: each part of the stand-in adds its routes here.
 */
class Routes {
    static void registerAll() {
        StubServer.route("/bisdk/batchpush", new BatchPushRoute());
        StubServer.route("/strategy/service/config.do", new StrategyRoute());
        StubServer.route("/v2/uout/ad/getAdSourceConfig", new AdConfigRoute("adSourceConfig.json"));
        StubServer.route("/v2/uout/ad/getAdConfig", new AdConfigRoute("adConfig.json"));
        StubServer.route("/log/report", new LogReportRoute());
        StubServer.route("/log/upload", new LogUploadRoute());
    }
}
