/*
 * Item icon that overlays a badge on its iconView and watches a content provider so the badge can
 * be refreshed. registerObserver chooses the URI from the mode and swaps any previous observer for
 * a new one bound to this view's handler. It then creates the badge with empty text and posts a
 * first refresh. Detaching unregisters the observer.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.CallLog;
import android.util.AttributeSet;

import com.bx.UeLauncher.UeLauncherApplication;

public class BadgeViewItemIcon extends ItemIcon
{

	private ContentObserver contentObserver;

	Handler handler = new ItemIconHandler(this);

	int mode = 0;
	BadgeView badgeView;

	public BadgeViewItemIcon(Context context)
	{
		super(context);

	}

	public BadgeViewItemIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BadgeViewItemIcon(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public final void postRefresh()
	{
		int refreshTime = 500;
		// The refresh runs 500 ms later below API 14 and 100 ms later from API 14 on.
		if (Build.VERSION.SDK_INT < 14)
			refreshTime = 500;
		else
			refreshTime = 100;
		UeLauncherApplication.getInstance().postDelayed(new ItemIconRefreshRunnable(this), refreshTime);
	}

	public final void registerObserver(int observeMode)
	{
		this.mode = observeMode;

		// mode 1 watches conversations, otherwise the call log
		Uri uri;
		if (this.mode == 1)
			uri = Uri.parse("content://mms-sms/conversations?simple=true");
		else
			uri = CallLog.Calls.CONTENT_URI;

		// Drops the observer from an earlier call; if that throws, the trace is printed and
		// registration continues.
		try
		{
			getContext().getContentResolver().unregisterContentObserver(this.contentObserver);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		this.contentObserver = new BadgeCountObserver(this, this.handler);
		// The true flag also reports changes to URIs below the chosen one.
		getContext().getContentResolver().registerContentObserver(uri, true, this.contentObserver);
		this.badgeView = new BadgeView(getContext(), this.iconView);
		this.badgeView.setText("");
		postRefresh();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		try
		{
			getContext().getContentResolver().unregisterContentObserver(this.contentObserver);
			return;
		} catch (Exception e)
		{
		}
	}
}
