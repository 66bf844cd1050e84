/*
 * A message store bound to the send_msg table, using the database helper shared by
 * SqliteMessageStore.
 */
package com.fenredor.data.client.message.store;

import android.content.Context;

public class SendMessageStore extends SqliteMessageStore{
	private static final String TABLE_NAME = "send_msg";
	
	public SendMessageStore(Context context, String dbName) {
		super(context, dbName, TABLE_NAME);
	}

}
