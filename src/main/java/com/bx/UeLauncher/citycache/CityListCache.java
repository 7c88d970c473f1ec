package com.bx.UeLauncher.citycache;

import android.content.Context;
import android.text.TextUtils;

import com.bx.UeLauncher.Weather.json.CityJsonUtils.ACache;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.CityJsonUtils;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.CityModel;

import java.util.List;

import org.json.JSONException;

public final class CityListCache {
	private static String openBracket = "[";
	private static String closeBracket = "]";
	private static String quoteMark = "\"";
	public static String locationedStatus = "locationed";

	// Builds one ["name","id"] entry of the cached city list.
	private static String toJsonEntry(CityModel city) {
		return openBracket + quoteMark + city.getCityName() + quoteMark + ","
				+ quoteMark + city.getCityId() + quoteMark + closeBracket;
	}

	/**
	 * Entries are added at the end with no duplicate check; an empty or null list yields just the
	 * new entry.
	 */
	public static String appendCity(String cityList, CityModel city) {
		return TextUtils.isEmpty(cityList) ? toJsonEntry(city)
				: cityList + "," + toJsonEntry(city);
	}

	// Wraps the cached entries in the city([...]); form the parser reads.
	public static List readCityList(Context context) throws JSONException {
		String json = "city([" + ACache.get(context).getAsString("citylist")
				+ "]);";
		return new CityJsonUtils(context).readJson(json);
	}

	public static void removeCity(Context context, CityModel city) {
		String entry = toJsonEntry(city);
		String currentJson = ACache.get(context).getAsString("citylist");
		// The only city leaves an empty list. Otherwise removing "entry," first takes a leading or
		// middle city together with its trailing comma; else ",entry" takes the last city with its
		// preceding comma.
		String updated = currentJson.equals(entry) ? "" : currentJson.contains(entry + ",") ? currentJson
				.replace(entry + ",", "") : currentJson.replace("," + entry, "");
		ACache.get(context).put("citylist", updated);
	}

	public static boolean hasFirstCityPrefix(Context context, String prefix) {
		String currentJson = ACache.get(context).getAsString("citylist");
		if (TextUtils.isEmpty(currentJson)) {
			return false;
		}
		// The first entry ends at the first "]", so only the first city's name and id are searched
		// for the prefix.
		String firstPart = currentJson.split(closeBracket)[0];
		return firstPart.contains(prefix);
	}

	// Every entry holds a name and an id, so two comma-separated parts per city.
	public static int countCities(Context context) {
		String currentJson = ACache.get(context).getAsString("citylist");
		// Example: ["A","1"],["B","2"] splits into 4 parts, giving 2 cities.
		return TextUtils.isEmpty(currentJson) ? 0 : currentJson.split(",").length / 2;
	}

	public static String prependCity(String cityList, CityModel city) {
		// The new entry becomes the first one, which is the entry hasFirstCityPrefix inspects.
		return TextUtils.isEmpty(cityList) ? toJsonEntry(city) : toJsonEntry(city)
						+ "," + cityList;
	}

	public static boolean containsCity(Context context, String cityName) {
		String currentJson = ACache.get(context).getAsString("citylist");
		// This is a plain substring test over the whole cached text, ids included.
		return TextUtils.isEmpty(currentJson) ? false : currentJson
				.contains(cityName);
	}
}
