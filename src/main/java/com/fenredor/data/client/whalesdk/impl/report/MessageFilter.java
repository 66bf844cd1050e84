/*
 * Decides whether a JSON message is dropped by comparing its msgType with the comma-separated
 * "exclude" list read from ReportStrategy. For custom.event messages the check also compares
 * "custom.event.<eventId>". When the message does not parse or has no msgType, the error is logged
 * and the message is kept.
 */
package com.fenredor.data.client.whalesdk.impl.report;

import android.content.Context;
import android.text.TextUtils;

import com.fenredor.data.client.util.TagLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 基于{@link ReportStrategy},做相对的报点过滤. 规则相对简单. <br>
 * <p>
 * 
 * <pre>
 * // 在服务端配置的key为exclude的值为要排除的报点类型，存储为字符串，以","分隔。例如：
 * // 表示不对a.b.c和b.c.d进行数据上报
 * "exclude": "a.b.c,b.c.d"
 * // sdk客户端检查消息时候，是通过msgType字段进行的。
 * // 自定义事件的格式为 custom.event.<eventId>，eventId为消息中eventId字段的取值。
 * 
 * 配置示例：
 * "exclude": "game.enterGame,custom.event.myEventId"
 *  // 表示不对msgType为game.enterGame 和 eventId为myEventId的custom.event类型事件进行上报
 * </pre>
 * 
 */
public class MessageFilter {
	private static final TagLogger LOG = new TagLogger(MessageFilter.class.getName());
	
	private static final String MSG_TYPE_KEY = "msgType";
	private static final String EVENT_ID_KEY = "eventId";
	private static final String CUSTOM_EVENT_TYPE = "custom.event";
	private static final String EXCLUDE_KEY = "exclude";
	private static final String SEPARATOR = ",";

	private ReportStrategy strategy = null;

	public MessageFilter(Context context, String url, String appId) {
		strategy = new ReportStrategy(context, url, appId);
	}

	/**
	 * 检查该报点是否要exclude
	 * 
	 */
	public boolean shouldExclude(String message) {
		boolean result = false;
		try {
			// 对自定义事件做专门的处理 - custom.event.<eventId>
			JSONObject json = new JSONObject(message);
			String msgType = json.getString(MSG_TYPE_KEY);

			// The list is rebuilt on every call, so a newer strategy takes effect without
			// restarting.
			List<String> excludedTypes = getExcludedTypes();
			result = excludedTypes.contains(msgType);
			// Example: with exclude "game.enterGame,custom.event.x", the message
			// {"msgType":"custom.event","eventId":"x"} fails the first check and then matches
			// "custom.event.x", so it is excluded.
			if (CUSTOM_EVENT_TYPE.equals(msgType) && !result) {
				String eventId = json.getString(EVENT_ID_KEY);
				result = excludedTypes.contains(msgType + "." + eventId);
			}
		} catch (Exception e) {
			// result is still false whenever the exception is thrown, so a message that cannot be
			// checked is sent.
			LOG.error("error when MessageFilter.exclude()", e);
		}

		return result;
	}

	private List<String> getExcludedTypes() {
		String excludeValue = strategy.getValue(EXCLUDE_KEY);
		if (TextUtils.isEmpty(excludeValue)) {
			return Collections.emptyList();
		}
		// Entries are not trimmed, so "a, b" yields " b", which does not match the msgType "b".
		String[] entries = excludeValue.split(SEPARATOR);
		if(entries == null){
			return Collections.emptyList();
		}
		List<String> result = new ArrayList<String>();
		Collections.addAll(result, entries);
		return result;
	}

}
