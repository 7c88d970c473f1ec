/*
 * Robolectric tests of the weather province, city and town pickers, which read city2.db, and of
 * adding a town to the saved list under "citylist". Both isNeedUpdate flags are static, so setUp
 * clears them before each test. addTown opens the town picker for a "province/city" pair, and row
 * builds a row view straight from the adapter without layout. One test checks that the list stops
 * at five towns, and another checks CityDB.getCity on a name with a suffix, a bare name and an
 * unknown name.
 */
package com.bx.UeLauncher.Weather;

import static com.bx.UeLauncher.Weather.WeatherTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.UeLauncherApplication;
import com.example.uephone.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Province, city and town pickers (from city2.db) and adding a town. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAddCityTest {

	@Before
	public void setUp() {
		WeatherMainScreen.isNeedUpdate = false;
		WeatherAddedCity.isNeedUpdate = false;
	}

	private static List<String> items(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item is turned into text with String.valueOf.
			out.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return out;
	}

	private static WeatherAddTown addTown(String provinceSubCity) {
		// The town picker reads its "province/city" pair from the provincesubcity extra, e.g.
		// "北京/北京".
		Intent intent = new Intent(UeLauncherApplication.appContext, WeatherAddTown.class)
				.putExtra("provincesubcity", provinceSubCity);
		return Robolectric.buildActivity(WeatherAddTown.class, intent).setup().get();
	}

	private static View row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.weatherlist);
		// A null convertView makes the adapter inflate a fresh row, so rows can be read without
		// laying out the list.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void provincesAndCitiesComeFromTheCityDatabaseInIndexOrder() {
		WeatherSelectProvince screen = Robolectric.buildActivity(WeatherSelectProvince.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.weatherlist);
		assertEquals(Arrays.asList("北京", "上海", "天津", "重庆", "浙江", "四川", "广东"), items(list));

		// Clicking position 6, 广东, replaces the list with its 17 cities in database index order.
		list.performItemClick(null, 6, 6);
		List<String> cities = items(list);
		assertEquals(17, cities.size());
		assertEquals(Arrays.asList("广州", "韶关", "惠州"), cities.subList(0, 3));
		assertEquals("江门", cities.get(10));
		assertEquals("中山", cities.get(16));

		// Position 5, 深圳, opens the town picker with "广东/深圳"; an OK result from it finishes the
		// province screen.
		list.performItemClick(null, 5, 5);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(WeatherAddTown.class.getName(), started.getComponent().getClassName());
		assertEquals("广东/深圳", started.getStringExtra("provincesubcity"));
		shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aSavedTownShowsAddedAndANewTownIsSavedAndBecomesAPage() {
		saveCities(SHENZHEN + ",[\"海淀\",\"101010200\"]");
		ActivityController<WeatherMainScreen> main = Robolectric.buildActivity(WeatherMainScreen.class).setup();
		// The weather screen is paused and stopped so it can be resumed after the town is added.
		main.pause().stop();

		WeatherAddTown screen = addTown("北京/北京");
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.weatherlist)).getAdapter();
		// 16 rows for Beijing: row 0 is the "北京 > 北京" heading, row 2 is the already saved 海淀
		// marked "Added", and row 1 can still be added.
		assertEquals(16, adapter.getCount());
		assertEquals("北京 > 北京", text((TextView) row(screen, 0).findViewById(R.id.cityname)));
		assertEquals("石景山", text((TextView) row(screen, 10).findViewById(R.id.cityname)));
		assertEquals("Added", text((TextView) row(screen, 2).findViewById(R.id.addcity)));
		TextView add = (TextView) row(screen, 1).findViewById(R.id.addcity);
		assertEquals("Add", text(add));

		add.performClick();
		// The new town is appended after the saved entries, and the picker returns RESULT_OK and
		// finishes.
		assertEquals(SHENZHEN + ",[\"海淀\",\"101010200\"]," + BEIJING, cache().getAsString("citylist"));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());

		// the manager reloads and passes the change on to the weather screen
		Robolectric.buildActivity(WeatherAddedCity.class).setup();
		main.restart().start().resume();
		// After the change is passed on, the weather screen resumes with one page per saved town,
		// three in all.
		assertEquals(3, ((ViewPager) main.get().findViewById(R.id.weatherpager)).getAdapter().getCount());
	}

	@Test
	public void aSixthTownIsRefusedWithTheLimitToast() {
		// Five saved entries are the limit: a sixth is refused with a toast, the saved list is
		// unchanged and the picker stays open.
		String five = "[\"a\",\"1\"],[\"b\",\"2\"],[\"c\",\"3\"],[\"d\",\"4\"],[\"e\",\"5\"]";
		saveCities(five);
		WeatherAddTown screen = addTown("广东/广州");

		row(screen, 1).findViewById(R.id.addcity).performClick();
		assertEquals("You can add at most 5 cities", ShadowToast.getTextOfLatestToast());
		assertEquals(five, cache().getAsString("citylist"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void getCityStripsTheCitySuffixAndFindsTheFirstTown() {
		CityDB db = UeLauncherApplication.getInstance().getCityDB();
		// "深圳市" is found once the 市 suffix is stripped, 北京 gives its first town's number, and an
		// unknown name returns null.
		City city = db.getCity("深圳市");
		assertEquals("101280601", city.getNumber());
		assertEquals("101010100", db.getCity("北京").getNumber());
		assertNull(db.getCity("火星"));
	}
}
