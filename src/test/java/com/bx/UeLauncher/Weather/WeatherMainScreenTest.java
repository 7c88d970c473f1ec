/*
 * Checks the weather pager screen end to end with Robolectric. The saved city list in the cache
 * decides how many pages the pager holds. Each page's fragment fills its text views once weather
 * arrives from a worker thread, and the header above the pager follows the current page. Because
 * the weather loads off the main thread, checks on page content wait in idleUntil, which keeps
 * running the main looper until the views show the expected text. The helpers reach a page through
 * the adapter's getExistItem, which may give null before the page exists.
 */
package com.bx.UeLauncher.Weather;

import static com.bx.UeLauncher.Weather.WeatherTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.uephone.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The weather screen shows one page per saved city, with the weather the service gives. */
@RunWith(RobolectricTestRunner.class)
public class WeatherMainScreenTest {

	@Before
	public void setUp() {
		// Static flags outlive a single test in the same JVM, so both are cleared before each
		// test.
		WeatherMainScreen.isNeedUpdate = false;
		WeatherAddedCity.isNeedUpdate = false;
	}

	private static View page(WeatherMainScreen screen, int position) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.weatherpager);
		// getExistItem can give null before the page's fragment is made; both helpers pass that
		// null on instead of throwing, so idleUntil's conditions just read false until the page
		// appears.
		WeatherFragment fragment = (WeatherFragment) ((WeatherFragmentAdapter) pager.getAdapter()).getExistItem(position);
		return fragment == null ? null : fragment.getView();
	}

	private static TextView pageText(WeatherMainScreen screen, int position, int id) {
		View page = page(screen, position);
		return page == null ? null : (TextView) page.findViewById(id);
	}

	@Test
	public void withNoSavedCityTheHomeCityPageShowsItsServedWeather() throws Exception {
		final WeatherMainScreen screen = Robolectric.buildActivity(WeatherMainScreen.class).setup().get();

		// The leading spaces are part of the shown temperature; waiting on it makes sure the fetch
		// is done before the cache and the other views are read.
		idleUntil(() -> "  28°".equals(text(pageText(screen, 0, R.id.weatherwendu))));
		// With no city saved beforehand, loading the screen stores the SHENZHEN entry as the whole
		// city list and records the located marker.
		assertEquals(SHENZHEN, cache().getAsString("citylist"));
		assertEquals("locationed", cache().getAsString("is.locationed"));
		TextView type = pageText(screen, 0, R.id.weathertype);
		assertEquals("多云", text(type));
		// Index 0 of getCompoundDrawables is the left drawable, so the weather type shows an icon
		// beside its text.
		assertNotNull(type.getCompoundDrawables()[0]);
		assertTrue(text(pageText(screen, 0, R.id.weatherdetail)).startsWith("穿衣指数  炎热\n运动指数  较适宜\n2024-05-20"));
		assertEquals(View.GONE, pageText(screen, 0, R.id.nonenetwork).getVisibility());
		assertEquals("深圳", text((TextView) screen.findViewById(R.id.weathercityname)));
		// A width above zero shows the header name was laid out, not merely set.
		assertTrue(screen.findViewById(R.id.weathercityname).getWidth() > 0);
		assertEquals("Humidity 78%, wind 东南风 3级, PM2.5 35", text((TextView) screen.findViewById(R.id.weatherinfo)));
		// A progress dialog must have been created, yet it must be closed once the weather has
		// loaded.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertNotNull(progress);
		assertFalse(progress.isShowing());
	}

	@Test
	public void pagingShowsTheNextCityAndUpdatesTheHeader() throws Exception {
		saveCities(SHENZHEN + "," + BEIJING);
		final WeatherMainScreen screen = Robolectric.buildActivity(WeatherMainScreen.class).setup().get();
		final ViewPager pager = (ViewPager) screen.findViewById(R.id.weatherpager);
		assertEquals(2, pager.getAdapter().getCount());
		idleUntil(() -> "  28°".equals(text(pageText(screen, 0, R.id.weatherwendu))));

		// Paging to index 1 shows the second city; the condition also waits for the header's
		// humidity line, so the header checks below do not race its update.
		pager.setCurrentItem(1);
		idleUntil(() -> "  22°".equals(text(pageText(screen, 1, R.id.weatherwendu)))
				&& text((TextView) screen.findViewById(R.id.weatherinfo)).startsWith("Humidity 30%"));
		assertEquals("晴", text(pageText(screen, 1, R.id.weathertype)));
		assertEquals("北京", text((TextView) screen.findViewById(R.id.weathercityname)));
	}

	@Test
	public void aCityTheServiceDoesNotKnowShowsNoNetworkAndClosesTheProgress() throws Exception {
		// The test's name says the service does not know this entry, so the page is expected to
		// fall back to its no-network view.
		saveCities("[\"无名\",\"101999999\"]");
		final WeatherMainScreen screen = Robolectric.buildActivity(WeatherMainScreen.class).setup().get();

		idleUntil(() -> pageText(screen, 0, R.id.nonenetwork) != null
				&& pageText(screen, 0, R.id.nonenetwork).getVisibility() == View.VISIBLE);
		assertEquals("No network", text(pageText(screen, 0, R.id.nonenetwork)));
		// The temperature stays empty and the progress dialog is still closed, so a failed fetch
		// does not leave it showing.
		assertEquals("", text(pageText(screen, 0, R.id.weatherwendu)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void raisingTheCountAddsAPageThePagerCanInstantiate() {
		WeatherMainScreen screen = Robolectric.buildActivity(WeatherMainScreen.class).setup().get();
		WeatherFragmentAdapter adapter = (WeatherFragmentAdapter) ((ViewPager) screen.findViewById(R.id.weatherpager)).getAdapter();
		// Raising the count to 2 with only one city loaded must still let getExistItem give a
		// fragment for index 1.
		adapter.setCount(2);
		assertNotNull(adapter.getExistItem(1));
	}
}
