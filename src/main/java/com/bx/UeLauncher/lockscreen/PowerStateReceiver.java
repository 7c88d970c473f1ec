/*
 * Reacts to the screen-off, user-present, device-policy and alarm broadcasts that
 * LockScreenService registers it for, and does nothing until the application singleton exists.
 * When the screen locker setting is off, it only works out whether the action was screen-off. When
 * the setting is on, an alarm alert or a busy phone calls the service's hideWindow. Every
 * broadcast that is not an alarm then goes on to isPowerEvent, which also caches the PowerManager
 * on the shared service.
 */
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

	public final void onReceive(Context context, Intent intent) {
		System.out.println(this.service.TAG + "  " + intent.getAction() + "++++++++++++++++++++++");

		boolean screenOff = false;
		UeLauncherApplication app = UeLauncherApplication.getInstance();

		if (app != null) {
			boolean lockerEnabled = SettingsStore.getInstance().isScreenLockerEnabled();

			if (!lockerEnabled) {
				String str = intent.getAction();
				screenOff = str.equals("android.intent.action.SCREEN_OFF");
			} else if (isAlarmAlert(intent)) {
				this.service.hideWindow();
			} else {
				if (!this.service.isPhoneBusy(context)) {
					isPowerEvent(context, intent);
				} else {
					this.service.hideWindow();
					isPowerEvent(context, intent);
				}
			}

		}
	}

	/**
	 * Answers true only for the alarm-clock alert action.
	 */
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

	/**
	 * Stores the PowerManager on the service the first time it runs. It then answers true for the
	 * device-policy-changed and user-present actions and false for every other action, including
	 * screen-off.
	 */
	private boolean isPowerEvent(Context context, Intent intent) {
		boolean bool = false;
		String str = intent.getAction();
		if (this.service.cachedPowerManager == null)
			this.service.cachedPowerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);

		if (("android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED".equals(str))
				|| ("android.intent.action.USER_PRESENT".equals(str)))
			bool = true;
		return bool;
	}

}
