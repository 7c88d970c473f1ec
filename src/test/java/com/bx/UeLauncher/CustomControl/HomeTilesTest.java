/*
 * Inflates firstfragment_layout1 into a plain activity and checks its home tiles. The badge tiles
 * should count unseen missed calls and unread received messages, and the wifi tile should follow
 * wifi and airplane mode. Each test first writes rows or settings through the content resolver or
 * sends a broadcast, and registers the tile's observer. It then idles the main looper for half a
 * second so observers and any delayed refresh have run before the tile is read.
 */
package com.bx.UeLauncher.CustomControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.View;

import com.example.uephone.launcher.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tiles of firstfragment_layout1 that follow the phone's state. */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {
	private Activity activity;
	private ContentResolver resolver;

	@Before
	public void showHomeTiles() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.firstfragment_layout1);
		resolver = activity.getContentResolver();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
	}

	/**
	 * Inserts a call-log row for one number with the given call type and new flag, where 1 is
	 * unseen and 0 seen.
	 */
	private void addCall(int type, int isNew) {
		ContentValues call = new ContentValues();
		call.put("number", "5550100");
		call.put("date", System.currentTimeMillis());
		call.put("type", type);
		call.put("new", isNew);
		resolver.insert(CallLog.Calls.CONTENT_URI, call);
	}

	private static String badge(BadgeViewItemIcon tile) {
		// Returns the badge text when the badge is shown and "hidden" otherwise, so one assert
		// covers both the count and the visibility.
		return tile.badgeView.getVisibility() == View.VISIBLE ? tile.badgeView.getText().toString() : "hidden";
	}

	@Test
	public void dialBadgeCountsUnseenMissedCallsAndFollowsTheCallLog() {
		addCall(CallLog.Calls.MISSED_TYPE, 1);
		addCall(CallLog.Calls.MISSED_TYPE, 0);
		addCall(CallLog.Calls.INCOMING_TYPE, 1);
		BadgeViewItemIcon dial = (BadgeViewItemIcon) activity.findViewById(R.id.main_bt_dial);
		// The call-log tile is registered with 0; the SMS test registers its tile with 1.
		dial.registerObserver(0);
		idle();
		// Of the three rows only the unseen missed call counts; the seen missed call and the
		// unseen incoming call do not.
		assertEquals("1", badge(dial));

		addCall(CallLog.Calls.MISSED_TYPE, 1);
		idle();
		// A new unseen missed call raises the badge through the observer without registering
		// again.
		assertEquals("2", badge(dial));

		ContentValues seen = new ContentValues();
		seen.put("new", 0);
		// Marking every call seen hides the badge instead of showing 0.
		resolver.update(CallLog.Calls.CONTENT_URI, seen, null, null);
		idle();
		assertEquals("hidden", badge(dial));
	}

	@Test
	public void smsBadgeCountsUnreadReceivedMessagesOfBothKinds() {
		ContentValues sms = new ContentValues();
		sms.put("address", "5550100");
		sms.put("body", "hello");
		sms.put("date", System.currentTimeMillis());
		// In the SMS table type 1 is a received message and type 2 a sent one; read 0 means
		// unread.
		sms.put("type", 1);
		sms.put("read", 0);
		resolver.insert(Uri.parse("content://sms"), sms);
		sms.put("read", 1);
		resolver.insert(Uri.parse("content://sms"), sms);
		sms.put("type", 2);
		sms.put("read", 0);
		resolver.insert(Uri.parse("content://sms"), sms);
		ContentValues mms = new ContentValues();
		mms.put("date", System.currentTimeMillis() / 1000);
		// msg_box 1 is the MMS inbox, and MMS dates are kept in seconds, hence the division.
		mms.put("msg_box", 1);
		mms.put("read", 0);
		resolver.insert(Uri.parse("content://mms"), mms);

		BadgeViewItemIcon smsTile = (BadgeViewItemIcon) activity.findViewById(R.id.main_bt_sms);
		smsTile.registerObserver(1);
		idle();
		// The count is 2: the unread received SMS and the unread received MMS. The read SMS and
		// the unread sent SMS are left out.
		assertEquals("2", badge(smsTile));
	}

	@Test
	public void wifiTileFollowsWifiAndAirplaneMode() {
		InternetItemIcon wifi = (InternetItemIcon) activity.findViewById(R.id.mainmenu_walan);
		wifi.registerObserver(0);
		WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		wifiManager.setWifiEnabled(true);
		// The broadcast carries no wifi-state extra, so the tile's new state has to come from
		// WifiManager itself.
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		idle();
		assertTrue(wifi.isSelected());
		assertEquals(1f, wifi.getAlpha(), 0f);

		wifiManager.setWifiEnabled(false);
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		idle();
		assertFalse(wifi.isSelected());

		wifiManager.setWifiEnabled(true);
		// a phone answers Settings.System reads of this moved setting from Settings.Global;
		// Robolectric keeps the two apart, so the test sets the name the app reads
		Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, 1);
		activity.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		idle();
		assertFalse(wifi.isSelected());
		// With airplane mode on, the tile is unselected and dimmed even though wifi is still
		// enabled.
		assertTrue(wifi.getAlpha() < 1f);
	}
}
