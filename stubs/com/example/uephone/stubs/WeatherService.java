package com.example.uephone.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the weather service at http://weather.example/weather?cityid=ID: answers the
 * weather of that city from stubs/weather.example/weather.json, or 404 for a city it does not know.
 */
public class WeatherService implements HttpHandler {
	static final File DATA = new File("stubs/weather.example/weather.json");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String cityId = exchange.getRequestURI().getQuery().substring("cityid=".length());
		JSONObject city;
		try {
			city = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).optJSONObject(cityId);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (city != null) {
			StubServer.send(exchange, 200, city.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		} else {
			StubServer.send(exchange, 404, "{\"error\":\"unknown city\"}".getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		}
	}
}
