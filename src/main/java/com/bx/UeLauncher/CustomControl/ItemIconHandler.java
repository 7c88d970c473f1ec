package com.bx.UeLauncher.CustomControl;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the unread count that ItemIconRefreshRunnable hands over in arg1 on the tile's badge, and
 * hides the badge at 0.
 */
final class ItemIconHandler extends Handler
{
	private BadgeViewItemIcon itemIcon;

	ItemIconHandler(BadgeViewItemIcon itemIcon)
	{
		this.itemIcon = itemIcon;
	}

	@Override
	public final void handleMessage(Message message)
	{
		BadgeView badgeView = itemIcon.badgeView;
		int count = message.arg1;
		if (count > 0)
		{
			badgeView.setText(String.valueOf(count));
			badgeView.show();
		} else
		{
			badgeView.setVisibility(View.GONE);
		}
	}
}
