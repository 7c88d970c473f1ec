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

	ReadMessageClick(uephone_sms_viewsms activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(View paramView)
	{
		this.activity.dialog.dismiss();
		this.activity.openFullscreenMessage(position);
	}
}
