/*
 * Adds common attributes to each outgoing JSON message and then forwards it to the next sender in
 * the chain. send parses the text, and appendCommonAttributes adds a random message id, a
 * formatted timestamp and a process-wide sequence number. It also adds account and session ids
 * when they are set. Input that is not valid JSON is logged and dropped, and it never reaches
 * next.
 */
package com.fenredor.data.client.whalesdk.impl.message;

import android.text.TextUtils;

import com.fenredor.data.client.message.MessageSender;
import com.fenredor.data.client.util.TagLogger;
import com.fenredor.data.client.whalesdk.impl.HeartbeatTask;
import com.fenredor.data.client.whalesdk.impl.WhaleSdkImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息加工和扩充，主要针对没有加工的上报消息进行加工和扩充
 */
public class AttributeAppender implements MessageSender {
	private static final TagLogger logger = new TagLogger(
			AttributeAppender.class.getName());
	private static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
	/**
	 * The counter is static, so it counts across every AttributeAppender in the process. Because
	 * incrementAndGet comes before the value is read, the first message gets 1.
	 */
	private static AtomicLong messageSeq = new AtomicLong();

	private MessageSender next = null;
	private HeartbeatTask sessionManager = null;
	private WhaleSdkImpl sdk = null;

	public AttributeAppender(MessageSender next, HeartbeatTask sessionManager,
			WhaleSdkImpl sdk) {
		this.next = next;
		this.sessionManager = sessionManager;
		this.sdk = sdk;
	}

	@Override
	public void send(String msg) {
		JSONObject jsonMsg = null;
		try {
			// Only the constructor can throw into this catch, so invalid input returns before
			// next.send.
			jsonMsg = new JSONObject(msg);
			appendCommonAttributes(jsonMsg);
		} catch (JSONException e) {
			logger.error("Error when build JSONObject with param:" + msg
					+ ", exception.message:" + e.getMessage());
			return;
		}

		next.send(jsonMsg.toString());
	}

	private void appendCommonAttributes(JSONObject jsonMsg) {
		try {
			jsonMsg.put("msgId", UUID.randomUUID().toString());
			jsonMsg.put("timestamp", timestampFormat.format(new Date()));
			jsonMsg.put("msgSeq", messageSeq.incrementAndGet());

			// Account fields are added only when an account id is set, and the xgAuthToken always goes
			// with it.
			String accountId = sdk.getAccountId();
			if (!TextUtils.isEmpty(accountId)) {
				jsonMsg.put("accountId", accountId);
				jsonMsg.put("xgAuthToken", sdk.getSessionId());
			}
			// This onlineSessionId comes from the heartbeat task, which is a separate source from
			// the sdk session id used as xgAuthToken above.
			String sessionId = sessionManager.getSessionId();
			if (!TextUtils.isEmpty(sessionId)) {
				jsonMsg.put("onlineSessionId", sessionId);
			}

		} catch (JSONException e) {
			logger.error("Error when putCommonAttributes, exception.message:"
					+ e.getMessage());
		}

	}
}
