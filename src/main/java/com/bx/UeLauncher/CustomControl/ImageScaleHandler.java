/*
 * Zooms a MyImageView in four equal multiplicative steps by re-posting messages to its
 * scaleHandler, using the view's animationFinished flag as a busy lock shared with the move
 * animation. Message 1 zooms by scaleRatio and message 6 by its inverse. Message 1 is dropped if
 * an animation is running, while message 6 keeps re-posting itself until the flag is set, so a
 * zoom-out sent during a zoom-in runs after it finishes.
 */
package com.bx.UeLauncher.CustomControl;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class ImageScaleHandler extends Handler {
	private MyImageView imageView;
	private Matrix matrix = new Matrix();
	private int step = 0;
	private float scale;

	ImageScaleHandler(MyImageView myImageView) {
		imageView = myImageView;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		matrix.set(imageView.getImageMatrix());
		switch (message.what) {
		case 1:
			if (imageView.animationFinished) {
				imageView.animationFinished = false;
				step=0;
				// Fourth root, so scaleRatio 16 passes 2 per call; case 1 makes one call and case
				// 2 three more, steps 0 through 2.
				scale = (float) Math.sqrt(Math.sqrt(imageView.scaleRatio));
				imageView.scale(matrix, scale);
				imageView.scaleHandler.sendEmptyMessage(2);
			}
			break;
		case 2:
			imageView.scale(matrix, scale);
			if (step < 2)
				imageView.scaleHandler.sendEmptyMessage(2);
			else {
				imageView.animationFinished = true;
			}
			step++;
			break;
		case 6:
			if (!imageView.animationFinished)
				imageView.scaleHandler.sendEmptyMessage(6);
			else {
				imageView.animationFinished = false;
				step=0;
				scale = (float) Math.sqrt(Math.sqrt(1.0F / imageView.scaleRatio));
				imageView.scale(matrix, scale);
				imageView.scaleHandler.sendEmptyMessage(2);
			}
			break;
		}
	}
}
