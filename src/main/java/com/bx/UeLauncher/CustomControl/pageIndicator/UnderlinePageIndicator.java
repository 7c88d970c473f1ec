/*
 * Draws one bar, as wide as the inner width divided by the pager's page count, and moves it as
 * ViewPager callbacks update currentPage and positionOffset. Page-change events reach it through
 * setViewPager and are passed on to the listener set on it.
 */
package com.bx.UeLauncher.CustomControl.pageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar one page wide under the current page of a ViewPager. Unless snap is set it follows the
 * swipe; with fades set it fades out while the pager is idle.
 */
public class UnderlinePageIndicator extends View implements PageIndicator
{
	/**
	 * Fading waits 300 ms, then lowers alpha by 0x20 every 30 ms: 255, 223, and so on down to 31,
	 * then 0, which takes eight steps.
	 */
	private static final int FADE_DELAY = 300;
	private static final int FADE_STEP_TIME = 30;
	private static final int FADE_STEP = 0x20;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean fades = true;
	private boolean snap = false;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	private int currentPage;
	private float positionOffset;

	private final Runnable fadeRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (!fades)
				return;
			// Clamped at 0; once alpha reaches 0 the task stops reposting itself.
			int alpha = Math.max(paint.getAlpha() - FADE_STEP, 0);
			paint.setAlpha(alpha);
			invalidate();
			if (alpha > 0)
				postDelayed(this, FADE_STEP_TIME);
		}
	};

	public UnderlinePageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setColor(0xFF33B5E5);
	}

	public void setFades(boolean fades)
	{
		if (fades != this.fades)
		{
			this.fades = fades;
			// Any pending fade is dropped first, so turning fades off leaves the bar fully opaque
			// and turning it on starts a fresh delay.
			removeCallbacks(fadeRunnable);
			if (fades)
			{
				postDelayed(fadeRunnable, FADE_DELAY);
			} else
			{
				paint.setAlpha(0xFF);
				invalidate();
			}
		}
	}

	public void setSnap(boolean snap)
	{
		this.snap = snap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null)
			return;
		int count = viewPager.getAdapter().getCount();
		if (count == 0)
			return;
		// Example: inner width 300 with 3 pages gives a 100-pixel bar; on page 1 at offset 0.5
		// without snap it starts at 150.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + pageWidth * (currentPage + (snap ? 0 : positionOffset));
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void setViewPager(ViewPager view)
	{
		if (viewPager == view)
			return;
		// The previous pager's listener is cleared so it no longer drives this view; view must not
		// be null.
		if (viewPager != null)
			viewPager.setOnPageChangeListener(null);
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll)
	{
		// Needs setViewPager to have been called first.
		viewPager.setCurrentItem(item, smoothScroll);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		scrollState = state;
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		currentPage = position;
		this.positionOffset = positionOffset;
		// A moving page makes the bar opaque again; when the offset returns to 0 and the user is
		// not dragging, the fade is scheduled.
		if (fades)
		{
			removeCallbacks(fadeRunnable);
			if (positionOffsetPixels > 0)
			{
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING)
			{
				postDelayed(fadeRunnable, FADE_DELAY);
			}
		}
		invalidate();
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position)
	{
		// Only when idle, so a selection during a swipe does not make the bar jump ahead of the
		// scroll; running fadeRunnable directly takes the first fade step at once.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE)
		{
			currentPage = position;
			positionOffset = 0;
			invalidate();
			fadeRunnable.run();
		}
		if (listener != null)
			listener.onPageSelected(position);
	}
}
