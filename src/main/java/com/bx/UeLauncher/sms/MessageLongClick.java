/*
 * Long-press handler on a conversation's message list that opens the activity's dialog of actions
 * for the pressed message.
 */
package com.bx.UeLauncher.sms;

import android.view.View;
import android.widget.AdapterView;

final class MessageLongClick implements AdapterView.OnItemLongClickListener
{
    MessageLongClick(uephone_sms_viewsms activity)
    {
    	this.activity = activity;
    }

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id)
	{
		activity.showLongClickDialog(position);
		// Returning true consumes the long press for every position.
		return true;
	}
	
	private uephone_sms_viewsms activity;
}
