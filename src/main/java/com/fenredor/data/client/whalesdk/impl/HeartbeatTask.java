/*
 * Runs a background loop that sends a device.heartbeat JSON message, carrying the role from
 * WhaleSdkApi.getRoleInfo(), through the MessageSender. It sends only while the task is running, a
 * session is active and the heartbeat interval has passed. start() launches the thread once and
 * activates a session; stop() ends the session, interrupts the thread and clears running. A
 * session id is a random UUID, kept when a session is reactivated within the refresh interval and
 * replaced otherwise. setConnection must be called before the first heartbeat is due, because
 * sendHeartbeat uses the connection directly.
 */
package com.fenredor.data.client.whalesdk.impl;

import com.fenredor.data.client.message.MessageSender;
import com.fenredor.data.client.util.TagLogger;
import com.fenredor.data.client.whalesdk.UserInfo;
import com.fenredor.data.client.whalesdk.WhaleSdkApi;
import com.fenredor.data.client.whalesdk.impl.json.JsonParams;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatTask implements Runnable {
  private static final String THREAD_NAME = "Heartbeat_Thread";
  private static final int DEFAULT_HEARTBEAT_INTERVAL_SEC = 300;
  private static final int DEFAULT_REFRESH_INTERVAL_SEC = 30;
  private static final int DEFAULT_LOOP_INTERVAL_SEC = 5;
  private static final TagLogger LOG = new TagLogger(HeartbeatTask.class.getName());
  private WhaleSdkApi sdkApi = null;
  private MessageSender connection = null;
  private String sessionId = null;
  private Thread thread = null;
  /**
   * Volatile because start and stop change it under the monitor while run reads it without
   * locking.
   */
  private volatile boolean running = false;
  private boolean sessionActive = false;
  /**
   * Starts at 0, so the first loop pass that finds an active session sends a heartbeat at once.
   */
  private long lastHeartbeatMillis = 0L;
  private long lastSessionMillis = 0L;
  private int heartbeatIntervalSec = DEFAULT_HEARTBEAT_INTERVAL_SEC;

  private int refreshIntervalSec = DEFAULT_REFRESH_INTERVAL_SEC;

  private int loopIntervalSec = DEFAULT_LOOP_INTERVAL_SEC;

  public HeartbeatTask(WhaleSdkApi sdkApi) {
    this.sdkApi = sdkApi;
  }

  public int getRefreshIntervalSec() {
    return this.refreshIntervalSec;
  }

  /**
   * Zero or negative input restores the default, here 30. The other two interval setters follow
   * the same rule with 5 and 300.
   */
  public void setRefreshIntervalSec(int seconds) {
    this.refreshIntervalSec = (seconds <= 0 ? DEFAULT_REFRESH_INTERVAL_SEC : seconds);
  }

  public int getLoopIntervalSec() {
    return this.loopIntervalSec;
  }

  public void setLoopIntervalSec(int seconds) {
    this.loopIntervalSec = (seconds <= 0 ? DEFAULT_LOOP_INTERVAL_SEC : seconds);
  }

  public int getHeartbeatIntervalSec() {
    return this.heartbeatIntervalSec;
  }

  public void setHeartbeatIntervalSec(int seconds) {
    this.heartbeatIntervalSec = (seconds <= 0 ? DEFAULT_HEARTBEAT_INTERVAL_SEC : seconds);
  }

  public void run() {
    try {
      while (true) {
        if (Thread.currentThread().isInterrupted()) {
          return;
        }
        if ((this.running) && (isSessionActive()) && (isHeartbeatDue())) {
          try {
            sendHeartbeat();
          } catch (JSONException e) {
            LOG.error("error when Heartbeat.sendHeartbeat()", e);
          }
        }

        // The check runs once per loop interval. With the defaults, a heartbeat therefore goes out
        // between 300 and 305 seconds after the last one. A new loop interval takes effect only
        // after the current sleep.
        Thread.sleep(getLoopIntervalSec() * 1000);
      }
    }
    catch (InterruptedException e)
    {
      // stop() interrupts the thread, usually while it sleeps, which lands here and ends run. Any
      // other exception, such as one thrown from a null connection, also ends the loop for good.
      LOG.error("thread[" + THREAD_NAME + "] has been interrupted");
    } catch (Exception e) {
      LOG.error("error in thread[" + THREAD_NAME + "]", e);
    }
  }

  public MessageSender getConnection() {
    return this.connection;
  }

  public void setConnection(MessageSender connection) {
    this.connection = connection;
  }

  public synchronized void start() {
    // A second start while running creates no new thread but still reactivates the session.
    if (!this.running) {
      this.thread = new Thread(this, THREAD_NAME);
      this.thread.start();
      this.running = true;
    }
    activateSession();
  }

  public synchronized void stop() {
    if (this.running) {
      deactivateSession();
      // The interrupted thread exits, so a later start creates a fresh thread.
      this.thread.interrupt();
      this.running = false;
    }
  }

  private void sendHeartbeat() throws JSONException
  {
    UserInfo userInfo = this.sdkApi.getRoleInfo();
    if (userInfo != null) {
      JSONObject message = JsonParams.build("msgType", "device.heartbeat", "role", userInfo);

      this.connection.send(message.toString());
      // The timestamp moves only after a send. While getRoleInfo returns null, the heartbeat stays
      // due and is retried on every loop pass.
      this.lastHeartbeatMillis = System.currentTimeMillis();
    }
  }

  private boolean isHeartbeatDue() {
    // Example: with the default 300 s, a heartbeat sent at 1,000,000 ms makes the next one due
    // only after 1,300,000 ms.
    return System.currentTimeMillis() - this.lastHeartbeatMillis > getHeartbeatIntervalSec() * 1000;
  }

  public synchronized void activateSession()
  {
    if (!isSessionActive()) {
      // a new session id is issued when none exists or the last session ended too long ago
      if ((getSessionId() == null) || (System.currentTimeMillis() - this.lastSessionMillis > getRefreshIntervalSec() * 1000))
      {
        // Example with the default 30 s: a session stopped at t and started again at t+20 s keeps
        // its id, while at t+40 s a new UUID replaces it.
        setSessionId(UUID.randomUUID().toString());
      }
      setSessionActive(true);
    }
  }

  public synchronized void deactivateSession() {
    if (isSessionActive()) {
      // Records when the session ended; activateSession compares the current time against this to
      // decide whether to keep the id.
      this.lastSessionMillis = System.currentTimeMillis();
      setSessionActive(false);
    }
  }

  public synchronized boolean isSessionActive() {
    return this.sessionActive;
  }

  public synchronized void setSessionActive(boolean sessionActive) {
    this.sessionActive = sessionActive;
  }

  public synchronized String getSessionId() {
    return this.sessionId;
  }

  public synchronized void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }
}
