package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shortcut tile: an ItemIcon whose delayed press task is ShortCutItemIconTask.
 */
public class ShortCutItemIcon extends ItemIcon
{
	public ShortCutItemIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		pressRunnable = new ShortCutItemIconTask(this);
	}
}
