/*
 * Parses a city list wrapped in a callback call: JsonPacket.toJson strips the wrapper, and the
 * rest must be a JSON array of arrays. Each inner array becomes a CityModel, with the name at
 * index 0 and the id at index 1.
 */
package com.bx.UeLauncher.Weather.json.CityJsonUtils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CityJsonUtils extends JsonPacket {

    List models = new ArrayList();

    public CityJsonUtils(Context context) {
        super(context);
    }

    public List readJson(String json) throws JSONException {
        // Null or empty input returns null. Otherwise the field gets a new list, so each call
        // returns only this payload's cities.
        if (!TextUtils.isEmpty(json)) {
            models = new ArrayList();
            String text = JsonPacket.toJson(json);
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONArray entry = array.getJSONArray(i);
                CityModel model = new CityModel();
                model.setCityId(entry.getString(1));
                model.setCityName(entry.getString(0));
                models.add(model);
            }
            return models;
        }
        return null;
    }
}
