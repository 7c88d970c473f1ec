/*
 * Delete action for one message in a conversation's dialog. It records the message's position as
 * pending when the conversation holds more than one message, then asks for delete confirmation.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

final class SelectMessageClick implements View.OnClickListener
{
	private final int position;
	private uephone_sms_viewsms activity;

	SelectMessageClick(uephone_sms_viewsms activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(View paramAnonymousView)
	{
		this.activity.dialog.dismiss();
		// With a single message the pending position is left unchanged; DeleteMessagesClick
		// deletes the whole conversation whenever the list has one item.
		if (this.activity.items.size() > 1)
			activity.pendingPosition = this.position;
		activity.showDeleteConfirmDialog();
	}
}
