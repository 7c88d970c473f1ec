/*
 * Touch listener that returns false in every case, so the view's own click and long-click handling
 * still gets each touch.
 */
package com.bx.UeLauncher;

import android.view.MotionEvent;
import android.view.View;

final class PassThroughTouchListener implements View.OnTouchListener {
	PassThroughTouchListener(HomeFragment homeFragment) {
	}

	// does not consume the touch event
	@Override
	public final boolean onTouch(final View paramView,
			final MotionEvent paramMotionEvent) {
		return false;
	}
}
