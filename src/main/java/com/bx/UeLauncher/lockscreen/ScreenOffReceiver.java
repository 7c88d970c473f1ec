/*
 * On each screen-off broadcast, checks whether the launcher activity is the top activity of the
 * frontmost task and, if so, sends it a back press. Nothing happens before the application
 * singleton exists or when no launcher instance is registered.
 */
package com.bx.UeLauncher.lockscreen;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.UefoneLauncherActivity;

final class ScreenOffReceiver extends BroadcastReceiver {
	private LockScreenService service;

	ScreenOffReceiver(LockScreenService service) {
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent) {
		System.out.println(this.service.TAG + "  " + intent.getAction() + "++++++++++++++++++++++");

		String action = intent.getAction();
		UeLauncherApplication app = UeLauncherApplication.getInstance();

		// Leave the launcher activity if it is on top when the screen turns off
		if (app != null) {
			UeLauncherApplication mApplication = UeLauncherApplication.getInstance();
			ActivityManager am = (ActivityManager) mApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningTasks(1) returns at most the single task that was most recently in front,
			// and its top activity is the one tested.
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			// The check compares a fully qualified class name string, so moving or renaming the
			// launcher activity class means this literal must change too.
			if (cn.getClassName().equals("com.bx.UeLauncher.UefoneLauncherActivity")) {
				UefoneLauncherActivity.getInstance();
				UefoneLauncherActivity launcher = UefoneLauncherActivity.getInstance();
				if (launcher != null)
					launcher.onBackPressed();
			}
		}
	}
}
