/*
 * Checks the contact helpers in Utils against the contacts provider. A contact created from a name
 * and number is found again from its id (name and number) and from its number (id and name), and a
 * second contact gets a separate id. Lookups for an unknown number, an unknown id or a null id
 * return null.
 */
package com.bx.UeLauncher.query.Applicaiton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
		// The helper returns the new id as a long, while the lookups take it as a decimal string,
		// hence the Long.toString below.
		long id = utils.createContactEntry(app, "Alice", "13800001111");
		assertTrue(id > 0);
		String contactId = Long.toString(id);
		assertEquals("Alice", utils.getContactNameWithContactsID(app, contactId));
		assertEquals("13800001111", utils.getPhoneNumberWithContactsID(app, contactId));
		assertEquals(contactId, utils.getPerSonContactId(app, "13800001111"));
		assertEquals("Alice", utils.getPersonName(app, "13800001111"));

		long other = utils.createContactEntry(app, "Bob", "13900002222");
		assertNotEquals(id, other);
		// The lookup by number tells the two contacts apart, so it does not just return the first
		// contact.
		assertEquals("Bob", utils.getPersonName(app, "13900002222"));
	}

	@Test
	public void unknownNumbersAndIdsGiveNull() {
		Utils utils = Utils.getInstance();
		assertNull(utils.getPersonName(app, "5550000"));
		assertNull(utils.getPerSonContactId(app, "5550000"));
		// No contact with id 999 is created in this test.
		assertNull(utils.getContactNameWithContactsID(app, "999"));
		assertNull(utils.getPhoneNumberWithContactsID(app, "999"));
		// the SOS tile reads an id that may never have been set
		assertNull(utils.getPhoneNumberWithContactsID(app, null));
	}
}
