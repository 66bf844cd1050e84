/*
 * Builds the reporting pipeline and owns its two SQLite-backed stores. getConnection wraps senders
 * from the network outward: plain HTTP, signing, encryption with the batch push URL, resend backed
 * by a store, batching backed by a second store and a BatchMessageBuilder, strategy filtering,
 * async dispatch, and last an AttributeAppender, which it returns. A message sent to the result
 * therefore gets its attributes first and reaches HTTP last. close releases the stores made by the
 * latest getConnection.
 */
package com.fenredor.data.client.whalesdk.impl.message;

import android.content.Context;

import com.fenredor.data.client.message.sender.AsyncMessageSender;
import com.fenredor.data.client.message.MessageSender;
import com.fenredor.data.client.message.sender.BatchMessageSender;
import com.fenredor.data.client.message.sender.EncryptHttpMessageSender;
import com.fenredor.data.client.message.sender.ResendableMessageSender;
import com.fenredor.data.client.message.sender.SignHttpMessageSender;
import com.fenredor.data.client.message.sender.SimpleHttpMessageSender;
import com.fenredor.data.client.message.store.ResendMessageStore;
import com.fenredor.data.client.message.store.SendMessageStore;
import com.fenredor.data.client.message.store.SqliteMessageStore;
import com.fenredor.data.client.util.Md5Util;
import com.fenredor.data.client.util.TagLogger;
import com.fenredor.data.client.whalesdk.SdkSession;
import com.fenredor.data.client.whalesdk.impl.HeartbeatTask;
import com.fenredor.data.client.whalesdk.impl.WhaleSDKConfig;
import com.fenredor.data.client.whalesdk.impl.WhaleSdkImpl;
import com.fenredor.data.client.whalesdk.impl.report.FilteredMessageSender;

/**
 * 上报模块，外部进来的消息会经过以下步骤的装饰， 1. 为底层的发送器加入自动重发的机制，如果发送失败会存入Sqlite缓存，并且定时发送。
 * 2. 为所有的消息加入公共属性。 3. 将消息进行批量打包以后发送
 */
public class MessageModule implements SdkSession {
	private static final String DB_NAME = "whalesdk_message_db";
	private static final TagLogger logger = new TagLogger(
			MessageModule.class.getName());

	private Context context = null;
	private HeartbeatTask sessionManager = null;
	private WhaleSdkImpl sdk = null;

	private SqliteMessageStore resendStore = null;
	private SqliteMessageStore sendStore = null;

	public MessageModule(Context context, HeartbeatTask sessionManager,
			WhaleSdkImpl sdk) {
		this.context = context;
		this.sessionManager = sessionManager;
		this.sdk = sdk;
	}

	/**
	 * 通过java的方式实现装饰模式，建立通道
	 */
	@Override
	public MessageSender getConnection() {

		String host = WhaleSDKConfig.getDataUrl();
		// As an example, a data URL H and app id A give H/bisdk/batchpush?appId=A.
		String url = host + "/bisdk/batchpush?appId=" + WhaleSDKConfig.getAppId();

		// md5值用于加签
		String secretKey = buildSecretKey();

		SimpleHttpMessageSender httpSender = new SimpleHttpMessageSender();
		// Signing and encryption get the same derived key.
		SignHttpMessageSender signSender = new SignHttpMessageSender(httpSender, secretKey);
		signSender.setSign(true); // sign
		EncryptHttpMessageSender encryptSender = new EncryptHttpMessageSender(signSender, url, secretKey);
		encryptSender.setEncrypt(true); // encrypt

		// Both stores use one database name. They are kept in fields so close() can close them.
		resendStore = new ResendMessageStore(context, DB_NAME);
		ResendableMessageSender resendSender = new ResendableMessageSender(encryptSender, resendStore); // auto resend

		sendStore = new SendMessageStore(context, DB_NAME);
		BatchMessageSender batchSender = new BatchMessageSender(resendSender, sendStore);
		batchSender.setBuilder(new BatchMessageBuilder(context, sdk)); // batch

		FilteredMessageSender filteredSender = new FilteredMessageSender(context, batchSender,
				WhaleSDKConfig.getStrategyUrl(), WhaleSDKConfig.getAppId());

		AsyncMessageSender asyncSender = new AsyncMessageSender(filteredSender);

		return new AttributeAppender(asyncSender, sessionManager, sdk); // add attributes
	}

	/**
	 * The key is the lowercase MD5 hex of the app id joined with a fixed salt string, and it is
	 * recomputed on every getConnection call.
	 */
	private String buildSecretKey() {
		return Md5Util
				.md5(
						WhaleSDKConfig.getAppId()
								+ "SIGN_SALT_PLACEHOLDER")
				.toLowerCase();
	}

	@Override
	public void close() {
		// Both closes share one try block. An exception from either store is logged and not
		// rethrown.
		try {
			if (resendStore != null) {
				resendStore.close();
			}
			if (sendStore != null) {
				sendStore.close();
			}

		} catch (Exception e) {
			logger.error("error when WhaleSDKForRoles.destory()", e);
		}
	}

}
