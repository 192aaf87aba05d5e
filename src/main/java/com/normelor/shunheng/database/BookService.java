/*
 * Persists book records in sciencefictionworldbook through the shared DataBaseHelper. update
 * inserts a full row when the id is new and otherwise changes only readPage, so year, month,
 * image, pageCount and onlineType keep their first-saved values. getBooks returns every stored
 * row, with no per-user filter.
 */
package com.normelor.shunheng.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.normelor.shunheng.common.Logger;
import com.normelor.shunheng.entity.Book;

import java.util.ArrayList;
import java.util.List;

public class BookService
{
	private static final String TAG = "BookService";
	private static BookService INSTANCE = null;
	private DataBaseHelper helper;

	public BookService(Context context)
	{
		helper = DataBaseHelper.getInstance(context);
	}

	/**
	 * Errors, such as an id already present, are printed and swallowed.
	 */
	private void add(Book book)
	{
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("insert into sciencefictionworldbook(bookId, year, month,image,pageCount, onlineType, readPage) values(?,?,?,?,?,?,?)", new Object[]
			{ book.id, book.year, book.month, book.image, book.pageCount, book.onlineType, book.readPage });

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Looks up by primary key; a query error counts as not found.
	 */
	private boolean find(String id)
	{
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery("select * from sciencefictionworldbook where bookId=?", new String[] { id });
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

	public static synchronized BookService newInstance(Context context)
	{
		if (INSTANCE == null)
		{
			INSTANCE = new BookService(context);
		}
		return INSTANCE;
	}

	/**
	 * Reads columns by position in table order: bookId, year, month, image, pageCount, onlineType,
	 * readPage. The integer columns are parsed from their string form with Integer.valueOf, so a
	 * null or non-numeric value there raises NumberFormatException, which this method does not
	 * catch.
	 */
	public List getBooks()
	{
		Cursor cursor = null;
		List books = new ArrayList();
		SQLiteDatabase db = helper.getReadableDatabase();
		try
		{
			cursor = db.rawQuery("select * from sciencefictionworldbook", null);
			if (cursor.moveToFirst())
			{
				do
				{
					Book book = new Book();
					book.id = cursor.getString(0);
					book.year = cursor.getString(1);
					book.month = cursor.getString(2);
					book.image = cursor.getString(3);
					book.pageCount = Integer.valueOf(cursor.getString(4));
					book.onlineType = Integer.valueOf(cursor.getString(5));
					book.readPage = Integer.valueOf(cursor.getString(6));
					books.add(book);
				}
				while (cursor.moveToNext());
			}
		}
		catch (IllegalStateException e)
		{
			Logger.errorWithThrowable(TAG, "getUsernamePassword", e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return books;
	}

	public void update(Book book)
	{
		if (!find(book.id))
		{
			add(book);
		}
		else
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("update sciencefictionworldbook set readPage=? where bookId=?", new Object[]
			{ book.readPage, book.id });
		}
	}
}
