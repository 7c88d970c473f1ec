package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image that answers a press: pressed in its middle third it shrinks by steps toward scaleRatio
 * (ImageScaleHandler); pressed elsewhere its picture slides by up to getMaxOffset pixels
 * (ImageAnimationHandler), to the right when pressed in the left or right third, else down.
 * Releasing plays the way back.
 */
public class MyImageView extends ImageView
{
	boolean horizontal = false;
	boolean animationFinished = true;
	boolean pressed = false;
	float scaleRatio = 0.9f;
	Handler moveHandler = new ImageAnimationHandler(this);
	Handler scaleHandler = new ImageScaleHandler(this);
	private boolean scaling = false;

	public MyImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		setClickable(true);
	}

	float getMaxOffset()
	{
		return 10.0f;
	}

	/**
	 * Puts the picture at offset (dx, dy) from its resting place.
	 */
	void translate(Matrix matrix, float dx, float dy)
	{
		float[] values = new float[9];
		matrix.getValues(values);
		values[Matrix.MTRANS_X] = dx;
		values[Matrix.MTRANS_Y] = dy;
		matrix.setValues(values);
		setImageMatrix(matrix);
	}

	/**
	 * Scales the picture by scale about the view's centre.
	 */
	void scale(Matrix matrix, float scale)
	{
		matrix.postScale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			float x = event.getX() / getWidth();
			float y = event.getY() / getHeight();
			scaling = x > 1 / 3.0f && x < 2 / 3.0f && y > 1 / 3.0f && y < 2 / 3.0f;
			if (scaling)
			{
				scaleHandler.sendEmptyMessage(1);
			} else
			{
				horizontal = x <= 1 / 3.0f || x >= 2 / 3.0f;
				moveHandler.sendEmptyMessage(1);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			if (scaling)
				scaleHandler.sendEmptyMessage(6);
			else
				moveHandler.sendEmptyMessage(6);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
