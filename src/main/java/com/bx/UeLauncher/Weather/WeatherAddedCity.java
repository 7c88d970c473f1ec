/*
 * Shows the cities saved in CityListCache, with a delete button per city and a button that opens
 * WeatherSelectProvince to add one. onCreate reads an ACache flag that decides whether the first
 * cached city is shown as the current location, then wires the views and builds the list. Init
 * rebuilds the list and adapter from the cache, and onResume does so only when isNeedUpdate is
 * set.
 */
package com.bx.UeLauncher.Weather;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.Weather.json.CityJsonUtils.ACache;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.CityModel;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.citycache.CityListCache;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherAddedCity extends BaseActivity implements View.OnClickListener {

	private Button mAddBtn;
	private ListView mListView;
	private ArrayList mAddedCity;
	private ItemsAdapter mAdapter;
	/**
	 * Static, so a rebuild can be requested for the next onResume; onResume clears it when it
	 * handles it.
	 */
	public static boolean isNeedUpdate = false;
	boolean isFirstItemisLocationCity = false;

	private void EntrySelectCityScreen() {
		Intent intent = new Intent(WeatherAddedCity.this, WeatherSelectProvince.class);
		// If WeatherSelectProvince is already in the task, the activities above it are closed
		// instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void Init() {
		InitAlreadyAddCity();
		if (mAdapter != null) {
			mAdapter = null;
		}
		mAdapter = new ItemsAdapter(this, WeatherAddedCity.this, mAddedCity);
		mListView.setAdapter(mAdapter);
	}

	private void InitAlreadyAddCity() {
		mAddedCity = new ArrayList();
		List<CityModel> cityList = new ArrayList<CityModel>();
		try {
			// A failed or null read leaves the list empty, so the screen shows no cities.
			cityList = CityListCache.readCityList(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cityList != null && cityList.size() > 0) {
			mAddedCity.addAll(cityList);
		}

	}

	private void InitView() {
		mAddBtn = (Button) findViewById(R.id.addbtn);
		mAddBtn.setVisibility(View.VISIBLE);
		mAddBtn.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.weatherlist);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.str_weather_city));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.addbtn:
			EntrySelectCityScreen();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uephone_weatherlist);

		ACache cache = ACache.get(this);
		String localed = cache.getAsString("is.locationed");
		if (!TextUtils.isEmpty(localed) && localed.equals(CityListCache.locationedStatus)) {
			isFirstItemisLocationCity = true;
		}
		InitView();
		Init();
	}

	@Override
	protected void onResume() {
		if (isNeedUpdate) {
			isNeedUpdate = false;
			WeatherMainScreen.isNeedUpdate = true;
			Init();
		}

		super.onResume();
	}
}
