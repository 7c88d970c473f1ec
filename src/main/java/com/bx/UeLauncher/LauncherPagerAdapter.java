/*
 * Supplies a two-page pager: page 0 is a HomeFragment and any other page is a SourcesFragment.
 * Each page is given the launcher activity when it is instantiated. The page is then stored so
 * getFragment can reach it, returning null for out-of-range or not-yet-instantiated pages.
 */
package com.bx.UeLauncher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

final class LauncherPagerAdapter extends FragmentPagerAdapter {

	private UefoneLauncherActivity activity;

	private Fragment[] fragments = new Fragment[2];

	public LauncherPagerAdapter(UefoneLauncherActivity atv, FragmentManager fm) {
		super(fm);
		activity = atv;
	}

	public final Fragment getFragment(int page) {
		if (page < 0 || page >= fragments.length) {
			return null;
		}
		return fragments[page];
	}

	@Override
	public final int getCount() {
		return fragments.length;
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment fragment = null;
		if (position == 0) {
			fragment = new HomeFragment();
		} else {
			fragment = new SourcesFragment();
		}
		return fragment;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The fragment manager may return an existing fragment without calling getItem, so the
		// activity is attached on every instantiation.
		Fragment f = (Fragment) super.instantiateItem(container, position);
		if (position == 0) {
			((HomeFragment) f).attachContext(activity);
		} else {
			((SourcesFragment) f).setContext(activity);
		}
		fragments[position] = f;
		return f;
	}

	@Override
	public final void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		super.setPrimaryItem(container, position, object);
	}

}
