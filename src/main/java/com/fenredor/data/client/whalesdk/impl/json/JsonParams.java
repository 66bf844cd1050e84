/*
 * Builds a JSONObject from a flat list of alternating keys and values, either as a new object
 * through build or by adding to an existing one through fillParams. Each value is written
 * according to its runtime type: text and integers under their key, JSONObject as is, maps as
 * nested objects, and role and payment objects spread into the top level by addRoleInfo and
 * addPaymentInfo. Pairs whose value is null, and a trailing key with no value, are skipped. A
 * later pair overwrites an earlier one that writes the same name.
 */
package com.fenredor.data.client.whalesdk.impl.json;

import android.text.TextUtils;

import com.fenredor.data.client.whalesdk.ExitInfo;
import com.fenredor.data.client.whalesdk.UserInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {
	public static JSONObject build(Object... paramsPair) throws JSONException {
		return fillParams(null, paramsPair);
	}

	public static JSONObject fillParams(JSONObject target, Object... paramsPair)
			throws JSONException {
		JSONObject params = target;
		if (params == null) {
			params = new JSONObject();
		}
		if (paramsPair == null)
			return params;

		// Steps two at a time. For example ("a", 1, "b", null, "c") writes {"a":1}: "b" is skipped
		// for its null value and "c" has no value after it.
		for (int i = 0; i < paramsPair.length; i += 2) {
			if (i + 1 < paramsPair.length && paramsPair[i + 1] != null) {
				// Only the value is null-checked, so a null key paired with a non-null value
				// throws NullPointerException.
				String key = paramsPair[i].toString();
				Object value = paramsPair[i + 1];
				// UserInfo and ExitInfo ignore the pair's key and merge their fields into the
				// top level of params.
				if (value instanceof String)
					params.put(key, value.toString());
				else if (value instanceof Integer)
					params.put(key, ((Integer) value).intValue());
				else if (value instanceof UserInfo)
					addRoleInfo(params, (UserInfo) value);
				else if (value instanceof ExitInfo)
					addPaymentInfo(params, (ExitInfo) value);
				else if (value instanceof JSONObject)
					params.put(key, value);
				else if (value instanceof Map<?, ?>) {
					putMap(params, key, (Map<String, String>) value);
				} else {
					params.put(key, value);
				}
			}
		}
		return params;
	}

	/**
	 * The one mapping of the role's fields: each under its own name, extras under ext.
	 */
	public static void addRoleInfo(JSONObject params, UserInfo roleInfo)
			throws JSONException {
		// A null role adds nothing to params.
		if (roleInfo == null)
			return;

		if (!TextUtils.isEmpty(roleInfo.getRoleId())) {
			params.put("roleId", roleInfo.getRoleId());
		}
		if (!TextUtils.isEmpty(roleInfo.getRoleName())) {
			params.put("roleName", roleInfo.getRoleName());
		}
		if (!TextUtils.isEmpty(roleInfo.getRoleType())) {
			params.put("roleType", roleInfo.getRoleType());
		}

		if (!TextUtils.isEmpty(roleInfo.getZone())) {
			params.put("zone", roleInfo.getZone());
		}

		if (!TextUtils.isEmpty(roleInfo.getZoneName())) {
			params.put("zoneName", roleInfo.getZoneName());
		}

		if (!TextUtils.isEmpty(roleInfo.getServer())) {
			params.put("server", roleInfo.getServer());
		}

		if (!TextUtils.isEmpty(roleInfo.getServerName())) {
			params.put("serverName", roleInfo.getServerName());
		}

		// roleLevel is written as a number, so "12" becomes 12, and text that does not parse, such
		// as "abc", becomes 0.
		if (!TextUtils.isEmpty(roleInfo.getRoleLevel())) {
			try {
				params.put("roleLevel",
						Integer.valueOf(roleInfo.getRoleLevel()).intValue());
			} catch (Exception ex) {
				params.put("roleLevel", 0);
			}
		}

		if (!TextUtils.isEmpty(roleInfo.getRoleVipLevel())) {
			params.put("roleVipLevel", roleInfo.getRoleVipLevel());
		}
		if (!TextUtils.isEmpty(roleInfo.getGender())) {
			params.put("gender", roleInfo.getGender());

		}

		if (!TextUtils.isEmpty(roleInfo.getPartyName())) {
			params.put("partyName", roleInfo.getPartyName());
		}

		// The role and the payment both write "ext", so the one that comes later in the pairs
		// replaces the earlier one.
		if (roleInfo.getExtras() != null) {
			putMap(params, "ext", roleInfo.getExtras());
		}
	}

	/**
	 * The one mapping of the payment's fields: each under its own name, extras under ext.
	 */
	private static void addPaymentInfo(JSONObject params, ExitInfo paymentInfo)
			throws JSONException {
		if (paymentInfo != null) {
			if (!TextUtils.isEmpty(paymentInfo.getCurrency())) {
				params.put("currency", paymentInfo.getCurrency());
			}
			// money is written on every call, even when zero, while the text fields are skipped
			// when empty.
			params.put("money", paymentInfo.getMoney());
			if (!TextUtils.isEmpty(paymentInfo.getGameTradeNo())) {
				params.put("gameTradeNo", paymentInfo.getGameTradeNo());
			}
			if (paymentInfo.getExtras() != null) {
				putMap(params, "ext", paymentInfo.getExtras());
			}
		}
	}

	private static void putMap(JSONObject params, String key,
			Map<String, String> map) throws JSONException {
		// A null map writes nothing, so any value already stored under the key stays.
		if (map != null) {
			JSONObject json = new JSONObject(map);
			params.put(key, json);
		}
	}

}
