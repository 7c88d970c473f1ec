/*
 * Abstract base that holds a Context for subclasses and offers static helpers to unwrap a
 * callback-wrapped payload and read typed JSON values. Each reader falls back to a default when
 * the key is absent.
 */
package com.bx.UeLauncher.Weather.json.CityJsonUtils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPacket {

    private final Context mContext;

    public JsonPacket(Context context) {
        this.mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Keeps the text between the last "(" and the last ")": "cb([[\"A\",\"1\"]])" gives
     * "[[\"A\",\"1\"]]". With no ")", the end index is -1 and substring throws.
     */
    public static String toJson(String json) {
        return json.substring(json.lastIndexOf("(") + 1, json.lastIndexOf(")"));
    }

    public static double getDouble(String tag, JSONObject object) throws JSONException {
        return object.has(tag) ? object.getDouble(tag) : 0.0D;
    }

    public static int getInt(String tag, JSONObject object) throws JSONException {
        // A missing key gives -1, not 0, unlike getDouble and getLong.
        return object.has(tag) ? object.getInt(tag) : -1;
    }

    public static long getLong(String tag, JSONObject object) throws JSONException {
        return object.has(tag) ? object.getLong(tag) : 0;
    }

    public static String getString(String tag, JSONObject object) throws JSONException {
        // A missing key gives an empty string rather than null.
        return object.has(tag) ? tag == null ? "" : object.getString(tag) : "";
    }
}
