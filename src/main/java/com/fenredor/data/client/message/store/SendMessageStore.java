package com.fenredor.data.client.message.store;

import android.content.Context;

public class SendMessageStore extends SqliteMessageStore{
	private static final String tableName3 = "send_msg";
	
	public SendMessageStore(Context context, String applicationName) {
		super(context, applicationName, tableName3);
	}

}
