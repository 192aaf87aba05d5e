/*
 * Stores table-of-contents entries for each book in periodicalcatalog. add skips an entry when
 * find already sees the same book, text, start page and end page, and otherwise inserts it with
 * its id set to the current row count plus one. getCatalogs returns the entries for one book in
 * the order the query returns them.
 */
package com.normelor.shunheng.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.normelor.shunheng.common.Logger;
import com.normelor.shunheng.entity.PeriodicalCatalog;

import java.util.ArrayList;
import java.util.List;

public class PeriodicalCatalogService
{
	private static final String TAG = "PeriodicalCatalogService";
	private static PeriodicalCatalogService INSTANCE = null;
	private DataBaseHelper helper;

	public PeriodicalCatalogService(Context context)
	{
		helper = DataBaseHelper.getInstance(context);
	}

	/**
	 * Page numbers are bound as strings against integer columns; SQLite's type affinity converts
	 * them for the comparison.
	 */
	private boolean find(PeriodicalCatalog catalog, String bookId)
	{
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery("select * from periodicalcatalog where bookId=? and content=? and startpage=? and endpage=?", new String[]
					{ bookId, catalog.content, String.valueOf(catalog.page), String.valueOf(catalog.endPage) });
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

	public static synchronized PeriodicalCatalogService newInstance(Context context)
	{
		if (INSTANCE == null)
		{
			INSTANCE = new PeriodicalCatalogService(context);
		}
		return INSTANCE;
	}

	public void add(PeriodicalCatalog catalog, String bookId)
	{
		try
		{
			if (!find(catalog, bookId))
			{
				SQLiteDatabase db = helper.getWritableDatabase();
				// Ids follow the row count: with 3 rows stored, the new entry gets id 4.
				int count = countCatalogs();
				db.execSQL("insert into periodicalcatalog(id, bookId, content, startpage, endpage) values(?,?,?,?,?)", new Object[]
				{ count + 1, bookId, catalog.content, catalog.page, catalog.endPage });
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public int countCatalogs()
	{
		Cursor cursor = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		int count = 0;
		try
		{
			// Counts every row across all books by loading them into a cursor.
			cursor = db.rawQuery("select * from periodicalcatalog", null);
			count = cursor.getCount();
		}

		catch (Exception e)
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
		return count;
	}

	public List getCatalogs(String bookId)
	{
		Cursor cursor = null;
		List catalogs = new ArrayList();
		SQLiteDatabase db = helper.getReadableDatabase();
		try
		{
			cursor = db.rawQuery("select * from periodicalcatalog where bookId=?", new String[]
			{ bookId });
			if (cursor.moveToFirst())
			{
				do
				{
					PeriodicalCatalog catalog = new PeriodicalCatalog();
					// Columns 0 (id) and 1 (bookId) are skipped; columns 2 to 4 are content, start
					// page and end page.
					catalog.content = cursor.getString(2);
					catalog.page = cursor.getInt(3);
					catalog.endPage = cursor.getInt(4);
					catalogs.add(catalog);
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
		return catalogs;
	}
}
