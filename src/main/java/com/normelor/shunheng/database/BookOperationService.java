/*
 * Stores per-book buy and collect flags in the BookOperation table through the shared
 * DataBaseHelper. update is the write entry point: it inserts a row when find sees none for the id
 * and current user, and otherwise updates both flags. getBookOperations reads every row for the
 * current user.
 */
package com.normelor.shunheng.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.normelor.shunheng.activity.SharedSession;
import com.normelor.shunheng.entity.BookOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are scoped to SharedSession.userName, so each user keeps separate buy and collect flags for
 * the same book id.
 */
public class BookOperationService
{
	/**
	 * Set by newInstance; the public constructor can still create other instances, which share the
	 * same helper.
	 */
	private static BookOperationService INSTANCE = null;
	private DataBaseHelper helper;

	public BookOperationService(Context context)
	{
		helper = DataBaseHelper.getInstance(context);
	}

	/**
	 * Insert errors, such as a duplicate (id, username) key, are printed and swallowed.
	 */
	private void add(BookOperation book)
	{
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("insert into BookOperation(BookOperationId, buy, collect,username) values(?,?,?,?)", new Object[]
			{ book.id, book.buy, book.collect, SharedSession.userName });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * True only if a row exists for this id and the current userName; a query error is printed and
	 * counts as not found.
	 */
	private boolean find(String id)
	{
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery("select * from BookOperation where BookOperationId=? and username=?", new String[] { id, SharedSession.userName });
			if (cursor.moveToFirst())
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Lazily creates one shared instance; it is synchronized so concurrent first calls create only
	 * one.
	 */
	public static synchronized BookOperationService newInstance(Context context)
	{
		if (INSTANCE == null)
		{
			INSTANCE = new BookOperationService(context);
		}
		return INSTANCE;
	}

	public List getBookOperations()
	{
		List bookOperations = new ArrayList();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery("select * from BookOperation where username=?", new String[] { SharedSession.userName });
			if (cursor.moveToFirst())
			{
				do
				{
					BookOperation book = new BookOperation();
					// Columns are read by position: 0 is the id, 1 is buy, 2 is collect. The
					// username column is not read. The flags are stored as 1 or 0.
					book.id = cursor.getString(0);
					book.buy = "1".equals(cursor.getString(1));
					book.collect = "1".equals(cursor.getString(2));
					bookOperations.add(book);
				}
				while (cursor.moveToNext());
			}
		}
		catch (IllegalStateException e)
		{
            e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return bookOperations;
	}

	/**
	 * The update keeps the id and username unchanged and rewrites only buy and collect.
	 */
	public void update(BookOperation book)
	{
		if (!find(book.id))
		{
			add(book);
		}
		else
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update BookOperation set buy=?, collect=? where BookOperationId=? and username=?", new Object[]
			{ book.buy, book.collect, book.id, SharedSession.userName });
		}
	}
}
