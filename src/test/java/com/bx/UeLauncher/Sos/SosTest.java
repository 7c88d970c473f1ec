/*
 * Robolectric tests for the SOS settings list, message editor, help screen and alarm screen. The
 * SOS contact comes from creating a contact entry and storing its id under "contactid4" in the
 * Phone_Shortcut preferences, and the message lives in SettingsStore under save.sosmessage. Sent
 * texts are read back from the SmsManager shadow, which is cleared before each test so a null
 * record means nothing was sent in that test. The alarm's call countdown is driven by advancing
 * the main looper clock 31 seconds.
 */
package com.bx.UeLauncher.Sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.device.SettingsStore;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.shortcut.uephone_sos_unSetNumber;
import com.example.uephone.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** SOS settings, message editor, help and the alarm screen. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void noSmsYet() {
		// Clears the last recorded multipart message so a result from an earlier test is not read
		// as this test's.
		sms().clearLastSentMultipartTextMessageParams();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds and fully sets up the activity, then runs its queued main-looper work so the screen
	 * is complete when returned.
	 */
	private static <T extends Activity> T open(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		idle();
		return activity;
	}

	private void setSosContact(String name, String number) {
		long id = Utils.getInstance().createContactEntry(app, name, number);
		app.getSharedPreferences("Phone_Shortcut", 0).edit().putString("contactid4", String.valueOf(id)).commit();
	}

	private static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void settingsRowsOpenTheirScreensAndSaveTheSound() {
		Uephone_SOS_Setting settings = open(Uephone_SOS_Setting.class);
		ListView rows = (ListView) settings.findViewById(R.id.listview);
		// Four rows in order: SOS contact, message, sound, and about.
		assertEquals(4, rows.getAdapter().getCount());

		rows.getChildAt(0).findViewById(R.id.setting_itemtext).performClick();
		assertEquals(uephone_sos_unSetNumber.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		rows.getChildAt(1).findViewById(R.id.setting_itemtext).performClick();
		assertEquals(uephone_sos_editorsosmessage.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		CheckBox sound = (CheckBox) rows.getChildAt(2).findViewById(R.id.checkbox);
		// Sound starts checked; unchecking it stores false under save.sosaudio.
		assertTrue(sound.isChecked());
		sound.performClick();
		assertFalse(SettingsStore.getInstance().getBoolean2("save.sosaudio"));
		rows.getChildAt(3).findViewById(R.id.setting_itemtext).performClick();
		assertEquals(Uephone_SOS_about.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void messageEditorSavesTheTextAndRefusesAnEmptyOne() {
		uephone_sos_editorsosmessage editor = open(uephone_sos_editorsosmessage.class);
		EditText text = (EditText) editor.findViewById(R.id.uephone_sms_editor_text);
		Button ok = (Button) editor.findViewById(R.id.uephone_sms_editor_sendbt);
		text.setText("");
		// The OK button is not clickable while the text is empty and becomes clickable once text
		// is entered; a click saves the text and finishes the editor.
		assertFalse(ok.isClickable());
		text.setText("Help at home");
		assertTrue(ok.isClickable());
		ok.performClick();
		assertEquals("Help at home", SettingsStore.getInstance().getString("save.sosmessage"));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aboutHighlightsItsHelpTexts() {
		Uephone_SOS_about about = open(Uephone_SOS_about.class);
		for (int id : new int[] { R.id.uefone_sos_text1, R.id.uefone_sos_text2, R.id.uefone_sos_text3 }) {
			Spanned text = (Spanned) ((TextView) about.findViewById(id)).getText();
			// Each of the three help texts must carry at least one TextAppearanceSpan.
			assertTrue(text.getSpans(0, text.length(), TextAppearanceSpan.class).length > 0);
		}
	}

	@Test
	public void alarmTextsTheSosContactSoundsTheSirenAndCallsAfterTheCountdown() {
		setSosContact("Anna", "5550101");
		SettingsStore.getInstance().saveString("save.sosmessage", "Help at home");
		Uephone_SOS_MainScrenn alarm = open(Uephone_SOS_MainScrenn.class);
		// Opening the alarm sends the saved message as a single part to the SOS number and starts
		// the siren at once.
		assertEquals("5550101", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(Arrays.asList("Help at home"), sms().getLastSentMultipartTextMessageParams().getParts());
		assertTrue(alarm.player.isPlaying());

		// The wanttoupdate button stops the siren and drops the player reference.
		alarm.findViewById(R.id.wanttoupdate).performClick();
		assertNull(alarm.player);
		// Within 31 seconds the screen dials the SOS number with ACTION_CALL and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Intent call = shadowOf(alarm).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550101", call.getDataString());
		assertTrue(alarm.isFinishing());
	}

	@Test
	public void alarmWithoutSosNumberOnlyWarnsAndABusyPhoneIsNotCalled() {
		Uephone_SOS_MainScrenn alarm = open(Uephone_SOS_MainScrenn.class);
		// Without an SOS contact no text is sent and a toast warns about the missing contact.
		assertNull(sms().getLastSentMultipartTextMessageParams());
		assertEquals(app.getString(R.string.str_setting_sos_contact_invalide), ShadowToast.getTextOfLatestToast());

		// With the phone off-hook when the countdown ends, no call is started and a toast says a
		// call is in progress.
		shadowOf(alarm.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertNull(shadowOf(alarm).getNextStartedActivity());
		assertEquals(app.getString(R.string.str_setting_sos_wannring_iscalling), ShadowToast.getTextOfLatestToast());
	}
}
