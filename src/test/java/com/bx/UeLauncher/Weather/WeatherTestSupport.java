package com.bx.UeLauncher.Weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bx.UeLauncher.Weather.json.CityJsonUtils.ACache;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared set-up of the weather tests: the saved-city cache and waiting for the worker thread. */
final class WeatherTestSupport {
	static final String SHENZHEN = "[\"深圳\",\"101280601\"]";
	static final String BEIJING = "[\"北京\",\"101010100\"]";

	private WeatherTestSupport() {
	}

	static ACache cache() {
		return ACache.get(RuntimeEnvironment.getApplication());
	}

	static void saveCities(String list) {
		cache().put("citylist", list);
	}

	static String text(TextView view) {
		return view == null ? null : view.getText().toString();
	}

	/** Runs the main looper until the condition holds (the weather is fetched on a worker thread). */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// the fragment retries every 5 ms until the worker thread is ready
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}
}
