/*
 * Feeds PullDoorView's images to a Gallery as full-size, center-cropped ImageViews, one per
 * position, using the position itself as both item and id.
 */
package com.bx.UeLauncher.CustomControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class PullDoorAdapter extends BaseAdapter {
	private PullDoorView pullDoorView;
	private Context context;

	public PullDoorAdapter(PullDoorView pullDoorView, Context context) {
		this.pullDoorView = pullDoorView;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// The count is read from images on every call, so it follows whatever images holds at that
		// moment.
		return pullDoorView.images.length();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView mImageView = null;
		// A recycled view is reused as it is, so its scale type, layout params and image are all
		// reset below rather than only on creation.
		if (convertView == null) {
			mImageView = new ImageView(context);
		} else {
			mImageView = (ImageView) convertView;
		}
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImageView.setLayoutParams(new Gallery.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		Drawable mDrawable = mImageView.getBackground();
		if (mDrawable != null) {
			// Detaching the old background's callback stops that drawable from invalidating this
			// view.
			mDrawable.setCallback(null);
		}
		mImageView.setImageDrawable(pullDoorView.images.getDrawable(position));
		return mImageView;
	}
}
