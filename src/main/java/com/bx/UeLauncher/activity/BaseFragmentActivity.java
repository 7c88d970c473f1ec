/*
 * Adds the same haptic feedback to support-library fragment activities. Each key-down outside the
 * excluded system keys, and each touch-down, vibrates before the event is passed on unchanged. The
 * superclass result is always returned, so no event is consumed here. Unlike the plain activity
 * base, this class has no image loader and no touch-listener role.
 */
package com.bx.UeLauncher.activity;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bx.UeLauncher.device.VibratorHelper;

public class BaseFragmentActivity extends FragmentActivity {

	
	/**
	 * Excludes the same seven keys as the plain activity base; if the list changes, keep both
	 * classes in step.
	 */
	private boolean isKeyCodeNeedVibrate(KeyEvent event){
		return event.getKeyCode() != KeyEvent.KEYCODE_BACK &&
			   event.getKeyCode() != KeyEvent.KEYCODE_MENU &&
			   event.getKeyCode() != KeyEvent.KEYCODE_POWER &&
			   event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP &&
			   event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN &&
			   event.getKeyCode() != KeyEvent.KEYCODE_CAMERA &&
			   event.getKeyCode() != KeyEvent.KEYCODE_HOME;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN: {
				if(isKeyCodeNeedVibrate(event)){
					VibratorHelper.getInstance().vibrate(); 
				}
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				VibratorHelper.getInstance().vibrate(); 
				break;
			} 
			case MotionEvent.ACTION_UP: {
				break;
			}
		}
		// The vibration is a side effect only; which view receives the touch is decided entirely
		// by the superclass.
		return super.dispatchTouchEvent(event);
	}
}
