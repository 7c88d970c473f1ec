package com.bx.UeLauncher.CustomControl;

import android.widget.Toast;

import com.bx.UeLauncher.UeLauncherApplication;

/**
 * Toasts on the application context, so callers need no Context. true shows the text for the long
 * duration, false for the short one. Call on the UI thread.
 */
public final class ToastHelper
{
	private ToastHelper()
	{
	}

	public static void show(String text, boolean longDuration)
	{
		Toast.makeText(UeLauncherApplication.appContext, text,
				longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text, boolean longDuration)
	{
		show(text, longDuration);
	}
}
