package com.bx.UeLauncher.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.device.SettingsStore;

import java.util.Calendar;

final class PowerStateReceiver extends BroadcastReceiver {
	private LockScreenService service;

	PowerStateReceiver(LockScreenService service) {
		this.service = service;
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		System.out.println(this.service.TAG + "  " + paramIntent.getAction() + "++++++++++++++++++++++");

		boolean b2 = false;
		UeLauncherApplication m = UeLauncherApplication.getInstance();

		if (m != null) {
			boolean StateChanged = SettingsStore.getInstance().isScreenLockerEnabled();

			if (!StateChanged) {
				String str = paramIntent.getAction();
				b2 = str.equals("android.intent.action.SCREEN_OFF");
			} else if (isAlarmAlert(paramIntent)) {
				this.service.hideWindow();
			} else {
				if (!this.service.isPhoneBusy(paramContext)) {
					isPowerEvent(paramContext, paramIntent);
				} else {
					this.service.hideWindow();
					isPowerEvent(paramContext, paramIntent);
				}
			}

		}
	}

	private boolean isAlarmAlert(Intent intent) {
		boolean bool;
		if (!"com.android.alarmclock.ALARM_ALERT".equals(intent.getAction())) {
			bool = false;
		} else {
			Calendar instance = Calendar.getInstance();
			bool = true;
			instance.getTimeInMillis();
		}
		return bool;

	}

	private boolean isPowerEvent(Context paramContext, Intent intent) {
		boolean bool = false;
		String str = intent.getAction();
		if (this.service.cachedPowerManager == null)
			this.service.cachedPowerManager = (PowerManager) paramContext
					.getSystemService(Context.POWER_SERVICE);

		if (("android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED".equals(str))
				|| ("android.intent.action.USER_PRESENT".equals(str)))
			bool = true;
		return bool;
	}

}
