/*
 * Forwards each change of the vertical scroll offset to one optional PositionListener, which
 * receives the new top offset in pixels.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.bx.UeLauncher.query.PositionListener;

/**
 * ScrollView that reports its vertical scroll position to a PositionListener on every scroll.
 */
public class customScrollView2 extends ScrollView
{
	private PositionListener positionListener;

	public customScrollView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setPositionListener(PositionListener listener)
	{
		this.positionListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set the scroll goes on normally and nothing is reported.
		if (positionListener != null)
			positionListener.onPosition(t);
	}
}
