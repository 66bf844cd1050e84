/*
 * Saves, counts, loads and deletes text messages in one table of the message database, the table
 * being chosen by the subclass. All instances share one static MessageDbHelper made by the first
 * constructor call, so later context and dbName arguments are ignored and close() closes the
 * database for every store.
 */
package com.fenredor.data.client.message.store;

import android.content.Context;
import android.database.Cursor;

import com.fenredor.data.client.message.MessageStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 消息缓存
 * 
 */
public abstract class SqliteMessageStore implements MessageStore{
	private static MessageDbHelper helper;
	private String tableName;

	public SqliteMessageStore(Context context, String dbName, String tableName) {
		if (helper == null) {
			helper = new MessageDbHelper(context, dbName);
		}
		this.tableName = tableName;
	}

	@Override
	public void saveMessage(String message) {
		helper.getWritableDatabase().execSQL("insert into " + tableName + "(msg) values(?)", new Object[] { message });
	}

	@Override
	public void deleteMessage(String id) {
		helper.getWritableDatabase().execSQL("delete from " + tableName + " where id=?", new Object[] { id });
	}

	@Override
	public void deleteMessages(Set<String> ids) {
		if(ids == null) return;
		
		// IDS is replaced with one ? placeholder per id, so three ids give "in (?,?,?)", and the
		// ids are bound in the set's iteration order.
		String idsSql = "delete from " + tableName + " where id in (IDS);";
		StringBuilder sb = new StringBuilder();
		Object[] params = ids.toArray();
		if(params != null && params.length > 0) {
			for(int i=0; i<params.length; i++) {
				sb.append('?').append(',');
			}

			// Drops the trailing comma left by the loop.
			sb.deleteCharAt(sb.length()-1);
		}
		idsSql = idsSql.replace("IDS", sb.toString());
		helper.getWritableDatabase().execSQL(idsSql, params);
	}

	@Override
	public long countMessages() {
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().rawQuery("select count(*)  from " + tableName, null);
			// count(*) returns exactly one row, so the first row is read without checking the
			// result of moveToFirst.
			cursor.moveToFirst();
			return cursor.getLong(0);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	@Override
	public Map<String, String> loadMessages(long limit) {
		// The query returns the oldest rows first, but they are keyed by id text in a HashMap,
		// which does not keep that order.
		return queryMap("select id,msg  from " + tableName + " order by id limit " + limit);
	}


	private Map<String, String> queryMap(String sql) {
		Map<String, String> datas = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				datas.put(cursor.getString(0), cursor.getString(1));
			}
			return datas;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public void close() {
		helper.close();
	}



}
