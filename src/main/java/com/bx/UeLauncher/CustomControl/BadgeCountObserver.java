package com.bx.UeLauncher.CustomControl;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the call log or the conversations for a badge tile and recounts on every change.
 */
final class BadgeCountObserver extends ContentObserver
{
	private BadgeViewItemIcon itemIcon;

	BadgeCountObserver(BadgeViewItemIcon itemIcon, Handler handler)
	{
		super(handler);
		this.itemIcon = itemIcon;
	}

	@Override
	public final void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
		itemIcon.postRefresh();
	}
}
