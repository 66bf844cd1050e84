/*
 * Singleton that drives periodic log uploads. init stores the result callback and interval,
 * records the current network type, and starts LogManager with a LogUploadRelay, which passes each
 * file path it receives back to uploadLogFile. uploadLog builds a JSON description of the device
 * and app and posts it to the report URL taken from SGInfo. The file upload itself is left to
 * HttpUploadListener. shutdown stops LogManager and clears the singleton.
 */
package com.fenredor.common.log.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenredor.common.http.HttpCallback;
import com.fenredor.common.http.HttpUtils;
import com.fenredor.common.log.LogManager;
import com.fenredor.common.utils.DateUtils;
import com.fenredor.common.util.Logger;
import com.fenredor.common.utils.NetworkUtils;
import com.welrevio.client.api.utils.SGInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 上传日志文件
 *
 */
public class LogUploadManager {

	/**
	 * volatile lets the double-checked locking in getInstance hand out a fully constructed
	 * instance.
	 */
	private static volatile LogUploadManager instance;
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
	private ThreadPoolExecutor executor = null;
	private ArrayList<String> uploadQueue;

	public interface UploadCallback {
		void onResult(String result);
	}

	/**
	 * Default value; init replaces it only when the caller passes a positive value, and then hands
	 * it to LogManager.
	 */
	private int interval = 60;
	/**
	 * Read once in init, so each upload reports the network seen at init, and null if init never
	 * ran.
	 */
	private String networkType = null;
	/**
	 * Package-private so HttpUploadListener can report results; when it is null, results are
	 * dropped.
	 */
	UploadCallback callback = null;

	private LogUploadManager() {
		executor = new ThreadPoolExecutor(1, 3, 0,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
	}

	public static LogUploadManager getInstance() {
		if (instance == null) {
			synchronized (LogUploadManager.class) {
				if (instance == null) {
					instance = new LogUploadManager();
				}
			}
		}

		return instance;
	}

	public void uploadLogFile(String filePath) {
		Logger.debug("UpLoadLogManger--->uploadLogFile--->" + filePath);
		uploadLog(filePath);
	}

	private void uploadLog(String filename) {
		String reportUrl = SGInfo.getValue("SgDataReportUrl");
		// Without a configured report URL, nothing is posted and the callback is never invoked.
		if (TextUtils.isEmpty(reportUrl)) {
			Logger.warn("UpLoadLogManger--->requestUploadUrl---> reporturl is null");
			return;
		}

		JSONObject body = new JSONObject();
		// If a put throws, the body is still posted with the fields added before it.
		try {
			body.put("batchDataId", UUID.randomUUID().toString());
			body.put("batchTimestamp", DateUtils.format(new Date()));
			body.put("channel", SGInfo.getChannelId());
			body.put("deviceId", SGInfo.getSGDeviceId());
			body.put("os", "android");
			body.put("osVersion", Build.VERSION.RELEASE);
			body.put("deviceBrand", Build.BRAND);
			body.put("deviceModel", Build.MODEL);
			body.put("packageName", SGInfo.getPackageName());
			body.put("appVersion", SGInfo.getAppVersion());
			body.put("appVersionCode", SGInfo.getAppVersionCode());
			body.put("appId", SGInfo.getSGAppId());
			body.put("buildNumber", SGInfo.getSGBuildNumber());
			body.put("sgVersion", "1.0.0");
			body.put("deviceScreen", SGInfo.getScreenSize());
			// While networkType is still null, org.json's put removes the key, so the field is
			// simply absent.
			body.put("network", networkType);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("UpLoadLogManger--->requestUploadUrl---> ", e);
		}

		HttpCallback callback = new HttpUploadListener(this, filename);
		HttpUtils.postJson(reportUrl, 2, body, callback);
	}

	public void init(Context context, int interval, UploadCallback callback) {
		this.callback = callback;
		if (interval > 0) {
			this.interval = interval;
		}

		loadNetworkType(context);
		LogManager.getInstance().start(context, new LogUploadRelay(this),
				this.interval);
	}

	public void shutdown() {
		if (executor != null) {
			// The null check makes a repeated shutdown do nothing. Clearing instance means the
			// next getInstance builds a new manager, which needs init again.
			executor.shutdown();
			executor = null;
			instance = null;
			LogManager.getInstance().stop();
		}
	}

	private void loadNetworkType(Context context) {
		networkType = NetworkUtils.getNetworkType(context);
	}

	private String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
