package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells its listener when the soft keyboard opens (-2) or closes (-3), seen as
 * the window resizing it (windowSoftInputMode adjustResize). The first layout reports nothing.
 */
public class KeyboardLayout extends RelativeLayout
{
	public static final int KEYBOARD_STATE_SHOW = -2;
	public static final int KEYBOARD_STATE_HIDE = -3;

	private IndexChangeListener keyboardStateListener;
	private boolean keyboardShown = false;

	public KeyboardLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnKeyboardStateListener(IndexChangeListener listener)
	{
		this.keyboardStateListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldh == 0 || w != oldw)
			return;
		if (h < oldh)
		{
			keyboardShown = true;
			if (keyboardStateListener != null)
				keyboardStateListener.onIndexChanged(KEYBOARD_STATE_SHOW);
		} else if (h > oldh && keyboardShown)
		{
			keyboardShown = false;
			if (keyboardStateListener != null)
				keyboardStateListener.onIndexChanged(KEYBOARD_STATE_HIDE);
		}
	}
}
