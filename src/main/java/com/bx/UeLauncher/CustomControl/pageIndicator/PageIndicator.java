package com.bx.UeLauncher.CustomControl.pageIndicator;

import android.support.v4.view.ViewPager;

/**
 * An indicator bound to a ViewPager. It takes the pager's page-change events and passes them on
 * to the listener set on it.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{
	void setViewPager(ViewPager view);

	void setCurrentItem(int item, boolean smoothScroll);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
