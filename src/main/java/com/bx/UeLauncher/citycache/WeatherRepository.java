/*
 * Fetches a city's weather from an HTTP service and turns its JSON into a WeaterModel. loadWeather
 * checks the network and calls fetch with the city id appended to WEATHER_URL. It then copies the
 * pm25 value, the realtime fields and each forecast day into the model. The class holds no state,
 * so the single shared instance only saves creating new ones.
 */
package com.bx.UeLauncher.citycache;

import android.content.Context;

import com.bx.UeLauncher.Weather.json.CityJsonUtils.CurrentWeaterModel;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.JsonPacket;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.WeaterModel;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.WeaterObjModel;
import com.bx.UeLauncher.device.NetworkReceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 根据城市ID从天气服务获取天气
public final class WeatherRepository {
	/**
	 * The city id is appended as it is, e.g. id 101 gives ...?cityid=101.
	 */
	public static final String WEATHER_URL = "http://weather.example/weather?cityid=";

	private static WeatherRepository instance;

	private WeatherRepository() {
	}

	/**
	 * synchronized, so two threads calling it for the first time at once still get the same
	 * instance.
	 */
	public static synchronized WeatherRepository getInstance() {
		if (instance == null) {
			instance = new WeatherRepository();
		}
		return instance;
	}

	/**
	 * Runs on a worker thread. When the service cannot be reached or does not know the city, the
	 * model has no current weather.
	 */
	public WeaterModel loadWeather(Context context, String cityId) throws JSONException {
		WeaterModel model = new WeaterModel();
		String text = null;
		// Without a network no request is made, and text stays null.
		if (NetworkReceiver.isNetworkAvailable(context)) {
			text = fetch(WEATHER_URL + cityId);
		}
		if (text == null) {
			return model;
		}

		// org.json throws JSONException when the text is not an object or when realtime or weather
		// is missing. That exception leaves this method to the caller instead of giving an empty
		// model.
		JSONObject object = new JSONObject(text);
		model.setPm25(JsonPacket.getInt("pm25", object));

		JSONObject realtime = object.getJSONObject("realtime");
		CurrentWeaterModel cw = new CurrentWeaterModel();
		cw.setDataUptimeExt(JsonPacket.getString("dataUptimeExt", realtime));
		cw.setDate(JsonPacket.getString("date", realtime));
		cw.setTemperature(JsonPacket.getString("temperature", realtime));
		cw.setHumidity(JsonPacket.getString("humidity", realtime));
		cw.setImg(JsonPacket.getString("img", realtime));
		cw.setDirect(JsonPacket.getString("direct", realtime));
		cw.setPower(JsonPacket.getString("power", realtime));
		cw.setChuanyi(JsonPacket.getString("chuanyi", realtime));
		cw.setYundong(JsonPacket.getString("yundong", realtime));
		model.setCurrentWeater(cw);

		// One WeaterObjModel per entry of the weather array, in array order, keeping only wcSun.
		List days = new ArrayList();
		JSONArray weather = object.getJSONArray("weather");
		for (int i = 0; i < weather.length(); i++) {
			WeaterObjModel day = new WeaterObjModel();
			day.setWcSun(JsonPacket.getString("wcSun", weather.getJSONObject(i)));
			days.add(day);
		}
		model.setWeather(days);
		return model;
	}

	/**
	 * Returns the body of a 200 answer, or null on any other answer or a network error.
	 */
	private static String fetch(String address) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(address).openConnection();
			// Connect and read each wait at most 10 s, so a stalled server gives null after that
			// instead of holding the worker thread.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The body is gathered as bytes first and decoded as UTF-8 once, so multi-byte
			// characters split across 4096-byte reads stay whole.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Disconnect runs on every path, including the early return for a non-200 answer.
				conn.disconnect();
			}
		}
	}
}
