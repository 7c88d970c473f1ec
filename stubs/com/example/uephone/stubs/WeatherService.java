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
		String query = exchange.getRequestURI().getRawQuery();
		String cityId = null;
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("cityid=")) {
					cityId = pair.substring("cityid=".length());
				}
			}
		}
		int status;
		String body;
		try {
			JSONObject all = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
			JSONObject city = cityId == null ? null : all.optJSONObject(cityId);
			if (city != null) {
				status = 200;
				body = city.toString();
			} else {
				status = 404;
				body = "{\"error\":\"unknown city\"}";
			}
		} catch (JSONException e) {
			status = 500;
			body = "{\"error\":\"bad data\"}";
		}
		StubServer.send(exchange, status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}
}
