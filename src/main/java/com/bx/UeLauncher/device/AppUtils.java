package com.bx.UeLauncher.device;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's own static helpers: the screen transition, contact photos, bitmap shaping and the
 * contact note.
 */
public final class AppUtils {

	/**
	 * The transition after a screen is started or finished. Only an activity can animate it; any
	 * other context is left alone.
	 */
	public static void fadeTransition(Context context) {
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	/**
	 * Nothing to prepare before a call is placed.
	 */
	public static void beforeCall() {
	}

	/**
	 * The drawable drawn at the given size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * A round copy of the bitmap: the largest centred circle.
	 */
	public static Bitmap toRoundBitmap(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		float radius = size / 2f;
		canvas.drawCircle(radius, radius, radius, paint);
		return output;
	}

	/**
	 * The contact's photo (thumbnail), or null when there is none or the id is unknown.
	 */
	public static Bitmap contactPhoto(Context context, String contactId) {
		return photo(context, contactId, false);
	}

	/**
	 * The contact's full-size photo (the thumbnail when there is no larger one), or null.
	 */
	public static Bitmap largeContactPhoto(Context context, String contactId) {
		return photo(context, contactId, true);
	}

	private static Bitmap photo(Context context, String contactId, boolean large) {
		Bitmap bitmap = null;
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
				Long.parseLong(contactId));
		InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
				context.getContentResolver(), uri, large);
		if (in != null) {
			bitmap = BitmapFactory.decodeStream(in);
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return bitmap;
	}

	/**
	 * Stores the note of the contact: the old note of its raw contact is replaced, and an empty
	 * note removes it.
	 */
	public static void saveContactNote(Context context, String contactId, String note) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
				new String[] { ContactsContract.RawContacts._ID },
				ContactsContract.RawContacts.CONTACT_ID + "=?", new String[] { contactId },
				null);
		cursor.moveToFirst();
		String rawContactId = cursor.getString(0);
		cursor.close();
		resolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.Data.RAW_CONTACT_ID
				+ "=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[] {
				rawContactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE });
		if (!TextUtils.isEmpty(note)) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Data.RAW_CONTACT_ID, Long.parseLong(rawContactId));
			values.put(ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.Note.NOTE, note);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
	}
}
