// STAND-IN for the report strategy server's endpoint (see the class comment).
package stubserver;

/**
 * STAND-IN for the BI report strategy server (DataReportStrategyServerUrl): answers a GET with
 * the text of strategy.json in the config dir (404 when there is none) and keeps each ask, by its
 * appId, as "strategy".
 */
class StrategyRoute implements StubServer.Route {
    @Override
    public StubServer.Response handle(StubServer server, StubServer.Request request) throws Exception {
        server.keep("strategy", "appId=" + request.query.get("appId"));
        String strategy = server.config("strategy.json");
        return strategy == null ? new StubServer.Response(404, "no strategy") : new StubServer.Response(200, strategy);
    }
}
