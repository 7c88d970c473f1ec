package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView
{

	// Text size last requested through setTextSize
	private float originalTextSize;

	// Upper bound for the re-sized text size; 0 means no bound
	private float maxTextSize;

	// Text is not shrunk below minTextSize; if it still does not fit, it is
	// ellipsized
	private float minTextSize;

	// Line spacing used when measuring the text
	private float lineSpacingMultiplier;
	private float lineSpacingExtra;

	// While re-sizing, text layout is changed. We don't want this to trigger
	// onLayout() in a loop
	private boolean needsResize = false;

	private boolean ellipsizeEnabled;

	public AutoResizeTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		needsResize = false;
		maxTextSize = 0;
		minTextSize = 20;
		lineSpacingMultiplier = 1;
		lineSpacingExtra = 0;
		ellipsizeEnabled = true;
		originalTextSize = getTextSize();
	}

	/**
	 * Returns the height src would take when wrapped to width at textsize, using this view's line
	 * spacing.
	 */
	private int measureTextHeight(CharSequence src, TextPaint paint, int width,
			float textsize)
	{
		TextPaint mPaint = new TextPaint(paint); // Don't want to change the
													// real object, cause parent
													// class uses it later
		mPaint.setTextSize(textsize);
		StaticLayout mLayout = new StaticLayout(src, mPaint, width,
				Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
				lineSpacingExtra, true);
		return mLayout.getHeight();
	}

	@Override
	protected void onLayout(boolean bChanged, int iLeft, int iTop, int iRight,
			int iBottom)
	{
		// Runs only when the bounds change, or after a size or text change has set needsResize.
		if (bChanged || needsResize)
		{
			int widthLimit = (iRight - iLeft) - getCompoundPaddingLeft()
					- getCompoundPaddingRight();
			int heightLimit = (iBottom - iTop) - getCompoundPaddingBottom()
					- getCompoundPaddingTop();
			CharSequence text = getText();
			// No TransFormationMethod, hard coded
			if (text != null && (text.length() != 0) && heightLimit > 0
					&& widthLimit > 0 && originalTextSize != 0)
			{
				TextPaint paint = getPaint();
				float oldTextSize = paint.getTextSize();
				float targetTextsize = maxTextSize > 0 ? Math.min(originalTextSize,
						maxTextSize) : originalTextSize; // Ensures text size is not
															// over max

				int textHeight = measureTextHeight(text, paint, widthLimit,
						targetTextsize);
				// Shrinks in 2 px steps and never goes below minTextSize. Example: original 30,
				// fits at 24, so it tries 28, 26, then 24.
				while (textHeight > heightLimit && targetTextsize > minTextSize)
				{
					targetTextsize = Math.max(targetTextsize - 2, minTextSize);
					textHeight = measureTextHeight(text, paint, widthLimit,
							targetTextsize);
				}
				// Still too high at the minimum size: cut the text after the last
				// visible line and append "..."
				if (ellipsizeEnabled && targetTextsize == minTextSize
						&& textHeight > heightLimit)
				{
					TextPaint mPaint = new TextPaint(paint); // Don't want to change
																// the real object,
																// cause parent
																// class uses it
																// later
					mPaint.setTextSize(targetTextsize);
					StaticLayout mLayout = new StaticLayout(text, mPaint,
							widthLimit, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
							lineSpacingExtra, false);
					if (mLayout.getLineCount() > 0)
					{
						// The line containing heightLimit is cut off, so the line above it is the
						// last fully visible one. A result of -1 means no line fits, and the text
						// is cleared.
						int lastLine = mLayout.getLineForVertical(heightLimit) - 1;
						if (lastLine >= 0)
						{
							int start = mLayout.getLineStart(lastLine), end = mLayout
									.getLineEnd(lastLine);
							float widthdif = 0, lineWidth = mLayout
									.getLineWidth(lastLine);
							widthdif = mPaint.measureText("...");
							// Drops characters from the end of the line until the line plus "..."
							// fits in widthLimit.
							while (widthLimit < lineWidth + widthdif)
							{
								end--;
								lineWidth = mPaint
										.measureText(text
												.subSequence(start, end)
												.toString());
							}
							// The concatenation yields a plain String, so any spans are lost.
							// setText also re-enters onTextChanged.
							setText(text.subSequence(0, end) + "...");
						} else
						{
							setText("");
						}

					}
				}

				// Bypasses this class's override, so originalTextSize keeps the requested size.
				super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextsize); // May Cause
																			// Repetitive
																			// Calls
				setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
				needsResize = false;
			}
		}

		super.onLayout(bChanged, iLeft, iTop, iRight, iBottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		if (w != oldw || h != oldh)
		{
			needsResize = true;
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after)
	{
		needsResize = true;

		// Each text change restarts fitting from originalTextSize and caps the next fit at that
		// size.
		if (originalTextSize > 0)
		{
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			maxTextSize = originalTextSize;
		}
	}

	@Override
	public void setLineSpacing(float add, float mult)
	{
		super.setLineSpacing(add, mult);
		lineSpacingMultiplier = mult;
		lineSpacingExtra = add;
	}

	@Override
	public void setTextSize(float size)
	{
		super.setTextSize(size);
		originalTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size)
	{
		super.setTextSize(unit, size);
		originalTextSize = getTextSize();
	}

}
