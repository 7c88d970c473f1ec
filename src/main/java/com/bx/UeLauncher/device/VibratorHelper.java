/*
 * A lazy singleton around the system Vibrator that gives a short buzz whenever the vibratefeedback
 * setting is on, which it is unless it has been saved as false.
 */
package com.bx.UeLauncher.device;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.bx.UeLauncher.UeLauncherApplication;

public final class VibratorHelper
{   
	private static VibratorHelper instance;
	private Vibrator vibrator;
	
	private VibratorHelper(Context application)
	{
		this.vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public static VibratorHelper getInstance() {
		if (instance==null) {
			UeLauncherApplication.getInstance();
			UeLauncherApplication.getInstance();
			instance = new VibratorHelper(UeLauncherApplication.appContext);
		}			
	    return instance;
	}
	
	public final void vibrate(){  	
    	if (SettingsStore.getInstance().getBoolean2("vibratefeedback")) {
    		
		    // hasVibrator exists only from API 11, so older devices cancel without checking for a
		    // vibrator first.
		    if (Build.VERSION.SDK_INT >= 11) { // Build.VERSION_CODES.HONEYCOMB = 11
			    if (this.vibrator.hasVibrator()) {
				    vibrator.cancel();
				}
		    } else {
			    vibrator.cancel();
			}
		    // The pattern means no delay, then 50 ms of vibration; the repeat index -1 plays it
		    // once.
		    long[] pattern = { 0L, 50L };
		    vibrator.vibrate(pattern, -1);	    
    	}
    }

}
