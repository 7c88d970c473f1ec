/*
 * Sends a straight drag as real touch events: one down, six evenly spaced moves and one up. All
 * events share the down time, so the view treats them as one gesture.
 */
package com.bx.UeLauncher.CustomControl;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Feeds a one-finger drag in a straight line to a view, 10 ms per step. */
public final class Touches {
	private Touches() {
	}

	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long down = SystemClock.uptimeMillis();
		int steps = 6;
		send(view, down, down, MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= steps; i++) {
			// Step i lies i/6 of the way along; from 432 to 48 px, step 1 is at 368 and step 6 at
			// 48.
			send(view, down, down + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps,
					fromY + (toY - fromY) * i / steps);
		}
		// The up comes 70 ms after the down, at the target point.
		send(view, down, down + 10 * (steps + 1), MotionEvent.ACTION_UP, toX, toY);
	}

	private static void send(View view, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Recycles each event after dispatch, since obtain takes it from a shared pool.
		event.recycle();
	}
}
