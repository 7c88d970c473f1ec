/*
 * List view that can shift its rows by a pixel amount relative to the first or last visible item,
 * stretching or shrinking the shift near the end of the visible range.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomBounceListView extends ListView
{

	public CustomBounceListView(Context context)
	{
		super(context);
	}

	public CustomBounceListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Only the attribute constructor removes the fading edge; the other two keep the default.
		this.setFadingEdgeLength(0);
	}

	public CustomBounceListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * current position 第几个item
	 */
	
	public final void scrollToItemWithBounce(int itemWillScroll, int currentPosition,
			boolean isScrollDown, boolean isRebounce)
	{
		int firstVisiblePosition = this.getFirstVisiblePosition();
		int lastVisiblePosition = getLastVisiblePosition();
		int counts = getCount();
		int paddingTop = getPaddingTop();
		int paddingBot = getPaddingBottom();
		int lastHeight = getHeight();
		View view;
		if (isScrollDown)
			 view = getChildAt(lastVisiblePosition
					- firstVisiblePosition);
		else
			 view = getChildAt(0);
		
		int willShow = (isScrollDown ? lastVisiblePosition
				: firstVisiblePosition);
		
		// Scrolling down with rebounce scales the shift 2.5 times at the last visible row (40
		// becomes 100) and to a third at the row before it (40 becomes 13). In every other case
		// only the second-to-last row divides it by three.
		if (isScrollDown && isRebounce)
		{
			if (currentPosition == lastVisiblePosition)
			{
				itemWillScroll = (int) (itemWillScroll * 2.5D);
			} else if (currentPosition == lastVisiblePosition - 1)
			{
				itemWillScroll /= 3;
			}
		} else
		{
			if (currentPosition == lastVisiblePosition - 1)
			{
				itemWillScroll /= 3;
			}
		}
		// Rows move only when currentPosition is the last or second-to-last visible one, or when
		// scrolling up.
		if (currentPosition == lastVisiblePosition
				|| currentPosition == lastVisiblePosition - 1 || !isScrollDown)
		{
			int top = getChildAt(willShow - firstVisiblePosition).getTop() + itemWillScroll;
			// the first item is not pushed below the top padding
			if ((willShow == 0) && (top > paddingTop))
				top = paddingTop;
			// setSelectionFromTop measures from the top padding, so subtracting it keeps the row
			// at the computed top: a top of 50 with padding 10 passes 40.
			top = top - paddingTop;
			setSelectionFromTop(willShow, top);
			invalidate();
		}
		return;
	}
}
