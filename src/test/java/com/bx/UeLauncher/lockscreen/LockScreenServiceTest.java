/*
 * Checks the lock-screen service's life cycle. Once started, it registers a ScreenOffReceiver and
 * a PowerStateReceiver, returns START_STICKY so the system restarts it if it is killed, and
 * publishes itself through getInstance. On destroy it unregisters both receivers and starts itself
 * again. The running task list is faked so that the launcher is on top when the screen turns off,
 * and the launcher must then stay open.
 */
package com.bx.UeLauncher.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bx.UeLauncher.UefoneLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * True when some receiver registered on the application for ACTION_SCREEN_OFF is a
	 * ScreenOffReceiver.
	 */
	private boolean screenOffReceiverRegistered() {
		return registered(Intent.ACTION_SCREEN_OFF, ScreenOffReceiver.class);
	}

	/**
	 * Asks the shadow application which receivers would get an intent with this action and matches
	 * them by class, so receivers of other types on the same action do not count.
	 */
	private boolean registered(String action, Class<?> type) {
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(action))) {
			if (type.isInstance(receiver)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startedServiceWatchesScreenOffAndStaysRunning() {
		UefoneLauncherActivity launcher = Robolectric.buildActivity(UefoneLauncherActivity.class).setup().get();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, UefoneLauncherActivity.class);
		// The shadow ActivityManager reports this single task, so code reading the top activity
		// sees the launcher.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		// Nothing is registered before the service starts, so the later true shows that the
		// service registered the receiver.
		assertFalse(screenOffReceiverRegistered());

		ServiceController<LockScreenService> controller = Robolectric.buildService(LockScreenService.class).create();
		// onStartCommand is called directly, so the receivers checked next are registered by
		// create or by this start.
		assertEquals(Service.START_STICKY, controller.get().onStartCommand(new Intent(), 0, 1));
		assertTrue(screenOffReceiverRegistered());
		assertTrue(registered(Intent.ACTION_USER_PRESENT, PowerStateReceiver.class));
		assertEquals(controller.get(), LockScreenService.getInstance());

		// screen off with the launcher on top: its Back, which keeps the launcher open
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is delivered through the main looper, so the looper has to be idled before
		// the launcher's state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(launcher.isFinishing());

		controller.destroy();
		assertFalse(screenOffReceiverRegistered());
		assertFalse(registered(Intent.ACTION_USER_PRESENT, PowerStateReceiver.class));
		// After destroy the service has asked to be started again, which shows up as the
		// application's next started service.
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
