/*
 * Button listener that closes the activity's current dialog, read from the activity's field when
 * clicked.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

final class DismissDialogClick implements View.OnClickListener
{
	private uephone_sms_viewsms activity;

	DismissDialogClick(uephone_sms_viewsms activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView)
	{
		this.activity.dialog.dismiss();
	}
}
