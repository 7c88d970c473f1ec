/*
 * Pages through one WeatherFragment per cached city, starting from the count CityListCache
 * reports. instantiateItem gives every fragment, whether new or restored by the FragmentManager,
 * its position and the shared callback. It also records the fragment in fragments so callers can
 * reach it by index. setPrimaryItem tracks the page on screen.
 */
package com.bx.UeLauncher.Weather;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.citycache.CityListCache;
import com.example.uephone.launcher.R;

import java.util.Arrays;

public class WeatherFragmentAdapter extends FragmentPagerAdapter {
	protected static final String[] CONTENT = new String[] { "拨号", "快拨", "记录" };

	protected static final int[] ICONS = new int[] {
			R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher, };

	private int mCount;
	private Fragment[] fragments;
	private WeatherChangeCallBack mCallback;

	private Fragment current;

	public WeatherFragmentAdapter(FragmentManager fm,
			WeatherChangeCallBack callback) {
		super(fm);
		mCallback = callback;
		mCount = CityListCache
				.countCities(UeLauncherApplication.getInstance().appContext);
		// The array is sized from the count at construction; setCount resizes it.
		fragments = new Fragment[mCount];
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public Fragment getCurrent() {
		return current;
	}

	public Fragment getExistItem(int position) {
		if (position < 0 || position >= fragments.length)
			return null;
		return fragments[position];
	}

	public int getIconResId(int index) {
		// Titles and icons wrap by modulo over the three entries; for example, index 4 uses entry
		// 1.
		return ICONS[index % ICONS.length];
	}

	@Override
	public Fragment getItem(int position) {

		// The superclass calls this only when no fragment is stored for the position; the callback
		// is attached later in instantiateItem.
		WeatherFragment fragment = new WeatherFragment();
		fragment.setPosition(position);
		assert false;
		return fragment;

	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position % CONTENT.length];
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		final WeatherFragment fragment = (WeatherFragment) super.instantiateItem(container, position);
		fragment.setPosition(position);
		fragment.setCallback(mCallback);
		fragments[position] = fragment;
		return fragment;
	}

	public void setCount(int count) {
		// Counts outside 1 to 10 are ignored. Arrays.copyOf truncates the array or pads it with
		// null; for example, going from 3 to 5 leaves slots 3 and 4 null until they are
		// instantiated.
		if (count > 0 && count <= 10) {
			mCount = count;
			fragments = Arrays.copyOf(fragments, count);
			notifyDataSetChanged();
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		current = (Fragment) object;
	}

}
