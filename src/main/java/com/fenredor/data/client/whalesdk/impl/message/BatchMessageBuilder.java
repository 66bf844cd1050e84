/*
 * Wraps a collection of JSON message strings into one batch payload under a shared header. The
 * device, app, config and identifier fields are built once, on the first build, and cached in
 * head. Each later build overwrites the batch id, batch timestamp and network type in that same
 * object. It then nests the object as "head" beside a "content" array of the parsed messages.
 */
package com.fenredor.data.client.whalesdk.impl.message;

import android.content.Context;
import android.os.Build;

import com.fenredor.data.client.message.MessageBuilder;
import com.fenredor.data.client.util.TagLogger;
import com.fenredor.data.client.whalesdk.WhaleSdkApi;
import com.fenredor.data.client.whalesdk.impl.WhaleSDKConfig;
import com.fenredor.data.client.whalesdk.impl.storage.SdkStorage;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class BatchMessageBuilder implements MessageBuilder {
	private static final TagLogger logger = new TagLogger(
			BatchMessageBuilder.class.getName());
	private static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
	Context context = null;
	/**
	 * The cached header is reused by every build. Its fixed fields therefore keep the values read
	 * at the first successful buildHeader call.
	 */
	JSONObject head = null;
	WhaleSdkApi sdkApi = null;

	public BatchMessageBuilder(Context context,WhaleSdkApi sdkApi) {
		this.sdkApi = sdkApi;
		this.context = context;
	}
	@Override
	public String build(Collection<String> messages) {
		JSONObject result = new JSONObject();

		// buildHeader returns null on any failure. head then stays null, the puts below throw, and
		// the next build call tries to build the header again.
		if (head == null) {
			head = buildHeader(context);
		}
		try {
			head.put("batchDataId", UUID.randomUUID().toString());
			head.put("batchTimestamp", timestampFormat.format(new Date()));
			// 每次批量上报时尝试获取一次网络类型
			head.put("network", SdkStorage.getNetworkType());
			result.put("head", head);
			JSONArray array = new JSONArray();
			// Every message must parse as a JSON object. A single bad string aborts the whole
			// batch through the catch below.
			for (String message : messages) {
				array.put(new JSONObject(message));
			}
			result.put("content", array);
		} catch (Exception e) {
			// Any failure, whether checked or not, reaches the caller as a RuntimeException that
			// carries the cause.
			throw new RuntimeException(e);
		}

		return result.toString();
	}

	/**
	 * 构建消息头
	 */
	private JSONObject buildHeader(Context context) {
		try {
			JSONObject head = new JSONObject();
			head.put("datasource", "client");
			// channel
			head.put("channel", WhaleSDKConfig.getChannelId());
			// device
			head.put("deviceId", SdkStorage.getDeviceId());
			// operation system
			head.put("os", "android");
			// osVersion
			head.put("osVersion", Build.VERSION.RELEASE);
			// brand
			head.put("deviceBrand", Build.BRAND);
			// model
			head.put("deviceModel", Build.MODEL);
			// package name
			head.put("packageName", SdkStorage.getPackageName());
			// app version
			head.put("appVersion", SdkStorage.getAppVersion());
			// version code
			head.put("appVersionCode", SdkStorage.getAppVersionCode());
			// appID
			head.put("appId", WhaleSDKConfig.getAppId());
			// building number
			head.put("buildNumber", WhaleSDKConfig.getBuildNumber());
			// message version
			head.put("msgVersion", "2.0");
			// xg version
			head.put("xgVersion", getXgVersion());
			// sdkVersion
			head.put("sdkVersion", WhaleSDKConfig.getSdkVersion());
			// screen
			head.put("deviceScreen", SdkStorage.getDeviceScreen());
			// xg data version
			head.put("xgDataVersion", getXgDataVersion());

			// 在指定需要添加的字段
			Map<String, String> configMap = WhaleSDKConfig.getConfigMap();
			// Config entries are put after the fixed fields, so a config key with the same name
			// replaces the fixed value. The persisted entries then replace config ones, and the
			// imei, mac, uuid and androidId puts override both.
			if (configMap != null) {
				Iterator<Entry<String, String>> ite = configMap.entrySet()
						.iterator();
				while (ite.hasNext()) {
					Entry<String, String> entry = ite.next();
					head.put(entry.getKey(), entry.getValue());
				}
			}
			// 存入的PXG打点的数据
			Map<String, String> persitMap = WhaleSDKConfig.getPersistedPxgValues();
			if (persitMap != null) {
				Iterator<Entry<String, String>> ite = persitMap.entrySet()
						.iterator();
				while (ite.hasNext()) {
					Entry<String, String> entry = ite.next();
					head.put(entry.getKey(), entry.getValue());
				}
			}

			// imei
			head.put("imei", SdkStorage.getImei());
			// mac
			head.put("mac", SdkStorage.getMac());
			// uuid
			head.put("uuid", SdkStorage.getUuid());

			// android id
			head.put("androidId", SdkStorage.getAndroidId());

			return head;
		} catch (Throwable ex) {
			// Throwable is caught, so even errors from the storage or config lookups end in a null
			// return instead of propagating.
			logger.error("Error when initMessageHeader, errorMsg:"
					+ ex.getMessage());
		}
		return null;
	}

	private String getXgVersion() {
		// This fixed string is reported as xgVersion in every header.
		return "0.0.0";
	}

	/**
	 * The value is the version of the api object. Putting null removes the xgDataVersion
	 * key from the header.
	 */
	private Object getXgDataVersion() {
		if (sdkApi != null) {
			return sdkApi.getVersion();
		} else {
			return null;
		}
	}
}
