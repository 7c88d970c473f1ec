/*
 * Robolectric tests of writing messages across four screens: the editor uephone_sms_editorsms, the
 * recipient list uephone_sms_addcontact_and_send, its number entry screen, and the chip field
 * uephone_sms_addcontact. Each flow clicks buttons and sets text, then follows started intents
 * into new activities. Data comes back to a live controller with newIntent, or to the chip screen
 * with receiveResult. Outcomes are checked as rows in the SMS provider through Messages.count, in
 * Robolectric's SmsManager shadow, and in broadcasts and toasts. The recipient screen keeps its
 * contacts in a static list, so the tests that use it clear that list first.
 */
package com.bx.UeLauncher.sms;

import static com.bx.UeLauncher.sms.Messages.count;
import static com.bx.UeLauncher.sms.Messages.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bx.UeLauncher.CustomControl.ImageTextSpan;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Writing a message: the editor, the recipient list with its typed number, and the chip field. */
@RunWith(RobolectricTestRunner.class)
public class SmsComposeTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the next started intent and checks its target class. If nothing was started, the call
	 * fails on the null intent.
	 */
	private static Intent started(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Builds a mutable ArrayList, which compares with equals against the lists read back from
	 * intents and from the SmsManager shadow.
	 */
	private static ArrayList<String> list(String... values) {
		return new ArrayList<String>(Arrays.asList(values));
	}

	@Test
	public void sendingToOneNumberStoresTheOutboxRowSendsAndOpensTheConversation() {
		Intent intent = new Intent(app, uephone_sms_editorsms.class).setData(Uri.parse("smsto:5550001"));
		uephone_sms_editorsms editor = Robolectric.buildActivity(uephone_sms_editorsms.class, intent).setup().get();
		// performClick runs the listener even though the button is not clickable, so with no text
		// the editor only answers with the empty-text toast.
		assertFalse(editor.sendButton.isClickable());
		editor.sendButton.performClick();
		assertEquals("Message text is empty", ShadowToast.getTextOfLatestToast());

		editor.messageInput.setText("Hello there");
		assertTrue(editor.sendButton.isClickable());
		editor.sendButton.performClick();

		// Messages.thread returns the id of the thread already made for this number, so the outbox
		// row (type 4) can be matched by thread as well as body.
		long thread = Messages.thread("5550001");
		assertEquals(1, count("content://sms", "type = 4 AND body = ? AND thread_id = ?", "Hello there",
				String.valueOf(thread)));
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault())
				.getLastSentMultipartTextMessageParams();
		assertEquals("5550001", sent.getDestinationAddress());
		assertEquals(list("Hello there"), sent.getParts());
		// Any recorded broadcast with the "com.bx.uelauncher.updatesmsinbox" action passes; how
		// many were sent, or their extras, are not checked.
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(told -> "com.bx.uelauncher.updatesmsinbox".equals(told.getAction())));
		assertTrue(editor.isFinishing());
		// After sending, the editor finishes and opens the conversation, passing the thread id as
		// a string extra.
		assertEquals(String.valueOf(thread), started(editor, uephone_sms_viewsms.class).getStringExtra("threadid"));
	}

	@Test
	public void theRadiosSentResultMarksTheRowSentOrFailed() throws Exception {
		// Activity.RESULT_OK is -1 and RESULT_ERROR_GENERIC_FAILURE is 1, so the two passes write
		// the bodies "Result -1" and "Result 1", which tells their rows apart.
		for (int result : new int[] { Activity.RESULT_OK, SmsManager.RESULT_ERROR_GENERIC_FAILURE }) {
			uephone_sms_editorsms editor = Robolectric.buildActivity(uephone_sms_editorsms.class,
					new Intent().setData(Uri.parse("smsto:5550001"))).setup().get();
			editor.messageInput.setText("Result " + result);
			editor.sendButton.performClick();
			// Firing the first sent PendingIntent with the result code delivers the radio's
			// report, and the idle lets the receiver update the stored row.
			shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getSentIntents().get(0)
					.send(app, result, null);
			Messages.idle();
		}
		// Success leaves the row with type 2 (sent) and failure with type 5, the provider's failed
		// type.
		assertEquals(1, count("content://sms", "type = 2 AND body = ?", "Result -1"));
		assertEquals(1, count("content://sms", "type = 5 AND body = ?", "Result 1"));
	}

	@Test
	public void recipientListTakesPhonebookAndTypedNumbersAndSendsToAll() throws Exception {
		// selectedContacts is static and outlives each activity, so recipients left by an earlier
		// test would otherwise show up here.
		uephone_sms_addcontact_and_send.selectedContacts.clear();
		uephone_sms_editorsms editor = Robolectric.buildActivity(uephone_sms_editorsms.class).setup().get();
		editor.messageInput.setText("See you");
		// With no recipients given, the send button opens the recipient list instead of sending.
		editor.sendButton.performClick();
		Intent next = started(editor, uephone_sms_addcontact_and_send.class);
		ActivityController<uephone_sms_addcontact_and_send> controller = Robolectric
				.buildActivity(uephone_sms_addcontact_and_send.class, next).setup();
		uephone_sms_addcontact_and_send recipients = controller.get();
		ListView listView = recipients.findViewById(R.id.uephone_addcontacts_listview);
		assertFalse(recipients.sendButton.isClickable());
		assertEquals(View.VISIBLE, recipients.emptyText.getVisibility());

		recipients.findViewById(R.id.uephone_addcontact_addfromphb).performClick();
		// The phonebook button opens the picker in selection mode. Its reply is replayed here by
		// hand as parallel name and number lists holding three contacts.
		assertTrue(started(recipients, uephone_phonebook.class).getBooleanExtra("selectcontactmodefalg", false));
		controller.newIntent(new Intent(app, uephone_sms_addcontact_and_send.class)
				.putStringArrayListExtra("selectContactsName", list("Ann", "Bob", "Cid"))
				.putStringArrayListExtra("selectContactsNumber", list("5550001", "5550002", "5550003")));
		assertEquals(3, listView.getCount());

		recipients.findViewById(R.id.uephone_addcontact_inputbtn).performClick();
		Intent input = started(recipients, uephone_sms_addcontact_inputnumber.class);
		uephone_sms_addcontact_inputnumber typing = Robolectric
				.buildActivity(uephone_sms_addcontact_inputnumber.class, input).setup().get();
		EditText number = typing.findViewById(R.id.uephone_addcontact_input_editortext);
		// Typed one character at a time, the field drops the x, so "555x0004" ends as "5550004".
		for (char c : "555x0004".toCharArray()) {
			number.append(String.valueOf(c));
		}
		assertEquals("5550004", number.getText().toString());
		typing.findViewById(R.id.uephone_addcontact_inputokbtn).performClick();
		// The OK button starts the recipient list again with the typed number, and newIntent adds
		// it as the fourth row.
		controller.newIntent(started(typing, uephone_sms_addcontact_and_send.class));
		assertEquals(4, listView.getCount());

		// Row 1 is Bob with 5550002. Building the adapter's own view lets its delete button run,
		// which leaves 5550001, 5550003 and 5550004.
		listView.getAdapter().getView(1, null, listView)
				.findViewById(R.id.uephone_sms_addcontacts_and_send_layout_deletebtn).performClick();
		assertEquals(3, listView.getCount());
		recipients.sendButton.performClick();
		// waitUntil runs the looper and sleeps until the screen finishes, and fails if it times
		// out.
		waitUntil(recipients::isFinishing);
		for (String to : list("5550001", "5550003", "5550004")) {
			assertEquals(1, count("content://sms", "type = 4 AND body = ? AND address = ?", "See you", to));
		}
		// Exactly three rows in the whole SMS table shows that no row was written for the removed
		// recipient.
		assertEquals(3, count("content://sms", null));
	}

	@Test
	public void removingEveryRecipientTurnsSendingOff() {
		uephone_sms_addcontact_and_send.selectedContacts.clear();
		ActivityController<uephone_sms_addcontact_and_send> controller = Robolectric
				.buildActivity(uephone_sms_addcontact_and_send.class).setup();
		// One name and one number are enough to fill the list and make send clickable.
		controller.newIntent(new Intent().putStringArrayListExtra("selectContactsName", list("Ann"))
				.putStringArrayListExtra("selectContactsNumber", list("5550001")));
		uephone_sms_addcontact_and_send recipients = controller.get();
		assertTrue(recipients.sendButton.isClickable());
		ListView listView = recipients.findViewById(R.id.uephone_addcontacts_listview);
		listView.getAdapter().getView(0, null, listView)
				.findViewById(R.id.uephone_sms_addcontacts_and_send_layout_deletebtn).performClick();
		// The idle lets work posted by the delete run before the send button is checked again.
		Messages.idle();
		assertFalse(recipients.sendButton.isClickable());
		assertEquals(View.VISIBLE, recipients.emptyText.getVisibility());
	}

	@Test
	public void typedNumberBecomesAChipWhenTheKeyboardClosesAndWriteOpensTheEditor() {
		uephone_sms_addcontact chips = Robolectric.buildActivity(uephone_sms_addcontact.class).setup().get();
		View root = chips.findViewById(R.id.uephone_sms_addcontact_root);
		// Shrinking the root's height from 800 to 400 makes the input row visible. Growing it back
		// to 800 hides the row and turns the typed number into a chip.
		root.layout(0, 0, 480, 800);
		root.layout(0, 0, 480, 400);
		assertEquals(View.VISIBLE, chips.inputLayout.getVisibility());
		chips.inputText.setText("5550004");
		root.layout(0, 0, 480, 800);

		assertEquals(View.GONE, chips.inputLayout.getVisibility());
		// Chips are ImageTextSpan spans inside the editable text. value holds the number and label
		// the name shown.
		ImageTextSpan[] spans = chips.contactsInput.getText().getSpans(0, chips.contactsInput.length(),
				ImageTextSpan.class);
		assertEquals(1, spans.length);
		assertEquals("5550004", spans[0].value);
		// The count view shows "1人" for a single chip.
		assertEquals("1人", chips.contactsCountView.getText().toString());
		assertTrue(chips.writeSmsButton.isClickable());

		chips.writeSmsButton.performClick();
		Intent write = started(chips, uephone_sms_editorsms.class);
		// For a typed number, the name array and the number array both hold the number itself.
		assertEquals(list("5550004"), write.getStringArrayListExtra("namearray"));
		assertEquals(list("5550004"), write.getStringArrayListExtra("numberarray"));
	}

	@Test
	public void phonebookPicksComeBackAsChipsAndWriteSendsToEach() {
		Utils.getInstance().createContactEntry(app, "Ann", "5550301");
		Utils.getInstance().createContactEntry(app, "Bob", "5550302");
		uephone_sms_addcontact chips = Robolectric.buildActivity(uephone_sms_addcontact.class).setup().get();
		chips.findViewById(R.id.uephone_sms_addcontact_addfromphb).performClick();
		Intent pick = started(chips, uephone_phonebook.class);
		uephone_phonebook picker = Robolectric.buildActivity(uephone_phonebook.class, pick).setup().get();
		// With a calling activity set before OK, the picker's answer is read as a result code and
		// intent rather than as a started activity.
		shadowOf(picker).setCallingActivity(chips.getComponentName());
		ListView rows = picker.findViewById(R.id.contacts_list_view);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		picker.findViewById(R.id.uephone_calllog_delete_ok).performClick();
		// receiveResult gives the picker's answer to the chip screen as the result of the pick
		// request.
		shadowOf(chips).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ImageTextSpan[] spans = chips.contactsInput.getText().getSpans(0, chips.contactsInput.length(),
				ImageTextSpan.class);
		// Both picks come back as chips in row order: Ann first, then Bob with 5550302.
		assertEquals(2, spans.length);
		assertEquals("Ann", spans[0].label);
		assertEquals("5550302", spans[1].value);

		chips.writeSmsButton.performClick();
		uephone_sms_editorsms editor = Robolectric
				.buildActivity(uephone_sms_editorsms.class, started(chips, uephone_sms_editorsms.class)).setup().get();
		editor.messageInput.setText("Meet at six");
		// The editor built from the chips' intent writes one outbox row for each recipient.
		editor.sendButton.performClick();
		for (String to : list("5550301", "5550302")) {
			assertEquals(1, count("content://sms", "type = 4 AND body = ? AND address = ?", "Meet at six", to));
		}
		// The shadow keeps only the last send, which went to the second chip.
		assertEquals("5550302", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams()
				.getDestinationAddress());
		// Pressing write also finishes the chip screen.
		assertTrue(chips.isFinishing());
	}
}
