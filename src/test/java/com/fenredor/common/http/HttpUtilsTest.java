package com.fenredor.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenredor.common.constant.ErrorCode;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

/** HttpUtils' attempts, error codes and request forms against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger failuresLeft = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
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
        params.put("a", "1");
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
            done.await(20, TimeUnit.SECONDS);
            Thread.sleep(200);
            return this;
        }
    }

    @Test
    public void postRetriesUpToThreeAttemptsAndSendsFormPairs() throws Exception {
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
    public void errorIsReportedOnceWithTheLastStatus() throws Exception {
        failuresLeft.set(10);
        Result result = new Result();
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
        assertEquals(Collections.singletonList("GET /path?a=1&b=x+y "), seen);
    }

    @Test
    public void httpsTasksRefuseAPlainHttpUrl() throws Exception {
        Result result = new Result();
        HttpUtils.postHttps(url(), params(), result);
        result.await();
        assertEquals(Integer.valueOf(ErrorCode.ERROR_EXCEPTION), result.error);
        assertNull(result.response);
        assertEquals(0, seen.size());
    }
}
