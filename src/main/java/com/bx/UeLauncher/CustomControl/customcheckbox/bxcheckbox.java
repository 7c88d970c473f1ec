package com.bx.UeLauncher.CustomControl.customcheckbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box of the settings rows.
 */
public class bxcheckbox extends CheckBox
{
	public bxcheckbox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
