/*
 * Holds key/value settings taken from a JSON object served at url?appId=.... The constructor
 * starts a thread that waits one second, loads the copy cached in LocalStorage, then waits a
 * random five to twenty-five minutes before fetching from the server, parsing the result and
 * saving it to the cache. strategyMap is static and shared by all instances, and getValue returns
 * null until a parse has set it.
 */
package com.fenredor.data.client.whalesdk.impl.report;

import android.content.Context;
import android.text.TextUtils;

import com.fenredor.data.client.util.HttpUtil;
import com.fenredor.data.client.util.TagLogger;
import com.fenredor.data.client.util.ThreadUtil;
import com.fenredor.data.client.whalesdk.impl.json.LocalStorage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程管理的的配置信息，通过{@link #getValue}读取. <br>
 * 有两个来源 :
 * <ol>
 * <li>当前最新的。程序运行后延时从服务端抓取一次信息并覆盖本地缓存</li>
 * <li>本地缓存中的。启动后先读取</li>
 * </ol>
 */
public class ReportStrategy {
	
	private static final TagLogger LOG = new TagLogger(ReportStrategy.class.getName());

	/** {@link LocalStorage}中的存储名称。 */
	private static final String STORE_NAME = "whalesdk_strategy";
	/** {@link LocalStorage}中存储的名称。 */
	private static String STRATEGY_KEY = "data_report_strategy";

	/**
	 * Shared by every instance, so whichever parse runs last sets the values all filters read.
	 */
	private static Map<String, String> strategyMap = null;

	private Context context = null;

	private String url = null;

	private String appId = null;

	public ReportStrategy(Context context, String url, String appId) {
		this.url = url;
		this.appId = appId;
		this.context = context;
		startUpdateThread();
	}

	private void startUpdateThread() {
		Thread updateThread = new Thread(new ReportStrategyUpdater(this), "UPDATE-WHALE_SDK_STRATEGY-THREAD");
		updateThread.start();
	}

	final void updateStrategy() {
		try {
			// 稍等片刻再读取本地缓存。
			ThreadUtil.sleep(1000);
			loadCachedStrategy();
			// 等待5-25分钟后抓取一次服务端。
			ThreadUtil.sleep((Math.abs((int) (Math.random() * 20 * 60)) + 300) * 1000);
			refreshStrategy();
		} catch (Exception e) {
			LOG.warn("error when DataReportStrategy.updateStrategy()", e);
		}
	}

	public void refreshStrategy() throws IOException {
		String strategyUrl = url + "?appId=" + appId;
		// 进行检测更新
		String result = HttpUtil.get(strategyUrl);
		// If HttpUtil.get throws, nothing is parsed or saved and the current map stays.
		parseStrategy(result);
		LocalStorage.save(context, STORE_NAME, STRATEGY_KEY, result);
		
	}

	public void loadCachedStrategy() {
		String result = LocalStorage.load(context, STORE_NAME, STRATEGY_KEY);
		parseStrategy(result);
	}
	

	private synchronized void parseStrategy(String result) {
		// An empty result keeps the previous map, while text that is not valid JSON replaces it
		// with an empty map, which clears every exclusion.
		if (!TextUtils.isEmpty(result)) {
			Map<String, String> map = null;
			try {
				JSONObject json = new JSONObject(result);
				map = toMap(json);
			} catch (JSONException e) {
				LOG.warn("error when MessageFilter.initDataReportStrategyConfig");
				map = new HashMap<String, String>();
			}
			strategyMap = map;
		}
	}

	private Map<String, String> toMap(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		Map<String, String> textMap = new HashMap<String, String>();

		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// getString turns non-text values into text, so a numeric 3 is stored as "3".
			textMap.put(key, json.getString(key));
		}
		return textMap;
	}

	public synchronized String getValue(String key) {
		if (strategyMap == null) {
			return null;
		}
		return strategyMap.get(key);
	}

}
