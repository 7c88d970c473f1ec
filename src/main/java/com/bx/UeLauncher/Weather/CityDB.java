/*
 * Reads province, city and town records from the gencity table of a SQLite database opened by
 * path. getCity and getCityByProvince first try the name with its 市 or 县 suffix cut off, then fall
 * back to the name as given. The list queries turn rows into City objects; each query catches and
 * drops any exception and closes its cursor in finally, so a failing query yields an empty list,
 * or null for getCityInfo, instead of throwing.
 */
package com.bx.UeLauncher.Weather;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CityDB {
	public static final String CITY_DB_NAME = "city2.db";
	private static final String CITY_TABLE_NAME = "gencity";
	private SQLiteDatabase db;

	/**
	 * Keeps only the text before the first 市, checked first, or failing that before the first 县;
	 * other names come back unchanged, e.g. 北京市 gives 北京.
	 */
	private String parseName(String name)
	{
		String ret;
		if(name.contains("市"))
		{
			String[] parsed_ret = name.split("市");
			ret = parsed_ret[0];
		}
		else if(name.contains("县"))
		{
			String[] parsed_ret = name.split("县");
			ret = parsed_ret[0];
		}
		else
		{
			ret = name;
		}
		return ret;
	}
	
	/**
	 * Returns null for a null or empty name; otherwise tries the shortened name, then the full
	 * one, so a table that stores the full name still matches.
	 */
	public City getCity(String name)
	{
		if(TextUtils.isEmpty(name))
			return null;
		
		City city = this.getCityInfo(this.parseName(name));
		if(city == null)
			city = this.getCityInfo(name);
		return city;
	}
	
	@SuppressWarnings("rawtypes")
	public ArrayList getCityByProvince(String provice)
	{
		if(TextUtils.isEmpty(provice))
			return null;
			
		ArrayList cities = this.getCityList(this.parseName(provice));
		if(cities == null || cities.size() == 0)
			cities = this.getCityList(provice);
		return cities;
	}
	
	public CityDB(Context context, String path) 
	{
		// A missing file is created empty, and later queries then fail and yield empty results.
		db = context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
	}

	@SuppressWarnings("rawtypes")
	private ArrayList getCityList(String provice) {
		Cursor cursor = null;
		String name;
		ArrayList arrayList = new ArrayList();
		try	{
			// GROUP BY city collapses the town rows of a city into a single result row.
			cursor = db.rawQuery("SELECT * from " + CITY_TABLE_NAME+" where province = ? GROUP BY city ORDER BY city_index asc", new String[]{provice});
			Log.v(CityDB.class.getSimpleName(), "=========count:"+cursor.getCount());
			while (cursor.moveToNext()) {
				name = cursor.getString(cursor.getColumnIndex("city"));
				Log.v(CityDB.class.getSimpleName(), "city"+name);
				City city = new City(provice, name, null, null);
				arrayList.add(city);
			}
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
		}

		return arrayList;
	}

	/**
	 * Lists every row of one city ordered by town_index, each as a City holding the town and its
	 * cityid; the column indexes are looked up once before the loop.
	 */
	public ArrayList getTownList(String provice,String cityName)
	{
		Cursor cursor = null;
		String town;
		String cityid;
		ArrayList<City> arrayList = new ArrayList<City>();
		try
		{
			cursor = db.rawQuery("SELECT * from " + CITY_TABLE_NAME+" where province = ? and city = ? ORDER BY town_index asc", new String[]{provice,cityName});
			Log.v(CityDB.class.getSimpleName(), "=========count:"+cursor.getCount());
			int townColumn = cursor.getColumnIndex("town");
			int cityidColumn = cursor.getColumnIndex("cityid");
			while (cursor.moveToNext()) 
			{
				town = cursor.getString(townColumn);
				cityid = cursor.getString(cityidColumn);
				Log.v(CityDB.class.getSimpleName(), "town:"+town + " towncityid:"+cityid);
				City city = new City(provice, cityName, cityid, town);
				arrayList.add(city);
			}
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
		}

		return arrayList;
	}
	
	/**
	 * Returns the first matching row as a City, or null when no row matches or the query fails.
	 */
	private City getCityInfo(String cityName) {
		Cursor cursor = null;
		String province, code;
		City ret = null;
		try	{
			cursor = db.rawQuery("SELECT * from " + CITY_TABLE_NAME
					+ " where city=?", new String[] { cityName });
			// The unconditional break makes this loop run at most once, so it acts as an if on
			// moveToFirst.
			while (cursor.moveToFirst()) {
				province = cursor.getString(cursor.getColumnIndex("province"));
				code = cursor.getString(cursor.getColumnIndex("cityid"));
				String town = cursor.getString(cursor.getColumnIndex("town"));
				ret = new City(province, cityName, code, town);
				break;
			}
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	@SuppressWarnings("rawtypes")
	public List getAllCity() {
		Cursor cursor = null;
		String city, province, code, town;
		List list = new ArrayList();
		try	{
			cursor = db.rawQuery("SELECT * from " + CITY_TABLE_NAME + " order by province", null);
			while (cursor.moveToNext()) {
				province = cursor.getString(cursor.getColumnIndex("province"));
				city = cursor.getString(cursor.getColumnIndex("city"));
				code = cursor.getString(cursor.getColumnIndex("cityid"));
				town = cursor.getString(cursor.getColumnIndex("town"));
				City info = new City(province, city, code, town);
				list.add(info);
			}
		}
		catch(Exception e)
		{
			
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	@SuppressWarnings("rawtypes")
	public List getAllProvince() {
		Cursor cursor = null;
		String name;
		List provinces = new ArrayList();
		try	{
			cursor = db.rawQuery("SELECT * from " + CITY_TABLE_NAME + " GROUP BY province ORDER BY province_index asc", null);
			while (cursor.moveToNext()) {
				name = cursor.getString(cursor.getColumnIndex("province"));
				provinces.add(name);
			}
		}
		catch(Exception e)
		{
			
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return provinces;
	}
}
