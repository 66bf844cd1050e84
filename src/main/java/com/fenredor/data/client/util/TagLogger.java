/*
 * Wraps android.util.Log so that every call logs under the tag fixed at construction, at info,
 * debug, warn or error level, the last two optionally with a Throwable.
 */
package com.fenredor.data.client.util;

import android.util.Log;

public class TagLogger {
	private String tag = null;

	public TagLogger(String tag) {
		this.tag = tag;
	}

	public void info(String message) {
		Log.i(tag, message);
	}

	public void error(String message, Throwable t) {
		Log.e(tag, message, t);
	}

	public void error(String message) {
		Log.e(tag, message);
	}

	public void warn(String message) {
		Log.w(tag, message);
	}

	public void warn(String message, Throwable t) {
		Log.w(tag, message, t);
	}

	public void debug(String message) {
		Log.d(tag, message);
	}
}
