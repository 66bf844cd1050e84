/*
 * A message store bound to the resend_msg table, using the database helper shared by
 * SqliteMessageStore.
 */
package com.fenredor.data.client.message.store;

import android.content.Context;

public class ResendMessageStore extends SqliteMessageStore{
	private static final String TABLE_NAME = "resend_msg";
	
	public ResendMessageStore(Context context, String dbName) {
		super(context, dbName, TABLE_NAME);
	}

}
