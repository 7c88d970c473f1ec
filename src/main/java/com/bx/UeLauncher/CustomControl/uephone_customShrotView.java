/*
 * A fixed-size shortcut tile that draws a contact photo, or a placeholder or add image, under a
 * title on a bottom strip, with a mark image cut out of it, and plays a shrink-and-fade press
 * effect. setData picks the bitmap from a contact id, while the ImageAware methods let Universal
 * Image Loader push a bitmap or drawable in. Both paths store iconBitmap and invalidate, so onDraw
 * repaints. The size, gap, placeholder, mark and strip bitmaps are static, so every tile shares
 * them, sized by whichever tile built them first.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.bx.UeLauncher.device.AppUtils;
import com.example.uephone.launcher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class uephone_customShrotView extends View implements View.OnTouchListener,
		ImageAware {
	private int fontSize = getResources().getDimensionPixelSize(R.dimen.uephone_common_fontsize_5mm);
	/**
	 * The bitmap onDraw shows; null falls back to the shared placeholder.
	 */
	private Bitmap iconBitmap;
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;
	/**
	 * Posted 50 ms after a touch-down and removed on release, so only a press held that long runs
	 * it.
	 */
	private Runnable pressRunnable = new ShortcutPressTask(this);

	private static Bitmap placeholderBitmap;
	private static Bitmap markBitmap;
	private static Bitmap textBgBitmap;
	private static int viewWidth =(int)( 800*0.28);
	private static int viewHeight =232;
	/**
	 * -1 means not yet read; only the sized constructor loads it, and only once. Each drawing area
	 * is the view size minus this gap on both sides.
	 */
	private static int gap = -1;

	public uephone_customShrotView(Context context, int width,
			int height) {
		super(context);
		new ShortcutHandler(this);

		// These overwrite static fields, so tiles created earlier also measure and draw at the new
		// size.
		viewWidth = width;
		viewHeight = height;
		if (gap == -1) {
			Resources r = context.getResources();
			gap = r.getDimensionPixelSize(R.dimen.shortcut_fragment_gap);
		}
		initResources();
	}
	public uephone_customShrotView(Context context,AttributeSet attrs) {
		super(context,attrs);
		new ShortcutHandler(this);
		initResources();
	}
	private String title;
	/**
	 * The contact id last given to setData; null for the add cell.
	 */
	String contactId;

	/**
	 * Both animation sets are built on first use and then reused. Each lasts 100 ms: the pressed
	 * set fades to 0.7 and shrinks to 95% about the center, and the released set reverses that.
	 */
	void playPressAnimation(boolean pressed) {
		if (showAnimation == null) {
			showAnimation = new AnimationSet(true);
			showAnimation.setDuration(100);
			showAnimation.setFillAfter(true);
			hideAnimation = new AnimationSet(true);
			hideAnimation.setDuration(100);
			showAnimation.setFillAfter(true);

			Animation mShow = new AlphaAnimation(1.0f, 0.7f);
			Animation sShow = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			showAnimation.addAnimation(mShow);
			showAnimation.addAnimation(sShow);

			Animation mHide = new AlphaAnimation(0.7f, 1.0f);
			Animation sHide = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			hideAnimation.addAnimation(mHide);
			hideAnimation.addAnimation(sHide);
		}

		clearAnimation();
		if (pressed) {
			this.startAnimation(showAnimation);
		} else {
			this.startAnimation(hideAnimation);
		}
	}

	/**
	 * Scales the bitmap to cover the whole view, then 20% more, keeping its aspect ratio. It
	 * returns null if createBitmap throws.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap) {

		float extraScale=1.2f;
		Matrix matrix = new Matrix();

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) viewWidth) / width;
		float scaleHeight = ((float) viewHeight) / height;

		// After these two lines both factors equal the larger ratio. For a 224x232 view and a
		// 112x100 photo, 2.0 and 2.32 both become 2.32, or 2.784 with the extra factor, giving
		// about 312x278.
		scaleWidth = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
		scaleHeight = scaleHeight > scaleWidth ? scaleHeight : scaleWidth;
		matrix.postScale(extraScale*scaleWidth, extraScale*scaleHeight);

		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * The loader options, along with the cache clearing and resume done with them, happen only for
	 * the first tile; after that, bitmaps are built only where they are still missing.
	 */
	private void initResources() {
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.call_photo)
					.showImageForEmptyUri(R.drawable.call_photo).showImageOnFail(R.drawable.call_photo)
					.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
					.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
					.build();
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
			imageLoader.resume();
		}

		setWillNotDraw(false);
		iconBitmap = null;
		if (placeholderBitmap == null) {
			placeholderBitmap = AppUtils.drawableToBitmap(getResources()
					.getDrawable(R.drawable.call_photo), viewWidth - gap * 2,
					viewHeight - gap * 2);
		}
		if (markBitmap == null) {
			markBitmap = AppUtils.drawableToBitmap(getResources().getDrawable(R.drawable.photo_mark),
					viewWidth - gap * 2, viewHeight - gap * 2);
		}
		if (addBitmap == null) {
			addBitmap = AppUtils.drawableToBitmap(getResources().getDrawable(
					R.drawable.call_photo_add), viewWidth - gap * 2,
					viewHeight - gap * 2);
		}
		if (textBgBitmap == null) {
			textBgBitmap = AppUtils.drawableToBitmap(getResources().getDrawable(R.drawable.text_bg),
					viewWidth - gap * 2, getContext().getResources().getDimensionPixelSize(R.dimen.shortcut_fragment_textbg_heigh));
		}
		setOnTouchListener(this);
	}

	/**
	 * A null path makes this the add cell, with the add image and no title. Otherwise the path is
	 * read as a contact id, and its large photo is scaled up to cover the tile, or the placeholder
	 * is used when there is no photo.
	 */
	public final void setData(String path, String name) {

		contactId = path;
		if (path == null) {
			iconBitmap = addBitmap;
			title = null;
		} else {
			Bitmap bitmap = AppUtils.largeContactPhoto(getContext(), path);
			if (bitmap != null) {
				iconBitmap = scaleBitmap(bitmap);
				// scaleBitmap returns null when scaling fails, so the unscaled photo is shown
				// instead.
				if(iconBitmap==null){
					 iconBitmap = bitmap;
				}
			} else {
				iconBitmap = placeholderBitmap;

			}
			title = name;

		}
		invalidate();
	}

	/**
	 * A null bitmap leaves the current image in place, and the method always reports success.
	 */
	@Override
	public final boolean setImageBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			iconBitmap = scaleBitmap(bitmap);
			if(iconBitmap==null){
				iconBitmap = bitmap;
			}
		}

		Log.v("samsam", "aaaaaaaaa");
		invalidate();
		return true;
	}

	@Override
	public final boolean setImageDrawable(Drawable drawable) {

		iconBitmap = AppUtils.drawableToBitmap(drawable, viewWidth,
				viewHeight);

		Log.v("samsam", "bbbbbbbbbb");
		invalidate();
		return true;
	}

	@Override
	public final ViewScaleType getScaleType() {
		return ViewScaleType.FIT_INSIDE;
	}

	@Override
	public final View getWrappedView() {
		return this;
	}

	@Override
	public final boolean isCollected() {
		return false;
	}

	private Bitmap addBitmap;
	/**
	 * Paints the tile white, then in an offscreen layer draws the photo, lays the strip over its
	 * bottom and erases wherever the mark is opaque; after restoring the layer, it centers the
	 * title on the strip.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int actualDrawWidth = viewWidth - gap * 2;
		int actualDrawHeight = viewHeight - gap * 2;

		Bitmap showBitmap = (iconBitmap == null) ? placeholderBitmap
				: iconBitmap;
		canvas.drawColor(Color.WHITE);
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(fontSize);
		textPaint.setColor(Color.WHITE);
		Paint mPaint = new Paint();
		mPaint.setFilterBitmap(false);
		mPaint.setColor(Color.WHITE);

		canvas.translate(gap, gap);

		// The empty title is replaced in the field itself, not only for this draw.
		if (TextUtils.isEmpty(title))
			title = getResources().getString(R.string.add);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setShader(null);
		canvas.drawRect(0, 0, 0 + actualDrawWidth, 0 + actualDrawHeight, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(fontSize);
		// 标题按图片宽度截断，并量出文字高度以便在底部背景条中居中
		Rect bounds = new Rect();
		TextPaint paint = new TextPaint();
		paint.setTextSize(fontSize);
		String shownTitle = (String) TextUtils.ellipsize(title, paint,
				showBitmap.getWidth(), TextUtils.TruncateAt.END);
		paint.getTextBounds(shownTitle, 0, shownTitle.length(), bounds);
		bounds.width();
		int textHeight = bounds.height();
		canvas.drawRect(0, 0, 0 + actualDrawWidth, 0 + actualDrawHeight, mPaint);
		// The separate layer confines the DST_OUT cut to the photo and strip, so the white
		// rectangle beneath shows through the holes after the merge.
		int layerID = canvas.saveLayer(0, 0, 0 + actualDrawWidth, 0
				+ actualDrawHeight, null, Canvas.ALL_SAVE_FLAG);
		canvas.translate(0, 0);
		canvas.drawBitmap(showBitmap, 0, 0, mPaint);
		mPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_OVER));
		canvas.drawBitmap(textBgBitmap, 0,actualDrawHeight-textBgBitmap.getHeight(), mPaint);
		mPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_OUT));
		canvas.drawBitmap(markBitmap, 0, 0, mPaint);

		mPaint.setXfermode(null);
		canvas.restoreToCount(layerID);
		// The baseline sits half the leftover strip height above the bottom. With a 40 px strip
		// and 20 px text it is 10 px up, so the text spans 30 to 10 px above the bottom edge.
		canvas.drawText(shownTitle, actualDrawWidth / 2 + 0,
				actualDrawHeight - (textBgBitmap.getHeight() - textHeight) / 2, textPaint);
		Log.v(uephone_customShrotView.class.getSimpleName(),"mDstB.height:" + markBitmap.getHeight() 
						+ "mDstB.widht:" + markBitmap.getWidth()+"  "
						+ "bitmap.height:" + showBitmap.getHeight()+"" +
								"bitmap.widht:" + showBitmap.getWidth());
	}


	/**
	 * Ignores the parent's measure specs and always takes the shared static size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View.MeasureSpec.getSize(heightMeasureSpec);
		View.MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	static ImageLoader imageLoader = ImageLoader
			.getInstance();
	static DisplayImageOptions displayOptions;

	/**
	 * Returns false, so the touch is not consumed and the view's own click handling still runs. A
	 * release, cancel or outside touch drops any pending press and plays the release effect.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.removeCallbacks(pressRunnable);
			this.postDelayed(pressRunnable, 50);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			this.removeCallbacks(pressRunnable);
			playPressAnimation(false);
			break;
		default:
			break;
		}
		return false;
	}
}
