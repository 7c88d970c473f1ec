/*
 * Shows one swipeable weather page per saved city and keeps a shared header in step with whichever
 * page is selected. onCreate first settles the home city in the cached city list, then builds the
 * pager adapter. Each page, when selected, is asked to refresh and report back through
 * WeatherInfoChangeNotify, which fills the header. The static isNeedUpdate flag makes onResume
 * rebuild the adapter.
 */
package com.bx.UeLauncher.Weather;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.ACache;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.CityModel;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.CurrentWeaterModel;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.WeaterModel;
import com.bx.UeLauncher.activity.BaseFragmentActivity;
import com.bx.UeLauncher.citycache.CityListCache;
import com.bx.UeLauncher.device.SettingsStore;
import com.example.uephone.launcher.R;

/**
 * One WeatherFragment page per saved city. The header shows the city of the current page and the
 * weather its page reports.
 */
public class WeatherMainScreen extends BaseFragmentActivity implements WeatherChangeCallBack, View.OnClickListener {

	/**
	 * Raised when the saved cities change; onResume then builds a new adapter.
	 */
	public static boolean isNeedUpdate = false;
	private ViewPager mViewPager;
	private WeatherFragmentAdapter mAdapter;
	private TextView mCityName;
	private TextView mUpdateTime;
	private TextView mWeatherInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uephone_weather_main);
		mCityName = (TextView) findViewById(R.id.weathercityname);
		mUpdateTime = (TextView) findViewById(R.id.weatherupdatetime);
		mWeatherInfo = (TextView) findViewById(R.id.weatherinfo);
		findViewById(R.id.weathercitymanage).setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.weatherpager);
		// Selecting a page asks that page's fragment to update and report to this screen.
		// getExistItem can give null when that page's fragment has not been created yet, and then
		// the header is left as it was.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				WeatherFragment fragment = (WeatherFragment) mAdapter.getExistItem(position);
				if (fragment != null) {
					fragment.UpdateWeatherWithCallback(WeatherMainScreen.this, true);
				}
			}
		});
		// Runs before InitAdapter, so any change to the cached city list is written before the
		// pages are built.
		InitLocationCity();
		InitAdapter();
	}

	/**
	 * With no saved city the home city is put first and marked as the located city. If the
	 * located city is marked and the home city changed, the new one is put first.
	 */
	private void InitLocationCity() {
		String homeCity = SettingsStore.getInstance().getString("homecityname");
		City city = UeLauncherApplication.getInstance().getCityDB().getCity(homeCity);
		if (city == null)
			return;

		ACache cache = ACache.get(this);
		CityModel model = new CityModel();
		model.setCityName(city.getTown());
		model.setCityId(city.getNumber());
		// The flag is compared as locationedStatus.equals(...), so a flag that was never stored
		// (null) counts as not located.
		boolean located = CityListCache.locationedStatus.equals(cache.getAsString("is.locationed"));
		// Prepends the home city when nothing is saved yet, or when the home city is the located
		// one and its id is not in the list yet. A home city already present is not added twice.
		if (CityListCache.countCities(this) == 0
				|| (located && !CityListCache.containsCity(this, city.getNumber()))) {
			cache.put("citylist", CityListCache.prependCity(cache.getAsString("citylist"), model));
		}
		// The flag is stored as locationedStatus only when CityListCache.hasFirstCityPrefix
		// accepts this JSON-array prefix of the home city's name and id, e.g. ["Town","101" for
		// name Town and id 101. Otherwise it is cleared to an empty string, which the located
		// check above reads as not located next time.
		cache.put("is.locationed", CityListCache.hasFirstCityPrefix(this,
				"[\"" + model.getCityName() + "\",\"" + model.getCityId() + "\"") ? CityListCache.locationedStatus : "");
	}

	private void InitAdapter() {
		mAdapter = new WeatherFragmentAdapter(getSupportFragmentManager(), this);
		mViewPager.setAdapter(mAdapter);
		// With no cities there is no page to report weather, so the header is blanked here.
		if (mAdapter.getCount() == 0) {
			WeatherInfoChangeNotify(null, null, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is static and shared, so it is cleared before the rebuild, giving one rebuild
		// per raise.
		if (isNeedUpdate) {
			isNeedUpdate = false;
			InitAdapter();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weathercitymanage:
			startActivity(new Intent(this, WeatherAddedCity.class));
			break;
		}
	}

	@Override
	public int getCurrentPosition() {
		// Lets pages ask which page is showing.
		return mViewPager.getCurrentItem();
	}

	@Override
	public void WeatherInfoChangeNotify(WeaterModel cityWeather, CityModel city, boolean auto) {
		// A null city blanks the name. A null model, or one without current weather, blanks both
		// the update-time line and the detail line.
		mCityName.setText(city == null ? "" : city.getCityName());
		CurrentWeaterModel cw = cityWeather == null ? null : cityWeather.getCurrentWeater();
		if (cw == null) {
			mUpdateTime.setText("");
			mWeatherInfo.setText("");
		} else {
			mUpdateTime.setText(getResources().getString(R.string.str_weather_update, cw.getDataUptimeExt()));
			// The detail text takes humidity, direct, power and the model's pm25, in that order.
			mWeatherInfo.setText(getResources().getString(R.string.str_weather_detail,
					cw.getHumidity(), cw.getDirect(), cw.getPower(), cityWeather.getPm25()));
		}
	}
}
