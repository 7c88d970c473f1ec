/*
 * Scales the button to 90% on each touch down and back to full size on up or cancel, while still
 * handing every event to Button's own touch handling. The shrunk flag is written into the view's
 * saved state and re-applied on restore, so a restored button shows the same scale it was saved
 * with.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Button that shrinks to 90% while pressed and returns to full size on release. Its saved state
 * keeps whether it is shown shrunk.
 */
public class bxScaleButton extends Button
{
	private static final float PRESSED_SCALE = 0.9f;
	private boolean scaled = false;

	public bxScaleButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Sets the flag and both scale axes together, so the field always matches what is drawn.
	 */
	private void setScaled(boolean scaled)
	{
		this.scaled = scaled;
		setScaleX(scaled ? PRESSED_SCALE : 1.0f);
		setScaleY(scaled ? PRESSED_SCALE : 1.0f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			setScaled(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setScaled(false);
			break;
		default:
			break;
		}
		// Returning the superclass result keeps clicks, long presses and the pressed state
		// unchanged.
		return super.onTouchEvent(event);
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.scaled = scaled;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		if (!(state instanceof SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Goes through setScaled so the restored flag also resizes the view, not just the field.
		setScaled(savedState.scaled);
	}

	static class SavedState extends View.BaseSavedState
	{
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		boolean scaled;

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		SavedState(Parcel in)
		{
			super(in);
			// Read back as an int, in the same order writeToParcel wrote it after the base state;
			// any non-zero value means shrunk.
			scaled = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeInt(scaled ? 1 : 0);
		}
	}
}
