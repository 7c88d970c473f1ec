package com.nostra13.universalimageloader.core.imageaware;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain View base of the shortcut cells (uephone_customShrotView), which draw their own picture
 * and take images through ImageAware.
 */
public class customShortcutView extends View
{
	public customShortcutView(Context context)
	{
		super(context);
	}

	public customShortcutView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
