/*
 * Creates the SQLite database that caches messages, with two identical tables, send_msg and
 * resend_msg, each holding an autoincrement integer id and a non-null text msg. onCreate builds
 * both tables through execSafely, which logs and swallows any failure so that one failing
 * statement does not stop the other.
 */
package com.fenredor.data.client.message.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenredor.data.client.util.TagLogger;

/**
 * 缓存消息
 * 
 */
public class MessageDbHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;
	private static final String CREATE_SEND_TABLE = "CREATE TABLE " + "send_msg(id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT NOT NULL);";
	private static final String CREATE_RESEND_TABLE = "CREATE TABLE " + "resend_msg(id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT NOT NULL);";

	private static final TagLogger log = new TagLogger(MessageDbHelper.class.getName());

	public MessageDbHelper(Context context, String dbName) {
		// Appending an empty string turns a null dbName into the file name "null" instead of
		// passing null.
		super(context, dbName + "", null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		execSafely(db, CREATE_SEND_TABLE);
		execSafely(db, CREATE_RESEND_TABLE);
	}

	private void execSafely(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			log.error("error in executeSqlNoException()", e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
