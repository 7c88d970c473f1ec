/*
 * Robolectric tests that walk the shortcut screens end to end: each step clicks a view, takes the
 * intent the screen starts, opens the target activity from it and hands the answer back to a
 * still-live controller with newIntent. Contacts are created through the Utils singleton. Results
 * are read from the ShortcutManager singleton, the contacts store and the "Phone_Shortcut"
 * preferences. The speed-dial test goes from uephone_shortcut_ueSetNumber to the phonebook picker
 * and then to the contact detail. The SOS test goes from uephone_sos_unSetNumber to the contact
 * editor and on to the detail screen.
 */
package com.bx.UeLauncher.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.bx.UeLauncher.calllog.CallLogRecord;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.bx.UeLauncher.phonebook.uephone_phonebook_contactdetail;
import com.bx.UeLauncher.phonebook.uephone_phonebook_editorcontact;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Speed-dial and SOS contacts: picked from the phonebook or created in the editor. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs the tasks already due on the paused main looper, so posted UI work and dialogs have run
	 * before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pops the next intent the activity started and fails unless it targets the given class. If
	 * nothing was started, the call fails on the null intent rather than on the assertion.
	 */
	private static Intent next(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Takes the activity through create, start and resume with the given intent, then drains the
	 * looper so work posted during setup has run.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** In the picker the intent opened, taps the row and OK; returns what it sends back. */
	private static Intent pick(Intent pickerIntent, int row) {
		uephone_phonebook picker = open(uephone_phonebook.class, pickerIntent);
		ListView list = (ListView) picker.findViewById(R.id.contacts_list_view);
		// The row is clicked as an item selection at the same index as its adapter position, then
		// the OK button confirms it.
		list.performItemClick(list.getChildAt(row), row, 0);
		picker.findViewById(R.id.uephone_calllog_delete_ok).performClick();
		// The picker answers by starting an activity, so its reply is read as the next started
		// intent, not as an activity result.
		return shadowOf(picker).getNextStartedActivity();
	}

	@Test
	public void pickedContactBecomesASpeedDialAndLeavesThePicker() {
		// The returned id is kept because the shortcut and detail screens identify the contact by
		// its id as a string.
		long anna = Utils.getInstance().createContactEntry(app, "Anna", "5550101");
		Utils.getInstance().createContactEntry(app, "Bob", "5550102");
		ActivityController<uephone_shortcut_ueSetNumber> controller = Robolectric.buildActivity(
				uephone_shortcut_ueSetNumber.class, new Intent().putExtra("shortcutindex", 1)).setup();
		uephone_shortcut_ueSetNumber setNumber = controller.get();
		// Setup leaves a confirmation dialog open, and clicking its confirm text is what starts
		// the phonebook picker followed below.
		ShadowDialog.getLatestDialog().findViewById(R.id.uephone_confrim_dailog_confrimtext).performClick();
		idle();

		Intent back = pick(next(setNumber, uephone_phonebook.class), 0);
		// Giving the picker's reply to the same controller runs onNewIntent on the live screen,
		// which must store Anna as the only shortcut and finish.
		controller.newIntent(back);
		ArrayList<?> shortcuts = ShortcutManager.getInstance().getShortcutContacts();
		assertEquals(1, shortcuts.size());
		assertEquals(String.valueOf(anna), ((CallLogRecord) shortcuts.get(0)).id);
		assertEquals("Anna", ((CallLogRecord) shortcuts.get(0)).name);
		assertTrue(setNumber.isFinishing());

		// the next pick offers only Bob; removing Anna's speed dial keeps the contact
		Intent again = new Intent(app, uephone_phonebook.class).putExtra("selectcontactmodefalg", true)
				.putExtra("shortcutindex", 1);
		// The reply lists chosen names under "selectContactsName", and row 0 of this second pick
		// for index 1 is Bob.
		assertEquals("Bob", pick(again, 0).getStringArrayListExtra("selectContactsName").get(0));
		uephone_phonebook_contactdetail detail = open(uephone_phonebook_contactdetail.class,
				new Intent().putExtra("contacname", "Anna").putExtra("contactnumber", "5550101")
						.putExtra("contactid", String.valueOf(anna)).putExtra("shortcutindex", 1));
		detail.findViewById(R.id.uephone_phonebook_contactdetail_bt_delete).performClick();
		// The removal only takes effect once the confirm dialog's OK button is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.uephone_confrim_dialog_ok).performClick();
		assertTrue(ShortcutManager.getInstance().getContactIds().isEmpty());
		assertEquals("5550101", Utils.getInstance().getPhoneNumberWithContactsID(app, String.valueOf(anna)));
	}

	@Test
	public void createdContactBecomesTheSosContact() {
		ActivityController<uephone_sos_unSetNumber> controller = Robolectric.buildActivity(uephone_sos_unSetNumber.class).setup();
		uephone_sos_unSetNumber sos = controller.get();
		// This button starts the contact editor, which the test then opens from that intent.
		sos.findViewById(R.id.uephone_shortcut_editornumber).performClick();
		uephone_phonebook_editorcontact editor = open(uephone_phonebook_editorcontact.class,
				next(sos, uephone_phonebook_editorcontact.class));
		((EditText) editor.findViewById(R.id.name)).setText("Dora");
		((EditText) editor.findViewById(R.id.phone)).setText("5550104");
		// Saving the new contact makes the editor start the SOS screen again, which next() checks
		// before the intent is replayed.
		editor.findViewById(R.id.bt_add).performClick();

		controller.newIntent(next(editor, uephone_sos_unSetNumber.class));
		// The SOS contact's id is read from the "Phone_Shortcut" preferences under the key
		// "contactid4". It must resolve to the number typed into the editor.
		String id = app.getSharedPreferences("Phone_Shortcut", 0).getString("contactid4", null);
		assertEquals("5550104", Utils.getInstance().getPhoneNumberWithContactsID(app, id));
		// After storing the contact, the SOS screen starts the contact detail with shortcut index
		// 5 and the new id, then finishes.
		Intent detail = next(sos, uephone_phonebook_contactdetail.class);
		assertEquals(5, detail.getIntExtra("shortcutindex", -1));
		assertEquals(id, detail.getStringExtra("contactid"));
		assertTrue(sos.isFinishing());
	}
}
