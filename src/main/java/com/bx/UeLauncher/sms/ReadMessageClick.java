package com.bx.UeLauncher.sms;

import android.view.View;

/**
 * Keeps the list position from creation; openFullscreenMessage gets that position, not the current
 * selection.
 */
final class ReadMessageClick implements View.OnClickListener
{
	private final int position;
	private uephone_sms_viewsms activity;

	ReadMessageClick(uephone_sms_viewsms paramuephone_sms_viewsms, int paramInt)
	{
		this.activity = paramuephone_sms_viewsms;
		this.position = paramInt;
	}

	public final void onClick(View paramView)
	{
		this.activity.dialog.dismiss();
		this.activity.openFullscreenMessage(position);
	}
}
