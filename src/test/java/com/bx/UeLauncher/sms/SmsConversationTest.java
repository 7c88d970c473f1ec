/*
 * Robolectric tests of the conversation screen uephone_sms_viewsms and of the full-screen message
 * screen. Each test fills the SMS and MMS providers through the Messages helpers. It then opens a
 * screen with either a thread id and number or an MMS id, and drives item clicks, long clicks,
 * dialog buttons and touch events. Results are read from row views built by the screen's adapter,
 * the clipboard, toasts, started intents and row counts in both providers. MMS attachments are
 * compared byte for byte with the files the screen saves before opening them.
 */
package com.bx.UeLauncher.sms;

import static com.bx.UeLauncher.sms.Messages.count;
import static com.bx.UeLauncher.sms.Messages.idle;
import static com.bx.UeLauncher.sms.Messages.mms;
import static com.bx.UeLauncher.sms.Messages.part;
import static com.bx.UeLauncher.sms.Messages.sms;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.uephone.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** One conversation, its message dialogs, the full-screen message and the MMS parts. */
@RunWith(RobolectricTestRunner.class)
public class SmsConversationTest {

	/**
	 * Every seeded message uses this number, so all of them fall into one thread.
	 */
	private static final String NUMBER = "5550001";
	/**
	 * Fixed once per test instance, so seeded dates keep a steady order: SMS dates in
	 * milliseconds, MMS dates in seconds.
	 */
	private final long now = System.currentTimeMillis();
	/**
	 * Holds the MMS that openThread creates.
	 */
	private long mmsId;

	/** A received SMS, a received MMS with a text part, then a sent SMS; the SMS and MMS share id 1. */
	private uephone_sms_viewsms openThread() throws Exception {
		sms(NUMBER, "are you there?", 1, 0, now - 3000);
		// The division truncates, so scaled back the MMS time lies between now - 2999 and now -
		// 2000 ms. That is still after the first SMS and before the reply, which keeps rows 0, 1
		// and 2 in that order.
		mmsId = mms(NUMBER, "pic", (now - 2000) / 1000);
		part(mmsId, "text/plain", null, "look at this", null);
		sms(NUMBER, "yes", 2, 1, now - 1000);
		// The thread id is passed as a string extra, together with the number shown in the title.
		Intent intent = new Intent().putExtra("threadid", String.valueOf(Messages.thread(NUMBER)))
				.putExtra("number", NUMBER);
		return Robolectric.buildActivity(uephone_sms_viewsms.class, intent).setup().get();
	}

	private static String row(uephone_sms_viewsms view, int position, int id) {
		// Builds a fresh row view from the screen's adapter against its static list view, so any
		// position can be read without scrolling.
		View row = view.adapter.getView(position, null, uephone_sms_viewsms.listView);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void mergesSmsAndMmsByTimeMarksReadAndReplies() throws Exception {
		uephone_sms_viewsms view = openThread();

		assertEquals(NUMBER, view.titleView.getText().toString());
		assertEquals(3, view.adapter.getCount());
		// Row 0 is the received SMS labelled "Them". Row 1 shows the MMS as a subject line
		// followed by its text. Row 2 is the sent reply labelled "Me".
		assertEquals("are you there?", row(view, 0, R.id.tv_chatcontent));
		assertEquals("Them", row(view, 0, R.id.tv_who));
		assertEquals("<Subject: pic>\nlook at this", row(view, 1, R.id.tv_chatcontent));
		assertEquals("yes", row(view, 2, R.id.tv_chatcontent));
		assertEquals("Me", row(view, 2, R.id.tv_who));
		// Opening the thread must leave no unread SMS or MMS in either provider.
		assertEquals(0, count("content://sms", "read = 0") + count("content://mms", "read = 0"));

		view.findViewById(R.id.uephone_sms_viewsms_btn_replay).performClick();
		Intent reply = shadowOf(view).getNextStartedActivity();
		assertEquals(uephone_sms_editorsms.class.getName(), reply.getComponent().getClassName());
		// Reply opens the editor with an smsto URI for the number, and the call button uses
		// ACTION_CALL with a tel URI.
		assertEquals(Uri.parse("smsto:" + NUMBER), reply.getData());
		view.findViewById(R.id.uephone_sms_viewsms_btn_sendcall).performClick();
		Intent call = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:" + NUMBER), call.getData());
	}

	@Test
	public void longPressCopiesAndDeletesOneMessageOfItsOwnKind() throws Exception {
		uephone_sms_viewsms view = openThread();

		// Calling the long-click listener directly with position 0 targets the received SMS.
		uephone_sms_viewsms.listView.getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
		dialogView(R.id.uephone_viewsms_longtouch_dialog_item_copy).performClick();
		assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("are you there?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		uephone_sms_viewsms.listView.getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
		dialogView(R.id.uephone_viewsms_longtouch_dialog_item_delete).performClick();
		dialogView(R.id.uephone_confrim_dialog_ok).performClick();
		idle();
		// The SMS and the MMS both have id 1, yet only the SMS row goes. The MMS and the reply
		// stay, so the delete picks its store by the message's kind.
		assertEquals(0, count("content://sms", "body = ?", "are you there?"));
		assertEquals(1, count("content://sms", null));
		assertEquals(1, count("content://mms", null));
		// The adapter drops the deleted row once the looper has run.
		assertEquals(2, view.adapter.getCount());
	}

	@Test
	public void copyingAnMmsTakesAllItsTextParts() throws Exception {
		long id = mms(NUMBER, "pic", now / 1000);
		part(id, "text/plain", null, "one ", null);
		part(id, "text/plain", null, "two", null);
		Intent intent = new Intent().putExtra("threadid", String.valueOf(Messages.thread(NUMBER)))
				.putExtra("number", NUMBER);
		uephone_sms_viewsms view = Robolectric.buildActivity(uephone_sms_viewsms.class, intent).setup().get();
		// Text parts are joined in insertion order with no separator added, so "one " and "two"
		// read "one two" under the subject line.
		assertEquals("<Subject: pic>\none two", row(view, 0, R.id.tv_chatcontent));

		uephone_sms_viewsms.listView.getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
		dialogView(R.id.uephone_viewsms_longtouch_dialog_item_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy takes the joined text parts without the subject line.
		assertEquals("one two", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void optionDeletesTheWholeThreadEvenAfterACancelledMessageDelete() throws Exception {
		uephone_sms_viewsms view = openThread();
		// Position 2 is the sent reply, and cancelling the confirm dialog leaves it in place.
		uephone_sms_viewsms.listView.getOnItemLongClickListener().onItemLongClick(null, null, 2, 2);
		dialogView(R.id.uephone_viewsms_longtouch_dialog_item_delete).performClick();
		dialogView(R.id.uephone_confrim_dialog_cancel).performClick();

		// The option dialog's first entry reads "Add to contacts". The second, confirmed with OK,
		// removes every SMS and MMS in the thread and finishes the screen.
		view.findViewById(R.id.uephone_smsview_option).performClick();
		assertEquals("Add to contacts", ((TextView) dialogView(R.id.uephone_confrim_dailog_sim1)).getText().toString());
		dialogView(R.id.uephone_confrim_dailog_sim2).performClick();
		dialogView(R.id.uephone_confrim_dialog_ok).performClick();
		assertEquals(0, count("content://sms", null) + count("content://mms", null));
		assertTrue(view.isFinishing());
	}

	@Test
	public void doubleTapOpensTheMessageFullScreenAndDoubleTapClosesIt() throws Exception {
		uephone_sms_viewsms view = openThread();
		// Two item clicks on the same position in quick succession act as a double tap, which
		// opens the full-screen view with the message body.
		uephone_sms_viewsms.listView.performItemClick(null, 2, 2);
		uephone_sms_viewsms.listView.performItemClick(null, 2, 2);
		Intent full = shadowOf(view).getNextStartedActivity();
		assertEquals("yes", full.getStringExtra("messagecontent"));

		uephone_sms_viewsms_onemessage_fullscreen_view screen = Robolectric
				.buildActivity(uephone_sms_viewsms_onemessage_fullscreen_view.class, full).setup().get();
		assertEquals("yes", ((TextView) screen.findViewById(R.id.uephone_sms_viewsms_fullscreen_text)).getText().toString());
		// Two ACTION_DOWN events 50 ms apart form a double tap, while the first alone leaves the
		// screen open.
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(!screen.isFinishing());
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void mmsPartsAreShownAndAnAttachmentOpensFromExternalStorage() throws Exception {
		// A null subject shows as "<No subject>" on the first line of the text.
		long id = mms(NUMBER, null, now / 1000);
		part(id, "text/plain", null, "Hello", null);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4x4 PNG gives the image part valid image data whose bytes can be compared after
		// saving.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		part(id, "image/png", "photo.png", null, png.toByteArray());
		byte[] voice = { 1, 2, 3, 4, 5 };
		part(id, "audio/amr", "voice.amr", null, voice);
		part(id, "video/mp4", "clip.mp4", null, new byte[] { 9, 9 });
		// The ismms and _id.formms extras make the screen load the parts of that MMS instead of a
		// text extra.
		Intent intent = new Intent().putExtra("ismms", true).putExtra("_id.formms", id);
		uephone_sms_viewsms_onemessage_fullscreen_view screen = Robolectric
				.buildActivity(uephone_sms_viewsms_onemessage_fullscreen_view.class, intent).setup().get();

		assertEquals("<No subject>\nHello",
				((TextView) screen.findViewById(R.id.uephone_sms_viewsms_fullscreen_text)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mmsattach_image).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mmsattach_video).getVisibility());
		TextView audio = screen.findViewById(R.id.mmsattach_audio);
		assertEquals("voice.amr", audio.getText().toString());

		audio.performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("file", play.getScheme());
		assertEquals("audio/*", play.getType());
		File saved = new File(play.getData().getPath());
		assertArrayEquals(voice, Files.readAllBytes(saved.toPath()));
		assertEquals("jianyibao", saved.getParentFile().getName());

		screen.findViewById(R.id.mmsattach_image).performClick();
		Intent show = shadowOf(screen).getNextStartedActivity();
		assertEquals("image/*", show.getType());
		assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(show.getData().getPath()).toPath()));

		screen.findViewById(R.id.mmsattach_video).performClick();
		Intent video = shadowOf(screen).getNextStartedActivity();
		assertEquals("file", video.getScheme());
		assertEquals("video/*", video.getType());
	}

	@Test
	public void anAttachmentThatCannotBeSavedOpensNothing() throws Exception {
		long id = mms(NUMBER, null, now / 1000);
		part(id, "audio/amr", "memo.amr", null, new byte[] { 1 });
		// A directory created at the very path of the saved file keeps the part from being
		// written, so the click starts no activity.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "jianyibao/memo.amr").mkdirs());
		Intent intent = new Intent().putExtra("ismms", true).putExtra("_id.formms", id);
		uephone_sms_viewsms_onemessage_fullscreen_view screen = Robolectric
				.buildActivity(uephone_sms_viewsms_onemessage_fullscreen_view.class, intent).setup().get();
		screen.findViewById(R.id.mmsattach_audio).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
