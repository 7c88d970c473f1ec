package com.bx.UeLauncher.query.Applicaiton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void createdContactIsFoundByIdAndByNumber() {
		Utils utils = Utils.getInstance();
		long id = utils.createContactEntry(app, "Alice", "13800001111");
		assertTrue(id > 0);
		String contactId = Long.toString(id);
		assertEquals("Alice", utils.getContactNameWithContactsID(app, contactId));
		assertEquals("13800001111", utils.getPhoneNumberWithContactsID(app, contactId));
		assertEquals(contactId, utils.getPerSonContactId(app, "13800001111"));
		assertEquals("Alice", utils.getPersonName(app, "13800001111"));

		long other = utils.createContactEntry(app, "Bob", "13900002222");
		assertNotEquals(id, other);
		assertEquals("Bob", utils.getPersonName(app, "13900002222"));
	}

	@Test
	public void unknownNumbersAndIdsGiveNull() {
		Utils utils = Utils.getInstance();
		assertNull(utils.getPersonName(app, "5550000"));
		assertNull(utils.getPerSonContactId(app, "5550000"));
		assertNull(utils.getContactNameWithContactsID(app, "999"));
		assertNull(utils.getPhoneNumberWithContactsID(app, "999"));
		// the SOS tile reads an id that may never have been set
		assertNull(utils.getPhoneNumberWithContactsID(app, null));
	}

	@Test
	public void contactNoteIsReplacedAndRemoved() {
		String contactId = Long.toString(Utils.getInstance().createContactEntry(app, "Carol", "5551234"));
		android.support.v4.b.a.a(app, contactId, "first");
		android.support.v4.b.a.a(app, contactId, "second");
		assertEquals("second", note(contactId));
		android.support.v4.b.a.a(app, contactId, "");
		assertNull(note(contactId));
	}

	private String note(String contactId) {
		Cursor cursor = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Note.NOTE },
				ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
				new String[] { contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE }, null);
		try {
			assertTrue(cursor.getCount() <= 1);
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	@Test
	public void threadIdOfANumberIsStable() {
		Utils utils = Utils.getInstance();
		long first = utils.getOrCreateThreadId(app, "10086");
		assertTrue(first > 0);
		assertEquals(first, utils.getOrCreateThreadId(app, "10086"));
		assertNotEquals(first, utils.getOrCreateThreadId(app, "10010"));
	}
}
