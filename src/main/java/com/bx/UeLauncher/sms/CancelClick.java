/*
 * Button listener whose only effect is closing the dialog it was given at construction.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class CancelClick implements View.OnClickListener
{

	private final CustomDialog dialog;

	CancelClick(uephone_sms_viewsms activity, CustomDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View paramView)
	{
		this.dialog.dismiss();
	}
}
