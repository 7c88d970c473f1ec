/*
 * Gives activities haptic feedback by vibrating the shared vibrator on every touch-down and on
 * every key-down except seven system keys. The event then goes on through normal dispatch, and
 * each override returns the superclass result, so vibration never consumes input. Subclasses also
 * inherit a shared image loader. Registering the class as a touch listener leaves a view's own
 * handling in place.
 */
package com.bx.UeLauncher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bx.UeLauncher.device.VibratorHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends Activity implements View.OnTouchListener {
	
	/**
	 * The ImageLoader singleton, exposed so subclasses can load images without fetching it
	 * themselves.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Returns true only for keys other than back, menu, power, volume up, volume down, camera and
	 * home, so these keys never vibrate.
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
		case KeyEvent.ACTION_UP: {
			break;
		}
		}
		// Runs for every action and key, vibrating or not, so the vibration never changes where
		// the key goes.
		return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false reports the touch as unhandled, so the view's default touch handling
		// still runs.
		return false;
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
		return super.dispatchTouchEvent(event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
