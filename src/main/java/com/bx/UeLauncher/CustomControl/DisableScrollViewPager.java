/*
 * A ViewPager whose touch handling setScrollEnabled(false) switches off: both touch methods then
 * return false, so swipes never move the pager.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages still change through setCurrentItem.
 */
public class DisableScrollViewPager extends ViewPager
{
	private boolean scrollEnabled = true;

	public DisableScrollViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setScrollEnabled(boolean enabled)
	{
		this.scrollEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Short-circuit: while disabled, the pager's own handler is not called at all, so it never
		// starts a drag.
		return scrollEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return scrollEnabled && super.onTouchEvent(event);
	}
}
