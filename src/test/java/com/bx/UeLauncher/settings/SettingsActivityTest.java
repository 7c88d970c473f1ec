/*
 * Drives SettingsActivity through its list rows: the titles in their order, and the vibration and
 * key-tone checkboxes saved in the uefone.launcher.setting preferences with their effect on touch
 * feedback and key tones. It also covers the SOS and About rows with the About screen's update
 * button, the exit row's confirm dialog and the remove-ads flow. Rows are found by drawing each
 * adapter position and reading its label. Taps go to the row's setting_itemtext view, followed by
 * a main-looper idle so posted work and dialogs exist before the checks. Key tones are checked
 * through SoundManager's private SoundPool, read by reflection.
 */
package com.bx.UeLauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.Sos.Uephone_SOS_Setting;
import com.bx.UeLauncher.UefoneLauncherActivity;
import com.bx.UeLauncher.device.SoundManager;
import com.bx.UeLauncher.removeAD.uefone_removead;
import com.example.uephone.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Started as the home page's settings tile starts it. */
	private SettingsActivity open() {
		Intent intent = new Intent(app, SettingsActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Each call sets up a new activity, so a second call shows the list rebuilt from the saved
		// settings.
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	/** The row view the list shows for a title. */
	private static View row(Activity activity, String title) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each position is drawn fresh with no recycled view, so rows off screen are found
			// too. A row labels itself with either a title view or a setting_itemtext view.
			View view = adapter.getView(i, null, list);
			TextView text = (TextView) (view.findViewById(R.id.title) != null
					? view.findViewById(R.id.title) : view.findViewById(R.id.setting_itemtext));
			if (title.equals(text.getText().toString())) {
				return view;
			}
		}
		// Fails the test with the title that no row showed.
		throw new AssertionError("no row " + title);
	}

	private static void tapRow(Activity activity, String title) {
		// The click goes to the label view, not the whole row, so it is that view's listener that
		// reacts.
		row(activity, title).findViewById(R.id.setting_itemtext).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> titles(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Titles come from the SettingEntry items, not from the drawn rows.
			titles.add(((SettingEntry) list.getAdapter().getItem(i)).title);
		}
		return titles;
	}

	private static void touch(Activity activity) {
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (10, 10), with no matching up event, is enough to trigger the
		// touch feedback checked below.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
		activity.dispatchTouchEvent(down);
	}

	private static SoundPool soundPool() {
		try {
			// soundPool is a private field of SoundManager; reading it from the shared instance
			// lets the shadow report which resources were played.
			Field pool = SoundManager.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			return (SoundPool) pool.get(SoundManager.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void rowsAndCheckboxesSaveAndTakeEffect() {
		SettingsActivity activity = open();
		assertEquals(Arrays.asList("Remove ads", "Key tones", "Vibration", "Software update", "SOS",
				"About", "Exit launcher"), titles(activity));

		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		touch(activity);
		assertTrue(shadowOf(vibrator).isVibrating());
		// Vibration is on by default. In a vibrate pattern the entry at index 1 is the first
		// on-time after the initial delay, here 50 ms.
		assertEquals(50L, shadowOf(vibrator).getPattern()[1]);
		// Cancelling clears the shadow's vibrating state, so the next check sees only vibration
		// caused by the next touch.
		vibrator.cancel();

		CheckBox vibrate = (CheckBox) row(activity, "Vibration").findViewById(R.id.checkbox);
		assertTrue(vibrate.isChecked());
		vibrate.performClick();
		// Unchecking writes false under vibratefeedback at once; reading with a default of true
		// means a missing write would fail the check.
		assertFalse(app.getSharedPreferences("uefone.launcher.setting", 0).getBoolean("vibratefeedback", true));
		touch(activity);
		assertFalse(shadowOf(vibrator).isVibrating());

		// the dial pad's key 1 sounds until the key tones are switched off
		SoundPool pool = soundPool();
		// Key 1 maps to the raw key_1 sound while tones are on.
		SoundManager.getInstance().playKeyTone(1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.key_1));
		// clearPlayed resets the record, so the check after tones are switched off sees only the
		// later play.
		shadowOf(pool).clearPlayed();
		CheckBox tones = (CheckBox) row(activity, "Key tones").findViewById(R.id.checkbox);
		tones.performClick();
		assertFalse(app.getSharedPreferences("uefone.launcher.setting", 0).getBoolean("audiodirl", true));
		SoundManager.getInstance().playKeyTone(1);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.key_1));
		// redrawn on the next visit with the saved state
		assertFalse(((CheckBox) row(open(), "Key tones").findViewById(R.id.checkbox)).isChecked());
	}

	@Test
	public void sosAndAboutRowsOpenTheirScreens() {
		SettingsActivity activity = open();
		tapRow(activity, "SOS");
		assertEquals(Uephone_SOS_Setting.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		tapRow(activity, "About");
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(uephone_About.class.getName(), about.getComponent().getClassName());
		// The About screen is built from the intent the row started, so it gets the same extras.
		uephone_About screen = Robolectric.buildActivity(uephone_About.class, about).setup().get();
		assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.versiontext)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.wanttosay).getVisibility());
		// its button runs the update check: without storage it says so
		screen.findViewById(R.id.wanttoupdate).performClick();
		assertEquals(app.getString(R.string.none_sdcard_warnning), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAsksFirstThenClosesLauncherAndSettings() {
		// The launcher is set up first so that exiting has a live launcher to finish.
		UefoneLauncherActivity launcher = Robolectric.buildActivity(UefoneLauncherActivity.class).setup().get();
		SettingsActivity activity = open();
		tapRow(activity, "Exit launcher");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit the launcher?", ((TextView) dialog.findViewById(R.id.uephone_confrim_dailog_confrimtext)).getText().toString());
		// Cancel closes the dialog and leaves settings open.
		dialog.findViewById(R.id.uephone_confrim_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		tapRow(activity, "Exit launcher");
		// OK finishes both settings and the launcher, and the launcher's static instance is
		// cleared to null.
		ShadowDialog.getLatestDialog().findViewById(R.id.uephone_confrim_dialog_ok).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(launcher.isFinishing());
		assertEquals(null, UefoneLauncherActivity.getInstance());
	}

	@Test
	public void removeAdTurnsTheAdOffAndTheRowThenSaysSo() {
		SettingsActivity activity = open();
		tapRow(activity, "Remove ads");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(uefone_removead.class.getName(), intent.getComponent().getClassName());
		uefone_removead screen = Robolectric.buildActivity(uefone_removead.class, intent).setup().get();
		// Confirming closes the remove-ads screen and switches checkAdStatus to false.
		screen.findViewById(R.id.removead_confirm).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(com.bx.UeLauncher.query.Applicaiton.Utils.getInstance().checkAdStatus());

		tapRow(activity, "Remove ads");
		assertEquals("Ads have already been removed.", ShadowToast.getTextOfLatestToast());
		// A second tap only shows the toast and starts no screen.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// the row is no longer listed
		assertFalse(titles(open()).contains("Remove ads"));
	}
}
