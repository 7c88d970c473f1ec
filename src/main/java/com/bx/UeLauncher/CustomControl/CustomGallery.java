/*
 * Gallery in which a fling moves by one item rather than by its velocity.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery
{

	public CustomGallery(Context context)
	{
		super(context);
	}

	public CustomGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float diffX,
			float diffY)
	{
		// a fling moves by exactly one item
		int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		// A swipe that ends right of its start sends DPAD_LEFT and so selects the previous item;
		// the key event passed is null.
		onKeyDown(keyCode, null);
		return true;
	}

	/**
	 * 没处理
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

}
