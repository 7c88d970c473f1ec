/*
 * Handles a tab tap by index: 2 hides the ad, and any other index refreshes the sources list and
 * switches to that page.
 */
package com.bx.UeLauncher;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	private UefoneLauncherActivity activity;
	private int tabIndex = 0;

	public TabClickListener(UefoneLauncherActivity atv, int index) {
		activity = atv;
		tabIndex = index;
	}

	@Override
	public final void onClick(View v) {
		if (tabIndex == 2) {
			activity.setAdVisible(false);
		} else {
			((SourcesFragment) ((LauncherPagerAdapter) activity.viewPager
					.getAdapter()).getFragment(1)).refreshList();
			activity.viewPager.setCurrentItem(tabIndex);
		}
	}

}
