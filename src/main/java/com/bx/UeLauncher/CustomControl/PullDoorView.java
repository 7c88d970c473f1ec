/*
 * Fills the layout with a Gallery fed by PullDoorAdapter and advances it every SLIDE_INTERVAL ms
 * while attached. Vertical drags beyond the touch slop are taken from the gallery and scroll the
 * whole view up. On release the Scroller animates either all the way up, after which computeScroll
 * hides the view, or back to 0.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.example.uephone.launcher.R;

/**
 * A door of pictures over the views beneath it. The pictures change every few seconds; dragging
 * the door up past half its height opens it (it slides away and is gone), a shorter drag lets it
 * fall back.
 */
public class PullDoorView extends RelativeLayout
{
	private static final int SLIDE_INTERVAL = 3000;

	/**
	 * Shared with DataRefreshHandler, which refreshes it on every message.
	 */
	static BaseAdapter adapter;
	TypedArray images;
	private Gallery gallery;
	private Scroller scroller;
	private Handler refreshHandler = new DataRefreshHandler();
	private Runnable updateTask = new PullDoorTask(this);
	private int touchSlop;
	private int lastDownY;
	private int moveY;
	private boolean opened = false;

	public PullDoorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		images = getResources().obtainTypedArray(R.array.pulldoor_images);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gallery = new Gallery(context);
		adapter = new PullDoorAdapter(this, context);
		gallery.setAdapter(adapter);
		addView(gallery, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the next picture and plans the one after it.
	 */
	void update()
	{
		int count = adapter.getCount();
		// An empty adapter would mean a modulo by zero, so the selection is left alone. With 5
		// pictures, position 4 wraps to 0.
		if (count > 0)
			gallery.setSelection((gallery.getSelectedItemPosition() + 1) % count);
		refreshHandler.sendEmptyMessage(0);
		// Removing before posting leaves at most one pending updateTask.
		removeCallbacks(updateTask);
		postDelayed(updateTask, SLIDE_INTERVAL);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		postDelayed(updateTask, SLIDE_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		removeCallbacks(updateTask);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastDownY = (int) event.getY();
			moveY = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the gallery. onTouchEvent then
			// sees MOVE and UP but not this DOWN, so it measures from the lastDownY stored here.
			return Math.abs(event.getY() - lastDownY) > touchSlop;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastDownY = (int) event.getY();
			moveY = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			moveY = lastDownY - (int) event.getY();
			// Downward drags give moveY ≤ 0 and do not scroll, so the door never moves below its
			// resting place.
			if (moveY > 0)
				scrollTo(0, moveY);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: with height 800, a release after a 450 px drag opens, scrolling from 450 by
			// 350 to 800. A drag of 400 px or less scrolls back by -scrollY to 0.
			if (moveY > getHeight() / 2)
			{
				opened = true;
				scroller.startScroll(0, getScrollY(), 0, getHeight() - getScrollY());
			} else
			{
				scroller.startScroll(0, getScrollY(), 0, -getScrollY());
			}
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (opened)
		{
			// This runs only after the opening scroll has finished. opened is never set back to
			// false in this class.
			setVisibility(View.GONE);
		}
	}
}
