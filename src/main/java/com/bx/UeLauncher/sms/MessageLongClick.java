package com.bx.UeLauncher.sms;

import android.view.View;
import android.widget.AdapterView;

final class MessageLongClick implements AdapterView.OnItemLongClickListener
{
    MessageLongClick(uephone_sms_viewsms paramuephone_sms_viewsms)
    {
    	activity = paramuephone_sms_viewsms;
    }

	@Override
	public final boolean onItemLongClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong)
	{
		activity.showLongClickDialog(paramInt);
		// Returning true consumes the long press, so no regular item click follows it.
		return true;
	}
	
	private uephone_sms_viewsms activity;
}
