/*
 * Scroll listener for the inbox that reports to the activity how far the list has been scrolled.
 */
package com.bx.UeLauncher.sms;

import android.widget.AbsListView;

final class InboxScrollListener implements AbsListView.OnScrollListener
{
    InboxScrollListener(uephone_smsinbox_main activity)
    {
     this.activity = activity;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    	// Passes the position just past the last visible item
    	this.activity.onScrolledTo(firstVisibleItem + visibleItemCount);
    }

    /**
     * Changes of scroll state are ignored; only positions are reported.
     */
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
    {
    }
    
    private uephone_smsinbox_main activity;
}
