/*
 * Opens a SQLite file named gencity.db in the root of external storage and builds the gencity
 * table when the file is first created. The constructor takes case 4 of a constant switch to
 * prepare the CREATE TABLE statement in createTableSql, and databasePath takes the same case to
 * build the file path. onCreate then runs that statement, and onUpgrade only logs.
 */
package com.bx.UeLauncher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public final class CityDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * 类构造器
	 */
	public CityDatabaseHelper(int version,Context context)
	{
		// The name passed here is an absolute path, so the file lives outside the app's private
		// database directory; the schema version given to the framework is always 1.
		super(context, databasePath() ,null, 1);

		switch (4)
		{
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:


				// Seven NOT NULL text columns follow the autoincrement _id, matching the seven
				// values insertCity supplies.
				createTableSql = String.format(
						"CREATE TABLE %s (%s INTEGER PRIMARY KEY autoincrement, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL," +
								" %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL);",
						gencity_TABLE_NAME,gencity_ID,gencity_PROVINCE,gencity_CITY,gencity_TOWN,
						gencity_PROVINCE_INDEX,gencity_CITY_INDEX,gencity_TOWN_INDEX,gencity_CITY_ID);
				break;
			case 5:
				break;
		}	

	}
	private final static String databasePath()
	{
		String dbPath = null;
		switch (4)
		{
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				dbPath = Environment.getExternalStorageDirectory().getPath()+ File.separator + "gencity.db";
				break;
			case 5:
				break;
		}	
		return dbPath;
	}

	private String createTableSql;

	@Override
	public void onCreate(SQLiteDatabase arg0)
	{
		System.out.println("create a Database");
		if(createTableSql != null)
		{
			arg0.execSQL(createTableSql);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2)
	{
		System.out.println("update a Database");
	}

	// general information
	public static final String gencity_TABLE_NAME = "gencity";
	public static final String gencity_ID = "_id";
	public static final String gencity_PROVINCE = "province";
	public static final String gencity_CITY = "city";
	public static final String gencity_TOWN = "town";
	public static final String gencity_PROVINCE_INDEX = "province_index";
	public static final String gencity_CITY_INDEX = "city_index";
	public static final String gencity_TOWN_INDEX = "town_index";
	public static final String gencity_CITY_ID = "cityid";
}
