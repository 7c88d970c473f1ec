package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Wide home tile: the icon beside its label, with the same press animation as ItemIcon.
 */
public class ItemIconHorizontal extends ItemIcon
{
	public ItemIconHorizontal(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		pressRunnable = new ItemIconHorizontalDelayedTask(this);
		setOrientation(HORIZONTAL);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		labelView.setGravity(Gravity.CENTER_VERTICAL);
		((LinearLayout.LayoutParams) labelView.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
	}
}
