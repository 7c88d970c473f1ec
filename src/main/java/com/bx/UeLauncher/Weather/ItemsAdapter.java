/*
 * Binds the added-city list to rows. Each row shows a city name, and every row except an optional
 * leading location row gets a delete button. Deleting a city edits the list passed in by
 * WeatherAddedCity in place, removes the city from CityListCache, flags WeatherMainScreen for an
 * update and refreshes the list. Recycled rows keep their views in a GroupHolder stored as the
 * row's tag.
 */
package com.bx.UeLauncher.Weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.UeLauncher.Weather.json.CityJsonUtils.CityModel;
import com.bx.UeLauncher.citycache.CityListCache;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

class ItemsAdapter extends ArrayAdapter
{

	final WeatherAddedCity activity;
	/**
	 * This is the same list object the activity passes in, so removals here also change the
	 * activity's list.
	 */
	ArrayList mItems;
	private LayoutInflater inflater;
	Context mContext;

	public ItemsAdapter(WeatherAddedCity listActivity, Context contet, ArrayList objects) {
		super(contet, 0, objects);
		activity = listActivity;
		this.mItems = objects;
		this.mContext = contet;
		inflater = (LayoutInflater) contet.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupHolder holder;

		if (convertView == null) {
			holder = new GroupHolder(ItemsAdapter.this);
			convertView = inflater.inflate(R.layout.uephone_weatheraddcity_listitem, null);
			holder.textivewname = (TextView) convertView.findViewById(R.id.cityname);
			holder.textivewadd = (TextView) convertView.findViewById(R.id.addcity);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.addroot);

			holder.textviewcurrent = (TextView) convertView.findViewById(R.id.currentcity);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		final CityModel item = (CityModel) mItems.get(position);
		// Both branches set visibility and background, because a recycled row may arrive from the
		// other kind of row.
		if (position == 0 && activity.isFirstItemisLocationCity) {
			holder.textivewname.setText(activity.getResources().getString(R.string.str_weather_currect_location));
			holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.bx_gray));
			holder.textviewcurrent.setText(item.getCityName());
			holder.textivewadd.setVisibility(View.GONE);
			holder.textviewcurrent.setVisibility(View.VISIBLE);
		} else {
			holder.textivewadd.setVisibility(View.VISIBLE);
			holder.textviewcurrent.setVisibility(View.GONE);
			holder.textivewname.setText(item.getCityName());
			holder.root.setBackgroundResource(R.drawable.uephone_listview_item_style);
			holder.textivewadd.setText(activity.getResources().getString(R.string.delete));
			holder.textivewadd.setBackgroundResource(R.drawable.uephone_smsdelete_btn);
			// The listener is reattached on every bind, so it captures the row's current position.
			// For example, after deleting position 1 of three, the list shrinks and
			// notifyDataSetChanged rebinds the remaining two rows with positions 0 and 1.
			holder.textivewadd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					CityModel city = (CityModel) mItems.get(position);
					mItems.remove(position);
					CityListCache.removeCity(mContext, city);
					WeatherMainScreen.isNeedUpdate = true;
					ItemsAdapter.this.notifyDataSetChanged();
				}
			});
		}

		return (convertView);
	}
}
