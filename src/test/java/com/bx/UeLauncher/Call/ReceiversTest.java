/*
 * Sends phone, outgoing-call, network and theme broadcasts through the application as the system
 * would. It checks what the manifest receivers do to the call-log flag, the audio state and the
 * launcher handler. Every broadcast is followed by idling the main looper, so receivers and the
 * work they post finish before asserting. PhoneReceiver keeps its telephony listener in a static
 * field, so each test clears it first to start as a new process would.
 */
package com.bx.UeLauncher.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.bx.UeLauncher.Sos.Uephone_SOS_MainScrenn;
import com.bx.UeLauncher.UefoneLauncherActivity;
import com.bx.UeLauncher.calllog.CallLogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The manifest receivers for phone and network broadcasts, reached as the system reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A new JVM-wide start: no listener of an earlier start's telephony. */
	@Before
	public void freshProcess() throws Exception {
		// Clears the static listener by reflection; otherwise a listener registered in an earlier
		// test would remain and add extra new-call broadcasts.
		Field listener = PhoneReceiver.class.getDeclaredField("listener");
		listener.setAccessible(true);
		listener.set(null, null);
	}

	/**
	 * Counts only the recorded broadcasts with the app's new-call action and ignores every other
	 * intent the shadow recorded.
	 */
	private int newCallBroadcasts() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.bx.uelauncher.newcall".equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Idles the main looper so receivers of the sent intent have run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachCallStateChangeBroadcastsOnceAndMarksTheCallLog() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The first phone-state broadcast lets PhoneReceiver set up its listener. The flag and the
		// recorded broadcasts are then reset so that only the call-state change below counts.
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		CallLogFragment.needsReload = false;
		shadowOf(app).clearBroadcastIntents();

		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");
		// One state change yields exactly one new-call broadcast.
		assertEquals(1, newCallBroadcasts());
		assertTrue(CallLogFragment.needsReload);

		// later phone broadcasts add no second listener
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(app).clearBroadcastIntents();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550123");
		// A count of 2 here would mean the second phone broadcast had registered another listener.
		assertEquals(1, newCallBroadcasts());
	}

	@Test
	public void sosOutgoingCallTurnsTheSpeakerOnAtFullVolume() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550199");
		Uephone_SOS_MainScrenn.dialing = false;
		broadcast(call);
		// Without the SOS dialing flag, the outgoing call leaves the speaker off.
		assertFalse(audio.isSpeakerphoneOn());

		Uephone_SOS_MainScrenn.dialing = true;
		Uephone_SOS_MainScrenn.phoneNumber = "5550199";
		broadcast(call);
		// Runs 30 ms of looper time, so work posted with a short delay also runs before the audio
		// checks.
		shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.MILLISECONDS);
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
				audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		// After the SOS call the receiver clears both static fields, so a later ordinary call
		// takes the first path above and leaves the speaker off.
		assertFalse(Uephone_SOS_MainScrenn.dialing);
		assertNull(Uephone_SOS_MainScrenn.phoneNumber);
	}

	/** The mobile network's info as the system puts it into CONNECTIVITY_ACTION. */
	private static NetworkInfo mobile(NetworkInfo.State state) {
		// Builds a mobile NetworkInfo in the given state and sets mTypeName by reflection, so
		// getTypeName reports MOBILE as it would on a device.
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, state);
		ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
		return info;
	}

	@Test
	public void networkAndThemeBroadcastsReachTheLauncherHandler() {
		UefoneLauncherActivity launcher = Robolectric.buildActivity(UefoneLauncherActivity.class).setup().get();
		final List<Integer> codes = new ArrayList<Integer>();
		// Replaces the launcher's handler with one that records each message code, so the test
		// sees exactly what the receivers sent.
		launcher.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		};
		broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile(NetworkInfo.State.CONNECTED)));
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile(NetworkInfo.State.DISCONNECTED)));
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // no network info: nothing
		broadcast(new Intent("com.bx.uelauncher.themechanging"));
		// Codes in order are wifi on 1, wifi off 2, mobile connected 3, mobile disconnected 4 and
		// theme change 9. The intent with no network info adds nothing.
		assertEquals(java.util.Arrays.asList(1, 2, 3, 4, 9), codes);
	}
}
