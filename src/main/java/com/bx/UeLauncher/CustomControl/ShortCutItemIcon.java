package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shortcut tile: an ItemIcon whose delayed press task is ShortCutItemIconTask.
 */
public class ShortCutItemIcon extends ItemIcon
{
	public ShortCutItemIcon(Context context)
	{
		this(context, null);
	}

	public ShortCutItemIcon(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ShortCutItemIcon(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		pressRunnable = new ShortCutItemIconTask(this);
	}
}
