/*
 * Multi-value text field whose entries appear as chip spans (ImageTextSpan) drawn as rounded
 * bitmaps. A touch at or past the end of the text, or not more than 10 px above the last line's
 * baseline, sends message 8 to the handler given by setEventHandler, which must be set before such
 * touches. Otherwise, on ACTION_UP over a chip, the first tap selects it (redrawn darker, cursor
 * hidden). A tap on another chip moves the selection, and a tap on the selected chip goes to
 * handleChipTouch, which may delete it. Chip sizes are static and shared by all instances.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.QwertyKeyListener;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import com.bx.UeLauncher.device.AppUtils;
import com.example.uephone.launcher.R;

public class ControlMultiAutoCompleteTextView extends MultiAutoCompleteTextView
		implements GestureDetector.OnGestureListener
{
	/**
	 * Each constructor reloads these static sizes through initDimensions, and the static
	 * createChipBitmap reads them.
	 */
	private static float chipHeight;

	private static float chipTextSize;
	private static int chipPadding;
	private static Drawable chipBackground = null;
	private static Drawable chipDrawable = null;
	/**
	 * Fed touches only while no chip is selected; every listener callback here returns false or
	 * does nothing.
	 */
	private GestureDetector gestureDetector;
	private ImageTextSpan selectedChip;
	private Handler eventHandler;
	private Tokenizer tokenizer;

	public ControlMultiAutoCompleteTextView(Context context)
	{
		super(context);
		initDimensions(context);
		gestureDetector = new GestureDetector(context, this);
	}

	public ControlMultiAutoCompleteTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDimensions(context);
		gestureDetector = new GestureDetector(context, this);
	}

	public ControlMultiAutoCompleteTextView(Context context,
			AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initDimensions(context);
		gestureDetector = new GestureDetector(context, this);
	}

	/**
	 * Width left for a chip is the view width minus both paddings minus chipPadding on each side,
	 * e.g. 300 - 10 - 10 - 2*8 = 264.
	 */
	private static float getAvailableWidth(View view)
	{
		return view.getWidth() - view.getPaddingLeft()
				- view.getPaddingRight() - (chipPadding << 1);
	}

	/**
	 * Ignoring trailing spaces, an offset inside the text that lands on a space is walked back to
	 * the nearest non-space or chip. For "ab  cd", offset 3 steps back over indices 3 and 2 and
	 * returns 1. An offset in the trailing spaces or beyond is returned unchanged.
	 */
	private int findTokenStart(int offset)
	{
		Editable text = getText();
		int i = text.length();
		// ignore trailing spaces
		for (int k = i - 1; k >= 0 && text.charAt(k) == ' '; k--)
		{
			i--;
		}
		if (offset < i)
		{
			Editable text2 = getText();
			// step back over spaces until a chip is hit
			while (offset >= 0 && text2.charAt(offset) == ' '
					&& findChipAt(offset) == null)
			{
				offset--;
			}
		}
		return offset;
	}

	/**
	 * Clamps the touch y into the text area (at least 0 after removing the top padding, at most
	 * height minus bottom padding minus 1). It then adds the scroll offsets and asks the layout
	 * for the line, and then the character offset, at x.
	 */
	private int getOffsetAtTouch(MotionEvent event)
	{
		Layout layout = this.getLayout();
		float x = event.getX();
		x += getScrollX();
		float y = event.getY();
		float padding = getTotalPaddingTop();
		float textY = Math.max(0F, y - padding);
		y = getHeight();
		padding = getTotalPaddingBottom();
		float maxY = y - padding - 1;
		y = Math.min(maxY, textY);
		int line = getLayout().getLineForVertical((int) (y + getScrollY()));
		int offset = layout.getOffsetForHorizontal(line, x);
		System.out.println("当前offset" + offset);
		return offset;
	}

	private int getChipStart(ImageTextSpan chip)
	{
		return getText().getSpanStart(chip);
	}

	public static Bitmap createChipBitmap(String text, TextPaint paint,
			View view)
	{
		// The bitmap is chipHeight tall and exactly as wide as the ellipsized text plus
		// chipPadding on each side; the text is cut to the available width minus one space width.
		int height = (int) chipHeight;

		float[] widths = new float[1];
		paint.getTextWidths(" ", widths);
		CharSequence ellipsizedText = ellipsizeText(text, paint,
				getAvailableWidth(view) - widths[0]);
		int length = ellipsizedText.length();
		int chipWidth = Math.max(0,
				(int) Math.floor(paint.measureText(ellipsizedText, 0, length))
						+ (chipPadding << 1));
		Bitmap bitmap = Bitmap.createBitmap(chipWidth, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A light rounded chip with the text centred on it, in the paint's colour.
		Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
		background.setColor(0xFFD6E6F5);
		canvas.drawRoundRect(new RectF(0, 0, chipWidth, height), height / 2f,
				height / 2f, background);
		// The baseline (height - descent - ascent) / 2 centres the text because ascent is
		// negative: height 40, ascent -12 and descent 4 give 24.
		canvas.drawText(ellipsizedText, 0, length, chipPadding,
				(height - paint.descent() - paint.ascent()) / 2, paint);

		return bitmap;
	}

	/**
	 * A chip span for label, carrying value; a selected chip is drawn darker.
	 */
	private ImageTextSpan createChip(String label, String value,
			boolean selected)
	{
		Bitmap bitmap = createChipBitmap(label, getPaint(), this);
		// SRC_ATOP tints only pixels already drawn, so the transparent corners outside the rounded
		// rectangle stay clear.
		if (selected)
			new Canvas(bitmap).drawColor(0x40000000, PorterDuff.Mode.SRC_ATOP);
		Drawable drawable = new BitmapDrawable(getResources(), bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		ImageTextSpan chip = new ImageTextSpan(drawable, label, value);
		chip.selected = selected;
		return chip;
	}

	private static CharSequence ellipsizeText(CharSequence text,
			TextPaint paint, float maxWidth)
	{
		// Sets the text size on the paint it is given; from createChipBitmap that is this view's
		// own paint, which keeps chipTextSize afterwards.
		paint.setTextSize(chipTextSize);
		return TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END);
	}

	/**
	 * Swaps the selected chip's span for an unselected redraw over the same range, then moves the
	 * cursor to the end and shows it. If the chip is no longer in the text, only the selection
	 * moves. With nothing selected, it just shows the cursor.
	 */
	private void clearSelectedChip()
	{
		if (this.selectedChip != null)
		{
			ImageTextSpan chip = this.selectedChip;
			String label = chip.label;
			String value = chip.value;
			int start = getChipStart(chip);
			int end = getChipEnd(chip);
			Editable editable = getText();
			this.selectedChip = null;
			if ((start != -1) && (end != -1))
			{
				getText().removeSpan(chip);
				QwertyKeyListener.markAsReplaced(editable, start, end, "");
				editable.removeSpan(chip);
				try
				{
					editable.setSpan(createChip(label, value, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (NullPointerException e)
				{
				}
			} else
			{
				setSelection(editable.length());
			}
			setCursorVisible(true);
			setSelection(editable.length());
			this.selectedChip = null;
		}
		setCursorVisible(true);
	}

	private int getChipEnd(ImageTextSpan chip)
	{
		return getText().getSpanEnd(chip);
	}

	/**
	 * Acts only on a selected chip: a tap whose offset is not the chip's end deselects it, while a
	 * tap at the end deletes the chip with the spaces and commas after it. For "Ann, Bob" with a
	 * chip over 0 to 3, k stops at 5 and delete(0, 5) leaves "Bob". If it was the selected chip,
	 * selectedChip is cleared first.
	 */
	private void handleChipTouch(ImageTextSpan chip, int offset, float x,
			float y)
	{
		boolean selected = true;
		if (chip.selected)
		{
			if ((!chip.selected) || (offset != getChipEnd(chip)))
				selected = false;
			if (!selected)
			{
				clearSelectedChip();
				return;
			} else
			{
				Spannable text = getText();
				int chipStart = text.getSpanStart(chip);
				int chipEnd = text.getSpanEnd(chip);
				Editable text2 = getText();
				if (chip != selectedChip)
					selected = false;
				if (selected)
					selectedChip = null;
				int k = chipEnd;
				// also remove the separators following the chip
				while (k >= 0 && k < text2.length()
						&& ((text2.charAt(k) == ' ') || (text2.charAt(k) == ',')))
				{
					k++;
				}
				text.removeSpan(chip);
				if ((chipStart >= 0) && (k > 0))
					text2.delete(chipStart, k);
				if (selected)
					clearSelectedChip();
			}
		}
	}

	/**
	 * Returns the first span whose range contains offset, ends included, so an offset just after a
	 * chip still finds it; null when none does.
	 */
	private ImageTextSpan findChipAt(int offset)
	{
		ImageTextSpan imageSpan = null;
		ImageTextSpan[] spans = getText().getSpans(0, getText()
				.length(), ImageTextSpan.class);
		for (int i = 0;; i++)
		{
			if (i >= spans.length)
				return null;
			imageSpan = spans[i];
			int start = getChipStart(imageSpan);
			int end = getChipEnd(imageSpan);
			if ((offset >= start) && (offset <= end))
				return imageSpan;
		}
	}

	/**
	 * Replaces the chip's span with a darker selected redraw over the same range and hides the
	 * cursor; returns null if building the bitmap throws NullPointerException.
	 */
	private ImageTextSpan reselectChip(ImageTextSpan chip)
	{
		ImageTextSpan imageSpan = null;
		String label = chip.label;
		String value = chip.value;
		int start = getChipStart(chip);
		int end = getChipEnd(chip);
		getText().removeSpan(chip);
		try
		{
			imageSpan = createChip(label, value, true);
		} catch (NullPointerException e)
		{
			return imageSpan;
		}
		Editable editable = getText();
		QwertyKeyListener.markAsReplaced(editable, start, end, "");
		if ((start != -1) && (end != -1))
			editable.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		imageSpan.selected = true;
		setCursorVisible(false);
		return imageSpan;
	}

	/**
	 * Writes the shared static sizes from resources, so the last instance built decides them for
	 * all.
	 */
	private void initDimensions(Context context)
	{
		Resources resources = context.getResources();
		chipPadding = (int) resources.getDimension(R.dimen.chip_padding);
		AppUtils.toRoundBitmap(BitmapFactory.decodeResource(resources, R.drawable.small_header));
		chipHeight = resources.getDimension(R.dimen.chip_height);
		chipTextSize = resources.getDimension(R.dimen.chip_text_size);
		float spaceing = context.getResources().getDimension(
				R.dimen.line_spacing_extra);

	}

	public final void setEventHandler(Handler eventHandler)
	{
		this.eventHandler = eventHandler;
	}

	@Override
	public void append(CharSequence text, int start, int end)
	{
		super.append(text, start, end);
	}

	/**
	 * Returning false tells the input method framework that this view is not a text editor.
	 */
	@Override
	public boolean onCheckIsTextEditor()
	{
		return false;

	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int touchAction = event.getAction();
		if (selectedChip == null)
			gestureDetector.onTouchEvent(event);
		int current = getText().length();
		// 最后一行的基线
		Rect bounds = new Rect();
		int startY = getLineBounds(getLineCount() - 1, bounds);
		// 这里的(int)坐标是一个空白框的+此刻的y坐标，如果超过startY表示超出文本域
		System.out.println("ontouch y offsety =" + startY +"touch y position is :"+(event.getY() + getScrollY() - getTotalPaddingTop())  );
		int touchOffset = getOffsetAtTouch(event);
		// With the last baseline at 200, a text-area y of 185 counts as inside and 195 as outside,
		// as does any offset at or past the end of the text.
		if(!(startY > event.getY() + getScrollY() - getTotalPaddingTop() + 10.0F) || touchOffset>=current){
			eventHandler.sendEmptyMessage(8);
		}
		else{
			int i = findTokenStart(getOffsetAtTouch(event));
			ImageTextSpan chipAtTouch = findChipAt(i);
			if (chipAtTouch != null)
			{

				if (touchAction == MotionEvent.ACTION_UP)
				{
					float x = event.getX();
					float y = event.getY();
					if (selectedChip == null)
					{
						setSelection(getText().length());
						selectedChip = reselectChip(chipAtTouch);
					} else if (selectedChip != chipAtTouch)
					{
						clearSelectedChip();
						selectedChip = reselectChip(chipAtTouch);
					}
					else
						handleChipTouch(selectedChip, i, x, y);
				}
			} 
		}
		// The event always goes on to the superclass, so the normal TextView handling also runs
		// after chip handling.
		return super.onTouchEvent(event);
	}

	@Override
	public void setTokenizer(Tokenizer tokenizer){
		this.tokenizer = tokenizer;
		super.setTokenizer(this.tokenizer);
		
	}
}
