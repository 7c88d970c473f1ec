/*
 * Collapses the expanded row through the adapter as soon as the list starts a touch scroll or a
 * fling; the idle state and onScroll do nothing.
 */
package com.bx.UeLauncher.calllog;

import android.widget.AbsListView;

final class CallLogScrollListener implements AbsListView.OnScrollListener
{
	private CallLogFragment owner;
	CallLogScrollListener(CallLogFragment callLogFragment)
	{
		owner = callLogFragment;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			  owner.adapter.clearExpandedPosition();
			break;
		}
		
	}


}
