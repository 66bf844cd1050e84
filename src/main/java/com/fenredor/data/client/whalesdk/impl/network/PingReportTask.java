/*
 * Background task that runs the shell ping against its target and sends a "network.delay" JSON
 * report to the given sender. The report holds the host, the pass flag, the delay and the loss
 * rate. Any exception is logged, and no report is sent.
 */
package com.fenredor.data.client.whalesdk.impl.network;

import android.os.AsyncTask;

import com.fenredor.data.client.message.MessageSender;
import com.fenredor.data.client.util.TagLogger;

import org.json.JSONObject;

public class PingReportTask extends AsyncTask {
	private static final String ERROR_PREFIX = "catch unexpect exception";
	private static final TagLogger logger = new TagLogger(
			PingReportTask.class.getName());
	private PingTarget target = null;
	private MessageSender sink = null;

	public PingReportTask(PingTarget target, MessageSender sink) {
		this.target = target;
		this.sink = sink;
	}

	public PingTarget getTarget() {
		return target;
	}

	public void setTarget(PingTarget target) {
		this.target = target;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			Ping.runShellPing(target);
			// The parsed delay is integer text such as "12", and a failed ping reports 0. If the
			// ping passed but no delay was parsed, Integer.valueOf throws and the report is
			// skipped.
			int delay = target.isPingPassed() ? Integer.valueOf(target
					.getDelay()) : 0;
			JSONObject jsonMsg = new JSONObject();

			jsonMsg.put("msgType", "network.delay");
			jsonMsg.put("serverHost", target.getHost());
			jsonMsg.put("isPingPassed", target.isPingPassed());
			jsonMsg.put("delay", delay);
			jsonMsg.put("lostPackage", target.getLossRate());

			sink.send(jsonMsg.toString());
		} catch (Exception e) {
			logger.warn(ERROR_PREFIX + e.getMessage());
		}
		return null;
	}

}
