/*
 * Keeps one lazily created instance, which opens the city database through CityDatabaseHelper and
 * holds the writable handle in a static field. insertCity writes one row into the gencity table
 * from seven text values and reports whether the insert succeeded. insertCity is static but relies
 * on the handle that only the constructor sets, so getInstance must be called before the first
 * insert.
 */
package com.bx.UeLauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bx.UeLauncher.UeLauncherApplication;

/**
 * CityDatabase is a wrapper for a SQLite database that holds the city
 */
public class CityDatabase
{
	private Context context = null;
	private static SQLiteDatabase database = null;
	private static CityDatabase instance = null;
	private final static String TAG = CityDatabase.class.getSimpleName();

	CityDatabase()
	{

		context = UeLauncherApplication.getInstance().appContext;

		database = (new CityDatabaseHelper(4, UeLauncherApplication.getInstance().appContext)).getWritableDatabase();
	}

	public static CityDatabase getInstance()
	{
		if(instance == null)
		{
			instance = new CityDatabase();
		}
		return instance;
	}

	/**
	 * Adds a city to the CityDatabase
	 */
	public static boolean insertCity(String province, String city, String town,
	                                 String provinceIndex, String cityIndex, String townIndex,
	                                 String cityid)
	{

		ContentValues initialValues = new ContentValues();
		initialValues.put(CityDatabaseHelper.gencity_PROVINCE, province);
		initialValues.put(CityDatabaseHelper.gencity_CITY, city);
		initialValues.put(CityDatabaseHelper.gencity_TOWN, town);
		initialValues.put(CityDatabaseHelper.gencity_PROVINCE_INDEX, provinceIndex);
		initialValues.put(CityDatabaseHelper.gencity_CITY_INDEX, cityIndex);
		initialValues.put(CityDatabaseHelper.gencity_TOWN_INDEX, townIndex);
		initialValues.put(CityDatabaseHelper.gencity_CITY_ID,cityid);
		// SQLiteDatabase.insert returns -1 on error, for example when a NOT NULL column is given
		// null.
		return database.insert(CityDatabaseHelper.gencity_TABLE_NAME, null, initialValues) != -1;
	}

}
