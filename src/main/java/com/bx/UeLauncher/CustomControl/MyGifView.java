/*
 * Draws a Movie decoded from a raw resource. Each draw works out the frame time from
 * SystemClock.uptimeMillis and, unless paused, asks for the next draw. setMovieResource restarts
 * playback and setPaused freezes or resumes it. The screen-off receiver registered in the
 * constructor is unregistered on detach.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource in a loop, scaled to fit and centred. While paused it holds the current
 * frame. A screen-off receiver lets the launcher show its ad again on the next resume.
 */
public class MyGifView extends View
{
	private Movie movie;
	private long movieStart;
	private int currentTime;
	private boolean paused = false;
	private BroadcastReceiver screenOffReceiver;

	public MyGifView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Movie draws only on a software canvas.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		screenOffReceiver = new ScreenOffReceiver(this, (byte) 0);
		try
		{
			getContext().registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setMovieResource(int resId)
	{
		movie = Movie.decodeStream(getResources().openRawResource(resId));
		// movieStart marks frame 0, so the next draw shows the first frame.
		movieStart = SystemClock.uptimeMillis();
		currentTime = 0;
		requestLayout();
		invalidate();
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
		// Resuming continues from the frame shown when paused.
		if (!paused)
			movieStart = SystemClock.uptimeMillis() - currentTime;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (movie != null)
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0)
			return;
		if (!paused)
		{
			// A movie reporting duration 0 is looped over 1000 ms, which avoids a modulo by zero.
			// Example: 2500 ms after start, a 1000 ms movie is at 500.
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			currentTime = (int) ((SystemClock.uptimeMillis() - movieStart) % duration);
		}
		movie.setTime(currentTime);
		// Uniform fit. Example: a 200x100 movie in a 400x400 view gets scale min(2, 4) = 2 and is
		// moved down by (400 - 200) / 2 = 100.
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		// Playback runs only through this chain of redraws. Pausing ends the chain, and
		// setPaused's invalidate redraws the held frame.
		if (!paused)
			postInvalidateOnAnimation();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// The catch also covers a receiver whose registration failed in the constructor.
		try
		{
			getContext().unregisterReceiver(screenOffReceiver);
		} catch (Exception e)
		{
		}
	}
}
