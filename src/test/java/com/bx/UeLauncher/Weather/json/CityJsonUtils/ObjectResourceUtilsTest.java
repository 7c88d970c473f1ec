/*
 * Unit checks of three helpers, run under Robolectric for the application context: null-safe
 * equality and ordering in ObjectUtils, asset reading in ResourceUtils, and the city parse in
 * CityJsonUtils.
 */
package com.bx.UeLauncher.Weather.json.CityJsonUtils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ObjectUtils' null-safe comparisons, ResourceUtils' asset reading and CityJsonUtils' parsing. */
@RunWith(RobolectricTestRunner.class)
public class ObjectResourceUtilsTest {

	@Test
	public void objectUtilsTreatsNullSafely() {
		assertTrue(ObjectUtils.isEquals(null, null));
		assertFalse(ObjectUtils.isEquals("a", null));
		// new String forces a separate object, so this checks value equality, not identity.
		assertTrue(ObjectUtils.isEquals("a", new String("a")));
		// null orders first: -1 when only the first argument is null, 1 when only the second is.
		assertEquals(-1, ObjectUtils.compare(null, "a"));
		assertEquals(1, ObjectUtils.compare("a", null));
		assertTrue(ObjectUtils.compare("a", "b") < 0);
		assertArrayEquals(new int[] { 1, 2 }, ObjectUtils.transformIntArray(new Integer[] { 1, 2 }));
	}

	@Test
	public void resourceUtilsReadsAnAssetOrGivesNull() {
		assertTrue(ResourceUtils.geFileFromAssets(RuntimeEnvironment.getApplication(), "city2.db")
				.startsWith("SQLite format 3"));
		// An empty name and a missing asset both give null rather than throwing.
		assertNull(ResourceUtils.geFileFromAssets(RuntimeEnvironment.getApplication(), ""));
		assertNull(ResourceUtils.geFileFromAssets(RuntimeEnvironment.getApplication(), "no-such-file"));
	}

	@Test
	public void cityJsonUtilsGivesOnlyTheCitiesOfEachRead() throws Exception {
		CityJsonUtils utils = new CityJsonUtils(RuntimeEnvironment.getApplication());
		// The first read's result is dropped; the second read must return just its own city, so
		// results of earlier reads do not pile up.
		utils.readJson("city([[\"深圳\",\"101280601\"]]);");
		java.util.List cities = utils.readJson("city([[\"北京\",\"101010100\"]]);");
		assertEquals(1, cities.size());
		assertEquals("北京", ((CityModel) cities.get(0)).getCityName());
	}
}
