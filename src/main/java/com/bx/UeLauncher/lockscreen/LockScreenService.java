/*
 * Runs as a sticky background service that listens for screen-off and power-related broadcasts and
 * hands them to two receivers, which both keep a reference to this instance. onCreate registers
 * both receivers, creates two partial wake locks that are not reference counted, and publishes the
 * service through a static instance. onDestroy unregisters the receivers and starts the service
 * again. isPhoneBusy decides whether a call is in progress by combining the platform call state
 * with an optional telephony service.
 */
package com.bx.UeLauncher.lockscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.evrezo.remote.service.TelephonyService;
import com.bx.UeLauncher.device.PhoneUtils;

public class LockScreenService extends Service {
	/**
	 * Set at the end of onCreate and null until then, so callers of getInstance must check for
	 * null.
	 */
	private static LockScreenService instance;
	private ScreenOffReceiver screenOffReceiver = null;
	private PowerStateReceiver powerStateReceiver = null;
	private PowerManager powerManager;
	private PowerManager.WakeLock keyguardLock;
	String TAG = "LockScreenService";
	/**
	 * Filled on first use by PowerStateReceiver and reused for later broadcasts.
	 */
	PowerManager cachedPowerManager = null;
	private PowerManager.WakeLock keyguardWakeLock;

	public LockScreenService() {
		new LockScreenHandler(this);
	}

	public static LockScreenService getInstance() {
		return instance;
	}

	/**
	 * Answers true when the platform call state is not idle. When the call state is idle, it
	 * answers true only if the telephony service from PhoneUtils exists and reports that it is not
	 * idle. A missing telephony service counts as idle, and any exception is logged and gives
	 * false.
	 */
	public static boolean isPhoneBusy(Context context) {
		boolean result = false;
		try {
			TelephonyService myPhone = PhoneUtils.getTelephonyService();
			boolean idle = true;
			if (myPhone != null)
				idle = myPhone.isIdle();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if ((tm.getCallState() != TelephonyManager.CALL_STATE_IDLE)) {
				result = true;
			} else {
				result = !idle;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void reset() {
		
	}

	public final void hideWindow() {
		try {
			WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(null);
			
		} catch (IllegalArgumentException e) {
			
			e.printStackTrace();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		powerStateReceiver = new PowerStateReceiver(this);
		screenOffReceiver = new ScreenOffReceiver(this);
		IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// Integer.MAX_VALUE is the highest priority an intent filter can carry.
		screenOffFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(screenOffReceiver, screenOffFilter);
		// This filter also matches SCREEN_OFF, so a single screen-off broadcast reaches both
		// receivers.
		IntentFilter powerFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		powerFilter.addAction(Intent.ACTION_USER_PRESENT);
		powerFilter.addAction("android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED");
		powerFilter.addAction("com.android.alarmclock.ALARM_ALERT");
		registerReceiver(powerStateReceiver, powerFilter);
		powerManager = (PowerManager) getApplication().getSystemService(Context.POWER_SERVICE);
		keyguardLock = powerManager.newWakeLock(
		PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "keyguard");
		// Because the lock is not reference counted, one release frees it no matter how many times
		// it was acquired.
		keyguardLock.setReferenceCounted(false);
		keyguardWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "keyguardWakeAndHandOff");
		keyguardWakeLock.setReferenceCounted(false);

		// The instance is published only after the receivers and wake locks exist.
		instance = this;
		super.onCreate();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	public void onDestroy() {
		super.onDestroy();
		// Each receiver was registered exactly once in onCreate and is unregistered once here.
		unregisterReceiver(screenOffReceiver);
		unregisterReceiver(powerStateReceiver);
		// Start the service again so that it keeps running
		Intent mIntent = new Intent(this, LockScreenService.class);
		startService(mIntent);
	}

}
