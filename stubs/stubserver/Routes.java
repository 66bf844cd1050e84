package stubserver;

/**
 * STAND-IN server's table of paths: each part of the stand-in adds its routes here.
 */
class Routes {
    static void registerAll() {
        StubServer.route("/bisdk/batchpush", new BatchPushRoute());
        StubServer.route("/strategy/service/config.do", new StrategyRoute());
    }
}
