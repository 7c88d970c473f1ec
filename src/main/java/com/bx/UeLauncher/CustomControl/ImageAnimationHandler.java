/*
 * Steps a MyImageView's image along x when its horizontal flag is set, and along y otherwise, by
 * re-posting messages to the view's moveHandler. Message 1 runs forward from 0 toward
 * getMaxOffset(). Message 6 starts at that offset and hands off to message 3, which runs back to
 * 0.
 */
package com.bx.UeLauncher.CustomControl;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class ImageAnimationHandler extends Handler {
	private MyImageView imageView;
	private Matrix matrix = new Matrix();
	private float up = 0.0F;

	ImageAnimationHandler(MyImageView myImageView) {
		imageView = myImageView;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		matrix.set(imageView.getImageMatrix());
		switch (message.what) {
		case 1:
			up = 0.0F;
			imageView.translate(matrix, imageView.horizontal?up:0, !imageView.horizontal?up:0);
			imageView.moveHandler.sendEmptyMessage(2);
			break;
		case 2:
			imageView.translate(matrix, imageView.horizontal?up:0, !imageView.horizontal?up:0);
			// The check reads up before the two increments. With a max offset of 4, case 1 applies
			// 0, then case 2 applies 0, 2 and 4, and at 4 it sets animationFinished instead of
			// re-posting.
			if (up < imageView.getMaxOffset())
				imageView.moveHandler.sendEmptyMessage(2);
			else
				imageView.animationFinished = true;
			up += 1.0F;
			up += 1.0F;
			break;
		case 3:
			imageView.translate(matrix, imageView.horizontal?up:0, imageView.horizontal?0:up);
			if (up > 0.0F)
				imageView.moveHandler.sendEmptyMessage(3);
			else {
				imageView.animationFinished = true;
			}
			up -= 1.0F;
			up -= 1.0F;
			break;
		case 6:
			up = imageView.getMaxOffset();
			imageView.translate(matrix, imageView.horizontal?up:0, !imageView.horizontal?up:0);
			imageView.moveHandler.sendEmptyMessage(3);
			break;
		}
	}
}
