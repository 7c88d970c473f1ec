/*
 * Checks that CityDatabase writes a complete row into the gencity table and refuses a row whose
 * town is null, by reading the file back through a separate read-only SQLite connection.
 */
package com.bx.UeLauncher.database;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The builder of a gencity database: rows go into gencity.db at the external-storage root. */
@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

	@Test
	public void insertCityWritesARowAndRefusesAMissingValue() {
		// Called only for its setup; the returned instance is not used, and the inserts go through
		// static methods.
		CityDatabase.getInstance();
		assertTrue(CityDatabase.insertCity("广东", "深圳", "深圳", "28", "06", "01", "101280601"));
		assertFalse(CityDatabase.insertCity("广东", "深圳", null, "28", "06", "02", "101280602"));

		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				new File(Environment.getExternalStorageDirectory(), "gencity.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// The LIKE pattern matches both inserted ids, so a count of one shows the row with the
		// null town was never written.
		Cursor c = db.rawQuery("SELECT province, city, town, town_index, cityid FROM gencity WHERE cityid LIKE ?",
				new String[] { "1012806%" });
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("广东|深圳|深圳|01|101280601",
				c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
		c.close();
		db.close();
	}
}
