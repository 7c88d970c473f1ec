/*
 * Drives the phonebook screens end to end, with contacts written into and read back from the
 * contacts provider. Helpers add contacts through Utils, click views or dialog buttons, and then
 * idle the main looper so posted work and background tasks finish before any assertion. next()
 * builds the activity that a screen has just started from its recorded intent. Tests use it to
 * step from the list to the family-name grid, the family list, the detail screen and the editor,
 * each seeing the extras a real launch would carry.
 */
package com.bx.UeLauncher.phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.shortcut.uephone_sos_unSetNumber;
import com.example.uephone.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phonebook: list, row panel, delete mode, SIM import, picking, family names, detail, editor. */
@RunWith(RobolectricTestRunner.class)
public class PhonebookTest {

	/**
	 * The single application context; every provider insert and query goes through its content
	 * resolver.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void runTasksInline() {
		// Runs every AsyncTask on the calling thread, so background loads are done and their
		// results are posted by the time the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private long add(String name, String number) {
		// Returns the new contact's id, which tests later compare with the ids the screens hand
		// back.
		return Utils.getInstance().createContactEntry(app, name, number);
	}

	/** The names of the contacts with a number in the provider, as "name:number". */
	private List<String> provider() {
		// Rows are ordered by display name, so expected lists are written alphabetically. There is
		// one row per phone number, so a duplicate number would show as an extra row.
		List<String> rows = new ArrayList<String>();
		Cursor c = app.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		while (c.moveToNext()) {
			rows.add(c.getString(0) + ":" + c.getString(1));
		}
		c.close();
		return rows;
	}

	private static void idle() {
		// Runs everything queued on the main looper, including results posted by the inline
		// AsyncTasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads names from the adapter's ContactInfo items rather than from the drawn rows, so rows
	 * that are not laid out still count.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((ContactInfo) list.getAdapter().getItem(i)).name);
		}
		return names;
	}

	private static void tapRow(AdapterView<?> list, int position) {
		idle();
		// getChildAt takes an index among the laid-out children, so the adapter position is offset
		// by the first visible one. The idle before the click lets the list lay out its rows.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		idle();
	}

	private static void longPressRow(AdapterView<?> list, int position) {
		idle();
		// Calls the long-click listener directly with the child at the raw position, without the
		// first-visible offset that tapRow applies, so it relies on the list being scrolled to the
		// top.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
		idle();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void clickInDialog(int id) {
		// Uses the most recently shown dialog, so it must come right after the action that opened
		// it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		idle();
	}

	/**
	 * Takes the next intent the given activity started, fails unless it targets the expected
	 * class, and sets up that activity with the same intent.
	 */
	private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	private uephone_phonebook openPhonebook(Intent intent) {
		// setup() runs create, start and resume; the idle then lets the first load of the list
		// finish.
		uephone_phonebook phonebook = Robolectric.buildActivity(uephone_phonebook.class, intent).setup().get();
		idle();
		return phonebook;
	}

	private uephone_phonebook openPhonebook() {
		// A plain ACTION_MAIN intent without extras opens the ordinary list, as opposed to the
		// picker mode used further down.
		return openPhonebook(new Intent(Intent.ACTION_MAIN).setClass(app, uephone_phonebook.class));
	}

	@Test
	public void listShowsContactsByNameWithoutRepeatedNumbersAndRowPanelCalls() {
		add("Carl", "5550103");
		add("Anna", "555-0101");
		add("Bob", "+865550101");
		uephone_phonebook phonebook = openPhonebook();
		ListView list = (ListView) phonebook.findViewById(R.id.contacts_list_view);
		// Anna's "555-0101" and Bob's "+865550101" differ only by "-" and "+86". The list keeps
		// one row for that number, Anna's, and drops Bob.
		assertEquals(Arrays.asList("Anna", "Carl"), names(list));

		// Tapping the second row, Carl, shows its hidden action panel. Its call button starts
		// ACTION_CALL with Carl's number as a tel: URI.
		tapRow(list, 1);
		// Child index 1 matches position 1 here because the list is laid out from the top.
		View panel = list.getChildAt(1).findViewById(R.id.uephone_calllog_list_hide_layout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		panel.findViewById(R.id.uephone_calllog_list_call).performClick();
		Intent call = shadowOf(phonebook).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550103", call.getDataString());

		click(phonebook, R.id.uephone_phonebook_id_addnew);
		assertEquals(uephone_phonebook_editorcontact.class.getName(),
				shadowOf(phonebook).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deleteModeRemovesTheMarkedContacts() {
		add("Anna", "5550101");
		add("Bob", "5550102");
		add("Carl", "5550103");
		uephone_phonebook phonebook = openPhonebook();
		ListView list = (ListView) phonebook.findViewById(R.id.contacts_list_view);

		// A long press enters delete mode, shows the delete button bar and marks row 1 (Bob);
		// tapping row 2 then marks Carl as well.
		longPressRow(list, 1);
		assertEquals(View.VISIBLE, phonebook.findViewById(R.id.uephone_calllog_delete_buttonbar).getVisibility());
		tapRow(list, 2);
		click(phonebook, R.id.uephone_calllog_delete_ok);
		// Nothing is deleted until the confirm dialog's OK is pressed. After it, both marked
		// contacts are gone from the provider and the list, and the button bar is hidden again.
		clickInDialog(R.id.uephone_confrim_dialog_ok);

		assertEquals(Arrays.asList("Anna:5550101"), provider());
		assertEquals(Arrays.asList("Anna"), names(list));
		assertEquals(View.GONE, phonebook.findViewById(R.id.uephone_calllog_delete_buttonbar).getVisibility());
	}

	@Test
	public void simImportAddsOnlyTheContactsNotYetThere() {
		ContentValues sim = new ContentValues();
		sim.put("tag", "Anna");
		sim.put("number", "5550101");
		app.getContentResolver().insert(Uri.parse("content://icc/adn"), sim);
		sim.put("tag", "Dora");
		sim.put("number", "+86555-0104");
		app.getContentResolver().insert(Uri.parse("content://icc/adn"), sim);
		uephone_phonebook phonebook = openPhonebook();
		assertEquals(View.VISIBLE, phonebook.findViewById(R.id.uephone_phonebook_main_improtlayout).getVisibility());

		// The import writes the new contacts, and the idle inside click lets the list reload with
		// them.
		click(phonebook, R.id.uephone_phonebook_main_importcontacts);
		// Numbers are stored exactly as read from the SIM, "+86555-0104" included.
		assertEquals(Arrays.asList("Anna:5550101", "Dora:+86555-0104"), provider());
		ListView list = (ListView) phonebook.findViewById(R.id.contacts_list_view);
		assertEquals(Arrays.asList("Anna", "Dora"), names(list));

		// a second import finds both in the phonebook (its numbers without "-" and "+86") and adds nothing
		phonebook.findViewById(R.id.uephone_phonebook_main_importcontacts).performClick();
		idle();
		// Only the count is checked, because a repeat of either entry would push it above two.
		assertEquals(2, provider().size());
	}

	@Test
	public void pickerHandsTheChosenContactToTheScreenThatAsked() {
		add("Anna", "5550101");
		long bob = add("Bob", "5550102");
		// selectcontactmodefalg set to true opens the phonebook in picking mode, with a
		// shortcutindex of 5.
		uephone_phonebook picker = openPhonebook(new Intent(app, uephone_phonebook.class)
				.putExtra("selectcontactmodefalg", true).putExtra("shortcutindex", 5));
		ListView list = (ListView) picker.findViewById(R.id.contacts_list_view);
		TextView ok = (TextView) picker.findViewById(R.id.uephone_calllog_delete_ok);
		// Before anything is picked, the bottom button carries the family-name label; tapping a
		// row turns it into OK.
		assertEquals(app.getString(R.string.str_phonebook_main_familyname), ok.getText().toString());

		tapRow(list, 1);
		assertEquals(app.getString(R.string.ok), ok.getText().toString());
		// OK starts uephone_sos_unSetNumber with three parallel string lists of names, numbers and
		// ids, here one entry each, and then finishes the picker.
		click(picker, R.id.uephone_calllog_delete_ok);
		Intent back = shadowOf(picker).getNextStartedActivity();
		assertEquals(uephone_sos_unSetNumber.class.getName(), back.getComponent().getClassName());
		assertEquals(Arrays.asList("Bob"), back.getStringArrayListExtra("selectContactsName"));
		assertEquals(Arrays.asList("5550102"), back.getStringArrayListExtra("selectContactsNumber"));
		// The id comes back as the decimal string of the id createContactEntry returned.
		assertEquals(Arrays.asList(String.valueOf(bob)), back.getStringArrayListExtra("selectContactsId"));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void familyNamesListTheirContactsAndFollowAnEdit() {
		add("Anna", "5550101");
		long alex = add("Alex", "5550105");
		add("Bob", "5550102");
		uephone_phonebook phonebook = openPhonebook();
		// With Anna, Alex and Bob the grid has two cells, and the first one groups Alex and Anna.
		click(phonebook, R.id.uephone_phonebook_id_famliyname);
		uephone_phonebook_familyname grid = next(phonebook, uephone_phonebook_familyname.class).get();
		GridView cells = (GridView) grid.findViewById(R.id.uephone_phonebook_familyname_gridview);
		assertEquals(2, cells.getAdapter().getCount());

		// The group's list is sorted by name, so Alex comes before Anna.
		tapRow(cells, 0);
		ActivityController<uephone_phonebook_familyname_list> listController =
				next(grid, uephone_phonebook_familyname_list.class);
		uephone_phonebook_familyname_list familyList = listController.get();
		ListView list = (ListView) familyList.findViewById(R.id.uephone_phonebook_familyname_list_listview_id);
		assertEquals(Arrays.asList("Alex", "Anna"), names(list));

		// detail of Alex, edit, save: the list shows the new name under the new id
		tapRow(list, 0);
		uephone_phonebook_contactdetail detail = next(familyList, uephone_phonebook_contactdetail.class).get();
		click(detail, R.id.uephone_phonebook_contactdetail_bt_eidtor);
		uephone_phonebook_editorcontact editor = next(detail, uephone_phonebook_editorcontact.class).get();
		((EditText) editor.findViewById(R.id.name)).setText("Alexa");
		click(editor, R.id.bt_add);
		// The edit is made while the family list is in the background. Pausing and resuming it,
		// then idling, lets it reload, and only after that does it show the new name.
		listController.pause().resume();
		idle();
		list = (ListView) familyList.findViewById(R.id.uephone_phonebook_familyname_list_listview_id);
		assertEquals(Arrays.asList("Alexa", "Anna"), names(list));
		// contactIds is the activity's own list of shown ids; Alex's old id must be gone from it
		// while his number stays in the provider.
		assertFalse(familyList.contactIds.contains(String.valueOf(alex)));
		assertTrue(provider().contains("Alexa:5550105"));
	}

	@Test
	public void familyListDeletesTheMarkedContacts() {
		add("Anna", "5550101");
		add("Alex", "5550105");
		uephone_phonebook phonebook = openPhonebook();
		click(phonebook, R.id.uephone_phonebook_id_famliyname);
		uephone_phonebook_familyname grid = next(phonebook, uephone_phonebook_familyname.class).get();
		tapRow((GridView) grid.findViewById(R.id.uephone_phonebook_familyname_gridview), 0);
		uephone_phonebook_familyname_list familyList = next(grid, uephone_phonebook_familyname_list.class).get();
		ListView list = (ListView) familyList.findViewById(R.id.uephone_phonebook_familyname_list_listview_id);

		// The list reads Alex, Anna, so row 1 marks Anna and only Alex is left after the
		// confirmation.
		longPressRow(list, 1);
		click(familyList, R.id.uephone_calllog_delete_ok);
		clickInDialog(R.id.uephone_confrim_dialog_ok);
		assertEquals(Arrays.asList("Alex:5550105"), provider());
		assertEquals(Arrays.asList("Alex"), names(list));
	}

	/**
	 * Opens the detail screen directly with the extras it reads: name, number, the id as a string
	 * and a shortcut index.
	 */
	private ActivityController<uephone_phonebook_contactdetail> openDetail(long id, String name, String number,
			int shortcutIndex) {
		Intent intent = new Intent(app, uephone_phonebook_contactdetail.class)
				.putExtra("contacname", name).putExtra("contactnumber", number)
				.putExtra("contactid", String.valueOf(id)).putExtra("shortcutindex", shortcutIndex);
		ActivityController<uephone_phonebook_contactdetail> controller =
				Robolectric.buildActivity(uephone_phonebook_contactdetail.class, intent).setup();
		idle();
		return controller;
	}

	@Test
	public void detailShowsTheEditedContactAndDeleteRemovesIt() {
		long anna = add("Anna", "5550101");
		ActivityController<uephone_phonebook_contactdetail> controller = openDetail(anna, "Anna", "5550101", -1);
		uephone_phonebook_contactdetail detail = controller.get();
		assertEquals("Anna", ((TextView) detail.findViewById(R.id.uephone_phonebook_contactdetail_contactname)).getText().toString());

		click(detail, R.id.uephone_phonebook_contactdetail_bt_eidtor);
		uephone_phonebook_editorcontact editor = next(detail, uephone_phonebook_editorcontact.class).get();
		((EditText) editor.findViewById(R.id.phone)).setText("5550109");
		click(editor, R.id.bt_add);
		// As with the family list, the detail screen shows the new number only after a pause, a
		// resume and an idle.
		controller.pause().resume();
		idle();
		assertEquals("5550109", ((TextView) detail.findViewById(R.id.uephone_phonebook_contactdetail_contactnumber)).getText().toString());

		click(detail, R.id.uephone_phonebook_contactdetail_bt_delete);
		// Delete first shows the confirm dialog with the str_confirm_delete text. Its OK then
		// removes the contact and closes the detail screen.
		assertEquals(app.getString(R.string.str_confirm_delete), ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.uephone_confrim_dailog_confrimtext)).getText().toString());
		clickInDialog(R.id.uephone_confrim_dialog_ok);
		assertTrue(provider().isEmpty());
		assertTrue(detail.isFinishing());
	}

	/** The cropper answers the editor's crop request with its picture; the picture it was asked to crop. */
	private static Uri crop(Activity editor) {
		// Fails unless the editor's next started activity is the CROP request, and answers it with
		// a 100x100 bitmap in the "data" extra.
		Intent crop = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		return crop.getData();
	}

	@Test
	public void editorSavesANewContactWithItsNoteAndPhoto() {
		uephone_phonebook_editorcontact editor = Robolectric.buildActivity(uephone_phonebook_editorcontact.class).setup().get();
		((EditText) editor.findViewById(R.id.name)).setText("Dora");
		((EditText) editor.findViewById(R.id.phone)).setText("5550104");
		((EditText) editor.findViewById(R.id.note)).setText("Neighbour");

		// photo from the gallery, cropped
		click(editor, R.id.btn_image);
		// The photo button opens a dialog offering gallery or camera. The gallery starts
		// ACTION_PICK, and the picked URI is then sent on to the cropper.
		clickInDialog(R.id.uephone_phonebook_editorcontact_editorphoto_gallery);
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		crop(editor);

		click(editor, R.id.bt_add);
		// Saving writes the contact and sets RESULT_OK for whichever screen started the editor.
		assertEquals(Arrays.asList("Dora:5550104"), provider());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// Note and photo rows are read from the data table by mimetype, sorted so that the note
		// type comes before the photo type. data1 holds the note text and data15 the photo bytes.
		Cursor data = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] { "data1", "data15" },
				"mimetype IN (?, ?)", new String[] { ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
						ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE }, "mimetype");
		assertEquals(2, data.getCount());
		data.moveToFirst();
		assertEquals("Neighbour", data.getString(0));
		data.moveToNext();
		assertNotNull(data.getBlob(1));
		data.close();
	}

	@Test
	public void editorSavesAPhotoFromTheCamera() throws Exception {
		uephone_phonebook_editorcontact editor = Robolectric.buildActivity(uephone_phonebook_editorcontact.class).setup().get();
		((EditText) editor.findViewById(R.id.name)).setText("Dora");
		((EditText) editor.findViewById(R.id.phone)).setText("5550104");
		click(editor, R.id.btn_image);
		clickInDialog(R.id.uephone_phonebook_editorcontact_editorphoto_camera);
		// The camera option starts ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT URI that the editor
		// chose.
		Intent capture = shadowOf(editor).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the camera app writes its picture to the output it was given
		OutputStream out = app.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// JPEG bytes are written to that output, so a non-empty file at the crop request's path
		// shows the cropper was asked to crop the captured file.
		Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
		assertTrue(new File(crop(editor).getPath()).length() > 0);

		click(editor, R.id.bt_add);
		Cursor photo = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] { "data15" },
				"mimetype = ?", new String[] { ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE }, null);
		assertTrue(photo.moveToFirst());
		assertNotNull(photo.getBlob(0));
		photo.close();
	}

	@Test
	public void editorCropsNothingAfterACancelledCaptureAndKeepsItsPhotoWithoutACroppedPicture() throws Exception {
		uephone_phonebook_editorcontact editor = Robolectric.buildActivity(uephone_phonebook_editorcontact.class).setup().get();
		click(editor, R.id.btn_image);
		clickInDialog(R.id.uephone_phonebook_editorcontact_editorphoto_camera);
		Intent capture = shadowOf(editor).getNextStartedActivity();
		// the camera app made its output file, then the user cancelled
		app.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).close();
		shadowOf(editor).receiveResult(capture, Activity.RESULT_CANCELED, null);
		// After RESULT_CANCELED the editor starts no crop request.
		assertNull(shadowOf(editor).getNextStartedActivity());

		// a cropper that hands back its file instead of the picture
		click(editor, R.id.btn_image);
		clickInDialog(R.id.uephone_phonebook_editorcontact_editorphoto_gallery);
		Intent pick = shadowOf(editor).getNextStartedActivity();
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(editor).getNextStartedActivity();
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, crop.getData()));
		// The result carries no "data" bitmap, so the editor's photo field stays null.
		assertNull(editor.photo);
	}

	@Test
	public void editorRefusesAnEmptyNameOrNumber() {
		uephone_phonebook_editorcontact editor = Robolectric.buildActivity(uephone_phonebook_editorcontact.class).setup().get();
		((EditText) editor.findViewById(R.id.phone)).setText("5550104");
		// With the name empty, a toast names the missing name and nothing is saved.
		click(editor, R.id.bt_add);
		assertEquals(app.getString(R.string.str_phonebook_eitorcontacts_namenull_warnning), ShadowToast.getTextOfLatestToast());

		((EditText) editor.findViewById(R.id.name)).setText("Dora");
		((EditText) editor.findViewById(R.id.phone)).setText(" ");
		// A number made only of a space counts as empty and gets its own warning.
		click(editor, R.id.bt_add);
		assertEquals(app.getString(R.string.str_phonebook_eitorcontacts_numbernull_warnning), ShadowToast.getTextOfLatestToast());
		assertTrue(provider().isEmpty());
		// The editor stays open after either refusal, so the user can correct the input.
		assertFalse(editor.isFinishing());
	}
}
