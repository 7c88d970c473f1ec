/*
 * Shows the towns of one city and lets the user add one of them to the saved weather city list.
 * onCreate reads a province/city string from the intent extras, loads the ids of the cities
 * already saved through CityListCache, then queries CityDB for that city's towns. The adapter puts
 * a header row first and one row per town after it; a town whose id is already saved shows as
 * added, and the others get an add button. Adding checks the saved count against MAXCITYNUM,
 * appends the town to the cached list, sets WeatherAddedCity's update flag and finishes with
 * RESULT_OK, while the header finishes with RESULT_CANCELED.
 */
package com.bx.UeLauncher.Weather;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.citycache.CityListCache;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.ACache;
import com.bx.UeLauncher.Weather.json.CityJsonUtils.CityModel;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeatherAddTown extends BaseActivity {
	
	/**
	 * Province and city joined by '/', such as A/B; index 0 of the split is the province and index
	 * 1 is the city.
	 */
	String mProvinceSubCity;
	private ListView mListView;
	private ArrayList mTowns;
	/**
	 * Upper limit on saved cities, also formatted into the limit message shown to the user.
	 */
	private static final int MAXCITYNUM=5;
	private TownAdapter mAdapter;
	/**
	 * Ids of cities already saved, used by getView to mark towns as added.
	 */
	ArrayList mAlreadyAddCityID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uephone_weatherlist);
		((TextView) findViewById(R.id.title)).setText(R.string.str_weather_selectcity);
		Bundle bundle = this.getIntent().getExtras();
		mProvinceSubCity=bundle.getString("provincesubcity");
		// The saved ids must be loaded before InitView builds the adapter, because getView checks
		// them for every town row.
		InitAlreadyAddCity();
		InitView();
	}

	private void InitAlreadyAddCity()
	{
		mAlreadyAddCityID = new ArrayList();
		
		List<CityModel> citymodellist = new ArrayList<CityModel>();
		try {
			// If the read fails, the empty list stays in place, so no town is marked as added.
			citymodellist=CityListCache.readCityList(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		Iterator<CityModel> it = citymodellist.iterator();
		
		while (it.hasNext()){
			CityModel model = it.next();
			mAlreadyAddCityID.add(model.getCityId());
			
		}
	}
	private void InitView()
	{
		mListView=(ListView) findViewById(R.id.weatherlist);
		// The extra must contain '/', otherwise index 1 of the split throws.
		mTowns = UeLauncherApplication.getInstance().getCityDB().getTownList(mProvinceSubCity.split("/")[0], mProvinceSubCity.split("/")[1]);
		if(mTowns!=null)
		mAdapter = new TownAdapter(this,mTowns);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Adapter over the town list with one extra header row at position 0, so the town at list
	 * index i sits at adapter position i+1.
	 */
	class TownAdapter extends ArrayAdapter {
		private LayoutInflater inflater;
		Context mContext;
		ArrayList mItems;
		public TownAdapter(Context context, ArrayList items) {
			super(context, 0, items);
			mItems = items;
			mContext = context;

			inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		class TownHolder{
			TextView textivewname;
			TextView textivewadd;
			RelativeLayout root;
		}
		private int change_index=-1;
		@Override
		public int getCount() {
			// One more than the town count for the header row; with 3 towns, positions run from 0
			// to 3.
			return mItems.size()+1;
		}
		@Override
		public View getView(final int position,View convertView, ViewGroup parent) {
			TownHolder holder = null;
			
			// New rows are inflated once and keep their child views in a TownHolder tag; recycled
			// rows reuse the tag, so each branch below must reset the properties the other branch
			// sets.
			if (convertView == null) {
				holder = new TownHolder();
				convertView = inflater.inflate(R.layout.uephone_weatheraddcity_listitem, null);
				
				holder.textivewname = (TextView) convertView.findViewById(R.id.cityname);
				holder.textivewadd = (TextView) convertView.findViewById(R.id.addcity);
				holder.root = (RelativeLayout) convertView.findViewById(R.id.addroot);
				convertView.setTag(holder);
			} else {
				holder = (TownHolder) convertView.getTag();
			}
			// Header row: shows province > city on a gray background with a close control; tapping
			// either the name or the control cancels and closes the screen.
			if (position==0){
				holder.textivewname.setText(mProvinceSubCity.split("/")[0]+" > "+mProvinceSubCity.split("/")[1]);
				holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.bx_gray));
				holder.textivewadd.setBackgroundResource(R.drawable.weather_close);
				holder.textivewadd.setText("");
				holder.textivewadd.setClickable(true);
				holder.textivewadd.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setResult(RESULT_CANCELED);
						finish();
					}
				});
				
				holder.textivewname.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setResult(RESULT_CANCELED);
						finish();
					}
				});
			}
			else{
				// Position 1 maps to town index 0 because of the header row.
				City item = (City) mItems.get(position-1);
				holder.textivewname.setText(item.getTown());
				// 复用的标题行视图不应保留关闭页面的点击事件
				holder.textivewname.setOnClickListener(null);
				holder.textivewname.setClickable(false);
				holder.root.setBackgroundResource(R.drawable.uephone_listview_item_style);
				holder.textivewadd.setVisibility(View.VISIBLE);
				// The town's number is matched against the saved ids; an already saved town gets a
				// gray label that cannot be clicked.
				if(mAlreadyAddCityID.contains(item.getNumber()))
				{
					holder.textivewadd.setText(getResources().getString(R.string.str_weather_addcity_added));
					holder.textivewadd.setTextColor(Color.GRAY);
					holder.textivewadd.setBackgroundColor(Color.TRANSPARENT);
					holder.textivewadd.setClickable(false);
				}else{
					holder.textivewadd.setText(getResources().getString(R.string.add));
					holder.textivewadd.setTextColor(Color.WHITE);
					holder.textivewadd.setBackgroundResource(R.drawable.uephone_weatheradd_btn);
					holder.textivewadd.setClickable(true);
					holder.textivewadd.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// The limit is checked at tap time against the stored list, not
							// against mAlreadyAddCityID.
							if(CityListCache.countCities(mContext)>=MAXCITYNUM )
							{
								String message = String.format(getResources().getString(R.string.str_weather_addcitylimited), MAXCITYNUM);
								ToastHelper.show(message,true);
								return;
							}
							
							// Reads the serialized list under the citylist key, appends the new
							// entry and writes the result back under the same key.
							String cities = ACache.get(mContext).getAsString("citylist");
							CityModel model = new CityModel();
							
							// The town, not the city, is stored as the name; position is final, so
							// the listener reads the row it was bound for.
							model.setCityName(((City)mItems.get(position-1)).getTown());
							model.setCityId(((City)mItems.get(position-1)).getNumber());
							
							String newcities = CityListCache.appendCity(cities,model);
							ACache.get(mContext).put("citylist",newcities);
							
							// Flags WeatherAddedCity to refresh before returning RESULT_OK to the
							// caller.
							WeatherAddedCity.isNeedUpdate=true;
							setResult(RESULT_OK);
							finish();
						}
					});
				}
			}
			return convertView;
		}
	}
}
