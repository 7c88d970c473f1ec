package com.bx.UeLauncher.query.Applicaiton;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.device.SettingsStore;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

/**
 * Shared helpers: contact look-ups, the SMS thread id, intent checks, the ad status and the bottom
 * dialog style.
 */
public final class Utils {

	private static Utils instance;

	private Utils() {
	}

	public static Utils getInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	/**
	 * True when at least one activity answers the intent. Flags 0, so launch intents with
	 * CATEGORY_LAUNCHER are matched too.
	 */
	public boolean isIntentAvailable(Context context, Intent intent) {
		return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
	}

	public boolean isTargetSupportFlash() {
		return UeLauncherApplication.appContext.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * True while ads are active: the "phonebook.disad" setting, which reads true until the ad is
	 * removed (the same value the remove-ad entry of the settings checks).
	 */
	public boolean checkAdStatus() {
		return SettingsStore.getInstance().getBoolean2("phonebook.disad");
	}

	/**
	 * The first phone number of the contact, or null.
	 */
	public String getPhoneNumberWithContactsID(Context context, String contactId) {
		if (TextUtils.isEmpty(contactId))
			return null;
		String number = null;
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
				new String[] { contactId }, null);
		if (cursor.moveToFirst())
			number = cursor.getString(0);
		cursor.close();
		return number;
	}

	/**
	 * The display name of the contact, or null when the contact is gone.
	 */
	public String getContactNameWithContactsID(Context context, String contactId) {
		if (TextUtils.isEmpty(contactId))
			return null;
		String name = null;
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME },
				ContactsContract.Contacts._ID + "=?", new String[] { contactId },
				null);
		if (cursor.moveToFirst())
			name = cursor.getString(0);
		cursor.close();
		return name;
	}

	/**
	 * The id of the contact that owns the number, as text, or null.
	 */
	public String getPerSonContactId(Context context, String number) {
		return lookupNumber(context, number, ContactsContract.PhoneLookup._ID);
	}

	/**
	 * The display name of the contact that owns the number, or null.
	 */
	public String getPersonName(Context context, String number) {
		return lookupNumber(context, number,
				ContactsContract.PhoneLookup.DISPLAY_NAME);
	}

	private String lookupNumber(Context context, String number, String column) {
		if (TextUtils.isEmpty(number))
			return null;
		String value = null;
		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { column }, null, null, null);
		if (cursor.moveToFirst())
			value = cursor.getString(0);
		cursor.close();
		return value;
	}

	/**
	 * Inserts a raw contact with the name and the phone number and returns the id of the contact
	 * it belongs to, or -1 when the insert fails.
	 */
	public long createContactEntry(Context context, String name, String number) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
				.build());
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
				.build());
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
						ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
				.build());
		long contactId = -1L;
		try {
			ContentProviderResult[] results = context.getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, ops);
			long rawContactId = ContentUris.parseId(results[0].uri);
			Cursor cursor = context.getContentResolver().query(
					ContactsContract.RawContacts.CONTENT_URI,
					new String[] { ContactsContract.RawContacts.CONTACT_ID },
					ContactsContract.RawContacts._ID + "=?",
					new String[] { Long.toString(rawContactId) }, null);
			if (cursor.moveToFirst())
				contactId = cursor.getLong(0);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactId;
	}

	public long getOrCreateThreadId(Context context, String number) {
		return Telephony.Threads.getOrCreateThreadId(context, number);
	}

	public boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Status bar height in pixels, or 0 when the system does not name it.
	 */
	public int getStatusHeight(Activity activity) {
		int height = 0;
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0)
			height = activity.getResources().getDimensionPixelSize(id);
		return height;
	}

	/**
	 * Styles a dialog as a bottom sheet: no title, full width, not cancelled by an outside touch,
	 * sliding in from the bottom.
	 */
	public void InitDialog(Dialog dialog, View view) {
		// requestWindowFeature has to come before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window dialogWin = dialog.getWindow();
		dialog.setCanceledOnTouchOutside(false);
		dialogWin.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialogWin.setBackgroundDrawable(dialog.getContext().getResources()
				.getDrawable(R.drawable.popup_bg));
		dialogWin.setGravity(Gravity.BOTTOM);
		dialogWin.setWindowAnimations(R.style.optionmenuanimation);
	}
}
