package com.bx.UeLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.ContactsContract;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactImageDownloaderTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A contact with a 40x40 red photo; returns its contact id. */
	private String contactWithPhoto(String name, String number) {
		// createContactEntry returns the new contact id. The raw contact under it is looked up
		// because photo data rows belong to raw contacts, not to contacts.
		String contactId = Long.toString(Utils.getInstance().createContactEntry(app, name, number));
		Cursor raw = app.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
				new String[] { ContactsContract.RawContacts._ID },
				ContactsContract.RawContacts.CONTACT_ID + "=?", new String[] { contactId }, null);
		// Takes the first raw contact of the new contact; the helper relies on createContactEntry
		// having made one.
		raw.moveToFirst();
		long rawId = raw.getLong(0);
		raw.close();
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The photo is stored as PNG bytes in a Photo data row, which is where the provider keeps
		// a contact's picture.
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, png.toByteArray());
		app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		return contactId;
	}

	@Test
	public void listRowsGetTheContactPhotoOfTheirNumber() {
		contactWithPhoto("Dora", "13800001111");
		Utils.getInstance().createContactEntry(app, "Eve", "13900002222");

		// The loader finds the contact by the number carried in the URI and returns its decoded
		// photo.
		Bitmap photo = ImageLoader.getInstance().loadImageSync("contacts://iscontactnumber//Dora//13800001111.png");
		assertNotNull(photo);
		// no photo, or nobody with that number: the loader gives nothing and the row keeps its placeholder
		assertNull(ImageLoader.getInstance().loadImageSync("contacts://iscontactnumber//Eve//13900002222.png"));
		assertNull(ImageLoader.getInstance().loadImageSync("contacts://iscontactnumber//NULL//5550000.png"));
	}

	@Test
	public void contactPhotoByIdAndItsRoundCopy() {
		String contactId = contactWithPhoto("Fay", "13700003333");
		Bitmap photo = AppUtils.contactPhoto(app, contactId);
		assertNotNull(photo);
		// An unknown contact id gives null rather than an exception.
		assertNull(AppUtils.contactPhoto(app, "999"));

		Bitmap wide = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Bitmap round = AppUtils.toRoundBitmap(wide);
		// A 60x40 bitmap yields a 40x40 round copy, so the side is the shorter edge.
		assertEquals(40, round.getWidth());
		assertEquals(40, round.getHeight());
	}
}
