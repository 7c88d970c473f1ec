package com.bx.UeLauncher.sms;

import android.widget.AbsListView;

final class InboxScrollListener implements AbsListView.OnScrollListener
{
    InboxScrollListener(uephone_smsinbox_main paramuephone_smsinbox_main)
    {
     activity = paramuephone_smsinbox_main;
    }

    /**
     * For example, first visible row 10 with 7 visible rows gives 17; the total count is not
     * passed.
     */
    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
    {
    	// Passes the position just past the last visible item
    	this.activity.onScrolledTo(paramInt1 + paramInt2);
    }

    /**
     * Scroll state changes are ignored.
     */
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
    {
    }
    
    private uephone_smsinbox_main activity;
}
