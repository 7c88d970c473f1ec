/*
 * A frame layout that inflates the photo item layout and sets its image to fill the frame with
 * centre cropping.
 */
package com.bx.UeLauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.example.uephone.launcher.R;

public class PhotoViewpageItemView extends FrameLayout {
	private ImageView imageView;
	public PhotoViewpageItemView(final Context context,AttributeSet attrs ) {
		super(context, attrs);
		// Inflated without a parent and added at the end of the constructor.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.photoviewpageritem, null);
		imageView = (ImageView) view.findViewById(R.id.album_imgview);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		imageView.setLayoutParams(new Gallery.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(view);
	}

}
