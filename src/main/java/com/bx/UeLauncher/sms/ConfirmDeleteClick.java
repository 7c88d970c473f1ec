/*
 * Confirm button for deleting conversations from the inbox: it closes the dialog, then starts a
 * DeleteThreadsTask on the inbox's data.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class ConfirmDeleteClick implements View.OnClickListener
{

	private final CustomDialog dialog;
	private uephone_smsinbox_main activity;

	ConfirmDeleteClick(uephone_smsinbox_main activity, CustomDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View paramAnonymousView)
	{
		this.dialog.dismiss();
		// The task gets the activity's own selection-state list and message list, so it works from
		// the marks the user set in delete mode.
		new DeleteThreadsTask(this.activity, this.activity.selectedStates, this.activity.smsList)
				.execute(new Void[0]);
	}
}
