/*
 * Checks the rules of the BI reporting pieces one at a time under Robolectric: the message filter
 * reading the cached report strategy, the batch sender's size and wait limits, and the resending
 * sender's store-and-retry loop. It also covers the attribute appender dropping input that is not
 * a JSON object, the cipher round trip through a String, and JsonParams flattening role and
 * payment objects into one message. The senders get a lambda that records and may throw, plus
 * MemoryStore, so a test can see both what went out and what stayed stored. Timed checks go
 * through waitFor, which polls for about ten seconds.
 */
package com.fenredor.data.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenredor.data.client.message.MessageStore;
import com.fenredor.data.client.message.sender.BatchMessageSender;
import com.fenredor.data.client.message.sender.ResendableMessageSender;
import com.fenredor.data.client.util.AesCipher;
import com.fenredor.data.client.whalesdk.ExitInfo;
import com.fenredor.data.client.whalesdk.UserInfo;
import com.fenredor.data.client.whalesdk.impl.json.JsonParams;
import com.fenredor.data.client.whalesdk.impl.json.LocalStorage;
import com.fenredor.data.client.whalesdk.impl.message.AttributeAppender;
import com.fenredor.data.client.whalesdk.impl.report.MessageFilter;
import com.fenredor.data.client.whalesdk.impl.report.ReportStrategy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The rules the BI jobs rest on: the filter, batching, resending, unreadable messages, the cipher,
 * the role and payment merge.
 */
@RunWith(RobolectricTestRunner.class)
public class BiRulesTest {

    @Test
    public void filterDropsExcludedTypesAndCustomEventIdsFromTheCachedStrategy() {
        Application app = RuntimeEnvironment.getApplication();
        // The exclude list is one comma-separated string; an entry is either a msgType or
        // custom.event joined by a dot to an eventId, as the assertions below show.
        LocalStorage.save(app, "whalesdk_strategy", "data_report_strategy",
                "{\"exclude\":\"role.level,custom.event.bi.skipped, item.change\"}");
        ReportStrategy strategy = new ReportStrategy(app, "http://127.0.0.1:18080/none", "10001");
        try {
            // The filter is built after this load and is expected to see the loaded list, so the
            // strategy acts as state shared by the process, not as a copy per object.
            strategy.loadCachedStrategy();
            MessageFilter filter = new MessageFilter(app, "http://127.0.0.1:18080/none", "10001");
            assertTrue(filter.shouldExclude("{\"msgType\":\"role.level\"}"));
            assertTrue(filter.shouldExclude("{\"msgType\":\"custom.event\",\"eventId\":\"bi.skipped\"}"));
            // Only the eventId bi.skipped is listed, so a custom.event with another id passes.
            assertFalse(filter.shouldExclude("{\"msgType\":\"custom.event\",\"eventId\":\"bi.kept\"}"));
            // entries are not trimmed, and what can not be read is sent
            assertFalse(filter.shouldExclude("{\"msgType\":\"item.change\"}"));
            assertFalse(filter.shouldExclude("not json"));
        } finally {
            // Saving an empty object and reloading it clears the exclude list, so later tests in
            // the same process do not inherit it.
            LocalStorage.save(app, "whalesdk_strategy", "data_report_strategy", "{}");
            strategy.loadCachedStrategy();
        }
    }

    @Test
    public void fullBatchGoesAtOnceTheRestAfterTheWaitAndSentRowsLeaveTheStore() throws Exception {
        MemoryStore store = new MemoryStore();
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        List<Long> times = Collections.synchronizedList(new ArrayList<>());
        // Every send records its time and body and then throws, so every batch fails.
        BatchMessageSender batch = new BatchMessageSender(message -> {
            times.add(System.currentTimeMillis());
            sent.add(message);
            throw new RuntimeException("server down");
        }, store);
        // With a batch size of 2, the first two sends fill a batch that goes out at once as a JSON
        // array of two; the third waits out the three-second maximum wait, checked on one-second
        // polls.
        batch.setBatchSize(2);
        batch.setPollSeconds(1);
        batch.setMaxWaitSeconds(3);
        for (int n = 1; n <= 3; n++) {
            batch.send("{\"n\":" + n + "}");
        }
        // Two sends are expected: the full batch, then the leftover single message.
        waitFor(() -> sent.size() == 2);
        assertEquals(2, new JSONArray(sent.get(0)).length());
        // The second batch is an array that holds only the third message, n == 3.
        assertEquals(3, new JSONArray(sent.get(1)).getJSONObject(0).getInt("n"));
        // The gap between sends is at least the three-second wait less half a second of slack for
        // polling.
        assertTrue(times.get(1) - times.get(0) >= 2500);
        // a failed batch is not retried here: resending is the next sender's job
        assertEquals(0, store.countMessages());
    }

    @Test
    public void failedSendIsStoredAndResentUntilItGoesThrough() throws Exception {
        MemoryStore store = new MemoryStore();
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        // down switches the delegate between throwing and recording, so one sender can first fail
        // and then succeed.
        AtomicBoolean down = new AtomicBoolean(true);
        AtomicInteger tries = new AtomicInteger();
        ResendableMessageSender resend = new ResendableMessageSender(message -> {
            tries.incrementAndGet();
            if (down.get()) {
                throw new RuntimeException("server down");
            }
            sent.add(message);
        }, store);
        // With one-second polls and a batch size of 1, each pass tries one stored row.
        resend.setPollSeconds(1);
        resend.setBatchSize(1);
        resend.send("first");
        // The 1.5 s sleep leaves room for at least one poll while the server is down.
        Thread.sleep(1500);
        // The failed message "first" is kept in the store rather than lost.
        assertEquals(1, store.countMessages());
        // a full batch that fails waits for the next pass
        assertTrue(tries.get() <= 3);
        down.set(false);
        // Once the delegate succeeds, "second" goes through and a poll resends "first", which
        // empties the store.
        resend.send("second");
        waitFor(() -> sent.size() == 2 && store.countMessages() == 0);
        assertTrue(sent.contains("first") && sent.contains("second"));
        // A further 1.5 s with no new sends shows that no message is sent twice.
        Thread.sleep(1500);
        assertEquals(2, sent.size());
    }

    @Test
    public void aMessageThatIsNoJsonObjectIsDropped() {
        List<String> sent = new ArrayList<>();
        // The string is not a JSON object, so nothing reaches the delegate and no exception
        // escapes.
        new AttributeAppender(sent::add, null, null).send("not json");
        assertTrue(sent.isEmpty());
    }

    @Test
    public void ciphertextPassedAsAStringDecrypts() throws Exception {
        byte[] cipher = AesCipher.encrypt("{\"n\":1}", "key");
        // ISO-8859-1 maps each byte 0 to 255 to one char and back, so the ciphertext survives
        // being passed as a String, which is the form decrypt takes.
        String passed = new String(cipher, StandardCharsets.ISO_8859_1);
        assertEquals("{\"n\":1}", new String(AesCipher.decrypt(passed, "key"), StandardCharsets.UTF_8));
    }

    @Test
    public void roleAndPaymentMergeIntoTheMessageUnderOneMapping() throws Exception {
        UserInfo role = new UserInfo();
        role.setRoleId("role-1");
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        role.setExtras(Collections.singletonMap("from", "role"));
        ExitInfo pay = new ExitInfo();
        pay.setCurrency("USD");
        pay.setMoney(99);
        pay.setGameTradeNo("trade-1");
        pay.setExtras(Collections.singletonMap("from", "pay"));
        // build takes alternating key and value arguments; the fields of UserInfo and ExitInfo
        // values are merged into the top level, and a null value adds no key. Both extras land
        // under "ext", and the payment's "from" is the one that remains.
        JSONObject message = JsonParams.build("msgType", "role.recharge", "roleInfo", role, "payInfo", pay, "none", null);
        assertEquals("role-1", message.getString("roleId"));
        assertEquals("Hero", message.getString("roleName"));
        // The role level, set as the string "12", arrives as the number 12.
        assertEquals(12, message.getInt("roleLevel"));
        assertEquals("USD", message.getString("currency"));
        assertEquals(99, message.getInt("money"));
        assertEquals("trade-1", message.getString("gameTradeNo"));
        assertEquals("pay", message.getJSONObject("ext").getString("from"));
        assertFalse(message.has("roleInfo") || message.has("payInfo") || message.has("none"));

        role.setRoleLevel("abc");
        // A level that is not a number, such as "abc", becomes 0.
        assertEquals(0, JsonParams.build("roleInfo", role).getInt("roleLevel"));
        // An empty ExitInfo yields only money 0: unset strings add no key, while the numeric money
        // defaults to 0.
        assertEquals("{\"money\":0}", JsonParams.build("payInfo", new ExitInfo()).toString());
    }

    /**
     * Checks up to 100 times with 100 ms sleeps, about ten seconds, then asserts once more so that
     * a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Keeps messages in memory, in the order they came, under rising ids. */
    private static class MemoryStore implements MessageStore {
        /**
         * LinkedHashMap keeps insertion order, so loadMessages returns the oldest rows first.
         */
        private final Map<String, String> rows = new LinkedHashMap<>();
        /**
         * Ids start at 1 and rise with each save; they are stored as strings because the
         * MessageStore keys are strings.
         */
        private long nextId = 1;

        /**
         * Every method is synchronized because sender threads and the test thread use the store at
         * once.
         */
        public synchronized void saveMessage(String message) {
            rows.put(String.valueOf(nextId++), message);
        }

        /**
         * Returns up to batchSize of the oldest rows without removing them; they stay until
         * deleteMessages or deleteMessage drops their keys.
         */
        public synchronized Map<String, String> loadMessages(long batchSize) {
            Map<String, String> batch = new LinkedHashMap<>();
            for (Map.Entry<String, String> row : rows.entrySet()) {
                // The loop runs over every row but adds none once the batch is full; a batchSize
                // of 0 gives an empty map.
                if (batch.size() < batchSize) {
                    batch.put(row.getKey(), row.getValue());
                }
            }
            return batch;
        }

        public synchronized long countMessages() {
            return rows.size();
        }

        public synchronized void deleteMessages(Set<String> keys) {
            // Keys that are not present are ignored.
            rows.keySet().removeAll(keys);
        }

        public synchronized void deleteMessage(String key) {
            rows.remove(key);
        }
    }
}
