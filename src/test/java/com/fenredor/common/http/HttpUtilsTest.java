/*
 * Tests HttpUtils against a loopback HttpServer. Its handler fails the first failuresLeft requests
 * with 503, answers the rest with 200 ok, and records each request in seen. Result counts
 * callbacks, so a test can check that a request ends in exactly one of onSuccess or onError. The
 * last two tests cover SharePrefCache defaults and ToastUtils' context.
 */
package com.fenredor.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.fenredor.common.constant.ErrorCode;
import com.fenredor.common.prefs.SharePrefCache;
import com.fenredor.common.ui.ToastUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * HttpUtils' attempts, error codes and request forms against a loopback server; the common
 * preferences and toast.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger failuresLeft = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each request is kept as method, URI and body joined by single spaces, so a GET with
            // an empty body ends in a trailing space.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // getAndDecrement reads the old count: with failuresLeft at 2, the first two requests
            // get 503 busy and the third 200 ok.
            boolean fail = failuresLeft.getAndDecrement() > 0;
            byte[] out = (fail ? "busy" : "ok").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 503 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/path";
    }

    private static Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", 1);
        params.put("b", "x y");
        return params;
    }

    /** Records the one callback a request ends in. */
    private static class Result implements HttpCallback {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger calls = new AtomicInteger();
        volatile String response;
        volatile Integer error;

        @Override
        public void onSuccess(String response) {
            this.response = response;
            calls.incrementAndGet();
            done.countDown();
        }

        @Override
        public void onError(int errorCode) {
            error = errorCode;
            calls.incrementAndGet();
            done.countDown();
        }

        Result await() throws InterruptedException {
            // Waits up to 20 s for the first callback, then 200 ms more, so a second, wrong
            // callback would still be counted.
            done.await(20, TimeUnit.SECONDS);
            Thread.sleep(200);
            return this;
        }
    }

    @Test
    public void postRetriesUpToThreeAttemptsAndSendsFormPairs() throws Exception {
        // Two 503s, then a 200: three attempts and one onSuccess, and the third body shows the
        // pairs form-encoded, each led by &, with the space as +.
        failuresLeft.set(2);
        Result result = new Result();
        HttpUtils.post(url(), params(), result);
        result.await();
        assertEquals("ok", result.response);
        assertEquals(1, result.calls.get());
        assertEquals(3, seen.size());
        assertEquals("POST /path &a=1&b=x+y", seen.get(2));
    }

    @Test
    public void aThrowingOnSuccessEndsTheRequestOverHttpAndHttps() throws Exception {
        StubServer stub = StubServer.start(new File("target/http-test"), new File("src/test/resources/bi"));
        StubServer.trustStubCertificate();
        try {
            String https = "https://127.0.0.1:" + StubServer.HTTPS_PORT;
            // Each onSuccess throws; the test checks that the throw ends the request with one
            // callback and no retry or onError, over plain HTTP and both HTTPS calls.
            Result[] results = {new Throwing(), new Throwing(), new Throwing()};
            HttpUtils.post(url(), params(), results[0]);
            HttpUtils.postHttps(https + "/strategy/service/config.do", 3, params(), results[1]);
            HttpUtils.postJson(https + "/log/report", 2, new JSONObject("{\"batchDataId\":\"b\",\"deviceId\":\"d\"}"), results[2]);
            for (Result result : results) {
                assertEquals(1, result.await().calls.get());
                assertNull(result.error);
            }
            // One request each: one on the plain server, and one strategy and one logreport record
            // on the stub.
            assertEquals(1, seen.size());
            assertEquals(1, stub.kept("strategy").size());
            assertEquals(1, stub.kept("logreport").size());
        } finally {
            stub.stop();
        }
    }

    @Test
    public void errorIsReportedOnceWithTheLastStatus() throws Exception {
        failuresLeft.set(10);
        Result result = new Result();
        // Two attempts, both 503: onError runs once, with the status of the last attempt.
        HttpUtils.post(url(), 2, params(), result);
        result.await();
        assertEquals(Integer.valueOf(503), result.error);
        assertEquals(1, result.calls.get());
        assertEquals(2, seen.size());
    }

    @Test
    public void getPutsThePairsOnTheUrlAndMakesOneAttempt() throws Exception {
        failuresLeft.set(1);
        Result result = new Result();
        HttpUtils.get(url(), params(), result);
        result.await();
        assertEquals(Integer.valueOf(503), result.error);
        // GET sends the pairs in the query string with an empty body and is not retried after a
        // 503.
        assertEquals(Collections.singletonList("GET /path?a=1&b=x+y "), seen);
    }

    @Test
    public void httpsTasksRefuseAPlainHttpUrl() throws Exception {
        Result result = new Result();
        HttpUtils.postHttps(url(), params(), result);
        result.await();
        // A plain http URL on an HTTPS call fails with ERROR_EXCEPTION before any request reaches
        // the server.
        assertEquals(Integer.valueOf(ErrorCode.ERROR_EXCEPTION), result.error);
        assertNull(result.response);
        assertEquals(0, seen.size());
    }

    @Test
    public void prefsGiveAMissingKeyTheObjectDefaultAsItsJson() {
        SharePrefCache prefs = SharePrefCache.getInstance(RuntimeEnvironment.getApplication(), "common_test");
        // A missing key hands back the default object, whose toString is its JSON text.
        assertEquals("{\"a\":1}", prefs.get("missing", Collections.singletonMap("a", 1)).toString());
    }

    @Test
    public void theSharedToastKeepsNoActivity() {
        ToastUtils.showShort(Robolectric.buildActivity(Activity.class).setup().get(), "hi");
        // The toast's view must not hold the activity as its context.
        assertFalse(ShadowToast.getLatestToast().getView().getContext() instanceof Activity);
    }

    /** A caller whose onSuccess throws. */
    private static class Throwing extends Result {
        @Override
        public void onSuccess(String response) {
            // super records the response and counts the call before the throw, so await still
            // returns.
            super.onSuccess(response);
            throw new IllegalStateException("caller failed");
        }
    }
}
