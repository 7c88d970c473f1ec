/*
 * Checks the key and touch feedback that the About screen shows, read through Robolectric's
 * vibrator shadow. Key presses and touch downs vibrate; back, volume, key releases and touch moves
 * do not.
 */
package com.bx.UeLauncher.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bx.UeLauncher.settings.uephone_About;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void screenVibratesOnTouchAndKeysButNotOnBackOrVolume() {
		uephone_About about = Robolectric.buildActivity(uephone_About.class).setup().get();
		ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication()
				.getSystemService(Context.VIBRATOR_SERVICE));

		// Back, volume up and a key release of another key all leave the vibrator idle.
		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
		assertFalse(vibrator.isVibrating());

		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
		// The pattern {0, 50} means no delay, then a 50 ms pulse.
		assertArrayEquals(new long[] { 0, 50 }, vibrator.getPattern());

		// Clears the shadow state left by the key press, so the touch checks start from an idle
		// vibrator.
		ShadowVibrator.reset();
		long now = SystemClock.uptimeMillis();
		// A move event gives no vibration; only the down event does.
		about.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
		assertFalse(vibrator.isVibrating());
		about.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertArrayEquals(new long[] { 0, 50 }, vibrator.getPattern());
	}
}
