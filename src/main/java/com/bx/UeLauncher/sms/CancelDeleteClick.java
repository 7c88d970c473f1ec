/*
 * Cancel button for the inbox's delete confirmation: it closes the dialog and then switches the
 * inbox back into normal mode.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class CancelDeleteClick implements View.OnClickListener
{
    private final CustomDialog dialog;
    private uephone_smsinbox_main activity;

	CancelDeleteClick(uephone_smsinbox_main activity, CustomDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View paramView)
	{
		this.dialog.dismiss();
		this.activity.showNormalMode();
	}

}
