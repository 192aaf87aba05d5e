/*
 * Opens the app's single SQLite database through SQLiteOpenHelper and creates its three tables on
 * first open: books keyed by bookId, catalog entries keyed by an integer id, and book operations
 * keyed by (BookOperationId, username). The services get it through getInstance, which keeps the
 * first helper it builds.
 */
package com.normelor.shunheng.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "sciencefictionworld8.db";
	private static final int DB_VER = 1;
	private static final String TABLE_CREATE = "CREATE TABLE sciencefictionworldbook("
		+ "bookId varchar(50) primary key, " + "year varchar(20), "
		+ "month varchar(20), " 
		+ "image varchar(256), "
		+ "pageCount integer, "
		+ "onlineType integer, "
		+ "readPage integer)";
	private static final String TABLE_CREATE_PeriodicalCatalog = "CREATE TABLE periodicalcatalog("
		+ "id integer primary key, " 
		+ "bookId varchar(50), " 
		+ "content varchar(256), " 
		+ "startpage integer, "
		+ "endpage integer)";
	private static final String TABLE_CREATE_BookOperation = "CREATE TABLE BookOperation("
		+ "BookOperationId varchar(50), " 
		+ "buy varchar(20), " 
		+ "collect varchar(20)"
		+ ", username varchar(256), primary key(BookOperationId, username))";

	private static DataBaseHelper mInstance = null;

	private DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VER);
	}

	/**
	 * Builds the helper on the first call and returns that same object afterwards; a context
	 * passed on later calls is ignored.
	 */
	public static DataBaseHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DataBaseHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
		db.execSQL(TABLE_CREATE_PeriodicalCatalog);
		db.execSQL(TABLE_CREATE_BookOperation);
	}

	/**
	 * Empty while DB_VER is 1; raising the version would run this method and leave the schema as
	 * it was.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
	}
}
