/*
 * Exercises the phone screen and the call detail screen through Robolectric against the emulated
 * call-log and contacts providers. Tests seed rows with addCall or the contact helper, open a
 * screen, then drive clicks and check started intents, view states and provider row counts. The
 * history list loads on a worker thread, so waitUntil runs the main looper until a condition holds
 * on three checks in a row, and idle flushes pending main-thread work before any row is read. The
 * call-log fragment's static reload flag is cleared before each test, and one test swaps the
 * AsyncTask executor, then resets it.
 */
package com.bx.UeLauncher.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.SoundPool;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.UefoneLauncherActivity;
import com.bx.UeLauncher.device.SoundManager;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.bx.UeLauncher.phonebook.uephone_phonebook_contactdetail;
import com.bx.UeLauncher.phonebook.uephone_phonebook_editorcontact;
import com.bx.UeLauncher.query.CallLogSource;
import com.bx.UeLauncher.query.Applicaiton.Item;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.shortcut.ShortcutManager;
import com.bx.UeLauncher.shortcut.uephone_shortcut_ueSetNumber;
import com.bx.UeLauncher.sms.uephone_sms_editorsms;
import com.example.uephone.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/** The phone screen's pages (speed dial, dial pad, history) and the call detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CallLogScreensTest {

	/**
	 * JUnit makes a new instance per test, so now is taken once per test and every seeded date is
	 * an offset from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();
	private final long now = System.currentTimeMillis();

	/** A call-state change in an earlier test of this JVM must not ask for a second first load. */
	@Before
	public void noReloadAsked() {
		CallLogFragment.needsReload = false;
	}

	/**
	 * Inserts one call row through the resolver with NEW set to 1, so each seeded call starts
	 * unseen; the missed-call check in the history test relies on that.
	 */
	private void addCall(String number, int type, long date, int duration) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.DURATION, duration);
		values.put(CallLog.Calls.NEW, 1);
		resolver.insert(CallLog.Calls.CONTENT_URI, values);
	}

	/**
	 * Counts matching call-log rows; a null where clause counts every row. The cursor is closed
	 * before the count is returned.
	 */
	private int count(String where, String... args) {
		Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, where, args, null);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	/**
	 * Runs the main looper while the call-log worker thread works, until the condition holds and
	 * keeps holding (a second load may still be on its way).
	 */
	private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// held counts consecutive true checks and drops to 0 on any miss, so a state reached and
		// then undone by a later load does not end the wait. At most 300 rounds run, each giving
		// the looper 40 ms of virtual time and the worker 10 ms of real time.
		int held = 0;
		for (int i = 0; i < 300 && held < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			Thread.sleep(10);
			held = condition.getAsBoolean() ? held + 1 : 0;
		}
		// Fails when 300 rounds pass without three true checks in a row.
		assertTrue("timed out", held == 3);
	}

	private static void idle() {
		// Advances the main looper by 200 ms of virtual time, running posted work and delayed
		// tasks that fall due in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private CalllogBaseActivity openPhone() {
		// Starts the phone screen with a MAIN intent carrying from_main set to true, then idles so
		// posted start-up work runs before the test reads views.
		CalllogBaseActivity activity = Robolectric.buildActivity(CalllogBaseActivity.class,
				new Intent(Intent.ACTION_MAIN).putExtra("from_main", true)).setup().get();
		idle();
		return activity;
	}

	private static ListView history(Activity activity) {
		return (ListView) activity.findViewById(R.id.callog_listview);
	}

	/**
	 * getChildAt indexes only the visible children, so the adapter position is shifted by the
	 * first visible one; the idle first lets the list lay out its rows. An off-screen position
	 * gives null.
	 */
	private static View row(ListView list, int position) {
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void homeDialTileOpensThePhoneScreenOnTheDialPadAndTabsSwitchPages() {
		UefoneLauncherActivity home = Robolectric.buildActivity(UefoneLauncherActivity.class).setup().get();
		idle();
		home.findViewById(R.id.main_bt_dial).performClick();
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(CalllogBaseActivity.class.getName(), dial.getComponent().getClassName());
		CalllogBaseActivity activity = Robolectric.buildActivity(CalllogBaseActivity.class, dial).setup().get();
		idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		int gray = activity.getResources().getColor(R.color.bx_gray);
		// Opened from the home dial tile, the pager starts on index 1, the dial pad.
		assertEquals(1, pager.getCurrentItem());

		click(activity, R.id.fragment1);
		idle();
		assertEquals(0, pager.getCurrentItem());
		// The selected tab's text turns the bx_gray color while the others stay opaque white,
		// 0xFFFFFFFF.
		assertEquals(gray, ((TextView) activity.findViewById(R.id.fragment1)).getCurrentTextColor());
		assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.fragment2)).getCurrentTextColor());

		click(activity, R.id.fragment3);
		idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(gray, ((TextView) activity.findViewById(R.id.fragment3)).getCurrentTextColor());
	}

	@Test
	public void speedDialShowsSavedShortcutAndOpensItsContact() {
		// createContactEntry returns the new contact's id, which the shortcut stores as a string
		// along with the current time.
		long id = Utils.getInstance().createContactEntry(app, "Anna", "5550101");
		ShortcutManager.getInstance().saveShortcut(String.valueOf(id), String.valueOf(now));
		CalllogBaseActivity activity = openPhone();
		GridView grid = (GridView) activity.findViewById(R.id.uephone_shortcutfragment);
		// Two cells: the saved shortcut and a second cell that, as the click below shows, opens
		// the number setup screen.
		assertEquals(2, grid.getAdapter().getCount());

		// Lets the grid lay out its children before getChildAt is used.
		idle();
		grid.getChildAt(0).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(uephone_phonebook_contactdetail.class.getName(), started.getComponent().getClassName());
		assertEquals(String.valueOf(id), started.getStringExtra("contactid"));
		assertEquals("Anna", started.getStringExtra("contacname"));
		assertEquals("5550101", started.getStringExtra("contactnumber"));

		grid.getChildAt(1).performClick();
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(uephone_shortcut_ueSetNumber.class.getName(), started.getComponent().getClassName());

		// A removed shortcut leaves the grid after the change broadcast.
		ShortcutManager.getInstance().deleteShortcut(String.valueOf(id));
		// The count is read only after this broadcast and an idle, which is when the grid is
		// expected to reload.
		app.sendBroadcast(new Intent("com.bx.uelauncher.shrtcutchange"));
		idle();
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void dialPadTypesClearsAndPlacesTheCall() throws Exception {
		CalllogBaseActivity activity = openPhone();
		TextView input = (TextView) activity.findViewById(R.id.calllog_call_input);
		View clear = activity.findViewById(R.id.calllog_call_clear);
		// The clear button stays hidden while the input is empty.
		assertEquals(View.GONE, clear.getVisibility());

		// With nothing typed the call button opens the phonebook.
		click(activity, R.id.calllog_call_bt_call1);
		assertEquals(uephone_phonebook.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// SoundManager's private soundPool is read by reflection so its shadow can report which
		// key tones played; clearPlayed drops tones from earlier activity.
		Field poolField = SoundManager.class.getDeclaredField("soundPool");
		poolField.setAccessible(true);
		SoundPool tones = (SoundPool) poolField.get(SoundManager.getInstance());
		shadowOf(tones).clearPlayed();
		click(activity, R.id.calllog_call_bt5);
		assertTrue(shadowOf(tones).wasResourcePlayed(R.raw.key_5));
		click(activity, R.id.calllog_call_bt1);
		click(activity, R.id.calllog_call_btstar);
		click(activity, R.id.calllog_call_btpound);
		click(activity, R.id.calllog_call_bt0);
		// Digits, star and pound append their characters in order: 5, 1, *, # and 0 give 51*#0.
		assertEquals("51*#0", input.getText().toString());
		assertEquals(View.VISIBLE, clear.getVisibility());
		// Once something is typed, the call button shows the call label instead of leading to the
		// phonebook.
		assertEquals(activity.getString(R.string.str_calllog_call),
				((TextView) activity.findViewById(R.id.calllog_call_bt_call1)).getText().toString());

		// A short click on clear removes the last character; a long click empties the input and
		// hides the button again.
		clear.performClick();
		assertEquals("51*#", input.getText().toString());
		clear.performLongClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());

		// Long presses: 0 gives "+", then * and # give "p" and "w" after a "+".
		activity.findViewById(R.id.calllog_call_btstar).performLongClick();
		// A long press on star with empty input adds nothing; after the plus from a long 0, star
		// adds p and pound adds w.
		assertEquals("", input.getText().toString());
		activity.findViewById(R.id.calllog_call_bt0).performLongClick();
		activity.findViewById(R.id.calllog_call_btstar).performLongClick();
		activity.findViewById(R.id.calllog_call_btpound).performLongClick();
		assertEquals("+pw", input.getText().toString());
		clear.performLongClick();

		click(activity, R.id.calllog_call_bt5);
		click(activity, R.id.calllog_call_bt5);
		click(activity, R.id.calllog_call_bt9);
		// The add-contact button passes the typed digits to the contact editor in the number
		// extra.
		click(activity, R.id.calllog_call_addcontact);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(uephone_phonebook_editorcontact.class.getName(), editor.getComponent().getClassName());
		assertEquals("559", editor.getStringExtra("number"));

		click(activity, R.id.calllog_call_bt_call1);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:559", call.getDataString());
		// The call intent carries simSlot 0, and placing the call empties the input.
		assertEquals(0, call.getIntExtra("simSlot", -1));
		assertEquals("", input.getText().toString());

		// A "#" is dialled with the rest, not taken as the end of the number.
		click(activity, R.id.calllog_call_bt1);
		click(activity, R.id.calllog_call_btpound);
		click(activity, R.id.calllog_call_bt_call1);
		// getSchemeSpecificPart gives the decoded number, so the check sees the literal 1# in the
		// dialled data.
		assertEquals("1#", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
	}

	@Test
	public void historyShowsNewestCallPerNumberAndItsPanelCalls() throws Exception {
		// Only 5550101 gets a contact; 5550202 stays a bare number and the last seeded call has an
		// empty number.
		Utils.getInstance().createContactEntry(app, "Anna", "5550101");
		addCall("5550101", CallLog.Calls.INCOMING_TYPE, now - 7200000L, 30);
		addCall("5550202", CallLog.Calls.MISSED_TYPE, now - 3600000L, 0);
		addCall("5550101", CallLog.Calls.OUTGOING_TYPE, now - 60000L, 125);
		// Four calls over three numbers give three rows, newest first: the outgoing call to
		// 5550101 at one minute ago, the missed call at one hour ago, then the empty-number call.
		addCall("", CallLog.Calls.INCOMING_TYPE, now - 9000000L, 5);
		CalllogBaseActivity activity = openPhone();
		final ListView list = history(activity);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		// For a known number the contact name fills the name field, and the row shows that
		// number's newest call, the outgoing one.
		assertEquals("Anna", rowText(list, 0, R.id.uephone_calllog_list_name));
		assertEquals("5550101", rowText(list, 0, R.id.uephone_callog_list_number));
		assertEquals(activity.getString(R.string.str_calllog_detail_outgoingcall),
				rowText(list, 0, R.id.uephone_calllog_list_diarl));
		// With no contact, the name field falls back to the number.
		assertEquals("5550202", rowText(list, 1, R.id.uephone_calllog_list_name));
		assertEquals(activity.getString(R.string.str_calllog_detail_misscall),
				rowText(list, 1, R.id.uephone_calllog_list_diarl));
		// Showing the history marks the missed call as seen.
		assertEquals(0, count("new = 1 AND type = 3"));

		// Clicking a row opens its hidden panel; the row is fetched again before each later click
		// because row() idles and the list may rebind its views.
		list.performItemClick(row(list, 1), 1, 1);
		View panel = row(list, 1).findViewById(R.id.uephone_calllog_list_hide_layout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		panel.findViewById(R.id.uephone_calllog_list_call).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550202", call.getDataString());
		row(list, 1).findViewById(R.id.uephone_calllog_list_sms).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:5550202", sms.getDataString());
		row(list, 1).findViewById(R.id.uephone_calllog_list_detail).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CallDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5550202", detail.getStringExtra("number"));

		// A call without a number cannot get an SMS.
		list.performItemClick(row(list, 2), 2, 2);
		// The empty-number row's SMS button shows the invalid-number toast and starts no activity.
		row(list, 2).findViewById(R.id.uephone_calllog_list_sms).performClick();
		assertEquals(activity.getString(R.string.str_phonebook_eitorcontacts_numberinvaliade_warnning),
				ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// A new call reloads the list.
		addCall("5550303", CallLog.Calls.INCOMING_TYPE, now, 10);
		// The new call is the newest, so once the count holds at four for three checks it is row
		// 0.
		app.sendBroadcast(new Intent("com.bx.uelauncher.newcall"));
		waitUntil(() -> list.getAdapter().getCount() == 4);
		assertEquals("5550303", rowText(list, 0, R.id.uephone_callog_list_number));
	}

	@Test
	public void historyDeleteModeRemovesTheMarkedNumbersCalls() throws Exception {
		// Three calls over two numbers, so the history shows two rows.
		addCall("5550101", CallLog.Calls.INCOMING_TYPE, now - 7200000L, 30);
		addCall("5550101", CallLog.Calls.OUTGOING_TYPE, now - 60000L, 125);
		addCall("5550202", CallLog.Calls.MISSED_TYPE, now - 3600000L, 0);
		CalllogBaseActivity activity = openPhone();
		// Switches to the history tab before the list is read.
		click(activity, R.id.fragment3);
		final ListView list = history(activity);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

		// A long press enters delete mode: the title hides, the delete bar shows, the pressed row
		// is checked and the pager stops paging.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.title).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.uephone_calllog_delete_buttonbar).getVisibility());
		assertTrue(((android.widget.CheckBox) row(list, 0).findViewById(R.id.uephone_calllog_list_checkbox)).isChecked());
		// Action 0 is ACTION_DOWN; a false result shows the pager does not take touches while in
		// delete mode.
		assertTrue(!pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0)));

		// Cancel leaves delete mode and deletes nothing.
		click(activity, R.id.uephone_calllog_delete_ok);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancelling the confirm dialog leaves delete mode; all three rows are still in the
		// provider.
		dialog.findViewById(R.id.uephone_confrim_dialog_cancel).performClick();
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title).getVisibility());
		assertEquals(3, count(null));

		// Background work runs while the list on screen is between measuring and laying out.
		ShadowPausedAsyncTask.overrideExecutor(work -> {
			list.requestLayout();
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			work.run();
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		});
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		click(activity, R.id.uephone_calllog_delete_ok);
		ShadowDialog.getLatestDialog().findViewById(R.id.uephone_confrim_dialog_ok).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		ShadowPausedAsyncTask.reset();
		// Deleting the marked row removes every call of its number, both 5550101 rows, leaving the
		// single 5550202 call.
		assertEquals(0, count("number = ?", "5550101"));
		assertEquals(1, count(null));
		assertEquals(View.GONE, activity.findViewById(R.id.uephone_calllog_delete_buttonbar).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title).getVisibility());

		// Mark all, then confirm: the whole call log goes.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		// The option button marks every row and its label switches to the abort-mark-all text.
		click(activity, R.id.option);
		assertEquals(activity.getString(R.string.abort_mark_all),
				((TextView) activity.findViewById(R.id.option)).getText().toString());
		click(activity, R.id.uephone_calllog_delete_ok);
		ShadowDialog.getLatestDialog().findViewById(R.id.uephone_confrim_dialog_ok).performClick();
		// The wait needs both an empty provider and the empty-text view shown before the adapter
		// count is checked.
		waitUntil(() -> count(null) == 0 && activity.findViewById(R.id.callog_emptytext).getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void detailListsEveryCallOfTheNumberAndDeletesThem() throws Exception {
		addCall("5550101", CallLog.Calls.INCOMING_TYPE, now - 7200000L, 30);
		addCall("5550101", CallLog.Calls.OUTGOING_TYPE, now - 60000L, 125);
		addCall("5550202", CallLog.Calls.MISSED_TYPE, now - 3600000L, 0);
		// The detail screen takes its number from the number extra and lists only that number's
		// calls.
		CallDetailActivity activity = Robolectric.buildActivity(CallDetailActivity.class,
				new Intent().putExtra("number", "5550101")).setup().get();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.uephone_calllog_detail_listview);
		// Header, two calls, footer.
		assertEquals(4, list.getAdapter().getCount());
		// Position 1 is the first call after the header and the newest one, the outgoing call of
		// 125 s, so its time text starts with 2min.
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals(activity.getString(R.string.str_calllog_detail_outgoingcall),
				((TextView) newest.findViewById(R.id.textview_type)).getText().toString());
		assertTrue(((TextView) newest.findViewById(R.id.textview_calltime)).getText().toString().startsWith("2min"));
		// With no contact, the name field shows the number.
		assertEquals("5550101", ((TextView) activity.findViewById(R.id.calldetail_name)).getText().toString());

		click(activity, R.id.calldetail_call);
		assertEquals("tel:5550101", shadowOf(activity).getNextStartedActivity().getDataString());
		click(activity, R.id.calldetail_addcontact);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(uephone_phonebook_editorcontact.class.getName(), editor.getComponent().getClassName());
		assertEquals("5550101", editor.getStringExtra("number"));

		// Confirming removes both 5550101 calls, keeps the other number's call and finishes the
		// screen.
		click(activity, R.id.calldetail_deletecalllog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.uephone_confrim_dialog_ok).performClick();
		assertEquals(0, count("number = ?", "5550101"));
		assertEquals(1, count(null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void detailOfAKnownNumberShowsAndOpensTheContact() {
		// For a number with a contact, the name shows and the add-contact button takes the
		// detail-hint label and opens the contact instead of the editor.
		long id = Utils.getInstance().createContactEntry(app, "Ben", "5550202");
		addCall("5550202", CallLog.Calls.MISSED_TYPE, now - 3600000L, 0);
		CallDetailActivity activity = Robolectric.buildActivity(CallDetailActivity.class,
				new Intent().putExtra("number", "5550202")).setup().get();
		idle();
		assertEquals("Ben", ((TextView) activity.findViewById(R.id.calldetail_name)).getText().toString());
		TextView contact = (TextView) activity.findViewById(R.id.calldetail_addcontact);
		assertEquals(activity.getString(R.string.str_all_application_hint_detail), contact.getText().toString());

		contact.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(uephone_phonebook_contactdetail.class.getName(), started.getComponent().getClassName());
		assertEquals(String.valueOf(id), started.getStringExtra("contactid"));
		click(activity, R.id.calldetail_sms);
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(uephone_sms_editorsms.class.getName(), started.getComponent().getClassName());
		// SMS from the detail screen opens the app's own message editor with an smsto URI for the
		// number.
		assertEquals("smsto:5550202", started.getDataString());
	}

	@Test
	public void callLogSourceKeepsOneItemPerNumberAndName() throws Exception {
		addCall("5550101", CallLog.Calls.INCOMING_TYPE, now - 7200000L, 30);
		addCall("5550202", CallLog.Calls.MISSED_TYPE, now - 3600000L, 0);
		addCall("5550101", CallLog.Calls.OUTGOING_TYPE, now - 60000L, 125);
		// Reflection with setAccessible reaches the constructor and buildItems, so the items are
		// built from the seeded rows without any screen.
		Constructor<CallLogSource> create = CallLogSource.class.getDeclaredConstructor(Context.class);
		create.setAccessible(true);
		Method build = CallLogSource.class.getDeclaredMethod("buildItems");
		build.setAccessible(true);
		List<?> items = (List<?>) build.invoke(create.newInstance(app));
		// Three calls over two numbers give two items, and the first is 5550101, whose call is the
		// newest.
		assertEquals(2, items.size());
		assertEquals("5550101", ((Item) items.get(0)).calllog_contact_number);
	}

	@Test
	public void tabCallLogScreenOpens() {
		// Only checks that the tab-based call-log screen sets up and has its TabHost.
		uephone_calllog activity = Robolectric.buildActivity(uephone_calllog.class).setup().get();
		assertNotNull(activity.getTabHost());
	}
}
