package com.bx.UeLauncher.CustomControl;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialog. Each screen gives it its own content view and window look.
 */
public class CustomDialog extends Dialog
{
	public CustomDialog(Context context)
	{
		super(context);
	}
}
