/*
 * Drives the saved-city list screen through Robolectric. Each test builds the activity, reads rows
 * straight from the list's adapter, and checks titles, row labels and what a click starts. One
 * test checks the single home-city row and the add button's launch intent. The other deletes the
 * only saved city, then brings a stopped weather screen back and sees its pager drop to zero
 * pages. Both rely on the shared cache helpers and on two static update flags that setUp clears
 * first.
 */
package com.bx.UeLauncher.Weather;

import static com.bx.UeLauncher.Weather.WeatherTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.uephone.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The saved-city manager lists, deletes and adds cities. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAddedCityTest {

	@Before
	public void setUp() {
		// Both flags are static, so a value left by an earlier test in the same JVM would carry
		// over; clearing them gives each test the same start.
		WeatherMainScreen.isNeedUpdate = false;
		WeatherAddedCity.isNeedUpdate = false;
	}

	/**
	 * Asks the adapter to build the row directly, with no recycled view, so the row can be checked
	 * even before the list lays it out.
	 */
	private static View row(WeatherAddedCity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.weatherlist);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void theHomeCityComesFirstMarkedAsLocatedAndAddOpensTheProvincePicker() {
		// No city is saved here; the weather screen is set up before the city list is opened, and
		// the single row below is the home city.
		Robolectric.buildActivity(WeatherMainScreen.class).setup();
		WeatherAddedCity screen = Robolectric.buildActivity(WeatherAddedCity.class).setup().get();

		assertEquals("Cities", text((TextView) screen.findViewById(R.id.title)));
		assertEquals(1, ((ListView) screen.findViewById(R.id.weatherlist)).getAdapter().getCount());
		View first = row(screen, 0);
		assertEquals("Current location", text((TextView) first.findViewById(R.id.cityname)));
		assertEquals("深圳", text((TextView) first.findViewById(R.id.currentcity)));
		// The action view that a saved-city row labels Delete is hidden on the home-city row.
		assertEquals(View.GONE, first.findViewById(R.id.addcity).getVisibility());

		screen.findViewById(R.id.addbtn).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(WeatherSelectProvince.class.getName(), started.getComponent().getClassName());
		// Checked as a bit mask because the intent may carry other flags too.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void deletingTheOnlyCityLeavesNoneAndTheWeatherScreenRebuilds() {
		saveCities(BEIJING);
		ActivityController<WeatherMainScreen> main = Robolectric.buildActivity(WeatherMainScreen.class).setup();
		ViewPager pager = (ViewPager) main.get().findViewById(R.id.weatherpager);
		assertEquals(1, pager.getAdapter().getCount());
		// Pausing and stopping, rather than destroying, keeps the same pager object so its count
		// can be read again after the restart.
		main.pause().stop();

		WeatherAddedCity screen = Robolectric.buildActivity(WeatherAddedCity.class).setup().get();
		View first = row(screen, 0);
		assertEquals("北京", text((TextView) first.findViewById(R.id.cityname)));
		assertEquals("Delete", text((TextView) first.findViewById(R.id.addcity)));
		first.findViewById(R.id.addcity).performClick();

		assertEquals(0, ((ListView) screen.findViewById(R.id.weatherlist)).getAdapter().getCount());
		// With the only city gone, the saved list is stored as an empty string rather than
		// removed.
		assertEquals("", cache().getAsString("citylist"));
		screen.finish();
		// The pager count is read only after restart, start and resume, so the rebuild must happen
		// in that part of the lifecycle.
		main.restart().start().resume();
		assertEquals(0, pager.getAdapter().getCount());
	}
}
