/*
 * Walks the city database in two levels on one list: provinces first, then the cities of the
 * chosen province, after which a tap opens WeatherAddTown for that city. mItems and mProvince
 * together record which level is shown. A successful add returned from WeatherAddTown finishes
 * this screen as well.
 */
package com.bx.UeLauncher.Weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.activity.BaseActivity;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the provinces, then the cities of the one chosen, then opens WeatherAddTown for the city.
 * A town added there closes this screen too.
 */
public class WeatherSelectProvince extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int REQUEST_ADDTOWN = 1;
	private ListView mListView;
	private TextView mTitle;
	/**
	 * Holds the strings now in the list, province names or city names, so a tap position maps
	 * straight to its text.
	 */
	private List mItems;
	// null while the provinces are listed
	private String mProvince;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uephone_weatherlist);
		mTitle = (TextView) findViewById(R.id.title);
		mListView = (ListView) findViewById(R.id.weatherlist);
		mListView.setOnItemClickListener(this);
		showProvinces();
	}

	private void showProvinces() {
		mProvince = null;
		mTitle.setText(getResources().getString(R.string.str_weather_selectcity));
		mItems = UeLauncherApplication.getInstance().getCityDB().getAllProvince();
		mListView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, mItems));
	}

	private void showCities(String province) {
		mProvince = province;
		mTitle.setText(province);
		// Only the city names are kept; the City rows themselves are dropped.
		mItems = new ArrayList();
		List cities = UeLauncherApplication.getInstance().getCityDB().getCityByProvince(province);
		for (Object city : cities) {
			mItems.add(((City) city).getCity());
		}
		mListView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, mItems));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = (String) mItems.get(position);
		// mProvince being null is what tells a province tap from a city tap.
		if (mProvince == null) {
			showCities(name);
		} else {
			Intent intent = new Intent(this, WeatherAddTown.class);
			// Province and city are sent as one text joined by a slash, e.g. province P and city C
			// give "P/C".
			intent.putExtra("provincesubcity", mProvince + "/" + name);
			startActivityForResult(intent, REQUEST_ADDTOWN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the add-town request returning RESULT_OK closes this screen. A cancelled add leaves
		// the city list showing.
		if (requestCode == REQUEST_ADDTOWN && resultCode == RESULT_OK) {
			finish();
		}
	}
}
