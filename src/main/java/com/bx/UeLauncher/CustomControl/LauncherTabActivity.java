/*
 * A TabActivity that vibrates through VibratorHelper on touch-down and on key-down, except for
 * back, menu, power, volume, camera and home. It then always passes the event to the default
 * dispatch unchanged.
 */
package com.bx.UeLauncher.CustomControl;

import android.app.TabActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bx.UeLauncher.device.VibratorHelper;

public class LauncherTabActivity extends TabActivity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key repeats also arrive as ACTION_DOWN, so holding a key that vibrates vibrates again on
		// each repeat.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
	        final int keyCode = event.getKeyCode();
	        boolean isNeedVibrator = true;
	        if((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)
	        		|| (keyCode == KeyEvent.KEYCODE_POWER)) {
	        	isNeedVibrator = false;
	        } else if((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
	        		|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
	        		|| (keyCode == KeyEvent.KEYCODE_CAMERA)) {
	        	isNeedVibrator = false;
	        } else if((keyCode == KeyEvent.KEYCODE_HOME)) {
	        	isNeedVibrator = false;
	        }
	        
	        if(isNeedVibrator) {
	        	VibratorHelper.getInstance().vibrate();
	        }
			break;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Only the first finger counts; further fingers arrive as ACTION_POINTER_DOWN and do not
		// vibrate.
		case MotionEvent.ACTION_DOWN:
			VibratorHelper.getInstance().vibrate();
			break;
		}
		return super.dispatchTouchEvent(event);
	}

}
