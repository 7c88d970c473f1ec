/*
 * Exercises the inbox activity and the SMS receivers under Robolectric, reading the message store
 * through the Messages helpers. openInbox builds the activity and polls until its list shows the
 * expected number of conversation rows. Each inbox test then drives the list listeners, the back
 * key and the dialogs, and checks both the drawn rows and the stored rows. The last three tests
 * send the received-SMS broadcast and check what gets stored, or call the boot receiver directly
 * and check which service it starts.
 */
package com.bx.UeLauncher.sms;

import static com.bx.UeLauncher.sms.Messages.count;
import static com.bx.UeLauncher.sms.Messages.idle;
import static com.bx.UeLauncher.sms.Messages.sms;
import static com.bx.UeLauncher.sms.Messages.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.sms.smsobserver.BootService;
import com.bx.UeLauncher.sms.smsobserver.SystemEventReceiver;
import com.example.uephone.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The conversation list (home tile "messages") and the messages arriving at the phone. */
@RunWith(RobolectricTestRunner.class)
public class SmsInboxTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One timestamp per test; messages are dated relative to it, so their order stays fixed
	 * however long the test runs.
	 */
	private final long now = System.currentTimeMillis();

	private uephone_smsinbox_main openInbox(int rows) throws InterruptedException {
		uephone_smsinbox_main inbox = Robolectric.buildActivity(uephone_smsinbox_main.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		// The list is filled after setup returns, so this polls until the adapter is set and the
		// row count matches; callers then read rows straight from inbox.adapter.
		waitUntil(() -> inbox.adapter != null && inbox.listView.getCount() == rows);
		return inbox;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsUnreadFirstWithNamesAndOpensTheConversation() throws Exception {
		Utils.getInstance().createContactEntry(app, "Ann", "5550001");
		sms("5550001", "old news", 1, 1, now - 60000);
		sms("5550001", "unsent draft", 3, 1, now - 30000);
		sms("5550002", "call me", 1, 0, now - 120000);
		// Two rows from three messages, because both 5550001 messages share one conversation.
		uephone_smsinbox_main inbox = openInbox(2);

		// Opening the inbox deletes the stored drafts (type 3).
		assertEquals(0, count("content://sms", "type = 3"));
		// Unread comes before newer: 5550002's unread message is two minutes old, yet it precedes
		// 5550001, whose remaining message is read and one minute old.
		View first = inbox.adapter.getView(0, null, inbox.listView);
		assertEquals("5550002", text(first, R.id.uephone_smsinbox_main_listitem_name));
		assertEquals("call me", text(first, R.id.uephone_smsinbox_listitem_content));
		assertEquals("Ann", text(inbox.adapter.getView(1, null, inbox.listView), R.id.uephone_smsinbox_main_listitem_name));
		// The title counts unread messages, and only "call me" was stored with read 0.
		assertEquals("Messages(1)", inbox.titleView.getText().toString());

		// a new message reloads the list
		sms("5550003", "hello", 1, 0, now);
		waitUntil(() -> inbox.listView.getCount() == 3);

		// Opening the inbox first asked to become the default SMS app; the prompt is kept so its
		// result can be delivered at the end.
		Intent prompt = shadowOf(inbox).getNextStartedActivity();
		assertEquals(android.provider.Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, prompt.getAction());
		// After the reload both unread conversations come first, newest first, so 5550003 is row 0
		// and row 1 is 5550002.
		inbox.listView.performItemClick(inbox.listView, 1, 1);
		Intent open = shadowOf(inbox).getNextStartedActivity();
		assertEquals(uephone_sms_viewsms.class.getName(), open.getComponent().getClassName());
		assertEquals("5550002", open.getStringExtra("number"));
		assertEquals(String.valueOf(Messages.thread("5550002")), open.getStringExtra("threadid"));

		// a draft left while the app was not the default goes once the user makes it the default
		sms("5550001", "draft kept", 3, 1, now);
		// Delivering RESULT_OK for the default-app prompt makes the inbox clear drafts again, so
		// the draft stored just before is gone.
		shadowOf(inbox).receiveResult(prompt, Activity.RESULT_OK, null);
		assertEquals(0, count("content://sms", "type = 3"));
	}

	@Test
	public void deleteModeRemovesTheMarkedThreadsSmsAndMms() throws Exception {
		sms("5550001", "keep me", 1, 1, now - 60000);
		sms("5550002", "delete me", 1, 1, now);
		// MMS dates are in seconds, unlike SMS dates in milliseconds, hence now / 1000.
		Messages.mms("5550002", "pic", now / 1000 - 10);
		Messages.mms("5550003", "only mms", now / 1000 - 100);
		// Three rows: 5550001, then 5550002 with its SMS and MMS, then the MMS-only 5550003.
		uephone_smsinbox_main inbox = openInbox(3);

		inbox.listView.getOnItemLongClickListener().onItemLongClick(inbox.listView, null, 1, 1);
		assertEquals(View.VISIBLE, inbox.deleteButtonBar.getVisibility());
		inbox.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, inbox.deleteButtonBar.getVisibility());

		inbox.listView.getOnItemLongClickListener().onItemLongClick(inbox.listView, null, 0, 0);
		confirmDelete(inbox);
		String thread = String.valueOf(Messages.thread("5550002"));
		// Both message kinds of the marked thread are gone, while 5550001's SMS and 5550003's MMS
		// remain.
		assertEquals(0, count("content://sms", "thread_id = ?", thread));
		assertEquals(0, count("content://mms", "thread_id = ?", thread));
		assertEquals(1, count("content://sms", null));
		waitUntil(() -> inbox.listView.getCount() == 2);

		inbox.listView.getOnItemLongClickListener().onItemLongClick(inbox.listView, null, 0, 0);
		// After the option button, a single confirm deletes both remaining threads.
		inbox.optionButton.performClick();
		confirmDelete(inbox);
		assertEquals(0, count("content://sms", null) + count("content://mms", null));
	}

	/**
	 * Deleting takes two OKs, the bar's and then the confirm dialog's; the bar hiding marks the
	 * end of the delete.
	 */
	private static void confirmDelete(uephone_smsinbox_main inbox) throws InterruptedException {
		inbox.findViewById(R.id.uephone_calllog_delete_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.uephone_confrim_dialog_ok).performClick();
		waitUntil(() -> inbox.deleteButtonBar.getVisibility() == View.GONE);
	}

	@Test
	public void arrivingSmsIsStoredUnreadAndCountedInTheTitle() throws Exception {
		// GSM deliver PDU from +15550009 with the 7-bit text "Hi"
		byte[] pdu = hex("000408915155009000004111721200000002C834");
		Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
		received.putExtra("pdus", new Object[] { pdu });
		app.sendBroadcast(received);
		idle();

		assertEquals(1, count("content://sms", "type = 1 AND read = 0 AND address = ? AND body = ?", "+15550009", "Hi"));
		uephone_smsinbox_main inbox = openInbox(1);
		assertEquals("Messages(1)", inbox.titleView.getText().toString());
	}

	@Test
	public void arrivingSmsWithoutTextIsNotStored() {
		Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
		received.putExtra("pdus", new Object[] { hex("000408915155009000004111721200000000") });
		app.sendBroadcast(received);
		idle();
		assertEquals(0, count("content://sms", null));
	}

	@Test
	public void bootStartsTheMessageService() {
		shadowOf(app).clearStartedServices();
		// The started intent is resolved through the package manager, so the check holds however
		// the receiver addresses BootService.
		new SystemEventReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(BootService.class.getName(),
				app.getPackageManager().resolveService(service, 0).serviceInfo.name);
	}

	/**
	 * Two hex digits per byte, so "FF" gives 255, which the cast turns into -1.
	 */
	private static byte[] hex(String s) {
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
