/*
 * Delete button of a conversation's dialog. If a single message is pending and the conversation
 * holds more than one, that message is removed from its own provider and from the list. Otherwise
 * every SMS and MMS row of the thread is deleted and the screen closes. In both cases an
 * inbox-update broadcast is sent and the pending position is cleared.
 */
package com.bx.UeLauncher.sms;

import android.net.Uri;
import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.device.AppUtils;

final class DeleteMessagesClick implements View.OnClickListener
{

	private final CustomDialog dialog;
	private uephone_sms_viewsms activity;

	DeleteMessagesClick(uephone_sms_viewsms activity, CustomDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View paramView)
	{
		this.dialog.dismiss();
		// Example: pendingPosition 3 with 5 items deletes one message; pendingPosition -1, or any
		// position with only 1 item, deletes the whole thread.
		if ((this.activity.pendingPosition != -1) && (this.activity.items.size() != 1))
		{
			// Delete only the selected message, from the provider of its own kind
			MessageItem item = (MessageItem) this.activity.items.get(this.activity.pendingPosition);
			this.activity
					.getContentResolver()
					.delete(Uri.parse((item.mms ? "content://mms/" : "content://sms/") + item.id),
							null, null);
			this.activity.items.remove(this.activity.pendingPosition);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.sendInboxUpdateBroadcast(null);
		}
		else
		{
			// Delete the whole conversation and close the screen
			String selection = String.format("thread_id in (%s)", this.activity.threadId);
			this.activity.getContentResolver().delete(Uri.parse("content://sms/"), selection, null);
			this.activity.getContentResolver().delete(Uri.parse("content://mms/"), selection, null);
			this.activity.sendInboxUpdateBroadcast(null);
			this.activity.finish();
			AppUtils.fadeTransition(this.activity);
		}
		// Reset after either branch, so a later delete starts with no message chosen.
		this.activity.pendingPosition =-1;
	}
}
