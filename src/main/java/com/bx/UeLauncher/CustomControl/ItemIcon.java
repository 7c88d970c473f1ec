/*
 * Builds a home tile as a vertical, centred, clickable LinearLayout that holds an ImageView and a
 * single-line, white, 18 sp label, added in that order. Touch handling posts pressRunnable 50 ms
 * after a press and cancels it on release. Release calls playPressAnimation(false) directly. The
 * two animation sets are built once, on first use.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Home tile: an icon above its label. A press held for 50 ms fades the tile to 0.7 and shrinks it
 * to 95%; releasing or cancelling plays the reverse.
 */
public class ItemIcon extends LinearLayout
{
	/**
	 * The icon sits directly inside the tile, so BadgeView can wrap it in place.
	 */
	protected ImageView iconView;
	protected TextView labelView;
	/**
	 * ItemIconHorizontal replaces this task in its constructor, before any touch arrives.
	 */
	Runnable pressRunnable = new ItemIconDelayedTask(this);
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;

	public ItemIcon(Context context)
	{
		this(context, null);
	}

	public ItemIcon(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ItemIcon(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The subclass casts labelView's layout params to LinearLayout.LayoutParams, which works
		// because both children are added here with that type.
		addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelView = new TextView(context);
		labelView.setTextColor(Color.WHITE);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		labelView.setGravity(Gravity.CENTER);
		labelView.setSingleLine(true);
		addView(labelView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setLabel(String label)
	{
		labelView.setText(label);
	}

	/**
	 * 0 clears the icon.
	 */
	public void setIconResource(int resId)
	{
		iconView.setImageResource(resId);
	}

	public void setIconDrawable(Drawable drawable)
	{
		iconView.setImageDrawable(drawable);
	}

	/**
	 * Lays the tile out and draws it again with its current icon and label.
	 */
	public void refresh()
	{
		requestLayout();
		invalidate();
	}

	void playPressAnimation(boolean pressed)
	{
		// Both sets are created together, so checking showAnimation alone is enough. Because of
		// fillAfter, the tile stays at 0.7 alpha and 95% size after the press half ends.
		if (showAnimation == null)
		{
			showAnimation = new AnimationSet(true);
			showAnimation.setDuration(100);
			showAnimation.setFillAfter(true);
			showAnimation.addAnimation(new AlphaAnimation(1.0f, 0.7f));
			showAnimation.addAnimation(new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
			hideAnimation = new AnimationSet(true);
			hideAnimation.setDuration(100);
			hideAnimation.setFillAfter(true);
			hideAnimation.addAnimation(new AlphaAnimation(0.7f, 1.0f));
			hideAnimation.addAnimation(new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		}
		// Clearing first stops a half-played set. The reverse set always starts from 0.7 alpha and
		// 95% scale.
		clearAnimation();
		startAnimation(pressed ? showAnimation : hideAnimation);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Removing first keeps one pending task when downs repeat. A release within 50 ms
			// removes the task before it runs, so a quick tap plays only the release half.
			removeCallbacks(pressRunnable);
			postDelayed(pressRunnable, 50);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			removeCallbacks(pressRunnable);
			playPressAnimation(false);
			break;
		default:
			break;
		}
		// Passing every event on keeps LinearLayout's usual click and pressed-state handling.
		return super.onTouchEvent(event);
	}
}
