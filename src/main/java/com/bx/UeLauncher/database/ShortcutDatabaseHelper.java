/*
 * Opens a database named shortcutinfo and creates a shortcutinfo table on first creation. The
 * table has an autoincrement _id, a required contactid and a nullable date, both stored as text.
 * The constructor takes case 2 of a constant switch to prepare the statement, tableName takes the
 * same case for the name, and onCreate runs the statement. IF NOT EXISTS lets it run even when the
 * table already exists.
 */
package com.bx.UeLauncher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ShortcutDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * 类构造器
	 */
	public ShortcutDatabaseHelper(int version,Context context)
	{
		// The name has no path, so the file goes in the app's database directory; the version
		// given to the framework is 1 whatever the argument.
		super(context, tableName() ,null, 1);
		switch (2)
		{
			case 1:
				createTableSql =
						"create table IF NOT EXISTS  callernuminfo ("
						+ "_id integer primary key autoincrement,"
						+ "number text, "
						+ "Operator text,"
						+ "location text"
						+ ")";
				
				break;
			case 2:
				createTableSql =
						"create table IF NOT EXISTS  shortcutinfo ("
						+ "_id integer primary key autoincrement, "
						+ "contactid" + " text not null, "
						+ "date" + " text"
						+ ")";
				break;
		}	

	}
	private final static String tableName()
	{
		String dbName = null;
		switch (2)
		{
			case 1:
				dbName = "callernuminfo";
				break;
			case 2:
				dbName = "shortcutinfo";
				break;
		}	
		return dbName;
	}
	/**创建表结构的Sql语句*/
	private String createTableSql;

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		System.out.println("create a Database");
		if(createTableSql != null)
		{
			db.execSQL(createTableSql);
		}
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		System.out.println("update a Database");
	}


}
